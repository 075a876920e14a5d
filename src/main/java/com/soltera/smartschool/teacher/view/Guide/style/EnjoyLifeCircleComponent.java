/*
 * Builds the guide component's view: a vertical, centred layout holding a white tip text and a
 * white-outlined rounded text that acts as a button. A tap on the button is passed to the listener
 * set through setOnclickListener.
 */
package com.soltera.smartschool.teacher.view.Guide.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.view.Guide.GuideBuilder;

/** The guide's note below the class circle entry, with a button that reports a tap. */
public class EnjoyLifeCircleComponent implements GuideBuilder.Component {
    private OnClickListener mListener;

    public void setOnclickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(Context context) {
        // This is 8 dp in pixels; the border stroke is a quarter of it and the corner radius twice
        // it. At density 3 that gives 24 px, 6 px and 48 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tip = new TextView(context);
        tip.setText("点击这里进入班级圈，查看班级动态");
        tip.setTextColor(Color.WHITE);
        tip.setPadding(pad, pad, pad, pad);
        layout.addView(tip);
        TextView button = new TextView(context);
        button.setText("我知道了");
        button.setTextColor(Color.WHITE);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(pad / 4, Color.WHITE);
        border.setCornerRadius(pad * 2);
        button.setBackgroundDrawable(border);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so it may be set after getView or be
                // left unset.
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
        layout.addView(button);
        return layout;
    }

    public interface OnClickListener {
        void onClick();
    }
}
