/*
 * Wraps one TextView that fills the layout and is set up once in the constructor; setContent only
 * swaps its text.
 */
package com.soltera.smartschool.teacher.view.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** One line of a marquee: its content on a single line, scrolling sideways when too long. */
public class MarqueeLayout extends FrameLayout {
    private final TextView mContent;

    public MarqueeLayout(Context context) {
        super(context);
        mContent = new TextView(context);
        mContent.setSingleLine(true);
        mContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        mContent.setMarqueeRepeatLimit(-1);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mContent.setTextColor(0xFF333333);
        mContent.setGravity(Gravity.CENTER_VERTICAL);
        // A marquee only runs while its TextView is selected, so it is selected here once instead
        // of taking focus.
        mContent.setSelected(true);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(String content) {
        mContent.setText(content);
    }
}
