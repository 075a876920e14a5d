/*
 * Feeds a ListView that shows an office-supply request in up to three kinds of rows: an optional
 * editable header, one applicant summary row, and one row per review record. getCount,
 * getItemViewType and getView use the same offset. With the header on, position 0 is the header,
 * position 1 is the applicant row, and each later position p shows listData index p-2. With the
 * header off, everything moves up one. The applicant row reads assistantBean and totalReviewInfo,
 * review rows read listData, and both look up names and avatars in the two user maps. The setters
 * only swap references, so callers must refresh the list themselves. Taps on the header's
 * add-reviewer control go to the listener set through setOnDealHeaderListener.
 */
package com.soltera.smartschool.teacher.ui.adapter.reviewdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.assistant.AssistantBean;
import com.soltera.smartschool.teacher.bean.assistant.ReviewBean;
import com.soltera.smartschool.teacher.bean.assistant.TotalReviewInfo;
import com.soltera.smartschool.teacher.bean.user.UserAccountBean;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.utils.AssistantUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OfficeDetailAdapter extends BaseAdapter {
    /**
     * Row kinds returned by getItemViewType. getView also stamps each inflated view with a
     * matching tag id, so it can tell which layout a recycled view holds.
     */
    public final int TYPE_HEADER = 0;
    public final int TYPE_NORMAL = 1;
    public final int TYPE_OTHER = 2;
    /**
     * Decides whether the header row exists, and so shifts every position-to-index mapping by one.
     * It changes only through setShowHeader.
     */
    private boolean hasHeader = false;//是否显示headerView
    private Context context;
    private ArrayList<ReviewBean> listData;
    private TotalReviewInfo totalReviewInfo;
    /**
     * Passed to AssistantUtils together with user ids to look up profiles. The constructor
     * replaces this empty map with its argument, so a null argument leaves the field null.
     */
    private Map<String, Object> userMap = new HashMap<>();
    private Map<String, Object> accoutMap = new HashMap<>();
    private AssistantBean assistantBean;
    private OnDealHeaderListener listener;

    /**
     * Keeps references to the given list, bean and maps. Later changes the caller makes to the
     * same list object show up on the next redraw.
     */
    public OfficeDetailAdapter(Context context, ArrayList<ReviewBean> listData, AssistantBean assistantBean,TotalReviewInfo totalReviewInfo, Map<String, Object> userMap,
                               Map<String, Object> accoutMap) {
        this.context = context;
        this.listData = listData;
        this.assistantBean = assistantBean;
        this.userMap = userMap;
        this.accoutMap = accoutMap;
        this.totalReviewInfo = totalReviewInfo;

    }
    /**
     * Like the other setters below, this only replaces the field and asks the list for no redraw.
     */
    public void setTotalReviewInfo(TotalReviewInfo totalReviewInfo){
        this.totalReviewInfo = totalReviewInfo;
    }
    public void setUserMap(Map<String, Object> userMap){
        this.userMap = userMap;
    }

    public void setAccoutMap(Map<String, Object> accoutMap){
        this.accoutMap = accoutMap;
    }

    public void setAssistantBean(AssistantBean assistantBean){
        this.assistantBean = assistantBean;
    }

    @Override
    public int getCount() {
        if (listData != null) {
            return hasHeader ? listData.size() + 2 : listData.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        if (listData != null) {
            // Removes the header and application-row offset, as getView does.
            int index = hasHeader ? i - 2 : i - 1;
            // Positions in front of the first review, which are the header and applicant rows,
            // have no backing item and return null.
            return index >= 0 ? listData.get(index) : null;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        if (listData != null) {
            // Row ids are the positions themselves, so they are not stable across data changes.
            return i;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With the header on, 0 is the header, 1 is the applicant and 2 onward are reviews. With
        // it off, 0 is the applicant and 1 onward are reviews.
        if (hasHeader) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == 1) {
                return TYPE_NORMAL;
            } else {
                return TYPE_OTHER;
            }
        } else {
            if (position == 0) {
                return TYPE_NORMAL;
            } else {
                return TYPE_OTHER;
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        // Converts a position into a listData index. Example with the header on: position 3
        // becomes index 1. Positions in front of the reviews keep 0, but only TYPE_OTHER rows use
        // the index.
        int fixPosition = 0;
        if (hasHeader) {
            fixPosition = position >= 2 ? position - 2 : fixPosition;
        } else {
            fixPosition = position >= 1 ? position - 1 : fixPosition;
        }
        switch (type) {
            case TYPE_HEADER:
                final HeaderViewHolder headerViewHolder;
                // A recycled view may come from a different row layout, so it is reused only when
                // its id matches this row kind. Otherwise the layout is inflated again and tagged.
                if (view == null || (view != null && view.getId() != R.id.tag_header)) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_comm_review_add_desc, null);
                    headerViewHolder = new HeaderViewHolder(view);
                    view.setTag(headerViewHolder);
                    view.setId(R.id.tag_header);

                } else {
                    headerViewHolder = (HeaderViewHolder) view.getTag();
                }
                // Asks for focus on every bind, so the description field takes focus whenever the
                // header row is drawn.
                headerViewHolder.etCommDesc.requestFocus();
                // Click handlers are attached again on every bind, so a recycled header always
                // points at the current listener. A null listener makes the tap do nothing.
                headerViewHolder.rlCommAddReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAddReviewPeople();
                        }
                    }
                });

                headerViewHolder.ivCommDeleteReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hides the reviewer block on this view only. No adapter field records it,
                        // so a rebind of the same view keeps it hidden.
                        headerViewHolder.llCommReviewPeople.setVisibility(View.GONE);
                    }
                });
                break;
            case TYPE_NORMAL:
                final MyViewHolder myViewHolder;
                if (view == null || (view != null && view.getId() != R.id.tag_my)) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_office_detail, null);
                    myViewHolder = new MyViewHolder(view);
                    view.setTag(myViewHolder);
                    view.setId(R.id.tag_my);
                } else {
                    myViewHolder = (MyViewHolder) view.getTag();
                }

                // The applicant row reads assistantBean directly, so a bean must be set before
                // this row is drawn.
                myViewHolder.tvOfficeDetailTime.setText(Utils.getYearAndDateAndTime(assistantBean.apply_time));

                // When no account is found for the applicant id, the avatar view is left untouched
                // and shows whatever it already held.
                UserAccountBean accoutUser1 = AssistantUtils.getAccoutUser(accoutMap, assistantBean.apply_user_id);
                if (accoutUser1 != null) {
                    // Loads the avatar as a bitmap with default_header as placeholder and error
                    // image, and sets it when ready. Unlike review rows, there is no tag check
                    // here.
                    Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(accoutUser1.headImg)).asBitmap().error(R.mipmap.default_header)
                            .placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            myViewHolder.ivOfficeDetailHeader.setImageBitmap(bitmap);
                        }
                    });
                }
                UserInfoBean user = AssistantUtils.getUser(userMap, assistantBean.apply_user_id);
                // Applicant ids "1" and "2" show the fixed manager label instead of the name
                // looked up in userMap.
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)) {
                    myViewHolder.tvOfficeDetailName.setText(UIUtils.getString(R.string.manager));
                } else {
                    myViewHolder.tvOfficeDetailName.setText(user.realName);
                }

                //处理item_office_detail中展示领取的物品名称及数量
                ArrayList<String> officeContent = AssistantUtils.getOfficeContent(assistantBean.special);
                // The item name and quantity are filled only when the parsed content has exactly
                // two entries. Any other size leaves both text views as they were.
                if (officeContent.size() == 2) {
                    myViewHolder.tvOfficeDetailSomethingName.setText(officeContent.get(0));
                    myViewHolder.tvOfficeDetailSomethingNumber.setText(officeContent.get(1));
                }

                //显示物品备注信息
                if(totalReviewInfo != null){
                    // The request and remark blocks are only ever made visible here, never hidden.
                    // Their visibility on a recycled view depends on the layout default and
                    // earlier binds.
                    if(!TextUtils.isEmpty(totalReviewInfo.goodsRequire)){
                        myViewHolder.ll_office_detail_something_request.setVisibility(View.VISIBLE);
                        myViewHolder.tvOfficeDetailSomethingRequest.setText(totalReviewInfo.goodsRequire);
                    }
                    if(!TextUtils.isEmpty(totalReviewInfo.remarks)){
                        myViewHolder.ll_office_detail_something_remark.setVisibility(View.VISIBLE);
                        myViewHolder.tvOfficeDetailSomethingRemark.setText(totalReviewInfo.remarks);
                    }
                }

                break;
            case TYPE_OTHER:
                final OtherViewHolder otherViewHolder;
                if (view == null || (view != null && view.getId() != R.id.tag_other)) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_comm_review_opinion, null);
                    otherViewHolder = new OtherViewHolder(view);
                    view.setTag(otherViewHolder);
                    view.setId(R.id.tag_other);
                } else {
                    otherViewHolder = (OtherViewHolder) view.getTag();
                }
                // Indexes listData with the offset position computed above.
                final ReviewBean reviewBean = listData.get(fixPosition);
                // When auditTime is null, the time text is not cleared and may keep a value from a
                // previous bind.
                if (reviewBean.auditTime != null) {
                    otherViewHolder.tvCommReviewTime.setText(Utils.getYearAndDateAndTime(reviewBean.auditTime));
                }
                // A null opinion hides its block, while an empty string still shows it.
                if (reviewBean.auditDesc != null) {
                    otherViewHolder.ll_comm_review_opinion.setVisibility(View.VISIBLE);
                    otherViewHolder.tvCommReviewOpinion.setText(reviewBean.auditDesc);
                } else {
                    otherViewHolder.ll_comm_review_opinion.setVisibility(View.GONE);
                }
                //1.待审核 2.审核通过 3.审核拒绝 4.取消申请
                //审核状态(1 待审核 2 审核通过 3 审核拒绝 4 取消申请)
                switch (reviewBean.auditStatus) {
                    case 1:
                        otherViewHolder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_wait_review));
                        otherViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        otherViewHolder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_pass_review));
                        otherViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        otherViewHolder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_had_reject));
                        otherViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        otherViewHolder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        otherViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }


                //如果审核状态 是最终是取消申请
                if (fixPosition == listData.size() - 1) {
                    if (totalReviewInfo != null && totalReviewInfo.finalAuditStatus == 4) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(UIUtils.getString(R.string.assistant_wait_review)).append("(")
                                .append(UIUtils.getString(R.string.assistant_application_people_had_cancel)).append(")");
                        otherViewHolder.tvCommReviewResult.setText(sb);
                        otherViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                    }
                }

                UserAccountBean accoutUser = AssistantUtils.getAccoutUser(accoutMap, reviewBean.auditUserId);
                // Tags the avatar with this bean so the async callback can check identity. If the
                // view has been recycled for another review before the image arrives, the bitmap
                // is dropped.
                otherViewHolder.ivCommReviewHeader.setTag(reviewBean);
                if (accoutUser != null) {
                    Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(accoutUser.headImg)).asBitmap().error(R.mipmap.default_header)
                            .placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            if (otherViewHolder.ivCommReviewHeader.getTag() == reviewBean) {
                                otherViewHolder.ivCommReviewHeader.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
                // The reviewer's name comes from userMap by auditUserId. The result is used
                // directly, with no null check.
                UserInfoBean userInfoBean = AssistantUtils.getUser(userMap, reviewBean.auditUserId);
                otherViewHolder.tvCommReviewName.setText(userInfoBean.realName);

                break;
        }
        return view;
    }

    /**
     * Changes the offsets used by getCount, getItem and getView. It does not refresh the list
     * itself.
     */
    public void setShowHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean showHeader() {
        return this.hasHeader;
    }

    public void setOnDealHeaderListener(OnDealHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host so it can react to the header's add-reviewer tap.
     */
    public interface OnDealHeaderListener {
        void onAddReviewPeople();
    }

    /**
     * Caches the child views of item_comm_review_add_desc, so a reused header skips repeated
     * findViewById calls.
     */
    public static class HeaderViewHolder {
        public View rootView;
        public EditText etCommDesc;// 申请描述
        private RelativeLayout rlCommAddReview;// 添加审核人
        public LinearLayout llCommReviewPeople;// 显示审核人的布局
        public TextView tvCommReviewPeople;// 审核人
        public ImageView ivCommDeleteReview;// 删除审核人
        public HeaderViewHolder(View rootView) {
            this.rootView = rootView;
            this.etCommDesc = (EditText) rootView.findViewById(R.id.et_comm_desc);
            this.rlCommAddReview = (RelativeLayout) rootView.findViewById(R.id.rl_comm_add_review);
            this.llCommReviewPeople = (LinearLayout) rootView.findViewById(R.id.ll_comm_review_people);
            this.tvCommReviewPeople = (TextView) rootView.findViewById(R.id.tv_comm_review_people);
            this.ivCommDeleteReview = (ImageView) rootView.findViewById(R.id.iv_comm_delete_review);
        }
    }

    /**
     * Caches the child views of item_office_detail for the applicant row. tvOfficeDetailType is
     * looked up, but getView does not set it.
     */
    public static class MyViewHolder {
        public View rootView;
        private CircleImageView ivOfficeDetailHeader;//申请人的头像
        private TextView tvOfficeDetailType;//申请类型
        private TextView tvOfficeDetailTime;//申请时间
        private TextView tvOfficeDetailName;//申请人姓名
        private TextView tvOfficeDetailSomethingName;//领取物品的名字
        private TextView tvOfficeDetailSomethingNumber;//领取物品的数量
        private LinearLayout ll_office_detail_something_request;
        private LinearLayout ll_office_detail_something_remark;
        private TextView tvOfficeDetailSomethingRequest;//领取物品的时间说明
        private TextView tvOfficeDetailSomethingRemark;//领取物品的备注信息

        public MyViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivOfficeDetailHeader = (CircleImageView) rootView.findViewById(R.id.iv_office_detail_header);
            this.tvOfficeDetailType = (TextView) rootView.findViewById(R.id.tv_office_detail_type);
            this.tvOfficeDetailTime = (TextView) rootView.findViewById(R.id.tv_office_detail_time);
            this.tvOfficeDetailName = (TextView) rootView.findViewById(R.id.tv_office_detail_name);
            this.tvOfficeDetailSomethingName = (TextView) rootView.findViewById(R.id.tv_office_detail_something_name);
            this.tvOfficeDetailSomethingNumber = (TextView) rootView.findViewById(R.id.tv_office_detail_something_number);
            this.ll_office_detail_something_request = (LinearLayout) rootView.findViewById(R.id.ll_office_detail_something_request);
            this.ll_office_detail_something_remark = (LinearLayout) rootView.findViewById(R.id.ll_office_detail_something_remark);
            this.tvOfficeDetailSomethingRequest = (TextView) rootView.findViewById(R.id.tv_office_detail_something_request);
            this.tvOfficeDetailSomethingRemark = (TextView) rootView.findViewById(R.id.tv_office_detail_something_remark);
        }
    }

    /**
     * Caches the child views of item_comm_review_opinion for each review row.
     */
    public static class OtherViewHolder {
        public View rootView;
        private CircleImageView ivCommReviewHeader; // 审核人头像
        private TextView tvCommReviewName; // 审核人名称
        private TextView tvCommReviewResult; // 审核结果
        private TextView tvCommReviewTime; // 审核时间
        private TextView tvCommReviewOpinion;// 审核意见
        private LinearLayout ll_comm_review_opinion;//审核意见

        public OtherViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivCommReviewHeader = (CircleImageView) rootView.findViewById(R.id.iv_comm_review_header);
            this.tvCommReviewName = (TextView) rootView.findViewById(R.id.tv_comm_review_name);
            this.tvCommReviewResult = (TextView) rootView.findViewById(R.id.tv_comm_review_result);
            this.tvCommReviewTime = (TextView) rootView.findViewById(R.id.tv_comm_review_time);
            this.tvCommReviewOpinion = (TextView) rootView.findViewById(R.id.tv_comm_review_opinion);
            this.ll_comm_review_opinion = (LinearLayout) rootView.findViewById(R.id.ll_comm_review_opinion);

        }
    }
}
