/*
 * Walking-route screen. The activity is the map's location source, so enabling my-location starts
 * a one-shot AMap location that stores the start point and city and shows the position dot. A
 * search click geocodes the typed destination within that city, and the geocode callback asks for
 * a walking route from the start point to the first match. The route callback draws the first path
 * as one blue polyline, replacing the previous one, and prints its distance and minutes. The
 * activity's lifecycle calls are forwarded to the MapView.
 */
package com.soltera.smartschool.teacher.map;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

/**
 * @Description 查询路线：地图上定位当前位置，输入目的地后查询高德步行路线，画出路线并显示距离和时间
 */
public class RouteActivity extends BaseActivity implements LocationSource, AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener, RouteSearch.OnRouteSearchListener {
    private MapView mapView;
    private AMap aMap;
    private EditText et_route_destination;
    private TextView tv_route_result;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private LatLonPoint startPoint;//当前位置
    private String city = "";
    private Polyline routeLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_route);
        // Must run before mapView.onCreate, because it is what assigns mapView.
        initViews();
        // mapView.onCreate must run before getMap
        mapView.onCreate(savedInstanceState);
        // Runs after mapView.onCreate because it reads the map from mapView.
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mapView = (MapView) findViewById(R.id.screens_mapview_route);
        et_route_destination = (EditText) findViewById(R.id.screens_et_route_destination);
        tv_route_result = (TextView) findViewById(R.id.screens_tv_route_result);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.screens_route_title));
        aMap = mapView.getMap();
        // Turning on my-location after this source is set makes the map call activate, which
        // starts locating.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.screens_bt_route_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.screens_bt_route_search) {
            String destination = et_route_destination.getText().toString().trim();
            // The checks run in order: an empty destination, then no fix yet (startPoint stays
            // null until a location succeeds), and only then the search.
            if (TextUtils.isEmpty(destination)) {
                CustomToast.show(UIUtils.getString(R.string.screens_route_input_destination), Toast.LENGTH_SHORT);
            } else if (startPoint == null) {
                CustomToast.show(UIUtils.getString(R.string.screens_route_no_location), Toast.LENGTH_SHORT);
            } else {
                tv_route_result.setText(UIUtils.getString(R.string.screens_route_searching));
                // A new GeocodeSearch is made per click; its answer comes back in
                // onGeocodeSearched. city limits the lookup to the located city.
                GeocodeSearch geocodeSearch = new GeocodeSearch(this);
                geocodeSearch.setOnGeocodeSearchListener(this);
                geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(destination, city));
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only once; later activate calls just replace the listener until
        // deactivate clears the client.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One fix per start, so startPoint and city are not updated again while this client
            // lives.
            option.setOnceLocation(true);
            mlocationClient.setLocationOption(option);
            mlocationClient.setLocationListener(this);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulled so a later activate builds a fresh client, and so a second deactivate does
        // nothing.
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // On failure startPoint keeps its old value, which is null if no fix ever succeeded, so
        // the search keeps being refused.
        if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            startPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
            city = amapLocation.getCity();
            if (mListener != null) {
                mListener.onLocationChanged(amapLocation);//显示定位点
            }
        } else {
            tv_route_result.setText(UIUtils.getString(R.string.screens_route_no_location));
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getGeocodeAddressList() != null
                && result.getGeocodeAddressList().size() > 0) {
            RouteSearch routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            // Only the first geocode match is used as the destination.
            routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(
                    startPoint, result.getGeocodeAddressList().get(0).getLatLonPoint())));
        } else {
            // This branch also covers a destination with no match.
            tv_route_result.setText(UIUtils.getString(R.string.no_find_result));
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            tv_route_result.setText(UIUtils.getString(R.string.no_find_result));
            return;
        }
        // Only the first path is drawn; the points of all its steps are joined in step order into
        // one line.
        WalkPath path = result.getPaths().get(0);
        PolylineOptions options = new PolylineOptions().width(12).color(Color.BLUE);
        for (WalkStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                options.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        // Only the latest route stays on the map.
        if (routeLine != null) {
            routeLine.remove();
        }
        routeLine = aMap.addPolyline(options);
        // For example, a distance of 845.6 becomes 845 (the cast truncates), and a duration of 130
        // gives 130 / 60.0 = 2.17, which rounds up to 3. These two ints fill the
        // screens_route_walk format.
        tv_route_result.setText(UIUtils.getString(R.string.screens_route_walk,
                (int) path.getDistance(), (int) Math.ceil(path.getDuration() / 60.0)));
    }

    /**
     * The listener interfaces require these callbacks; this screen sends only forward geocodes and
     * walking routes, so they stay empty.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the host's lifecycle calls to draw and to release its resources.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops and destroys the location client; the null check inside makes this harmless if the
        // map already called deactivate.
        deactivate();
    }
}
