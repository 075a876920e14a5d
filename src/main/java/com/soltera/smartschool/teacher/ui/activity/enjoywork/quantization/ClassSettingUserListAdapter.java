/*
 * Binds each user in a section list to a row showing the real name, bed number and avatar, and
 * highlights the name when the user is selected. The avatar loads asynchronously through Glide
 * into a SimpleTarget. Before the request, the row's image view is tagged with the user's image
 * URL, and each callback draws only while that tag still matches. This keeps a recycled row from
 * showing another user's picture when an old load finishes late.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.quantization.UserListBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

import java.util.List;

public class ClassSettingUserListAdapter extends BaseSectionQuickAdapter<UserListSectionEntry, BaseViewHolder> {

    public ClassSettingUserListAdapter(int layoutResId, int sectionHeadResId, List<UserListSectionEntry> data) {
        // Item and section-head layouts are both the fixed user-list row layout.
        super(R.layout.item_recycler_quantization_userlist, R.layout.item_recycler_quantization_userlist, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserListSectionEntry item) {
        final UserListBean.UserBean bean = item.t;
        helper.setText(R.id.name, bean.realName);
        // A null bedNo clears the bed text, so a recycled row never keeps the previous user's
        // bed number.
        if(bean.bedNo != null)
        helper.setText(R.id.bedNo, bean.bedNo + "号床");
        else
        helper.setText(R.id.bedNo, "");
        // Colour and background are set in both branches so a recycled row drops a previous
        // selection highlight.
        if(bean.selectStatus) {
            helper.setTextColor(R.id.name, Color.rgb(255, 255, 255));
            helper.setBackgroundRes(R.id.name, R.drawable.quantization_shape_14);
        } else {
            helper.setTextColor(R.id.name, Color.rgb(0, 0, 0));
            helper.setBackgroundColor(R.id.name, Color.rgb(255, 255, 255));
        }

        final CircleImageView imageView = helper.getView(R.id.imageView);
        // The tag is set before loading starts so both callbacks below can tell whether this view
        // has since been rebound to a different URL.
        imageView.setTag(bean.headImg);
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(bean.headImg))
                .asBitmap()
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A null tag never matches here, so when headImg is null this callback
                        // draws nothing and the view keeps whatever image it already had.
                        if (imageView.getTag() != null && imageView.getTag().equals(bean.headImg)) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // The default header is shown on a load failure while the view still expects this URL.
                        if (bean.headImg == null ? imageView.getTag() == null : bean.headImg.equals(imageView.getTag())) {
                            imageView.setImageResource(R.mipmap.default_header);
                        }
                    }
                });
    }

    @Override
    protected void convertHead(BaseViewHolder helper, UserListSectionEntry item) {

    }
}
