package com.soltera.smartschool.teacher.view.cycleview;

import android.content.Context;
import android.util.AttributeSet;

/** The app's name for hdodenhof's round image view. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
