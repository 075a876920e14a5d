/*
 * An unread badge: a TextView with centred white text. Its default background is a red
 * GradientDrawable that is kept round by updating its corner radius whenever the view is resized.
 */
package com.soltera.smartschool.teacher.view.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;

/** An unread mark: white text, or none for a plain dot, on a round red background. */
public class MsgView extends TextView {
    private final GradientDrawable mBackground = new GradientDrawable();

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // A background set in XML is kept. In that case mBackground is never shown, and its radius
        // updates have no visible effect.
        if (getBackground() == null) {
            mBackground.setColor(ContextCompat.getColor(context, R.color.comm_red));
            setBackgroundDrawable(mBackground);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the shorter side: a 20×20 view becomes a circle, and a 40×20 view becomes a pill
        // with round ends.
        mBackground.setCornerRadius(Math.min(w, h) / 2f);
    }
}
