/*
 * Backs a ListView that shows one application and its review trail: an optional editable header
 * row, then one row describing the applicant's request, then one row per review record from
 * listData. getCount, getItem, getItemViewType and getView all use the same position offset, 2
 * rows when hasHeader is true and 1 otherwise, so the three must stay in step. The applicant row
 * reads assistantBean and totalReviewInfo, while both row kinds resolve names and avatars through
 * userMap and accoutMap via AssistantUtils. The setters only swap references, so the list shows
 * new data when it next calls getView. Taps on the header's add area are forwarded to an
 * OnDealHeaderListener.
 */
package com.soltera.smartschool.teacher.ui.adapter.reviewdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * Each row kind has its own view holder, stored as the view's tag, with a distinct view id that
 * marks which layout a recycled view came from.
 */
public class EleDeviceDetailAdapter extends BaseAdapter {
    private Context context;

    /**
     * Review records in display order; row positions past the fixed rows map onto this list one to
     * one.
     */
    private ArrayList<ReviewBean> listData;

    /**
     * View type codes returned by getItemViewType and switched on in getView.
     */
    public final int TYPE_HEADER = 0;
    public final int TYPE_NORMAL = 1;
    public final int TYPE_OTHER = 2;
    private AssistantBean assistantBean;
    /**
     * When true, an extra header row sits at position 0 and every other row moves down by one; it
     * starts false.
     */
    private boolean hasHeader = false;
    /**
     * Lookup tables passed to AssistantUtils with a user id to find user info and account data;
     * the constructor and setters replace these initial empty maps.
     */
    private Map<String, Object> userMap = new HashMap<>();
    private Map<String, Object> accoutMap = new HashMap<>();
    /**
     * May be null; when present it supplies the goods requirement, remarks and final audit status
     * shown in the rows.
     */
    private TotalReviewInfo totalReviewInfo;

    /**
     * Stores the given references as they are, so a null listData makes the adapter report zero
     * rows.
     */
    public EleDeviceDetailAdapter(Context context, ArrayList<ReviewBean> listData,
                                  AssistantBean assistantBean,
                                  TotalReviewInfo totalReviewInfo, Map<String, Object> userMap, Map<String, Object> accoutMap) {
        super();
        this.context = context;
        this.listData = listData; // 审核
        this.assistantBean = assistantBean;
        this.userMap = userMap;
        this.accoutMap = accoutMap;
        this.totalReviewInfo = totalReviewInfo;
    }

    /**
     * Replacing any of these references takes effect on the next getView pass, for example after
     * notifyDataSetChanged.
     */
    public void setTotalReviewInfo(TotalReviewInfo totalReviewInfo) {
        this.totalReviewInfo = totalReviewInfo;
    }

    public void setUserMap(Map<String, Object> map) {
        userMap = map;
    }

    public void setAccoutMap(Map<String, Object> map) {
        accoutMap = map;
    }

    public void setAssistantBean(AssistantBean assistantBean) {
        this.assistantBean = assistantBean;
    }

    @Override
    public int getCount() {
        if (listData != null) {
            int size = listData.size();
            // Adds the fixed rows to the review count, e.g. 3 reviews give 5 rows with the header
            // and 4 without; a null list gives 0, hiding even the applicant row.
            return hasHeader ? size + 2 : size + 1; // 多一个我的申请
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            // Maps a row back to a review, e.g. with the header position 3 gives listData index 1,
            // while positions 0 and 1 give negative indexes and return null.
            int index = hasHeader ? position - 2 : position - 1;
            return index >= 0 ? listData.get(index) : null;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listData != null) {
            // The id is just the row position, or 0 when there is no list.
            return position;
        }
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Mirrors the offset in getCount: header at 0 when present, the applicant row next, and
        // every later position is a review row.
        if (hasHeader) {
            if (position == 0) {
                return TYPE_HEADER; // 头
            } else {
                if (position == 1) {
                    return TYPE_NORMAL; // 申请的设备
                } else {
                    return TYPE_OTHER; // 处理 后面的位置
                }
            }
        } else {
            if (position == 0) {
                return TYPE_NORMAL; // 申请的设备
            } else {
                return TYPE_OTHER; // 处理 后面的位置
            }
        }
    }

    // 我的holder
    public static class MyViewHolder {
        public View rootView;
        private CircleImageView ivEleDeviceDetailHeader;
        private TextView tvEleDeviceDetailType;
        private TextView tvEleDeviceDetailTime;
        private TextView tvEleDeviceDetailName;
        private TextView tvEleDeviceDetailSomethingName;
        private TextView tvEleDeviceDetailSomethingNumber;
        private LinearLayout ll_ele_device_detail_something_request;
        private LinearLayout ll_ele_device_detail_something_remark;
        private TextView tvEleDeviceDetailSomethingRequest;
        private TextView tvEleDeviceDetailSomethingRemark;

        public MyViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivEleDeviceDetailHeader = (CircleImageView) rootView
                    .findViewById(R.id.iv_ele_device_detail_header);
            this.tvEleDeviceDetailType = (TextView) rootView
                    .findViewById(R.id.tv_ele_device_detail_type);
            this.tvEleDeviceDetailTime = (TextView) rootView
                    .findViewById(R.id.tv_ele_device_detail_time);
            this.tvEleDeviceDetailName = (TextView) rootView
                    .findViewById(R.id.tv_ele_device_detail_name);
            this.tvEleDeviceDetailSomethingName = (TextView) rootView
                    .findViewById(R.id.tv_ele_device_detail_something_name);
            this.tvEleDeviceDetailSomethingNumber = (TextView) rootView
                    .findViewById(R.id.tv_ele_device_detail_something_number);
            this.ll_ele_device_detail_something_request = (LinearLayout) rootView
                    .findViewById(R.id.ll_ele_device_detail_something_request);
            this.ll_ele_device_detail_something_remark = (LinearLayout) rootView
                    .findViewById(R.id.ll_ele_device_detail_something_remark);
            this.tvEleDeviceDetailSomethingRequest = (TextView) rootView
                    .findViewById(R.id.tv_ele_device_detail_something_request);
            this.tvEleDeviceDetailSomethingRemark = (TextView) rootView
                    .findViewById(R.id.tv_ele_device_detail_something_remark);
        }

    }

    // 其他holder
    public static class OtherViewHolder {
        public View rootView;
        private CircleImageView ivCommReviewHeader;
        private TextView tvCommReviewName;
        private TextView tvCommReviewResult;
        private TextView tvCommReviewTime;
        private TextView tvCommReviewOpinion;
        private LinearLayout ll_comm_review_opinion;

        public OtherViewHolder(View rootView) {
            super();
            this.rootView = rootView;
            this.ivCommReviewHeader = (CircleImageView) rootView
                    .findViewById(R.id.iv_comm_review_header);
            this.tvCommReviewName = (TextView) rootView
                    .findViewById(R.id.tv_comm_review_name);
            this.tvCommReviewResult = (TextView) rootView
                    .findViewById(R.id.tv_comm_review_result);
            this.tvCommReviewTime = (TextView) rootView
                    .findViewById(R.id.tv_comm_review_time);
            this.tvCommReviewOpinion = (TextView) rootView
                    .findViewById(R.id.tv_comm_review_opinion);
            this.ll_comm_review_opinion = (LinearLayout) rootView
                    .findViewById(R.id.ll_comm_review_opinion);
        }
    }

    // 头holder
    public static class HeaderViewHolder {
        public View rootView;
        public EditText etCommDesc;
        private RelativeLayout rlCommAddReview;
        public LinearLayout llCommReviewPeople;
        public TextView tvCommReviewPeople;
        public ImageView ivCommDeleteReview;

        public HeaderViewHolder(View rootView) {
            this.rootView = rootView;
            this.etCommDesc = (EditText) rootView.findViewById(R.id.et_comm_desc); // 头
            this.rlCommAddReview = (RelativeLayout) rootView.findViewById(R.id.rl_comm_add_review);
            this.llCommReviewPeople = (LinearLayout) rootView.findViewById(R.id.ll_comm_review_people);
            this.tvCommReviewPeople = (TextView) rootView.findViewById(R.id.tv_comm_review_people);
            this.ivCommDeleteReview = (ImageView) rootView.findViewById(R.id.iv_comm_delete_review);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type must be taken from the raw position before it is shifted below.
        int type = getItemViewType(position);
        // After this shift the position of a TYPE_OTHER row indexes listData directly, e.g. with
        // the header raw position 4 becomes 2; the fixed rows keep their raw position but do not
        // read it.
        if (hasHeader) {
            if (position >= 2) {
                position -= 2;
            }
        } else {
            if (position >= 1) {
                position -= 1;
            }
        }
        switch (type) {
            case TYPE_HEADER: // 头
                HeaderViewHolder headHolder = null;
                View headView = null;
                // A recycled view is reused only when its id shows it was inflated from this
                // layout, so a view from another row kind is never cast to the wrong holder.
                if (convertView != null
                        && convertView.getId() == R.id.tag_header) {
                    headView = convertView;
                    headHolder = (HeaderViewHolder) headView.getTag();
                } else {
                    headView =
                            View.inflate(context, R.layout.item_comm_review_add_desc, null);
                    headHolder = new HeaderViewHolder(headView);
                    headView.setTag(headHolder);
                    headView.setId(R.id.tag_header);
                }
                // 处理逻辑
                headHolder.etCommDesc.requestFocus();
                // The click listener is set again on every bind; when no OnDealHeaderListener is
                // set, the tap does nothing.
                headHolder.rlCommAddReview
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (onDealHeaderListener != null) {
                                    onDealHeaderListener.onAddReviewPeople();
                                }
                            }
                        });

                final HeaderViewHolder finalHeadHolder = headHolder;
                // Deleting only hides the reviewer block in this view; no callback is made and no
                // data is changed.
                headHolder.ivCommDeleteReview.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalHeadHolder.llCommReviewPeople.setVisibility(View.GONE);
                    }
                });
                return headView;
            case TYPE_NORMAL: // 申请的设备信息
                MyViewHolder myHolder = null;
                View normalView;
                if (convertView != null && convertView.getId() == R.id.tag_my) {
                    normalView = convertView;
                    myHolder = (MyViewHolder) normalView.getTag();
                } else {
                    normalView = View
                            .inflate(
                                    context,
                                    R.layout.item_ele_dvice_detail, null);
                    myHolder = new MyViewHolder(normalView);

                    normalView.setTag(myHolder);
                    normalView.setId(R.id.tag_my);
                }
                // 设置数据
                myHolder.tvEleDeviceDetailTime.setText(Utils.getYearAndDateAndTime(assistantBean.apply_time));

                // 设置头像
                UserAccountBean userAccountBean = AssistantUtils.getAccoutUser(accoutMap, assistantBean.apply_user_id);
                if (userAccountBean != null) {
                    final MyViewHolder finalMyHolder = myHolder;
                    Glide.with(UIUtils.getContext())
                            .load(Utils.replaceImageUrl(userAccountBean.headImg))
                            .asBitmap()
                            .error(R.mipmap.default_header)
                            .placeholder(R.mipmap.default_header)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    finalMyHolder.ivEleDeviceDetailHeader.setImageBitmap(resource);
                                }
                            });
                }
                UserInfoBean userInfo = AssistantUtils.getUser(userMap, assistantBean.apply_user_id);
                // Applicant ids "1" and "2" show the manager label instead of a looked-up name.
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)) {
                    myHolder.tvEleDeviceDetailName.setText(UIUtils.getString(R.string.manager));
                } else {
                    myHolder.tvEleDeviceDetailName.setText(userInfo.realName);
                }
                // The special field is parsed into a list, and only a list of exactly two entries
                // is used, as item name then quantity; any other size leaves both texts unchanged.
                ArrayList<String> eleDeviceContent = AssistantUtils.getEleContent(assistantBean.special);
                if (eleDeviceContent.size() == 2) {
                    myHolder.tvEleDeviceDetailSomethingName.setText(eleDeviceContent.get(0));
                    myHolder.tvEleDeviceDetailSomethingNumber.setText(eleDeviceContent.get(1));
                }
                // Each block is made visible only when its text is non-empty; it is never hidden
                // here.
                if (totalReviewInfo != null) {
                    if (!TextUtils.isEmpty(totalReviewInfo.goodsRequire)) {
                        myHolder.ll_ele_device_detail_something_request.setVisibility(View.VISIBLE);
                        myHolder.tvEleDeviceDetailSomethingRequest.setText(totalReviewInfo.goodsRequire);
                    }
                    if (!TextUtils.isEmpty(totalReviewInfo.remarks)) {
                        myHolder.ll_ele_device_detail_something_remark.setVisibility(View.VISIBLE);
                        myHolder.tvEleDeviceDetailSomethingRemark.setText(totalReviewInfo.remarks);
                    }
                }
                return normalView;
            case TYPE_OTHER: // 其他审核意见
                OtherViewHolder othereHolder = null;
                View otherView;
                if (convertView != null
                        && convertView.getId() == R.id.tag_other) {
                    otherView = convertView;
                    othereHolder = (OtherViewHolder) otherView.getTag();
                } else {
                    otherView = View
                            .inflate(
                                    context,
                                    R.layout.item_comm_review_opinion, null);
                    othereHolder = new OtherViewHolder(otherView);

                    otherView.setTag(othereHolder);
                    otherView.setId(R.id.tag_other);
                }
                // 处理逻辑
                ReviewBean reviewBean = listData.get(position);
                // With no audit time the time text is left unchanged.
                if (reviewBean.auditTime != null) {
                    othereHolder.tvCommReviewTime
                            .setText(Utils.getYearAndDateAndTime(reviewBean.auditTime.longValue()));
                }

                // Unlike the applicant row, the opinion block is set both ways, so a reused view
                // does not keep an old opinion showing.
                if (reviewBean.auditDesc != null) {
                    othereHolder.ll_comm_review_opinion.setVisibility(View.VISIBLE);
                    othereHolder.tvCommReviewOpinion
                            .setText(reviewBean.auditDesc);
                } else {
                    othereHolder.ll_comm_review_opinion.setVisibility(View.GONE);
                }
                // Status codes 1 to 4 set both label and colour: pending in red, the rest in gray;
                // any other code leaves the previous text and colour.
                switch (reviewBean.auditStatus) {
                    case 1: // 未审核
                        othereHolder.tvCommReviewResult
                                .setText(UIUtils.getString(R.string.assistant_wait_review));
                        othereHolder.tvCommReviewResult.setTextColor(UIUtils
                                .getColor(R.color.comm_red));
                        break;
                    case 2: // 审核通过
                        othereHolder.tvCommReviewResult
                                .setText(UIUtils.getString(R.string.assistant_pass_review));
                        othereHolder.tvCommReviewResult
                                .setTextColor(UIUtils
                                        .getColor(R.color.comm_font_gray));
                        break;
                    case 3: // 审核拒绝
                        othereHolder.tvCommReviewResult
                                .setText(UIUtils.getString(R.string.assistant_had_reject));
                        othereHolder.tvCommReviewResult
                                .setTextColor(UIUtils
                                        .getColor(R.color.comm_font_gray));
                        break;

                    case 4: // 我取消
                        othereHolder.tvCommReviewResult
                                .setText(UIUtils.getString(R.string.assistant_had_cancel));
                        othereHolder.tvCommReviewResult
                                .setTextColor(UIUtils
                                        .getColor(R.color.comm_font_gray));
                        break;
                }
                // On the last review row, when the whole application's final status is 4, the
                // label is replaced with "pending (applicant cancelled)" in gray, e.g. with 3
                // reviews this applies at index 2.
                if (position == listData.size() - 1
                        && totalReviewInfo != null
                        && totalReviewInfo.finalAuditStatus == 4) {
                    StringBuilder text = new StringBuilder();
                    text.append(UIUtils.getString(R.string.assistant_wait_review)).append("(")
                            .append(UIUtils.getString(R.string.assistant_application_people_had_cancel))
                            .append(")");
                    othereHolder.tvCommReviewResult.setText(text);
                    othereHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                }
                // 设置头像
                UserAccountBean userAccountBean1 =
                        AssistantUtils.getAccoutUser(accoutMap, reviewBean.auditUserId);
                // Here Glide loads straight into the ImageView with no fade; when there is no
                // account entry the pending request is cleared before the default image is set, so
                // an older load from a reused view cannot replace it later.
                if (userAccountBean1 != null) {
                    Glide.with(UIUtils.getContext())
                            .load(Utils.replaceImageUrl(userAccountBean1.headImg))
                            .asBitmap()
                            .error(R.mipmap.default_header)
                            .placeholder(R.mipmap.default_header)
                            .dontAnimate()
                            .into(othereHolder.ivCommReviewHeader);
                } else {
                    Glide.clear(othereHolder.ivCommReviewHeader);
                    othereHolder.ivCommReviewHeader.setImageResource(R.mipmap.default_header);
                }
                // The reviewer's display name comes from userMap by audit user id.
                UserInfoBean userInfo1 = AssistantUtils.getUser(userMap, reviewBean.auditUserId);
                othereHolder.tvCommReviewName.setText(userInfo1.realName);
                return otherView;
            default:
                break;
        }
        // Reached only for a type outside 0 to 2, which getItemViewType never returns; the
        // recycled view is handed back as is.
        return convertView;
    }

    /**
     * 是否添加头
     */
    public void setShowHeader(boolean showHeader) {
        // Changing this shifts every row's position and the row count, so the list must be
        // refreshed for it to show.
        this.hasHeader = showHeader;
    }

    /**
     * 是否显示头
     */
    public boolean showHeader() {
        return hasHeader;
    }


    /**
     * Callback the host sets to react when the header's add-reviewer area is tapped.
     */
    public interface OnDealHeaderListener {
        public void onAddReviewPeople(); // 添加审核人列表
    }

    /**
     * Stays null until set, in which case header taps are ignored.
     */
    private OnDealHeaderListener onDealHeaderListener;

    public void setOnDealHeaderListener(OnDealHeaderListener onDealHeaderListener) {
        this.onDealHeaderListener = onDealHeaderListener;
    }
}
