/*
 * Fills one news row per NewsBean with the title, date, an optional thumbnail and up to three
 * labels. getView inflates or reuses a row through NormalViewHolder and splits the row between the
 * text and image columns depending on whether there is a thumbnail. It loads the image with Glide
 * and then calls showLabel, which rebuilds the label strip from nothing. The count, item and id
 * methods read listData and treat null as empty.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.news.NewsBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.label.FlowLayout;

import java.util.ArrayList;

/**
 * @Description: 头条适配器
 */
public class NewsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NewsBean> listData;
    public final int TYPE_FOOTER = 0;
    public final int TYPE_NORMAL = 1;
    private boolean hasFooter = false;
    public NewsAdapter(Context context, ArrayList<NewsBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        if(listData != null){
            return listData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(listData != null){
            return listData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
        if(listData != null){
            return  position;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to BaseAdapter, so every row reports the same view type and all rows share
        // one layout.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NormalViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder comes back
        // from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_enjoy_work_news, null);
            holder = new NormalViewHolder(convertView);
            convertView.setTag(holder);
        }else{

            holder = (NormalViewHolder) convertView.getTag();
        }
        NewsBean bean = listData.get(position);
        //标题
       holder.tvEnjoyWorkNewsContent.setText(bean.title);
        //时间
        holder.tvEnjoyWorkNewsTime.setText(Utils.getYearAndDate(bean.create_time));
        //缩略图
        if(TextUtils.isEmpty(bean.thumbnail)){
            holder.ivEnjoyWorkNewsPic.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) holder.ll_iv_enjoy_work_news_content.getLayoutParams();
            layoutParams.weight=3f;
            holder.ll_iv_enjoy_work_news_content.setLayoutParams(layoutParams);

        }else {
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) holder.ll_iv_enjoy_work_news_content.getLayoutParams();
            layoutParams.weight=2f;
            holder.ll_iv_enjoy_work_news_content.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2= (LinearLayout.LayoutParams) holder.ivEnjoyWorkNewsPic.getLayoutParams();
            layoutParams2.weight=1f;
            // The image height is a sixth of the screen width less dip2Px(20). If dip2Px(20)
            // returns 60 on a 1080 px wide screen, the height is (1080 - 60) / 6 = 170 px.
            layoutParams2.height=(Utils.getScreenWidth()- UIUtils.dip2Px(20))/6;
            holder.ivEnjoyWorkNewsPic.setLayoutParams(layoutParams2);
            holder.ivEnjoyWorkNewsPic.setVisibility(View.VISIBLE);
            holder.ivEnjoyWorkNewsPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads the thumbnail URL after Utils.replaceImageUrl and shows default_image while
            // loading and on error. The custom target puts the finished bitmap into this row's
            // image view.
            Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(bean.thumbnail)).asBitmap().error(R.mipmap.default_image).placeholder(R.mipmap.default_image).into(new BitmapImageViewTarget(holder.ivEnjoyWorkNewsPic) {

                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.ivEnjoyWorkNewsPic.setImageBitmap(bitmap);

                }
            });
        }
        //标签
        holder.llEnjoyWorkNewsLabel.removeAllViews();
        showLabel(bean, holder);
        return convertView;
    }
    /**
     * Builds a new FlowLayout capped at one line and adds a white 8 sp TextView for each non-empty
     * label, in the order one, two, three, each with a right margin of Utils.dip2px(5). A bean
     * with no labels still gets an empty FlowLayout added to the row.
     */
    private void showLabel(NewsBean bean, NormalViewHolder holder) {
        FlowLayout flowLayout=new FlowLayout(UIUtils.getContext());
        flowLayout.setMaxLines(1);
        //标签1
        if(!TextUtils.isEmpty(bean.label_one)){
            TextView label1 = new TextView(context);
            label1.setText(bean.label_one);
            label1.setBackgroundResource(R.drawable.news_label_shape);
            label1.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
            label1.setTextColor(UIUtils.getColor(R.color.comm_white));
            FlowLayout.LayoutParams l_label1 = new FlowLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            l_label1.setMargins(0,0,Utils.dip2px(5),0);
            flowLayout.addView(label1,l_label1);
        }
        if(!TextUtils.isEmpty(bean.label_two)){
            TextView label2 = new TextView(context);
            label2.setText(bean.label_two);
            label2.setBackgroundResource(R.drawable.news_label_shape);
            label2.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
            label2.setTextColor(UIUtils.getColor(R.color.comm_white));
            FlowLayout.LayoutParams l_label2 = new FlowLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            l_label2.setMargins(0,0,Utils.dip2px(5),0);
            flowLayout.addView(label2,l_label2);
        }
        if(!TextUtils.isEmpty(bean.label_three)){
            TextView label3 = new TextView(context);
            label3.setText(bean.label_three);
            label3.setBackgroundResource(R.drawable.news_label_shape);
            label3.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
            label3.setTextColor(UIUtils.getColor(R.color.comm_white));
            FlowLayout.LayoutParams l_label3 = new FlowLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            l_label3.setMargins(0,0,Utils.dip2px(5),0);
            flowLayout.addView(label3,l_label3);
        }
        holder.llEnjoyWorkNewsLabel.addView(flowLayout);
    }
    /**
     * Caches a news row's views. The fields are private but are still read directly by the
     * enclosing adapter.
     */
    public static class NormalViewHolder
    {
        public View rootView;
        private TextView tvEnjoyWorkNewsContent;
        private ImageView ivEnjoyWorkNewsPic;
        private TextView tvEnjoyWorkNewsTime;
        private LinearLayout llEnjoyWorkNewsLabel;
        private LinearLayout ll_iv_enjoy_work_news_content;

        public NormalViewHolder(View rootView)
        {
            this.rootView = rootView;
            this.tvEnjoyWorkNewsContent = (TextView)rootView.findViewById(R.id.tv_enjoy_work_news_content);
            this.ivEnjoyWorkNewsPic = (ImageView)rootView.findViewById(R.id.iv_enjoy_work_news_pic);
            this.ll_iv_enjoy_work_news_content = (LinearLayout)rootView.findViewById(R.id.ll_iv_enjoy_work_news_content);
            this.tvEnjoyWorkNewsTime = (TextView)rootView.findViewById(R.id.tv_enjoy_work_news_time);
            this.llEnjoyWorkNewsLabel = (LinearLayout)rootView.findViewById(R.id.ll_enjoy_work_news_label);
        }

    }
}
