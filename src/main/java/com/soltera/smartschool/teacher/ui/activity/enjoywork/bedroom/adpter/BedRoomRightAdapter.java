/*
 * Fills a sectioned RecyclerView of per-person records. Header entries show their header text.
 * Body entries show a room number, a name, a round head image and a status label whose colour
 * comes from the sign status code. Head images load asynchronously through Glide into a
 * SimpleTarget instead of directly into the view. The view's tag carries the image value the row
 * currently expects, so results that arrive for a row already rebound to someone else are ignored.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.adpter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanThree;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.RightSectionEntry;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

import java.util.List;

/**
 * 右侧适配器
 */

public class BedRoomRightAdapter extends BaseSectionQuickAdapter<RightSectionEntry, BaseViewHolder> {

    public BedRoomRightAdapter(int layoutResId, int sectionHeadResId, List<RightSectionEntry> data) {
        super(R.layout.item_recycler_bedroom_right_body, R.layout.item_recycler_bedroom_right_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, RightSectionEntry item) {
        helper.setText(R.id.content, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, RightSectionEntry item) {
        // item.t holds the body record. Header entries go to convertHead instead, so t is only
        // read here.
        final BedRoomBeanThree.ListBean bean = item.t;
        // The room number is concatenated with an empty string so that setText receives text.
        helper.setText(R.id.content_1, (bean.getRoomNo()) + "");
        helper.setText(R.id.content_2, bean.getRealName());

        final CircleImageView imageView = (CircleImageView) helper.getView(R.id.user_head);
        // The tag is set before the request starts, so both callbacks can check whether this view
        // still belongs to this record.
        imageView.setTag(bean.getHeadImg());
        // Utils.replaceImageUrl is applied only to the request. The tag keeps the raw getHeadImg
        // value, and both callbacks compare against that raw value.
        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(bean.getHeadImg())).asBitmap().error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Sets the bitmap only if the tag still matches. A recycled view rebound to
                // another person has a different tag, so a late result for the previous person is
                // dropped.
                if (imageView.getTag() != null && imageView.getTag().equals(bean.getHeadImg())) {
                    imageView.setImageBitmap(resource);
                }
            }

            /**
             * 防止图片地址存在，但文件不存在 或 错误图片引起缺图
             */
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                Object tag = imageView.getTag();
                // The match check treats a null tag and a null image value as equal, so a person
                // with no image still gets the default header.
                if (tag == null ? bean.getHeadImg() == null : tag.equals(bean.getHeadImg())) {
                    imageView.setImageResource(R.mipmap.default_header);
                }
            }
        });
        // Maps status codes 0 to 4 to a label and a colour. For example, 3 shows 晚签到 on
        // bedroom_color_wangui.
        switch (bean.getSignStatus()) {
            case 0:
                helper.setText(R.id.status, "未签到");
                helper.setBackgroundRes(R.id.imageView, R.color.bedroom_color_weigui);
                break;
            case 1:
                helper.setText(R.id.status, "已签到");
                helper.setBackgroundRes(R.id.imageView, R.color.bedroom_color_yigui);
                break;
            case 2:
                helper.setText(R.id.status, "请假");
                helper.setBackgroundRes(R.id.imageView, R.color.bedroom_color_qingjia);
                break;
            case 3:
                helper.setText(R.id.status, "晚签到");
                helper.setBackgroundRes(R.id.imageView, R.color.bedroom_color_wangui);
                break;
            case 4:
                helper.setText(R.id.status, "超长未归");
                helper.setBackgroundRes(R.id.imageView, R.color.bedroom_color_chaochang);
                break;
        }
    }
}
