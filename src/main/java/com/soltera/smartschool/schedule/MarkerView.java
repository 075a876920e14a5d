/*
 * Draws a thin light-grey cross through the centre of the view: one line spans the full height and
 * one the full width. Its size comes entirely from the view's layout.
 */
package com.soltera.smartschool.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The small "+" CourseTableView puts at each corner where four cells of the timetable meet.
 */
public class MarkerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MarkerView(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#FFCCCCCC"));
        // The 2px stroke is not scaled by density.
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawLine(cx, 0, cx, getHeight(), paint);
        canvas.drawLine(0, cy, getWidth(), cy, paint);
    }
}
