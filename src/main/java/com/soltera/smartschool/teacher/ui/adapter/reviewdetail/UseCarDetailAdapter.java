/*
 * Feeds a ListView with the detail of one car-use application, followed by its chain of review
 * steps. Rows are an optional header, then one application row, then one row per ReviewBean. The
 * header holds a description box and an add-reviewer control. The application row is built from
 * the AssistantBean, the TotalReviewInfo and the user and account maps. getCount, getItem,
 * getItemViewType and getView all shift positions by one or two rows depending on hasHeader, so
 * the header flag and the data must agree before the list binds, and the add-reviewer tap is
 * forwarded to the registered OnDealHeaderListener.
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

public class UseCarDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Review steps in display order; null makes the adapter report zero rows, and each entry sits
     * one or two rows below its index.
     */
    private ArrayList<ReviewBean> listData;
    /**
     * The application itself; the application row reads apply_time, apply_user_id and special from
     * it without a null check, so it must be set whenever that row is drawn.
     */
    private AssistantBean assistantBean;
    /**
     * Lookup tables keyed by user id, passed to AssistantUtils to resolve names (userMap) and
     * avatars (accoutMap); the constructor replaces these empty defaults with the caller's maps.
     */
    private Map<String, Object> userMap = new HashMap<>();
    private Map<String, Object> accoutMap = new HashMap<>();
    /**
     * Optional extra details for the application row and the overall outcome; when null, the
     * optional sections are left untouched and the cancellation override on the last review row is
     * skipped.
     */
    private TotalReviewInfo totalReviewInfo;
    /**
     * Receives header clicks; may stay null, in which case add-reviewer taps do nothing.
     */
    private OnDealHeaderListener listener;

    /**
     * Callback for the header row, which holds no reviewer-picking logic of its own.
     */
    public interface OnDealHeaderListener {
        /**
         * 新增审核人
         */
        void onAddReviewPeople();
    }

    /**
     * Row kinds returned by getItemViewType: TYPE_HEADER only at position 0 with a header,
     * TYPE_NORMAL for the application row, TYPE_OTHER for every review row.
     */
    public final int TYPE_HEADER = 0;
    public final int TYPE_NORMAL = 1;
    public final int TYPE_OTHER = 2;
    private boolean hasHeader = false; //默认没有头

    /**
     * Stores references only, with no copies of the list or maps, so later edits by the caller
     * show up at the next redraw.
     */
    public UseCarDetailAdapter(Context context, ArrayList<ReviewBean> listData, AssistantBean assistantBean, TotalReviewInfo totalReviewInfo, Map<String, Object> userMap, Map<String, Object> accoutMap) {
        this.context = context;
        this.listData = listData;
        this.assistantBean = assistantBean;
        //全部用户信息
        this.userMap = userMap;
        //全部账户信息
        this.accoutMap = accoutMap;

        this.totalReviewInfo = totalReviewInfo;
    }

    /**
     * This and the setters below swap a reference without notifying the list; notifyDataSetChanged
     * is needed for rows already on screen to pick up the new data.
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
        // With three reviews and a header the count is 5: header, application row, then reviews at
        // positions 2 to 4. An empty but non-null list still yields the application row.
        if (listData != null) {
            //有头部,+2；无头部,+1
            return showHeader() ? listData.size() + 2 : listData.size() + 1;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            // The header and application-row offset is removed to get the index in the review list.
            int index = showHeader() ? position - 2 : position - 1;
            // Header and application positions give a negative index and return null, as does
            // anything past the end; e.g. header on, position 4 gives index 2.
            if (index >= 0 && index < listData.size()) {
                return listData.get(index);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listData != null) {
            // The row position doubles as its id, so ids shift whenever the header is toggled or
            // reviews are inserted.
            return position;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors the layout counted in getCount: with a header, position 1 is the application
        // row; without one, position 0 is.
        if (showHeader()) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherViewHolder holder;
        MyViewHolder myViewHolder;
        HeaderViewHolder headerViewHolder;

        // The type is taken before position is rewritten below, because the rewritten value is a
        // review-list index, not a row position.
        int type = getItemViewType(position);
        //减去头部和申请信息所占的位置，得到审核列表中的下标
        if (showHeader()) {
            // The header and application rows keep their raw position, which their branches below
            // never read.
            if (position >= 2) {
                position = position - 2;
            }
        } else {
            if (position >= 1) {
                position = position - 1;
            }
        }

        switch (type) {
            case TYPE_HEADER:
                // Reuse is decided by the id stamped on the root view, so a recycled view inflated
                // for another row kind is replaced rather than cast to the wrong holder.
                if (convertView == null || convertView.getId() != R.id.tag_header) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_comm_review_add_desc, null);
                    headerViewHolder = new HeaderViewHolder(convertView);
                    convertView.setTag(headerViewHolder);
                    convertView.setId(R.id.tag_header);
                } else {
                    headerViewHolder = (HeaderViewHolder) convertView.getTag();
                }

                // Focus is requested on every bind, so the description box regains focus whenever
                // the header row is redrawn.
                headerViewHolder.etCommDesc.requestFocus();

                //点击增加审核人
                headerViewHolder.rlCommAddReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so a listener registered after
                        // binding still receives the tap.
                        if (listener != null) {
                            listener.onAddReviewPeople();
                        }
                    }
                });

                //点击审核人后的叉叉，隐藏view
                headerViewHolder.ivCommDeleteReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the view is hidden; this adapter never sets the section visible
                        // again, so it stays hidden on later binds of the same view.
                        headerViewHolder.llCommReviewPeople.setVisibility(View.GONE);
                    }
                });
                break;

            case TYPE_NORMAL:
                if (convertView == null || convertView.getId() != R.id.tag_my) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_use_car_detail, null);
                    myViewHolder = new MyViewHolder(convertView);
                    convertView.setTag(myViewHolder);
                    convertView.setId(R.id.tag_my);
                } else {
                    myViewHolder = (MyViewHolder) convertView.getTag();
                }

                // assistantBean is dereferenced directly, so the constructor or setAssistantBean
                // must have supplied one before this row is shown.
                myViewHolder.tvUseCarDetailTime.setText(Utils.getYearAndDateAndTime(assistantBean.apply_time));
                //申请人账号
                UserAccountBean applyAccountUser = AssistantUtils.getAccoutUser(accoutMap, assistantBean.apply_user_id);
                // When no account matches, no image request is made and the avatar keeps whatever
                // the layout or an earlier bind showed.
                if (applyAccountUser != null) {
                    // A final copy is needed for the anonymous SimpleTarget, which sets the bitmap
                    // itself instead of Glide binding the ImageView directly.
                    final MyViewHolder finalMyViewHolder = myViewHolder;
                    Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(applyAccountUser.headImg)).asBitmap().error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            finalMyViewHolder.ivUseCarDetailHeader.setImageBitmap(resource);
                        }
                    });
                }
                //申请人信息
                UserInfoBean applyUser = AssistantUtils.getUser(userMap, assistantBean.apply_user_id);
                // Applicant ids "1" and "2" show the manager string; every other applicant needs
                // an entry in userMap, since applyUser.realName is read without a null check.
                if (("1").equals(assistantBean.apply_user_id) || ("2").equals(assistantBean.apply_user_id)) {
                    myViewHolder.tvUseCarDetailName.setText(UIUtils.getString(R.string.manager));
                } else {
                    myViewHolder.tvUseCarDetailName.setText(applyUser.realName);
                }

                // Only a result of exactly two entries fills the use time (first) and the
                // destination (second); any other size leaves both fields as they were.
                ArrayList<String> list = AssistantUtils.getCarContent(assistantBean.special);
                if (list.size() == 2) {
                    myViewHolder.tvUseCarDetailUseCarTime.setText(list.get(0));
                    myViewHolder.tvUseCarDetailGoAddress.setText(list.get(1));
                }

                // Each optional section is switched only to VISIBLE here, and only when its text
                // is non-empty; with an empty value its visibility stays as the layout or an
                // earlier bind left it.
                if (totalReviewInfo != null) {
                    if (!TextUtils.isEmpty(totalReviewInfo.peopleNum)) {
                        myViewHolder.ll_use_car_detail_people_number.setVisibility(View.VISIBLE);
                        myViewHolder.tvUseCarDetailPeopleNumber.setText(totalReviewInfo.peopleNum);
                    }
                    if (!TextUtils.isEmpty(totalReviewInfo.useReason)) {
                        myViewHolder.ll_use_car_detail_reason.setVisibility(View.VISIBLE);
                        myViewHolder.tvUseCarDetailReason.setText(totalReviewInfo.useReason);
                    }
                    if (!TextUtils.isEmpty(totalReviewInfo.remarks)) {
                        myViewHolder.ll_use_car_detail_something_remark.setVisibility(View.VISIBLE);
                        myViewHolder.tvUseCarSomethingRemark.setText(totalReviewInfo.remarks);
                    }
                }
                break;

            default:
                if (convertView == null || convertView.getId() != R.id.tag_other) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_comm_review_opinion, null);
                    holder = new OtherViewHolder(convertView);
                    convertView.setTag(holder);
                    convertView.setId(R.id.tag_other);
                } else {
                    holder = (OtherViewHolder) convertView.getTag();
                }

                // position now holds the review index, e.g. with the header on, row 3 reads
                // listData.get(1).
                final ReviewBean item = listData.get(position);
                // A null auditTime leaves the previous time text in place on a recycled row.
                if (item.auditTime != null) {
                    holder.tvCommReviewTime.setText(Utils.getYearAndDateAndTime(item.auditTime));
                }
                // The opinion section is hidden explicitly when there is no description, so a
                // recycled row never shows another reviewer's opinion.
                if (item.auditDesc != null) {
                    holder.ll_comm_review_opinion.setVisibility(View.VISIBLE);
                    holder.tvCommReviewOpinion.setText(item.auditDesc);
                } else {
                    holder.ll_comm_review_opinion.setVisibility(View.GONE);
                }

                //结果返回值（1待审核，2通过，3拒绝, 4 已取消）
                switch (item.auditStatus) {
                    // Pending is drawn in red and each settled state in gray; a status outside 1
                    // to 4 matches no case and keeps the previous text and colour.
                    case 1:
                        holder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_wait_review));
                        holder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;

                    case 2:
                        holder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_pass_review));
                        holder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;

                    case 3:
                        holder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_had_reject));
                        holder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;

                    case 4:
                        holder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        holder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }

                //流程被取消
                if (position == listData.size() - 1 && totalReviewInfo != null && totalReviewInfo.finalAuditStatus == 4) {
                    // Applies only to the last review row when the overall status is 4, overriding
                    // what the switch wrote with the pending label plus a cancelled note, in gray.
                    String str = UIUtils.getString(R.string.assistant_wait_review) + "(" + UIUtils.getString(R.string.assistant_application_people_had_cancel) + ")";
                    holder.tvCommReviewResult.setText(str);
                    holder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                }

                //审核人账号
                UserAccountBean auditPeople = AssistantUtils.getAccoutUser(accoutMap, item.auditUserId);
                // With an account, Glide loads straight into the ImageView without a fade. Without
                // one, clear cancels any request still bound to this recycled view so an older
                // avatar cannot land later, and then the default is set.
                if (auditPeople != null) {
                    Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(auditPeople.headImg)).asBitmap().dontAnimate().error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(holder.ivCommReviewHeader);
                } else {
                    Glide.clear(holder.ivCommReviewHeader);
                    holder.ivCommReviewHeader.setImageResource(R.mipmap.default_header);
                }

                //审核人信息
                UserInfoBean reviewUser = AssistantUtils.getUser(userMap, item.auditUserId);
                // Every review row needs a userMap entry for auditUserId, since realName is read
                // without a null check.
                holder.tvCommReviewName.setText(reviewUser.realName);
                break;
        }

        return convertView;
    }

    /**
     * Changes the one-row offset used by every position method; set it before the list binds or
     * refresh afterwards.
     */
    public void setShowHeader(boolean showHeader) {
        hasHeader = showHeader;
    }

    public boolean showHeader() {
        return hasHeader;
    }

    /**
     * Replaces any earlier listener; passing null turns add-reviewer taps into no-ops.
     */
    public void setOnDealHeaderListener(OnDealHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one review row's views, looked up once at inflation so rebinding skips findViewById.
     */
    public static class OtherViewHolder {
        private CircleImageView ivCommReviewHeader;
        private TextView tvCommReviewName;
        private TextView tvCommReviewResult;
        private TextView tvCommReviewTime;
        private TextView tvCommReviewOpinion;
        private LinearLayout ll_comm_review_opinion;

        public View rootView;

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

    /**
     * Holds the application row's views; each optional section pairs a LinearLayout, whose
     * visibility is toggled, with the TextView inside it.
     */
    public static class MyViewHolder {
        private CircleImageView ivUseCarDetailHeader;
        private TextView tvUseCarDetailType;
        private TextView tvUseCarDetailTime;
        private TextView tvUseCarDetailName;
        private TextView tvUseCarDetailUseCarTime;

        private TextView tvUseCarDetailPeopleNumber;
        private LinearLayout ll_use_car_detail_people_number;
        private TextView tvUseCarDetailGoAddress;

        private TextView tvUseCarDetailReason;
        private LinearLayout ll_use_car_detail_reason;
        private TextView tvUseCarSomethingRemark;
        private LinearLayout ll_use_car_detail_something_remark;

        public View rootView;

        public MyViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivUseCarDetailHeader = (CircleImageView) rootView.findViewById(R.id.iv_use_car_detail_header);
            this.tvUseCarDetailType = (TextView) rootView.findViewById(R.id.tv_use_car_detail_type);
            this.tvUseCarDetailTime = (TextView) rootView.findViewById(R.id.tv_use_car_detail_time);
            this.tvUseCarDetailName = (TextView) rootView.findViewById(R.id.tv_use_car_detail_name);
            this.tvUseCarDetailUseCarTime = (TextView) rootView.findViewById(R.id.tv_use_car_detail_use_car_time);
            this.tvUseCarDetailPeopleNumber = (TextView) rootView.findViewById(R.id.tv_use_car_detail_people_number);
            this.ll_use_car_detail_people_number = (LinearLayout) rootView.findViewById(R.id.ll_use_car_detail_people_number);
            this.tvUseCarDetailGoAddress = (TextView) rootView.findViewById(R.id.tv_use_car_detail_go_address);
            this.tvUseCarDetailReason = (TextView) rootView.findViewById(R.id.tv_use_car_detail_reason);
            this.ll_use_car_detail_reason = (LinearLayout) rootView.findViewById(R.id.ll_use_car_detail_reason);
            this.tvUseCarSomethingRemark = (TextView) rootView.findViewById(R.id.tv_use_car_something_remark);
            this.ll_use_car_detail_something_remark = (LinearLayout) rootView.findViewById(R.id.ll_use_car_detail_something_remark);
        }
    }

    /**
     * Holds the header row's views, looked up once when the header layout is inflated.
     */
    public static class HeaderViewHolder {
        public EditText etCommDesc;
        private RelativeLayout rlCommAddReview;
        public LinearLayout llCommReviewPeople;
        public TextView tvCommReviewPeople;
        public ImageView ivCommDeleteReview;

        public View rootView;

        public HeaderViewHolder(View rootView) {
            this.rootView = rootView;
            this.etCommDesc = (EditText) rootView.findViewById(R.id.et_comm_desc);
            this.rlCommAddReview = (RelativeLayout) rootView.findViewById(R.id.rl_comm_add_review);
            this.llCommReviewPeople = (LinearLayout) rootView.findViewById(R.id.ll_comm_review_people);
            this.tvCommReviewPeople = (TextView) rootView.findViewById(R.id.tv_comm_review_people);
            this.ivCommDeleteReview = (ImageView) rootView.findViewById(R.id.iv_comm_delete_review);
        }
    }


}
