package com.soltera.smartschool.teacher.view.ellipsize;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that ends text longer than its lines with an ellipsis. */
public class EllipsizeTextView extends TextView {
    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
