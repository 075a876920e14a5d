/*
 * Binds each row of a cancel-leave approval timeline in a sectioned list; section heads have no
 * binding of their own. A row with handleType "Self" is the applicant's step: it shows the
 * applicant name, an optional description and a thumbnail for each comma-separated attachment URL.
 * Any other row is a handler's step, with the handler type name, the handler name and des3. Every
 * row then gets a status label, text colours and a marker background from its status code.
 * Thumbnails load through loadFile, and tapping one opens a single-image preview.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.unionapply.UnionCancelApplyInfoBean;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class LeaveAuditCenterCancelHandleAdapter  extends BaseSectionQuickAdapter<LeaveCancelHandleSectionEntity, BaseViewHolder> {


    public LeaveAuditCenterCancelHandleAdapter(int layoutResId, int sectionHeadResId, List<LeaveCancelHandleSectionEntity> data) {
        // The item and the section head both use the same fixed row layout.
        super(R.layout.item_recycler_cancel_audit_handle, R.layout.item_recycler_cancel_audit_handle, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveCancelHandleSectionEntity item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveCancelHandleSectionEntity item) {
        UnionCancelApplyInfoBean bean = item.t;
        StringBuilder stringBuilder = new StringBuilder();
        // Rows are recycled, so the description, attachment area and thumbnails are reset first.
        // Otherwise a handler row could keep the previous applicant's text or images.
        helper.getView(R.id.ll_des).setVisibility(View.GONE);
        helper.setText(R.id.tv_des_text, "");
        helper.getView(R.id.ll_file).setVisibility(View.GONE);
        ((LinearLayout) helper.getView(R.id.ll_image)).removeAllViews();
        if (bean.handleType != null && bean.handleType.equals("Self")) {
            stringBuilder.append("申请人");
            stringBuilder.append(" | "+bean.apply_user_name);
            // A null or empty description keeps ll_des hidden from the reset above.
            if (bean.des != null && !bean.des.equals("")){
                helper.setVisible(R.id.ll_des,true);
                helper.setTextColor(R.id.tv_des, Color.rgb(153,153,153));
                helper.setTextColor(R.id.tv_des_text, Color.rgb(136,136,136));
                helper.setText(R.id.tv_des_text,bean.des);
            }
           LinearLayout view = (LinearLayout) helper.getView(R.id.ll_image);
            if (bean.apply_file != null && !bean.apply_file.equals("")){
                helper.setVisible(R.id.ll_file,true);
                helper.setTextColor(R.id.tv_file, Color.rgb(153,153,153));
                view.removeAllViews();
                // Example: apply_file "a.jpg,b.jpg" splits into two entries and adds two 60×60
                // pixel thumbnails in order. ic_launcher shows until Glide's placeholder or bitmap
                // replaces it.
                for (int i = 0;i<bean.apply_file.split(",").length;i++){
                    ImageView imageView = new ImageView(helper.itemView.getContext());
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(60,60));
                    imageView.setImageResource(R.drawable.ic_launcher);
                    loadFile(imageView,bean.apply_file.split(",")[i]);
                    // The loop index is copied to a final local so each click handler previews its
                    // own attachment.
                    final int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<String> list = new ArrayList<>();
                            // The preview gets a one-element list holding only this attachment's
                            // rewritten URL, opened at index 0.
                            list.add(Utils.replaceImageUrl(bean.apply_file.split(",")[finalI]));
                            CirclePreImageActivity.startImagePagerActivity(mContext, 1, list, 0, null, false, false, false);

                        }
                    });
                    view.addView(imageView);
                }
            }
        }else{
            stringBuilder.append(bean.handleTypeName);
            stringBuilder.append(" ｜ "+bean.handleName);
            if (bean.des3 != null && !bean.des3.equals("")){
                helper.setVisible(R.id.ll_des,true);
                helper.setTextColor(R.id.tv_des, Color.rgb(153,153,153));
                helper.setTextColor(R.id.tv_des_text, Color.rgb(136,136,136));
                helper.setText(R.id.tv_des_text,bean.des3);
            }
        }
        helper.setText(R.id.tv_name,stringBuilder.toString());

        StringBuilder status = new StringBuilder();
        // Status -1, 1, 2 and 8 add the formatted time after the label; 0 (pending) shows no time.
        // Any other code leaves the status text empty and does not set the colours or background,
        // so those stay as the recycled view last had them.
        switch (bean.status) {
            case -1:
                status.append("已申请    " +Utils.getYearAndDateAndTime(bean.time));
                helper.setTextColor(R.id.tv_name,Color.rgb(67,207,124));
                helper.setTextColor(R.id.tv_status,Color.rgb(67,207,124));
                helper.setBackgroundRes(R.id.tv_shape,R.drawable.teacher_leave_shape_5);


                break;
            case 0:
                status.append("待审批");
                helper.setTextColor(R.id.tv_name,Color.parseColor("#F3C56F"));
                helper.setTextColor(R.id.tv_status,Color.parseColor("#F3C56F"));
                helper.setBackgroundRes(R.id.tv_shape,R.drawable.teacher_leave_shape_6);

                break;
            case 1:
                status.append("已通过    " +Utils.getYearAndDateAndTime(bean.time));
                helper.setTextColor(R.id.tv_name,Color.parseColor("#52C76C"));
                helper.setTextColor(R.id.tv_status,Color.parseColor("#52C76C"));
                helper.setBackgroundRes(R.id.tv_shape,R.drawable.teacher_leave_shape_7);




                break;
            case 2:
                status.append("已驳回    " + Utils.getYearAndDateAndTime(bean.time));
                helper.setTextColor(R.id.tv_name,Color.rgb(212,48,48));
                helper.setTextColor(R.id.tv_status,Color.rgb(212,48,48));
                helper.setBackgroundRes(R.id.tv_shape,R.drawable.teacher_leave_shape_16);
                break;
            case 8:
                status.append("已解除    "+Utils.getYearAndDateAndTime(bean.time));
                helper.setTextColor(R.id.tv_name,Color.rgb(212,48,48));
                helper.setTextColor(R.id.tv_status,Color.rgb(212,48,48));
                helper.setBackgroundRes(R.id.tv_shape,R.drawable.teacher_leave_shape_16);
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_status,status.toString());
    }

    /**
     * The error and placeholder images are the same resource. The target sets the bitmap itself
     * and tags the view "ready" or "failed", so the tag records the load result. A failure also
     * shows a toast for each attachment that fails.
     */
    void loadFile(final ImageView imageView, String url){
        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(url))
                .asBitmap()
                .error(R.mipmap.teacher_leave_18)
                .placeholder(R.mipmap.teacher_leave_18)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        imageView.setTag("ready");
                    }
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setImageResource(R.mipmap.teacher_leave_18);
                        imageView.setTag("failed");
                        CustomToast.show("无法加载附件",Toast.LENGTH_LONG);
                    }
                });

    }

}
