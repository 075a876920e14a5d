/*
 * Shows comment replies as a vertical list of text rows, rebuilt from scratch whenever the data
 * changes rather than recycled. Each NoticeCommentBean becomes one inflated item_comment row. Its
 * EmojiconTextView holds either a deleted-comment placeholder or a styled line built from the
 * reply author's name and the URL-decoded reply text. Taps and long presses on a row go through a
 * CircleMovementMethod first, and reach the item listeners with the row's index only when that
 * method lets them through. Colors come from the PraiseListView styleable attributes when the view
 * is created from XML.
 */
package com.soltera.smartschool.teacher.notice.wedgets;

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

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.notice.NoticeCommentBean;
import com.soltera.smartschool.teacher.circle.spannable.CircleMovementMethod;
import com.soltera.smartschool.teacher.circle.spannable.SpannableClickable;
import com.soltera.smartschool.teacher.utils.UIUtils;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 *功能描述：评论列表视图
 */
public class NoticeCommentListView extends LinearLayout {

    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private int itemColor;//Item字体颜色
    private int itemSelectorColor;//Item被选中的颜色

    private List<NoticeCommentBean> mDatas;//数据源
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
    public void setDatas(List<NoticeCommentBean> datas) {
        // A null list is replaced with an empty one, so later calls never see null; a non-null
        // list is kept by reference, not copied.
        this.mDatas = datas==null? new ArrayList<NoticeCommentBean>():datas;
        notifyDataSetChanged();
    }
    public void setDatas(NoticeCommentBean data) {
        if (mDatas == null) {
            mDatas = new ArrayList<NoticeCommentBean>();
        }
        // Clears the existing list in place, so a list supplied through the List overload is
        // emptied for its caller too; afterwards exactly one row is shown.
        mDatas.clear();

        mDatas.add(data);
        notifyDataSetChanged();
    }
    public List<NoticeCommentBean> getDatas() {
        return mDatas;
    }



    /**
     * Skips initAttrs, so itemColor and itemSelectorColor keep their default of 0.
     */
    public NoticeCommentListView(Context context) {
        super(context);
    }
    public NoticeCommentListView(Context context , AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }
    public NoticeCommentListView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }
    protected void initAttrs(AttributeSet attrs) {
        // Reads the same attribute set as NoticePraiseListView, with unset attributes falling back
        // to the notice reply colors. The TypedArray is recycled even if reading throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            //字体颜色
            itemColor = a.getColor(R.styleable.PraiseListView_item_color, getResources().getColor(R.color.notice_comment_reply_color));
            itemSelectorColor = a.getColor(R.styleable.PraiseListView_item_selector_color, getResources().getColor(R.color.notice_comment_reply_bg));
        } finally {
            a.recycle();
        }
    }


    /**
     * 为父布局粗暴添加子布局
     */
    public void notifyDataSetChanged() {
        // Every call discards all child rows and inflates new ones, so its cost grows with the
        // list size; with no data the view is left empty.
        this.removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mDatas.size(); i++) {
            View itemView = getView(i);
            // Fails with the given message on a null row instead of failing inside addView.
            Objects.requireNonNull(itemView, "listview item layout is null, please check getView()...");
            // 将子控件添加到父控件中
            LinearLayout.LayoutParams pa=params;
            // Inserting at index i keeps rows in data order. All rows share one LayoutParams
            // instance, full width and content height.
            addView(itemView, i, pa);
        }
    }

    private View getView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflated without a parent, so the root's own layout params are dropped and replaced by
        // those passed to addView.
        View view = layoutInflater.inflate(R.layout.item_comment,null,false);
        final EmojiconTextView commentView = (EmojiconTextView) view.findViewById(R.id.tv_comment);
        // The text color is fixed here from resources, whatever itemColor holds; itemColor goes
        // only to the name span.
        commentView.setTextColor(UIUtils.getColor(R.color.notice_comment_reply_color));
        final CircleMovementMethod circleMovementMethod=new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        NoticeCommentBean mNoticeCommentBean= mDatas.get(position);
        if (mNoticeCommentBean.reply_deleted){//已删除的评论

            commentView.setText(UIUtils.getString(R.string.class_circle_comment_had_deleted));
        }else{//正常评论
            StringBuilder sb=new StringBuilder();
            // For example, with reply_real_name "A" and reply_comment "ok%21", the row reads the
            // class_circle_reply string, then "@A" plus class_circle_comment_before, then ": ok!".
            // A null name is appended as the text "null".
            sb.append("@").append(mNoticeCommentBean.reply_real_name).append(UIUtils.getString(R.string.class_circle_comment_before));
            String user_name=sb.toString();

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(setClickableSpan("",""));

            if (!TextUtils.isEmpty(user_name)){
                spannableStringBuilder.append(UIUtils.getString(R.string.class_circle_reply));
                SpannableString mUser_name=setClickableSpan(user_name,mNoticeCommentBean.reply_user_id);
                spannableStringBuilder.append(mUser_name);
            }

            spannableStringBuilder.append(": ");
            String replyMessage=mNoticeCommentBean.reply_comment;
            try {
                // If decoding throws UnsupportedEncodingException, the undecoded text is kept.
                replyMessage = URLDecoder.decode(replyMessage,"UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            spannableStringBuilder.append(replyMessage);
            commentView.setText(spannableStringBuilder);
        }
        // The movement method handles touches on the spans, and its isPassToTv result gates both
        // row listeners below.
        commentView.setMovementMethod(circleMovementMethod);
        commentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleMovementMethod.isPassToTv()){
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });
        commentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (circleMovementMethod.isPassToTv()){
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    // Returning true consumes the long press so no click follows it; returning
                    // false leaves the event to normal handling.
                    return true;
                }else{
                    return false;
                }
            }
        });
        return view;
    }

    /**
     * 设置点击字体特殊场景
     * @param text
     */
    private SpannableString setClickableSpan(final String text, final String passUserId){
        SpannableString spanStr=new SpannableString(text);
        SpannableClickable span= new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
            }
        };
        spanStr.setSpan(span,0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Item 点击
     */
    public interface OnItemClickListener {
        /**
         * position is the row's index in the current data list.
         */
        public void onItemClick(int position);
    }

    /**
     * Item 是否长按
     */
    public interface OnItemLongClickListener {
        public void onItemLongClick(int position);
    }
}
