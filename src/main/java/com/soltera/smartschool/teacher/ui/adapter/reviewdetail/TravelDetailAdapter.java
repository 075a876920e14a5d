/*
 * Feeds a list screen for one business-trip request and its review chain: an optional header row
 * for entering a description and adding reviewers, one row describing the applicant's own request,
 * then one row per ReviewBean in listData. Each list position is turned into a row kind by
 * getItemViewType and into a listData index by subtracting the leading rows (two with the header,
 * one without). Names and avatars come from lookups of a user id in userMap and accoutMap through
 * AssistantUtils, while totalReviewInfo supplies the remarks and the final audit status. Header
 * actions are passed out through OnDealHeaderListener.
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

/**
 * 出差复查详情
 */
public class TravelDetailAdapter extends BaseAdapter {

    /**
     * The values 0, 1 and 2 set in the constructor are matched by literal case labels in getView,
     * so a change here must be made in that switch too.
     */
    public final int TYPE_HEADER;//头部
    public final int TYPE_NORMAL;//第一个
    public final int TYPE_OTHER;//其他

    private Context context;
    /**
     * Held by reference, so the row count and the index lookups follow whatever the caller puts in
     * this list.
     */
    private ArrayList<ReviewBean> listData;
    /**
     * Supplies the applicant id, the apply time and the special text for the applicant row, and is
     * dereferenced there without a null check.
     */
    private AssistantBean assistantBean;//此项详情
    /**
     * Decides whether one or two rows come before the reviewer rows, which shifts getCount,
     * getItem, getItemViewType and the index used in getView.
     */
    private boolean hasHeader = false;

    /**
     * Read for its remarks in the applicant row and for finalAuditStatus in the last reviewer row.
     */
    private TotalReviewInfo totalReviewInfo;
    /**
     * Both maps are looked up by user id: the user map gives display names and the account map
     * gives avatar URLs; the constructor replaces these empty defaults with its own arguments.
     */
    private Map<String,Object> userMap = new HashMap<>();
    private Map<String,Object> accoutMap = new HashMap<>();

    public void setTotalReviewInfo(TotalReviewInfo info){
        this.totalReviewInfo = info;
    }

    public void setUserMap(Map<String,Object> userMap){
        this.userMap = userMap;
    }

    public void setAccoutMap(Map<String,Object> accoutMap){
        this.accoutMap = accoutMap;
    }

    public void setAssistantBean(AssistantBean assistantBean){
        this.assistantBean = assistantBean;
    }

    public TravelDetailAdapter(Context context, ArrayList<ReviewBean> listData, AssistantBean assistantBean, TotalReviewInfo info,Map<String,Object> userMap,Map<String,Object> accoutMap){
        this.TYPE_HEADER = 0;
        this.TYPE_NORMAL = 1;
        this.TYPE_OTHER = 2;

        this.context = context;
        this.listData = listData;
        this.assistantBean = assistantBean;
        this.userMap = userMap;
        this.accoutMap = accoutMap;
        this.totalReviewInfo = info;
    }

    @Override
    public int getCount() {
        // Counts the leading rows on top of the reviews, for example three reviews give 5 rows
        // with the header and 4 without; a null list gives 0, so not even the header is shown.
        if(listData != null){
            if(hasHeader){
                return listData.size() + 2;
            }else{
                return listData.size() + 1;
            }
        }else{
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        // Subtracts the leading rows, so with the header position 2 gives listData index 0; header
        // and applicant positions give a negative index and return null.
        int index = hasHeader ? position - 2 : position - 1;
        if(listData != null && index >= 0 && index < listData.size()){
            return listData.get(index);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        if(listData != null){
            return position;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if(hasHeader){
            if(position==0){
                return TYPE_HEADER;
            }else if(position==1){
                return TYPE_NORMAL;
            }else{
                return TYPE_OTHER;
            }
        }else{
            if(position==0){
                return TYPE_NORMAL;
            }else{
                return TYPE_OTHER;
            }

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        HeaderViewHolder headViewHolder;
        MyViewHolder myViewHolder;
        final OtherViewHolder otherViewHolder;

        // Shifts only reviewer positions into listData indexes, for example position 3 with the
        // header becomes index 1. Header and applicant positions stay unchanged, and the row kind
        // was already taken from the unshifted position above.
        if (hasHeader){
            if(position >= 2){
                position = position -2;
            }
        }else{
            if(position >= 1){
                position = position - 1;
            }
        }

        switch (itemType) {
            case 0:  //头部
                // A recycled view is reused only if its view id marks it as the same row kind,
                // because a view handed back by the list may have been built for another kind;
                // otherwise a fresh layout is inflated and tagged with its holder and id.
                if (convertView != null && convertView.getId() == R.id.tag_header) {
                    headViewHolder = (HeaderViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_comm_review_add_desc, null);
                    headViewHolder = new HeaderViewHolder(convertView);
                    convertView.setTag(headViewHolder);
                    convertView.setId(R.id.tag_header);
                }

                // Runs on every bind, so the description field takes focus each time the header
                // row is drawn.
                headViewHolder.etCommDesc.requestFocus();
                // The click handlers are set again on every bind, so a reused header view always
                // reports to the listener that is current at click time.
                headViewHolder.rlCommAddReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onAddReviewPeople();
                        }
                    }
                });

                final HeaderViewHolder finalHeaderViewHolder = headViewHolder;
                headViewHolder.ivCommDeleteReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only hides the reviewer strip in this view; no adapter data is changed.
                        finalHeaderViewHolder.llCommReviewPeople.setVisibility(View.GONE);
                    }
                });

                break;
            case 1:  //我的数据
                if (convertView != null && convertView.getId() == R.id.tag_my) {
                    myViewHolder = (MyViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_travel_detail, null);
                    myViewHolder = new MyViewHolder(convertView);
                    convertView.setTag(myViewHolder);
                    convertView.setId(R.id.tag_my);
                }

                myViewHolder.tvTravelDetailTime.setText(Utils.getYearAndDateAndTime(assistantBean.apply_time));

                // The avatar is loaded only when the applicant id has an account entry.
                UserAccountBean accoutUser = AssistantUtils.getAccoutUser(accoutMap,assistantBean.apply_user_id);
                if(accoutUser != null){
                    final MyViewHolder finalMyViewHolder = myViewHolder;
                    // Loads into a SimpleTarget rather than the ImageView, so the bitmap is set by
                    // hand once it is ready.
                    Glide.with(UIUtils.getContext())
                            .load(Utils.replaceImageUrl(accoutUser.headImg))
                            .asBitmap()
                            .error(R.mipmap.default_header)
                            .placeholder(R.mipmap.default_header)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    finalMyViewHolder.ivTravelDetailHeader.setImageBitmap(resource);
                                }
                            });
                }

                UserInfoBean user = AssistantUtils.getUser(userMap,assistantBean.apply_user_id);
                // Applicant ids "1" and "2" get the manager label instead of a name; every other
                // id uses realName from the user map entry.
                if("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)){
                    myViewHolder.tvTravelDetailName.setText(UIUtils.getString(R.string.manager));
                }else{
                    myViewHolder.tvTravelDetailName.setText(user.realName);
                }

                // Time and content are filled only when the parsed special text yields exactly two
                // parts, the first being the time and the second the content.
                ArrayList<String> details = AssistantUtils.getTravelContent(assistantBean.special);
                if(details.size() == 2){
                    myViewHolder.tv_assistant_travel_time.setText(details.get(0));
                    myViewHolder.tvTravelDetailContent.setText(details.get(1));
                }

                // The remark block is made visible only when totalReviewInfo exists and its
                // remarks text is not empty.
                if((totalReviewInfo != null) && (!TextUtils.isEmpty(totalReviewInfo.remarks))){
                    myViewHolder.ll_travel_detail_something_remark.setVisibility(View.VISIBLE);
                    myViewHolder.tvTravelSomethingRemark.setText(totalReviewInfo.remarks);
                }

                break;
            case 2:  //其他
                if (convertView != null && convertView.getId() == R.id.tag_other) {
                    otherViewHolder = (OtherViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_comm_review_opinion, null);
                    otherViewHolder = new OtherViewHolder(convertView);
                    convertView.setTag(otherViewHolder);
                    convertView.setId(R.id.tag_other);
                }

                // position has already been shifted above, so it is the listData index here.
                ReviewBean reviewBean = listData.get(position);

                if(reviewBean.auditTime != null){
                    otherViewHolder.tvCommReviewTime.setText(Utils.getYearAndDateAndTime(reviewBean.auditTime));
                }

                // The opinion block is shown only when there is an opinion; otherwise it is
                // hidden, so a reused view drops any opinion left from a previous row.
                if(reviewBean.auditDesc != null){
                    otherViewHolder.ll_comm_review_opinion.setVisibility(View.VISIBLE);
                    otherViewHolder.tvCommReviewOpinion.setText(reviewBean.auditDesc);
                }else{
                    otherViewHolder.ll_comm_review_opinion.setVisibility(View.GONE);
                }

                // Status 1 is shown as waiting in red; statuses 2, 3 and 4 are shown as passed,
                // rejected and cancelled in gray.
                switch (reviewBean.auditStatus){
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
                    default:
                        break;
                }

                // Only the final reviewer row, for example index 2 of three reviews, is relabelled
                // when the whole request's final status is 4. It then reads as waiting with a note
                // that the applicant cancelled. totalReviewInfo is read here without a null check.
                if(position == listData.size() - 1) {
                    if (totalReviewInfo.finalAuditStatus == 4) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(UIUtils.getString(R.string.assistant_wait_review) + "(" + UIUtils.getString(R.string.assistant_application_people_had_cancel) + ")");
                        otherViewHolder.tvCommReviewResult.setText(sb);
                        otherViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                    }
                }

                // Avatars with an account entry load straight into the ImageView, so Glide ties
                // the request to that view.
                UserAccountBean accountBean = AssistantUtils.getAccoutUser(accoutMap,reviewBean.auditUserId);
                if(accountBean != null){
                    Glide.with(UIUtils.getContext())
                            .load(Utils.replaceImageUrl(accountBean.headImg))
                            .asBitmap()
                            .error(R.mipmap.default_header)
                            .placeholder(R.mipmap.default_header)
                            .into(otherViewHolder.ivCommReviewHeader);
                }else{
                    // Clearing cancels any load still pending on this reused view before the
                    // default image is set, so an avatar from a row that was shown earlier cannot
                    // arrive later.
                    Glide.clear(otherViewHolder.ivCommReviewHeader);
                    otherViewHolder.ivCommReviewHeader.setImageResource(R.mipmap.default_header);
                }

                // The reviewer's name comes from the user map by auditUserId, and realName is read
                // from the result directly.
                UserInfoBean userInfoBean = AssistantUtils.getUser(userMap,reviewBean.auditUserId);
                otherViewHolder.tvCommReviewName.setText(userInfoBean.realName);
                break;
        }
        return convertView;
    }

    /**
     * Changes the row count and every position mapping; the list only shows the new layout after
     * it asks the adapter again, for example after notifyDataSetChanged.
     */
    public void setShowHeader(boolean showHeader){
        hasHeader = showHeader;
    }

    public boolean showHeader(){
        return hasHeader;
    }

    /**
     * Called only from the header's add-reviewer click, and the click is ignored while no listener
     * is set.
     */
    private OnDealHeaderListener listener;
    public interface OnDealHeaderListener{
        void onAddReviewPeople();
    }

    public void setOnDealHeaderListener(OnDealHeaderListener listener){
        this.listener = listener;
    }

    /**
     * Caches the header row's child views so that a reused header view skips the findViewById
     * lookups.
     */
    public static class HeaderViewHolder{
        public View rootView;

        public EditText etCommDesc;
        private RelativeLayout rlCommAddReview;
        public LinearLayout llCommReviewPeople;
        public TextView tvCommReviewPeople;
        public ImageView ivCommDeleteReview;

        public HeaderViewHolder(View rootView){
            this.rootView = rootView;
            this.etCommDesc = (EditText) rootView.findViewById(R.id.et_comm_desc);
            this.rlCommAddReview = (RelativeLayout) rootView.findViewById(R.id.rl_comm_add_review);
            this.llCommReviewPeople = (LinearLayout) rootView.findViewById(R.id.ll_comm_review_people);
            this.tvCommReviewPeople = (TextView) rootView.findViewById(R.id.tv_comm_review_people);
            this.ivCommDeleteReview = (ImageView) rootView.findViewById(R.id.iv_comm_delete_review);
        }
    }

    /**
     * Caches the applicant row's child views, looked up once when the row layout is inflated.
     */
    public static class MyViewHolder {
        public View rootView;

        private CircleImageView ivTravelDetailHeader;
        private TextView tvTravelDetailType;
        private TextView tvTravelDetailTime;
        private TextView tvTravelDetailName;
        private TextView tvTravelDetailContent;
        private TextView tv_assistant_travel_time;
        private TextView tvTravelSomethingRemark;
        private LinearLayout ll_travel_detail_something_remark;

        public MyViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivTravelDetailHeader = (CircleImageView) rootView.findViewById(R.id.iv_travel_detail_header);
            this.tvTravelDetailType = (TextView) rootView.findViewById(R.id.tv_travel_detail_type);
            this.tvTravelDetailTime = (TextView) rootView.findViewById(R.id.tv_travel_detail_time);
            this.tvTravelDetailName = (TextView) rootView.findViewById(R.id.tv_travel_detail_name);
            this.tvTravelDetailContent = (TextView) rootView.findViewById(R.id.tv_travel_detail_content);
            this.tv_assistant_travel_time = rootView.findViewById(R.id.tv_assistant_travel_time);
            this.tvTravelSomethingRemark = rootView.findViewById(R.id.tv_travel_something_remark);
            this.ll_travel_detail_something_remark = rootView.findViewById(R.id.ll_travel_detail_something_remark);
        }

    }

    /**
     * Caches one reviewer row's avatar, name, result, time and opinion views for reuse across
     * bindings.
     */
    public static class OtherViewHolder {
        public View rootView;

        private CircleImageView ivCommReviewHeader;
        private TextView tvCommReviewName;
        private TextView tvCommReviewResult;
        private TextView tvCommReviewTime;
        private TextView tvCommReviewOpinion;
        private LinearLayout ll_comm_review_opinion;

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
