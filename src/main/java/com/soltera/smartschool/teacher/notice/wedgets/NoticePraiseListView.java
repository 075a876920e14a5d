/*
 * Renders a topic's praise list as a single TextView line: a praise icon, then clickable praiser
 * names separated by commas. At most five names are shown, with a count suffix when there are
 * more. notifyDataSetChanged rebuilds the whole text from the current list each time data is set.
 * A click on a name reports that name's list index to the item listener.
 */
package com.soltera.smartschool.teacher.notice.wedgets;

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
import com.soltera.smartschool.teacher.bean.topic.TopicPraiseBean;
import com.soltera.smartschool.teacher.circle.spannable.CircleMovementMethod;
import com.soltera.smartschool.teacher.circle.spannable.SpannableClickable;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.List;

/**
 *功能描述：点赞列表视图
 */
public class NoticePraiseListView extends TextView {

    private List<TopicPraiseBean> datas;
    private int itemColor;
    private int itemSelectorColor;
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public List<TopicPraiseBean> getDatas() {
        return datas;
    }

    public void setDatas(List<TopicPraiseBean> datas) {
        // The list is kept by reference, so later changes to it show only after
        // notifyDataSetChanged runs again.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Without attributes, initAttrs is not run and both colors stay 0.
     */
    public NoticePraiseListView(Context context) {
        super(context);
    }

    public NoticePraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public NoticePraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);

        try {
            //字体颜色
            itemColor = a.getColor(R.styleable.PraiseListView_item_color, getResources().getColor(R.color.comm_blue));
            itemSelectorColor = a.getColor(R.styleable.PraiseListView_item_selector_color, getResources().getColor(R.color.gray_bg));
        } finally {
            a.recycle();
        }
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // A null or empty list leaves the text empty, without the icon.
        if (datas != null && datas.size() > 0) {

            spannableStringBuilder.append(setImageSpan());

            for (int i = 0; i < datas.size(); i++) {
                final TopicPraiseBean praise = datas.get(i);
                // Null entries are skipped but still count toward the index and toward the size
                // used below.
                if(praise == null) {
                    continue;
                }
                // With 7 entries, indices 0 to 3 append a name and ", ", and index 4 appends its
                // name only. Index 5 appends class_circle_and_many_more, "7" and
                // class_circle_think_it_good, then the loop stops, so five names are shown. With 5
                // or fewer entries, every name except the last is followed by ", ".
                if(i <= 4) {
                    spannableStringBuilder.append(setClickableSpan(praise.prasier_name, i));
                }
                if(datas.size()>5){
                    if (i<4){
                        spannableStringBuilder.append(", ");
                    }else if(i>4) {
                        spannableStringBuilder.append(UIUtils.getString(R.string.class_circle_and_many_more)).append(String.valueOf(datas.size())).append(UIUtils.getString(R.string.class_circle_think_it_good));
                        break;
                    }
                }else{
                    if(i != datas.size() - 1) {
                        spannableStringBuilder.append(", ");
                    }
                }
            }
        }
        this.setText(spannableStringBuilder);
        // A movement method is needed for the name spans to receive clicks, and a new one is set
        // on each rebuild.
        this.setMovementMethod(new CircleMovementMethod(itemSelectorColor));
    }

    /**
     * 设置图片
     */
    private SpannableString setImageSpan(){
        // The two-space string gives the icon one character to replace and leaves a space before
        // the first name. The drawable is sized to 15dp square and aligned to the text baseline.
        SpannableString spanStr=new SpannableString("  ");
        Drawable praiseNoDrawable= UIUtils.getResources().getDrawable(R.mipmap.praise_no_icon);
        praiseNoDrawable.setBounds(0, 0, Utils.dip2px(15.0f), Utils.dip2px(15.0f));
        ImageSpan span=new ImageSpan(praiseNoDrawable, ImageSpan.ALIGN_BASELINE);
        spanStr.setSpan(span,0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 设置点击字体
     * @param text
     */
    private SpannableString setClickableSpan(final String text, final int position){
        // The span covers the whole name and, when a listener is set, reports position, the index
        // in datas.
        SpannableString spannableString=new SpannableString(text);
        SpannableClickable span= new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
            	if(onItemClickListener != null) {
            		onItemClickListener.onClick(position);
            	}
            }
        };
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;

    }


    /**
     * 点击监听
     */
    public interface OnItemClickListener {
        public void onClick(int position);
    }

}
