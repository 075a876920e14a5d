/*
 * Fills a ListView with the detail of a meal application: an optional header row for adding a note
 * and reviewers, one row for the applicant's own request, then one row per review entry in
 * listData. List positions map to data by a fixed offset, 2 when hasHeader is set and 1 otherwise,
 * and getCount, getItem, getItemViewType and getView all apply that same offset. The applicant row
 * reads assistantBean and totalReviewInfo, while each review row reads its ReviewBean plus
 * totalReviewInfo for the final status. Both row kinds resolve names and avatars through userMap
 * and accoutMap, keyed by user id via AssistantUtils. The header row passes taps on its add
 * control to an OnDealHeaderListener set from outside.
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
import com.bumptech.glide.request.target.BitmapImageViewTarget;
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
 * @description 就餐详情的ListView的adapter
 */

public class UseEatDetailAdapter extends BaseAdapter {
    /**
     * Context used to inflate every row layout.
     */
    private Context context;
    /**
     * Review entries, shown from the third row with a header or from the second without; when
     * null, getCount returns 0 and nothing is shown.
     */
    private ArrayList<ReviewBean> listData;
    /**
     * Application shown in the applicant row: its apply time, its applicant id and the special
     * text that is parsed into meal time and head count.
     */
    private AssistantBean assistantBean;
    /**
     * User info keyed by user id; the constructor replaces this empty map with the caller's map,
     * so lookups go to that one.
     */
    private Map<String,Object> userMap = new HashMap<>();
    /**
     * Account data keyed by user id, read for avatar URLs; as with userMap, the constructor swaps
     * in the caller's map.
     */
    private Map<String,Object> accoutMap = new HashMap<>();

    /**
     * Row kinds returned by getItemViewType; getView inflates a different layout and holder for
     * each.
     */
    public final int TYPE_HEADER = 0; //就餐申请表头
    public final int TYPE_NORMAL = 1; //就餐申请主体
    public final int TYPE_OTHER = 2;  //评论

    //是否有头部
    private boolean hasHeader = false;
    /**
     * Summary of the whole review: it supplies the reason and remarks for the applicant row and
     * finalAuditStatus for the last review row.
     */
    private TotalReviewInfo totalReviewInfo;

    /**
     * Receives taps on the header's add-reviewer control; while it is null, those taps do nothing.
     */
    private OnDealHeaderListener listener;

    /**
     * Stores references only; the list and maps are read on each getView call, so later changes to
     * them appear in rows bound after that.
     */
    public UseEatDetailAdapter (Context context, ArrayList<ReviewBean> listData, AssistantBean assistantBean, TotalReviewInfo totalReviewInfo, Map<String, Object> userMap, Map<String, Object> accoutMap) {
        this.context = context;
        this.listData = listData;
        this.assistantBean = assistantBean;
        this.userMap = userMap;
        this.accoutMap = accoutMap;
        this.totalReviewInfo = totalReviewInfo;
    }

    /**
     * Each setter swaps one reference; rows already bound keep their content until getView runs
     * for them again.
     */
    public void setTotalReviewInfo(TotalReviewInfo totalReviewInfo) {
        this.totalReviewInfo = totalReviewInfo;
    }

    public void setUserMap(Map<String, Object> userMap) {
        this.userMap = userMap;
    }

    public void setAccoutMap(Map<String, Object> accoutMap) {
        this.accoutMap = accoutMap;
    }

    public void setAssistantBean(AssistantBean assistantBean) {
        this.assistantBean = assistantBean;
    }

    @Override
    public int getCount() {
        if(listData != null){
            // Example: 3 reviews give 5 rows with the header (header, applicant row, 3 reviews)
            // and 4 rows without it. The extra rows are counted whenever listData is non-null, so
            // an empty list still shows the applicant row.
            return hasHeader ? listData.size()+2 : listData.size() + 1;
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Removes the row offset; the header and applicant rows give a negative index and return
        // null. Example: with the header, i = 3 returns listData.get(1).
        int index = hasHeader ? i - 2 : i - 1;
        return listData != null && index >= 0 ? listData.get(index) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position itself serves as the id, or 0 when there is no list.
        return listData != null ? i : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by position alone: with the header, position 0 is the header, 1 the applicant
        // row and the rest reviews; without it, 0 is the applicant row.
        if(hasHeader){
            if(position == 0){
                return TYPE_HEADER;
            }else if(position == 1){
                return TYPE_NORMAL;
            }else {
                return TYPE_OTHER;
            }
        }else{
            if(position == 0){
                return TYPE_NORMAL;
            }else{
                return TYPE_OTHER;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The type is taken from the unshifted list position, before the offset is removed below,
        // because getItemViewType expects list positions.
        int type = getItemViewType(position);
        MyViewHolder myViewHolder = null;
        OtherViewHolder otherViewHolder = null;
        HeaderViewHolder headerViewHolder = null;

        if(hasHeader){
            // Turns review rows into listData indices, e.g. position 4 with the header becomes 2;
            // header and applicant rows keep their position, which their handlers do not read.
            position = position >= 2 ? position - 2 : position;
        }else {
            position = position >= 1 ? position - 1 : position;
        }

        switch (type){
            case TYPE_HEADER: //头部
                // A recycled view may have been built for another row kind, so the id set at
                // inflation decides whether its tag holds a holder of the class needed here.
                if(convertView != null && convertView.getId() == R.id.tag_header){
                    headerViewHolder = (HeaderViewHolder) convertView.getTag();
                }else{
                    // After inflating, the holder goes into the tag and the id marks the view's
                    // kind, so the check above recognises the view when it is handed back.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_comm_review_add_desc , null);
                    headerViewHolder = new HeaderViewHolder(convertView);
                    convertView.setTag(headerViewHolder);
                    convertView.setId(R.id.tag_header);
                }
                // Binding runs on every call, for new and reused views alike.
                handleHeaderData(convertView , headerViewHolder);
                break;
            case TYPE_NORMAL: //自己数据
                if(convertView != null && convertView.getId() == R.id.tag_my){
                    myViewHolder = (MyViewHolder) convertView.getTag();
                }else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_use_eat_detail , null);
                    myViewHolder = new MyViewHolder(convertView);
                    convertView.setTag(myViewHolder);
                    convertView.setId(R.id.tag_my);
                }
                handleMyData(convertView , myViewHolder);
                break;
            case TYPE_OTHER: //审批人数据
                if(convertView != null && convertView.getId() == R.id.tag_other){
                    otherViewHolder = (OtherViewHolder) convertView.getTag();
                }else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_comm_review_opinion , null);
                    otherViewHolder = new OtherViewHolder(convertView);
                    convertView.setTag(otherViewHolder);
                    convertView.setId(R.id.tag_other);
                }
                handleOtherData(convertView , otherViewHolder,position);
                break;
        }
        return convertView;
    }

    //处理其他人的数据
    private void handleOtherData(View convertView, UseEatDetailAdapter.OtherViewHolder otherViewHolder, int position) {
        // position is already a listData index here, shifted in getView.
        ReviewBean reviewBean = listData.get(position);

        //审批时间
        if(reviewBean.auditTime != null){
            otherViewHolder.tvCommReviewTime.setText(Utils.getYearAndDateAndTime(reviewBean.auditTime));
        }

        //审批理由
        if(reviewBean.auditDesc != null){
            // The opinion block is shown for any non-null auditDesc, including an empty string,
            // and hidden only for null.
            otherViewHolder.ll_comm_review_opinion.setVisibility(View.VISIBLE);
            otherViewHolder.tvCommReviewOpinion.setText(reviewBean.auditDesc);
        }else{
            otherViewHolder.ll_comm_review_opinion.setVisibility(View.GONE);
        }

        //审批结果：1待审核，2通过，3驳回，4取消
        switch (reviewBean.auditStatus){
            // Statuses outside 1 to 4 leave the result text and its color as they were.
            case 1:
                otherViewHolder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_wait_review));
                // Only the pending status is drawn in red; the other outcomes use gray.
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

        //处理，如果最后状态是已取消
        if(position == listData.size() - 1 && totalReviewInfo.finalAuditStatus == 4){
            StringBuilder sb = new StringBuilder();
            sb.append(UIUtils.getString(R.string.assistant_wait_review)).append("(").append(UIUtils.getString(R.string.assistant_application_people_had_cancel)).append(")");
            otherViewHolder.tvCommReviewResult.setText(sb);
            otherViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        }

        //审核人
        UserAccountBean userAccountBean = AssistantUtils.getAccoutUser(accoutMap,reviewBean.auditUserId);

        // The avatar loads only when an account entry exists for the reviewer. default_header is
        // shown while loading, on error and when there is no entry, and the load is bound to the
        // row's image view so a reused row drops the earlier request.
        if(userAccountBean != null){
            Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(userAccountBean.headImg)).asBitmap().error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(new BitmapImageViewTarget(otherViewHolder.ivCommReviewHeader));
        }else{
            Glide.clear(otherViewHolder.ivCommReviewHeader);
            otherViewHolder.ivCommReviewHeader.setImageResource(R.mipmap.default_header);
        }

        // The reviewer's display name comes from userMap, looked up by the same auditUserId used
        // for the avatar.
        UserInfoBean userInfoBean = AssistantUtils.getUser(userMap,reviewBean.auditUserId);
        otherViewHolder.tvCommReviewName.setText(userInfoBean.realName);
    }

    //处理自己的数据
    private void handleMyData(View convertView, MyViewHolder myViewHolder) {
        //时间
        myViewHolder.tvUseEatDetailTime.setText(Utils.getYearAndDateAndTime(assistantBean.apply_time));

        //申请人头像
        UserAccountBean userAccountBean = AssistantUtils.getAccoutUser(accoutMap,assistantBean.apply_user_id);
        // The avatar goes through a SimpleTarget that sets the decoded bitmap on the holder's
        // image view once it is ready; when there is no account entry, no load starts and the
        // image view is left untouched.
        if(userAccountBean != null){
            // Final copy so the anonymous target can reach the holder.
            final MyViewHolder finalMyViewHolder = myViewHolder;
            Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(userAccountBean.headImg)).asBitmap().error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    finalMyViewHolder.ivUseEatDetailHeader.setImageBitmap(resource);
                }
            });
        }
        //申请人名字
        UserInfoBean userInfoBean = AssistantUtils.getUser(userMap,assistantBean.apply_user_id);

        // Applicant ids "1" and "2" show the manager label instead of a name from userMap,
        // although the lookup above runs for every id.
        if("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)){
            myViewHolder.tvUseEatDetailName.setText(UIUtils.getString(R.string.manager));
        }else{
            myViewHolder.tvUseEatDetailName.setText(userInfoBean.realName);
        }

        //就餐时间和就餐人数
        ArrayList<String> useEatContent = AssistantUtils.getEatContent(assistantBean.special);

        // Meal time and head count come from parsing the special field. They are set only when
        // exactly two parts result, time first and count second; otherwise both views keep the
        // text they already had.
        if(useEatContent.size() == 2){
            myViewHolder.tvUseEatDetailUseEatTime.setText(useEatContent.get(0));
            myViewHolder.tvUseEatDetailPeopleNumber.setText(useEatContent.get(1));
        }

        //就餐理由
        if(totalReviewInfo != null){
            // Each block is made visible only when its text is non-empty, and a null
            // totalReviewInfo skips both.
            if(!TextUtils.isEmpty(totalReviewInfo.dinnerReason)){
                myViewHolder.ll_use_eat_detail_reason.setVisibility(View.VISIBLE);
                myViewHolder.tvUseEatDetailReason.setText(totalReviewInfo.dinnerReason);
            }

            //其他备注
            if(!TextUtils.isEmpty(totalReviewInfo.remarks)){
                myViewHolder.ll_use_eat_detail_something_remark.setVisibility(View.VISIBLE);
                myViewHolder.tvUseEatSomethingRemark.setText(totalReviewInfo.remarks);
            }
        }
    }

    //处理申请新增数据
    private void handleHeaderData(View convertView, UseEatDetailAdapter.HeaderViewHolder headerViewHolder) {

        // Focus is requested on the description field each time the header is bound.
        headerViewHolder.etCommDesc.requestFocus();
        // Listeners are set again on each bind, and the listener field is checked at tap time, so
        // a later setOnDealHeaderListener call still takes effect.
        headerViewHolder.rlCommAddReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onAddReviewPeople();
                }
            }
        });

        // Final copy so the click handler can reach the holder.
        final HeaderViewHolder finalHeaderViewHolder = headerViewHolder;
        headerViewHolder.ivCommDeleteReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the reviewer block; no data changes and no listener is told of the
                // removal.
                finalHeaderViewHolder.llCommReviewPeople.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Changes the row offset used by every position method, so each data row moves by one list
     * position when this flips.
     */
    public void setShowHeader(boolean showHeader) {
        this.hasHeader = showHeader;
    }

    public boolean showHeader() {
        return this.hasHeader;
    }

    /**
     * Passing null turns off the add-reviewer callback.
     */
    public void setOnDealHeaderListener( OnDealHeaderListener listener){
        this.listener = listener;
    }

    /**
     * Holds the header row's child views, found once when the layout is inflated and reused
     * through the view's tag.
     */
    public static class HeaderViewHolder {
        public HeaderViewHolder(View rootView) {
            this.rootView = rootView;
            this.etCommDesc = (EditText) rootView.findViewById(R.id.et_comm_desc);
            this.rlCommAddReview = (RelativeLayout) rootView.findViewById(R.id.rl_comm_add_review);
            this.llCommReviewPeople = (LinearLayout) rootView.findViewById(R.id.ll_comm_review_people);
            this.tvCommReviewPeople = (TextView) rootView.findViewById(R.id.tv_comm_review_people);
            this.ivCommDeleteReview = (ImageView) rootView.findViewById(R.id.iv_comm_delete_review);
        }
        public View rootView;
        public EditText etCommDesc;
        private RelativeLayout rlCommAddReview;
        public LinearLayout llCommReviewPeople;
        public TextView tvCommReviewPeople;
        public ImageView ivCommDeleteReview;
    }

    /**
     * Callback for a tap on the header's add-reviewer control.
     */
    public interface OnDealHeaderListener{
        public void onAddReviewPeople();
    }

    /**
     * Child views of a review row: avatar, name, result, time, and the opinion block with its
     * text.
     */
    public static class OtherViewHolder {
        public OtherViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivCommReviewHeader = (CircleImageView) rootView.findViewById(R.id.iv_comm_review_header);
            this.tvCommReviewName = (TextView) rootView.findViewById(R.id.tv_comm_review_name);
            this.tvCommReviewResult = (TextView) rootView.findViewById(R.id.tv_comm_review_result);
            this.tvCommReviewTime = (TextView) rootView.findViewById(R.id.tv_comm_review_time);
            this.tvCommReviewOpinion = (TextView) rootView.findViewById(R.id.tv_comm_review_opinion);
            this.ll_comm_review_opinion = (LinearLayout) rootView.findViewById(R.id.ll_comm_review_opinion);
        }
        public View rootView;
        private CircleImageView ivCommReviewHeader;
        private TextView tvCommReviewName;
        private TextView tvCommReviewResult;
        private TextView tvCommReviewTime;
        private TextView tvCommReviewOpinion;
        private LinearLayout ll_comm_review_opinion;
    }

    /**
     * Child views of the applicant row, found once per inflated view and reused through its tag.
     */
    public static class MyViewHolder {
        public MyViewHolder(View rootView) {
            this.rootView = rootView;

            this.ivUseEatDetailHeader = (CircleImageView) rootView.findViewById(R.id.iv_use_eat_detail_header);
            this.tvUseEatDetailType = (TextView) rootView.findViewById(R.id.tv_use_eat_detail_type);
            this.tvUseEatDetailTime = (TextView) rootView.findViewById(R.id.tv_use_eat_detail_time);
            this.tvUseEatDetailName = (TextView) rootView.findViewById(R.id.tv_use_eat_detail_name);
            this.tvUseEatDetailUseEatTime = (TextView) rootView.findViewById(R.id.tv_use_eat_detail_use_eat_time);
            this.tvUseEatDetailPeopleNumber = (TextView) rootView.findViewById(R.id.tv_use_eat_detail_people_number);
            this.ll_use_eat_detail_reason = (LinearLayout) rootView.findViewById(R.id.ll_use_eat_detail_reason);
            this.ll_use_eat_detail_something_remark = (LinearLayout) rootView.findViewById(R.id.ll_use_eat_detail_something_remark);
            this.tvUseEatDetailReason = (TextView) rootView.findViewById(R.id.tv_use_eat_detail_reason);
            this.tvUseEatSomethingRemark = (TextView) rootView.findViewById(R.id.tv_use_eat_something_remark);
        }
        public View rootView;
        private CircleImageView ivUseEatDetailHeader;
        private TextView tvUseEatDetailType;
        private TextView tvUseEatDetailTime;
        private TextView tvUseEatDetailName;
        private TextView tvUseEatDetailUseEatTime;
        private TextView tvUseEatDetailPeopleNumber;
        private LinearLayout ll_use_eat_detail_reason;
        private LinearLayout ll_use_eat_detail_something_remark;
        private TextView tvUseEatDetailReason;
        private TextView tvUseEatSomethingRemark;
        private TextView tvUseCarDetailGoAddress;
    }
}
