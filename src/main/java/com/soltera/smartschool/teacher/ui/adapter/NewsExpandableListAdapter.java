/*
 * Feeds an ExpandableListView with four fixed sections drawn from one TotalNewsBean: index 0 reads
 * newses, 1 reads technologys, 2 reads guides, and any other index reads employs. getGroupCount
 * always reports four sections, and getChildrenCount sizes each one from its list. getGroupView
 * and getChildView use the same index mapping to draw one header per section and one row per
 * NewsBean. The bean is shared state held in a public field, and setTotalNewsBean swaps it before
 * the list is refreshed. Rows share one layout, and showLabel adds up to three label chips to each
 * row.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.news.NewsBean;
import com.soltera.smartschool.teacher.bean.news.TotalNewsBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

public class NewsExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Source of every count and row. It may be null, and then every section reports zero children
     * and its header shows the empty-state image.
     */
    public TotalNewsBean totalNewsBean;
    /**
     * Used to inflate headers and rows and to build the label TextViews in showLabel.
     */
    public Context context;

    public NewsExpandableListAdapter(Context context, TotalNewsBean totalNewsBean) {
        this.context = context;
        this.totalNewsBean = totalNewsBean;
    }

    /**
     * Only replaces the reference and does not notify the list. Callers follow this with
     * notifyDataSetChanged for the new data to appear.
     */
    public void setTotalNewsBean(TotalNewsBean totalNewsBean) {
        this.totalNewsBean = totalNewsBean;
    }

    @Override
    public int getGroupCount() {
        // Fixed at four, so every section header is shown even when its list is empty;
        // getGroupView then switches that header to its empty-state image.
        return 4;
    }

    @Override
    public int getChildrenCount(int i) {
        // Each branch returns the list size only when the bean and the list exist and are
        // non-empty; every other case falls through to 0. For example, with technologys holding 3
        // items, index 1 returns 3, and with employs null, index 3 returns 0. This zero keeps
        // getChildView, which reads the lists without null checks, from being asked for rows of a
        // missing list.
        if (i == 0) {
            if (totalNewsBean != null && totalNewsBean.newses != null && totalNewsBean.newses.size() > 0) {
                int count = totalNewsBean.newses.size();
                return count;
            }
        } else if (i == 1) {
            if (totalNewsBean != null && totalNewsBean.technologys != null && totalNewsBean.technologys.size() > 0) {
                int count = totalNewsBean.technologys.size();
                return count;
            }
        } else if (i == 2) {
            if (totalNewsBean != null && totalNewsBean.guides != null && totalNewsBean.guides.size() > 0) {
                int count = totalNewsBean.guides.size();
                return count;
            }
        } else {
            // Any index other than 0, 1 or 2 maps to employs, matching the last branch of
            // getGroupView and getChildView.
            if (totalNewsBean != null && totalNewsBean.employs != null && totalNewsBean.employs.size() > 0) {
                int count = totalNewsBean.employs.size();
                return count;
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        // Groups and children are not served as objects; the view methods read the bean directly
        // by index.
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        // Every id is 0, consistent with hasStableIds returning false, so the list does not track
        // rows by id.
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        TitleViewHolder holder;
        // Headers are recycled. A view is inflated only when the list offers none, and its holder
        // rides in the view tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            // Inflating with a null parent drops the layout root's own layout parameters, so the
            // list applies its defaults to the header.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_title, null);
            holder = new TitleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }

        // The banner height is one eighth of the screen width, which keeps a fixed ratio across
        // devices. On a 1080 px wide screen it is 135 px tall, with full width and no margins.
        int screenWidth = Utils.getScreenWidth();
        // RelativeLayout params assume the banner's parent in item_expand_title is a
        // RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = screenWidth / 8;
        lp.setMargins(0, 0, 0, 0);
        holder.ivEnjoyWorkSchoolNewTip.setLayoutParams(lp);

        // Each index sets its own banner and then picks one of two bottom areas. It shows the more
        // area when the section's list has items, and otherwise the tip area with a
        // section-specific empty image. Both visibilities are set in every branch, so a recycled
        // header never keeps another section's state.
        if (i == 0) {
            holder.ivEnjoyWorkSchoolNewTip.setImageResource(R.mipmap.enjoy_work_school_new_bg);
            //布局底部的提示
            if (totalNewsBean != null && totalNewsBean.newses != null && totalNewsBean.newses.size() > 0) {
                // Hiding the tip and showing the more area marks the section as having content.
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_more.setVisibility(View.VISIBLE);
            } else {
                //暂无学校新闻的图片提示
                holder.ll_enjoy_work_school_new_more.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.VISIBLE);
                holder.iv_enjoy_work_school_new_bottom_tip.setImageResource(R.mipmap.no_school_news);
            }
        } else if (i == 1) {
            holder.ivEnjoyWorkSchoolNewTip.setImageResource(R.mipmap.enjoy_work_technology_bg);
            if (totalNewsBean != null && totalNewsBean.technologys != null && totalNewsBean.technologys.size() > 0) {
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_more.setVisibility(View.VISIBLE);
            } else {
                //暂无教研动态的图片提示
                holder.ll_enjoy_work_school_new_more.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.VISIBLE);
                holder.iv_enjoy_work_school_new_bottom_tip.setImageResource(R.mipmap.no_school_technology);
            }
        } else if (i == 2) {
            holder.ivEnjoyWorkSchoolNewTip.setImageResource(R.mipmap.enjoy_work_work_guide_bg);
            if (totalNewsBean != null && totalNewsBean.guides != null && totalNewsBean.guides.size() > 0) {
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_more.setVisibility(View.VISIBLE);
            } else {
                //暂无工作指南的图片提示
                holder.ll_enjoy_work_school_new_more.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.VISIBLE);
                holder.iv_enjoy_work_school_new_bottom_tip.setImageResource(R.mipmap.no_school_guide);
            }
        } else {
            holder.ivEnjoyWorkSchoolNewTip.setImageResource(R.mipmap.enjoy_work_school_offer_bg);
            if (totalNewsBean != null && totalNewsBean.employs != null && totalNewsBean.employs.size() > 0) {
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_more.setVisibility(View.VISIBLE);
            } else {
                //暂无教工招聘的图片提示
                holder.ll_enjoy_work_school_new_more.setVisibility(View.GONE);
                holder.ll_enjoy_work_school_new_bottom_tip.setVisibility(View.VISIBLE);
                holder.iv_enjoy_work_school_new_bottom_tip.setImageResource(R.mipmap.no_school_emplee);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(final int i, final int i1, boolean b, View convertView, ViewGroup viewGroup) {
        // Each branch reads the item at i1 from the section's list with no null check; it is
        // reached only because getChildrenCount returned a positive size for that section. Unlike
        // headers, every row inflates a fresh item_enjoy_work_news view and holder, so convertView
        // is not reused here.
        if (i == 0) {
            final NewsBean newsBean = totalNewsBean.newses.get(i1);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_enjoy_work_news, null);
            final ChildViewHolder finalHolder = new ChildViewHolder(convertView);
            convertView.setTag(finalHolder);

            finalHolder.tvEnjoyWorkNewsContent.setText(newsBean.title);
            // create_time is formatted by Utils.getYearAndDate before display.
            finalHolder.tvEnjoyWorkNewsTime.setText(Utils.getYearAndDate(newsBean.create_time));
            // Rows without a thumbnail hide the picture entirely. Otherwise the picture is shown
            // and filled asynchronously.
            if (TextUtils.isEmpty(newsBean.thumbnail)) {
                finalHolder.ivEnjoyWorkNewsPic.setVisibility(View.GONE);
            } else {
                finalHolder.ivEnjoyWorkNewsPic.setVisibility(View.VISIBLE);
                // FIT_XY stretches the bitmap to the view's bounds and ignores its aspect ratio;
                // only the news section sets it here.
                finalHolder.ivEnjoyWorkNewsPic.setScaleType(ImageView.ScaleType.FIT_XY);

                // The news section passes the thumbnail through Utils.replaceImageUrl, while the
                // other three sections prefix the raw value with https:. The decoded bitmap
                // arrives in onResourceReady and is set on this row's image view. default_image is
                // configured as both the placeholder and the error image.
                Glide.with(UIUtils.getContext())
                        .load(Utils.replaceImageUrl(newsBean.thumbnail))
                        .asBitmap()
                        .error(R.mipmap.default_image)
                        .placeholder(R.mipmap.default_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                finalHolder.ivEnjoyWorkNewsPic.setImageBitmap(resource);
                            }
                        });
            }

            //判断是否是最后一条
            if (totalNewsBean.newses.size() == i1 + 1) {
                // When i1 + 1 equals the list size, the row is the last one. With 3 items, i1 = 2
                // shows view_bottom_lines and hides view_bottom_lines_real, while rows 0 and 1 do
                // the reverse.
                finalHolder.view_bottom_lines.setVisibility(View.VISIBLE);
                finalHolder.view_bottom_lines_real.setVisibility(View.GONE);
            } else {
                finalHolder.view_bottom_lines.setVisibility(View.GONE);
                finalHolder.view_bottom_lines_real.setVisibility(View.VISIBLE);
            }

            //防止重做页面的时候添加的控件数据重复
            finalHolder.llEnjoyWorkNewsLabel.removeAllViews();
            // Adds one chip for each non-empty label of this item into llEnjoyWorkNewsLabel.
            showLabel(newsBean, finalHolder);
        } else if (i == 1) {
            // Same steps as the news branch, but it reads technologys and also writes the title to
            // the debug log under tag main.
            final NewsBean newsBean = totalNewsBean.technologys.get(i1);

            convertView = LayoutInflater.from(context).inflate(R.layout.item_enjoy_work_news, null);
            final ChildViewHolder finalHolder = new ChildViewHolder(convertView);
            convertView.setTag(finalHolder);
            LogUtil.d("main", "newsBean.title::::::::" + newsBean.title);
            finalHolder.tvEnjoyWorkNewsContent.setText(newsBean.title);
            finalHolder.tvEnjoyWorkNewsTime.setText(Utils.getYearAndDate(newsBean.create_time));

            if (TextUtils.isEmpty(newsBean.thumbnail)) {
                finalHolder.ivEnjoyWorkNewsPic.setVisibility(View.GONE);
            } else {
                finalHolder.ivEnjoyWorkNewsPic.setVisibility(View.VISIBLE);

                // The URL is built by prefixing https: to the stored thumbnail value, with no
                // other rewriting.
                Glide.with(UIUtils.getContext())
                        .load("https:" + newsBean.thumbnail)
                        .asBitmap()
                        .error(R.mipmap.default_image)
                        .placeholder(R.mipmap.default_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                finalHolder.ivEnjoyWorkNewsPic.setImageBitmap(resource);
                            }
                        });
            }

            //判断是否是最后一条
            if (totalNewsBean.technologys.size() == i1 + 1) {
                finalHolder.view_bottom_lines.setVisibility(View.VISIBLE);
                finalHolder.view_bottom_lines_real.setVisibility(View.GONE);
            } else {
                finalHolder.view_bottom_lines.setVisibility(View.GONE);
                finalHolder.view_bottom_lines_real.setVisibility(View.VISIBLE);
            }

            //防止重做页面的时候添加的控件数据重复
            finalHolder.llEnjoyWorkNewsLabel.removeAllViews();
            showLabel(newsBean, finalHolder);
        } else if (i == 2) {
            // Guides branch: the same rendering as the technology branch, without the debug log
            // line.
            final NewsBean newsBean = totalNewsBean.guides.get(i1);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_enjoy_work_news, null);
            final ChildViewHolder finalHolder = new ChildViewHolder(convertView);
            convertView.setTag(finalHolder);

            finalHolder.tvEnjoyWorkNewsContent.setText(newsBean.title);
            finalHolder.tvEnjoyWorkNewsTime.setText(Utils.getYearAndDate(newsBean.create_time));

            if (TextUtils.isEmpty(newsBean.thumbnail)) {
                finalHolder.ivEnjoyWorkNewsPic.setVisibility(View.GONE);
            } else {
                finalHolder.ivEnjoyWorkNewsPic.setVisibility(View.VISIBLE);

                Glide.with(UIUtils.getContext())
                        .load("https:" + newsBean.thumbnail)
                        .asBitmap()
                        .error(R.mipmap.default_image)
                        .placeholder(R.mipmap.default_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                finalHolder.ivEnjoyWorkNewsPic.setImageBitmap(resource);
                            }
                        });
            }

            //判断是否是最后一条
            if (totalNewsBean.guides.size() == i1 + 1) {
                finalHolder.view_bottom_lines.setVisibility(View.VISIBLE);
                finalHolder.view_bottom_lines_real.setVisibility(View.GONE);
            } else {
                finalHolder.view_bottom_lines.setVisibility(View.GONE);
                finalHolder.view_bottom_lines_real.setVisibility(View.VISIBLE);
            }

            //防止重做页面的时候添加的控件数据重复
            finalHolder.llEnjoyWorkNewsLabel.removeAllViews();
            showLabel(newsBean, finalHolder);
        } else {
            // Reached for index 3 and any higher index. It reads employs and logs the title like
            // the technology branch.
            final NewsBean newsBean = totalNewsBean.employs.get(i1);

            convertView = LayoutInflater.from(context).inflate(R.layout.item_enjoy_work_news, null);
            final ChildViewHolder finalHolder = new ChildViewHolder(convertView);
            convertView.setTag(finalHolder);
            LogUtil.d("main", "newsBean.title::::::::" + newsBean.title);
            finalHolder.tvEnjoyWorkNewsContent.setText(newsBean.title);
            finalHolder.tvEnjoyWorkNewsTime.setText(Utils.getYearAndDate(newsBean.create_time));

            if (TextUtils.isEmpty(newsBean.thumbnail)) {
                finalHolder.ivEnjoyWorkNewsPic.setVisibility(View.GONE);
            } else {
                finalHolder.ivEnjoyWorkNewsPic.setVisibility(View.VISIBLE);

                Glide.with(UIUtils.getContext())
                        .load("https:" + newsBean.thumbnail)
                        .asBitmap()
                        .error(R.mipmap.default_image)
                        .placeholder(R.mipmap.default_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                finalHolder.ivEnjoyWorkNewsPic.setImageBitmap(resource);
                            }
                        });
            }

            //判断是否是最后一条
            if (totalNewsBean.employs.size() == i1 + 1) {
                finalHolder.view_bottom_lines.setVisibility(View.VISIBLE);
                finalHolder.view_bottom_lines_real.setVisibility(View.GONE);
            } else {
                finalHolder.view_bottom_lines.setVisibility(View.GONE);
                finalHolder.view_bottom_lines_real.setVisibility(View.VISIBLE);
            }

            //防止重做页面的时候添加的控件数据重复
            finalHolder.llEnjoyWorkNewsLabel.removeAllViews();
            showLabel(newsBean, finalHolder);
        }
        return convertView;
    }

    /**
     * Appends one chip per non-empty label in the order label_one, label_two, label_three, so an
     * item with only label_two set gets a single chip. Each chip is a wrap-sized TextView with the
     * news_label_shape background and 11 sp text in comm_blue. Its right margin comes from
     * Utils.dip2px(5) and spaces it from the next chip. The method never removes views, so callers
     * clear the container first.
     */
    private void showLabel(NewsBean news, ChildViewHolder finalHolder) {
        if (!TextUtils.isEmpty(news.label_one)) {
            TextView tv = new TextView(context);
            tv.setText(news.label_one);
            tv.setBackgroundResource(R.drawable.news_label_shape);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setTextColor(UIUtils.getColor(R.color.comm_blue));
            //设置控件的间距
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, Utils.dip2px(5), 0);
            tv.setLayoutParams(lp);
            finalHolder.llEnjoyWorkNewsLabel.addView(tv);
        }
        // Checked independently of label_one, so an empty first label does not suppress later
        // ones.
        if (!TextUtils.isEmpty(news.label_two)) {
            TextView tv = new TextView(context);
            tv.setText(news.label_two);
            tv.setBackgroundResource(R.drawable.news_label_shape);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setTextColor(UIUtils.getColor(R.color.comm_blue));
            //设置控件的间距
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, Utils.dip2px(5), 0);
            tv.setLayoutParams(lp);
            finalHolder.llEnjoyWorkNewsLabel.addView(tv);
        }
        // The third label follows the same rule; with all three set, the row shows three chips in
        // a row.
        if (!TextUtils.isEmpty(news.label_three)) {
            TextView tv = new TextView(context);
            tv.setText(news.label_three);
            tv.setBackgroundResource(R.drawable.news_label_shape);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setTextColor(UIUtils.getColor(R.color.comm_blue));
            //设置控件的间距
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, Utils.dip2px(5), 0);
            tv.setLayoutParams(lp);
            finalHolder.llEnjoyWorkNewsLabel.addView(tv);
        }
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }

    /**
     * Caches the banner, the more area and the empty-state tip views of item_expand_title, so
     * recycled headers are refilled without new lookups.
     */
    public static class TitleViewHolder {
        public View rootView;
        private ImageView ivEnjoyWorkSchoolNewTip;
        private LinearLayout ll_enjoy_work_school_new_more;
        private LinearLayout ll_enjoy_work_school_new_bottom_tip;
        private ImageView iv_enjoy_work_school_new_bottom_tip;

        public TitleViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivEnjoyWorkSchoolNewTip = (ImageView) rootView.findViewById(R.id.iv_enjoy_work_school_new_tip);
            this.ll_enjoy_work_school_new_more = (LinearLayout) rootView.findViewById(R.id.ll_enjoy_work_school_new_more);
            this.ll_enjoy_work_school_new_bottom_tip = (LinearLayout) rootView.findViewById(R.id.ll_enjoy_work_school_new_bottom_tip);
            this.iv_enjoy_work_school_new_bottom_tip = (ImageView) rootView.findViewById(R.id.iv_enjoy_work_school_new_bottom_tip);
        }
    }

    /**
     * Caches the title, picture, time, label container and the two bottom lines of
     * item_enjoy_work_news; getChildView builds a new holder for each row.
     */
    public static class ChildViewHolder {
        public View rootView;
        private TextView tvEnjoyWorkNewsContent;
        private ImageView ivEnjoyWorkNewsPic;
        private TextView tvEnjoyWorkNewsTime;
        private LinearLayout llEnjoyWorkNewsLabel;
        private View view_bottom_lines;
        private View view_bottom_lines_real;

        public ChildViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvEnjoyWorkNewsContent = (TextView) rootView.findViewById(R.id.tv_enjoy_work_news_content);
            this.ivEnjoyWorkNewsPic = (ImageView) rootView.findViewById(R.id.iv_enjoy_work_news_pic);
            this.tvEnjoyWorkNewsTime = (TextView) rootView.findViewById(R.id.tv_enjoy_work_news_time);
            this.llEnjoyWorkNewsLabel = (LinearLayout) rootView.findViewById(R.id.ll_enjoy_work_news_label);
            this.view_bottom_lines = rootView.findViewById(R.id.view_bottom_lines);
            this.view_bottom_lines_real = rootView.findViewById(R.id.view_bottom_lines_real);
        }
    }

    /**
     * Holds a see-more text and a no-data image, looked up by id from the view it is given.
     */
    public static class FooterViewHolder {
        public View rootView;
        private TextView tv_see_more;
        private ImageView iv_no_data_tip;

        public FooterViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_see_more = (TextView) rootView.findViewById(R.id.tv_see_more);
            this.iv_no_data_tip = (ImageView) rootView.findViewById(R.id.iv_no_data_tip);
        }
    }
}
