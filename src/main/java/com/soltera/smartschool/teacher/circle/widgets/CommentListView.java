/*
 * Vertical list that rebuilds its rows whenever setDatas is called, one inflated TextView per
 * comment. Each row's names are tinted spans and the comment text is URL-decoded. Each row gets
 * its own CircleMovementMethod. The row's click and long-click listeners act only when that method
 * reports that the press missed every name span, so tapping a name never reaches onItemClick or
 * onItemLongClick.
 */
package com.soltera.smartschool.teacher.circle.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.circle.CommentBean;
import com.soltera.smartschool.teacher.circle.spannable.CircleMovementMethod;
import com.soltera.smartschool.teacher.circle.spannable.SpannableClickable;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.net.URLDecoder;
import java.util.List;

/**
 * 评论列表视图: one row (item_comment) per comment of a post, "name: text" or
 * "name 回复 other: text"; rows are rebuilt on each setDatas.
 */
public class CommentListView extends LinearLayout {
    private int itemColor;//名字颜色
    private int itemSelectorColor;//按下的颜色
    private List<CommentBean> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Reads the PraiseListView attribute set, so the same item_color and item_selector_color
        // attributes style both lists. Without them the names use comm_blue and the press tint
        // uses gray_bg.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = a.getColor(R.styleable.PraiseListView_item_color, getResources().getColor(R.color.comm_blue));
            itemSelectorColor = a.getColor(R.styleable.PraiseListView_item_selector_color, getResources().getColor(R.color.gray_bg));
        } finally {
            a.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Keeps the caller's list by reference for getView; null leaves the list empty. Rows are built
     * eagerly, so a long list inflates every row at once.
     */
    public void setDatas(List<CommentBean> datas) {
        this.mDatas = datas;
        removeAllViews();
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            addView(getView(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View getView(final int position) {
        // this is passed as parent only to resolve layout parameters; setDatas adds the row with
        // its own match-parent width.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, this, false);
        TextView commentView = (TextView) view.findViewById(R.id.tv_comment);
        CommentBean bean = mDatas.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Example: com_user_name A, reply_user_name B and comment hi%20there give A, the
        // class_circle_reply string, B, then ": hi there".
        builder.append(nameSpan(bean.com_user_name));
        if (!TextUtils.isEmpty(bean.reply_user_name)) {
            builder.append(" ").append(UIUtils.getString(R.string.class_circle_reply)).append(" ");
            builder.append(nameSpan(bean.reply_user_name));
        }
        builder.append(": ").append(decode(bean.comment));
        commentView.setText(builder);
        // One movement method per row, so each row's passToTv reflects only its own last press.
        final CircleMovementMethod movementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        commentView.setMovementMethod(movementMethod);
        commentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPassToTv is false when the press hit a name, so a name tap does not also count
                // as a row click.
                if (movementMethod.isPassToTv() && onItemClickListener != null) {
                    // position is the index at build time; because rows are rebuilt on every
                    // setDatas, it matches the current list.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        commentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (movementMethod.isPassToTv() && onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                    return true;
                }
                // Returning false leaves the long press unconsumed when a name was pressed or no
                // listener is set.
                return false;
            }
        });
        return view;
    }

    private SpannableString nameSpan(String name) {
        SpannableString span = new SpannableString(name == null ? "" : name);
        // The empty onClick still makes the name a ClickableSpan, so it gets the press tint and
        // keeps the tap away from the row listeners.
        span.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Comments are sent URL-encoded; text that does not decode is shown as it is. */
    private static String decode(String text) {
        if (text == null) return "";
        try {
            // URLDecoder also turns + into a space. It throws IllegalArgumentException on a broken
            // escape such as a trailing %, in which case the raw text is used.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
