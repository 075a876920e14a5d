/*
 * Weather screen. initParams starts a one-shot AMap location, and its callback takes the located
 * city, or a default city string when locating fails or returns no city. It then sends a live
 * query and a forecast query for that city, both reporting back to this activity. The live result
 * fills the city, weather, temperature and detail texts, and the forecast result replaces the
 * contents of the list the adapter was built on. A failed query changes nothing on screen, and the
 * location client is stopped and destroyed in onDestroy.
 */
package com.soltera.smartschool.teacher.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.ui.adapter.WeatherAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 天气：定位所在城市（失败时用默认城市），查询高德实时天气和预报
 */
public class WeatherActivity extends BaseActivity implements AMapLocationListener, WeatherSearch.OnWeatherSearchListener {
    private TextView tv_weather_city, tv_weather_type, tv_weather_temp, tv_weather_detail;
    private ListView lv_weather_forecast;
    private WeatherAdapter adapter;
    private List<LocalDayWeatherForecast> forecastList = new ArrayList<>();
    private AMapLocationClient mlocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_weather);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_weather_city = (TextView) findViewById(R.id.screens_tv_weather_city);
        tv_weather_type = (TextView) findViewById(R.id.screens_tv_weather_type);
        tv_weather_temp = (TextView) findViewById(R.id.screens_tv_weather_temp);
        tv_weather_detail = (TextView) findViewById(R.id.screens_tv_weather_detail);
        lv_weather_forecast = (ListView) findViewById(R.id.screens_lv_weather_forecast);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.screens_weather_title));
        // The city label shows the no-data text until a live result replaces it.
        tv_weather_city.setText(UIUtils.getString(R.string.weather_no_data));
        // The adapter keeps this same list object, so later updates must change its contents
        // rather than assign a new list to the field.
        adapter = new WeatherAdapter(this, forecastList);
        lv_weather_forecast.setAdapter(adapter);

        mlocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix only, so the two weather queries are sent once per location callback.
        option.setOnceLocation(true);
        mlocationClient.setLocationOption(option);
        mlocationClient.setLocationListener(this);
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A failed location and an empty city both fall back to weather_location_default_city.
        String city = amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS ? amapLocation.getCity() : null;
        if (TextUtils.isEmpty(city)) {
            city = UIUtils.getString(R.string.weather_location_default_city);
        }
        // These are two separate searches; their results come back independently and in any order.
        search(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        search(city, WeatherSearchQuery.WEATHER_TYPE_FORECAST);
    }

    /**
     * A new WeatherSearch is made per query, each with this activity as its listener.
     */
    private void search(String city, int type) {
        WeatherSearch weatherSearch = new WeatherSearch(this);
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(new WeatherSearchQuery(city, type));
        weatherSearch.searchWeatherAsyn();
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {
        // 1000 为高德查询成功
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getLiveResult() == null) {
            // On failure the texts keep whatever they showed before.
            return;
        }
        LocalWeatherLive live = result.getLiveResult();
        tv_weather_city.setText(live.getCity());
        tv_weather_type.setText(live.getWeather());
        // The degree sign is appended to the reported temperature, so "26" becomes "26°".
        tv_weather_temp.setText(live.getTemperature() + "°");
        // Wind direction, wind power and humidity fill the three slots of screens_weather_detail,
        // in that order.
        tv_weather_detail.setText(UIUtils.getString(R.string.screens_weather_detail,
                live.getWindDirection(), live.getWindPower(), live.getHumidity()));
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getForecastResult() == null
                || result.getForecastResult().getWeatherForecast() == null) {
            return;
        }
        // Clearing and refilling keeps the adapter's list object; an empty forecast empties the
        // view.
        forecastList.clear();
        forecastList.addAll(result.getForecastResult().getWeatherForecast());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after destroy so the client is not touched again.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}
