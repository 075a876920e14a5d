/*
 * Decorates chosen days of one month in a MaterialCalendarView. shouldDecorate accepts a day only
 * when its year and month equal the stored ones and its day-of-month, as a string, is in the list;
 * decorate then gives that day the background drawable as its selection drawable plus a text color
 * span. The setters retarget the same decorator to another month or list.
 */
package com.soltera.smartschool.teacher.view.clendar;

import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import com.soltera.smartschool.teacher.utils.UIUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;

public class TypeDecorator implements DayViewDecorator {

    private Drawable backgroundDrawable;
    private int tvColor;
    private int month;
    private int year;
    private ArrayList<String> list;

    public TypeDecorator(int year, int month, int type, int tvColor,
                         ArrayList<String> list) {
        this.year = year;
        this.month = month;
        this.list = list;
        this.tvColor = tvColor;
        // type is a drawable resource id; 0 leaves backgroundDrawable null.
        if (type != 0)
            backgroundDrawable = UIUtils.getResources().getDrawable(type);
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }


    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // month is held one-based, so it is compared with day.getMonth() + 1: a getMonth() of 2
        // matches month 3.
        if (day.getYear() != year || day.getMonth() + 1 != month) {
            return false;
        }

        // String.valueOf gives unpadded numbers, so list entries must read "5", not "05".
        return list.contains(String.valueOf(day.getDay()));
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(backgroundDrawable);
        view.addSpan(new ForegroundColorSpan(UIUtils.getColor(tvColor)));
    }
}
