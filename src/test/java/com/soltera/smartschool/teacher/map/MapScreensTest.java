/*
 * Builds WeatherActivity and RouteActivity with Robolectric and calls their AMap listener methods
 * directly with SDK result objects assembled in the test. The weather test feeds a live result and
 * a forecast and then reads the city, the temperature and the forecast list. The route test sets a
 * position through onLocationChanged before the walk result arrives, then reads the route text.
 */
package com.soltera.smartschool.teacher.map;

import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.soltera.smartschool.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The AMap answers (location, weather, route) can't be fetched here; they are handed to the
 * screens' listeners as the SDK hands them.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    @Test
    public void weatherShowsTheLiveWeatherAndForecast() {
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        LocalWeatherLive live = new LocalWeatherLive();
        live.setCity("杭州市");
        live.setWeather("晴");
        live.setTemperature("21");
        // 1000 is the result code passed with each answer; the assertions below show the screen
        // displays results sent with it.
        activity.onWeatherLiveSearched(LocalWeatherLiveResult.createPagedResult(
                new WeatherSearchQuery("杭州市", WeatherSearchQuery.WEATHER_TYPE_LIVE), live), 1000);
        LocalDayWeatherForecast day = new LocalDayWeatherForecast();
        day.setDate("2024-05-08");
        day.setWeek("3");
        day.setDayWeather("多云");
        day.setDayTemp("25");
        day.setNightTemp("16");
        LocalWeatherForecast forecast = new LocalWeatherForecast();
        // The same day object is listed twice, so the forecast list is expected to hold 2 rows.
        forecast.setWeatherForecast(Arrays.asList(day, day));
        activity.onWeatherForecastSearched(LocalWeatherForecastResult.createPagedResult(
                new WeatherSearchQuery("杭州市", WeatherSearchQuery.WEATHER_TYPE_FORECAST), forecast), 1000);

        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.screens_tv_weather_city)).getText().toString());
        // The temperature string 21 is expected to show with a degree sign appended.
        assertEquals("21°", ((TextView) activity.findViewById(R.id.screens_tv_weather_temp)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.screens_lv_weather_forecast)).getAdapter().getCount());
    }

    @Test
    public void routeShowsTheWalkFromTheLocatedPosition() {
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class).setup().get();
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setCity("杭州市");
        // The position is given first so the screen has a start point when the route arrives.
        activity.onLocationChanged(here);
        WalkStep step = new WalkStep();
        step.setPolyline(Arrays.asList(new LatLonPoint(30.27, 120.15), new LatLonPoint(30.28, 120.16)));
        WalkPath path = new WalkPath();
        path.setDistance(1200);
        path.setDuration(900);
        path.setSteps(Collections.singletonList(step));
        WalkRouteResult result = new WalkRouteResult();
        result.setPaths(Collections.singletonList(path));
        // One path with one two-point step is the smallest walk result that still has a polyline.
        activity.onWalkRouteSearched(result, 1000);

        // The distance 1200 appears as given, and the duration 900 appears as 15, which is 900
        // divided by 60.
        assertEquals("步行 1200 米，约 15 分钟",
                ((TextView) activity.findViewById(R.id.screens_tv_route_result)).getText().toString());
    }
}
