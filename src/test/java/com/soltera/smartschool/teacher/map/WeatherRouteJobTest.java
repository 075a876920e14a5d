/*
 * Drives the class circle fragment, hosted in MainActivity, through its weather entry and its
 * route entry. For each entry it checks which activity the click started, then builds that
 * activity from the captured intent. The weather city label must show the no-data string. Route
 * search must first ask for a destination and, once one is entered, report that no location was
 * found.
 */
package com.soltera.smartschool.teacher.map;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.fragment.EnjoyLifeFragment_pyq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * J49: weather and route from the class circle attached to the real MainActivity; AMap's online
 * services can't be reached, so the weather stays without data and the route finds no location.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherRouteJobTest extends BackendJobTest {

    @Test
    public void weatherAndRouteOpenFromTheClassCircle() throws Exception {
        EnjoyLifeFragment_pyq circle = JobTestSupport.attachCircle();
        MainActivity main = (MainActivity) circle.getActivity();

        circle.getView().findViewById(R.id.rl_enjoy_life_query_weather).performClick();
        // next(main) hands back the intent MainActivity started for the click; Robolectric only
        // records started activities, so each screen is built by hand from that intent.
        Intent intent = JobTestSupport.next(main);
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        // The label is read only after settle, so the assertion sees the text left once the
        // screen's startup work has had its turn.
        JobTestSupport.settle();
        assertEquals(weather.getString(R.string.weather_no_data),
                ((TextView) weather.findViewById(R.id.screens_tv_weather_city)).getText().toString());

        circle.getView().findViewById(R.id.rl_enjoy_life_query_route).performClick();
        intent = JobTestSupport.next(main);
        assertEquals(RouteActivity.class.getName(), intent.getComponent().getClassName());
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        JobTestSupport.settle();
        // The first search runs with an empty destination and must give the input-destination
        // toast; only after text is entered does the search reach the location step.
        route.findViewById(R.id.screens_bt_route_search).performClick();
        assertEquals(route.getString(R.string.screens_route_input_destination), ShadowToast.getTextOfLatestToast());
        ((EditText) route.findViewById(R.id.screens_et_route_destination)).setText("图书馆");
        route.findViewById(R.id.screens_bt_route_search).performClick();
        assertEquals(route.getString(R.string.screens_route_no_location), ShadowToast.getTextOfLatestToast());
    }
}
