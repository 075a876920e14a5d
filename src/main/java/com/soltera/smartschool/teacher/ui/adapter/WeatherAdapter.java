/*
 * Shows a list of daily LocalDayWeatherForecast entries, one row per day, with a month/day label,
 * a weekday name, the daytime weather text and the day and night temperatures. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag. The weekday number from getWeek() is
 * turned into a string resource, and the date string is split on "-" so that only its second and
 * third parts are shown.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.List;

/**
 * 天气展示adapter
 */
public class WeatherAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then returns 0, so getItem and getView, which do not check for null,
     * are not called for any row.
     */
    private List<LocalDayWeatherForecast> listDatas;

    public WeatherAdapter(Context context, List<LocalDayWeatherForecast> listDatas) {
        this.context = context;
        this.listDatas = listDatas;
    }

    @Override
    public int getCount() {
        if (listDatas != null) {
            return listDatas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Debug log of the list size, written on every row bind.
        LogUtil.d("weather", ".00.." + listDatas.size());
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weather, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LocalDayWeatherForecast localDayWeatherForecast = listDatas.get(position);
        // Stays empty when getWeek() is outside 1–7, so the week cell is blank; Integer.valueOf
        // throws NumberFormatException if getWeek() is not a decimal integer.
        String week = "";
        switch (Integer.valueOf(localDayWeatherForecast.getWeek())) {
            case 1:
                week = UIUtils.getString(R.string.week_one);
                break;
            case 2:
                week = UIUtils.getString(R.string.week_two);
                break;
            case 3:
                week = UIUtils.getString(R.string.week_three);
                break;
            case 4:
                week = UIUtils.getString(R.string.week_four);
                break;
            case 5:
                week = UIUtils.getString(R.string.week_five);
                break;
            case 6:
                week = UIUtils.getString(R.string.week_six);
                break;
            case 7:
                week = UIUtils.getString(R.string.week_seven);
                break;
        }
        // The date must have at least three "-"-separated parts: "Y-MM-DD" becomes "MM/DD", and
        // the first part is dropped.
        String dateArr[] = localDayWeatherForecast.getDate().split("-");
        String data = dateArr[1] + "/" + dateArr[2];
        holder.tv_item_weather_data.setText(data);
        holder.tv_item_weather_week.setText(week);
        holder.tv_item_weather_type.setText(localDayWeatherForecast.getDayWeather());
        // %-3s pads the day value on the right and %3s pads the night value on the left, each to
        // three characters, without cutting longer values; for example day "5" and night "-2" give
        // "5° /-2°", and "25" and "18" give "25°/18°".
        String degress = String.format("%-3s/%3s", localDayWeatherForecast.getDayTemp() + "°", localDayWeatherForecast.getNightTemp() + "°");
        holder.tv_item_weather_degress.setText(
                degress);
        return convertView;
    }

    /**
     * Public fields cache the four text views so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_item_weather_data;
        public TextView tv_item_weather_week;
        public TextView tv_item_weather_type;
        public TextView tv_item_weather_degress;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_item_weather_data = (TextView) rootView.findViewById(R.id.tv_item_weather_data);
            this.tv_item_weather_week = (TextView) rootView.findViewById(R.id.tv_item_weather_week);
            this.tv_item_weather_type = (TextView) rootView.findViewById(R.id.tv_item_weather_type);
            this.tv_item_weather_degress = (TextView) rootView.findViewById(R.id.tv_item_weather_degress);
        }

    }
}
