package com.soltera.smartschool.teacher.view.expendtextview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;

/**
 * A text folded to its first lines, with a 展开/收起 switch below it when the text is longer;
 * a tap on the switch unfolds or folds it and reports the new state.
 */
public class ExpandTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;
    private final TextView mContent;
    private final TextView mSwitch;
    private boolean mExpand;
    private ExpandStatusListener mListener;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mContent.setTextColor(ContextCompat.getColor(context, R.color.comm_font_gray));
        addView(mContent);
        mSwitch = new TextView(context);
        mSwitch.setTextColor(ContextCompat.getColor(context, R.color.comm_blue));
        mSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(!mExpand);
                if (mListener != null) {
                    mListener.statusChange(mExpand);
                }
            }
        });
        addView(mSwitch);
        setExpand(false);
    }

    public void setText(CharSequence text) {
        mContent.setText(text);
        mSwitch.setVisibility(GONE);
        // Line count is known only once laid out; without ellipsize it counts every line.
        mContent.post(new Runnable() {
            @Override
            public void run() {
                mSwitch.setVisibility(mContent.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE);
            }
        });
    }

    public void setExpand(boolean expand) {
        mExpand = expand;
        mContent.setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mSwitch.setText(expand ? "收起" : "展开");
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        mListener = listener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
