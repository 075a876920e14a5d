/*
 * Turns a list of praisers into one spannable text: an icon span, then the first five names as
 * clickable spans joined by ", ", then, past five, the total count between two string resources.
 * setDatas replaces the whole text on each call and installs a CircleMovementMethod carrying the
 * selector colour. Each name's span reports that name's index in the list to the listener. Both
 * colours come from the item_color and item_selector_color attributes, with comm_blue and gray_bg
 * as defaults.
 */
package com.soltera.smartschool.teacher.circle.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.circle.PraiseBean;
import com.soltera.smartschool.teacher.circle.spannable.CircleMovementMethod;
import com.soltera.smartschool.teacher.circle.spannable.SpannableClickable;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.List;

/**
 * 点赞列表视图: a praise icon, then up to five clickable names; with more than five, the count
 * follows (as NoticePraiseListView).
 */
public class PraiseListView extends TextView {
    private int itemColor;
    private int itemSelectorColor;
    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled in finally, so it is released even if reading a colour
        // throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            //字体颜色
            itemColor = a.getColor(R.styleable.PraiseListView_item_color, getResources().getColor(R.color.comm_blue));
            itemSelectorColor = a.getColor(R.styleable.PraiseListView_item_selector_color, getResources().getColor(R.color.gray_bg));
        } finally {
            a.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<PraiseBean> datas) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null or empty list skips all of this and sets an empty text, which clears any earlier
        // names.
        if (datas != null && datas.size() > 0) {
            // The string has two spaces: the image covers only the first one, and the second is
            // left as the gap before the first name.
            SpannableString icon = new SpannableString("  ");
            Drawable drawable = getResources().getDrawable(R.mipmap.praise_no_icon);
            // An ImageSpan sizes itself from the drawable's bounds, which are fixed here to a
            // square of Utils.dip2px(15) on each side.
            drawable.setBounds(0, 0, Utils.dip2px(15.0f), Utils.dip2px(15.0f));
            icon.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(icon);
            // For example, 7 praisers show names 0 to 4, then the and-many-more text, "7" and the
            // think-it-good text. 3 praisers show three names and no count.
            int shown = Math.min(datas.size(), 5);
            for (int i = 0; i < shown; i++) {
                if (i > 0) builder.append(", ");
                builder.append(nameSpan(datas.get(i).prasier_name, i));
            }
            if (datas.size() > 5) {
                builder.append(UIUtils.getString(R.string.class_circle_and_many_more)).append(String.valueOf(datas.size()))
                        .append(UIUtils.getString(R.string.class_circle_think_it_good));
            }
        }
        setText(builder);
        // Replaced together with the text on every call, using the selector colour read in the
        // constructor.
        setMovementMethod(new CircleMovementMethod(itemSelectorColor));
    }

    private SpannableString nameSpan(String name, final int position) {
        // A null name becomes an empty span with nothing to tap, but its ", " separator is still
        // added.
        SpannableString span = new SpannableString(name == null ? "" : name);
        // position is the index in datas, so it is at most 4 here. onItemClickListener is read at
        // click time, so a listener set after setDatas still receives taps.
        span.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
