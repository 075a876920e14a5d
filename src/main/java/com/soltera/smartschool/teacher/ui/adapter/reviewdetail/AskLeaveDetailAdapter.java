/*
 * Feeds a ListView for the detail page of one leave request: an optional input row for adding a
 * reviewer, then one row for the applicant, then one row per ReviewBean in listData. getCount,
 * getItem, getItemViewType and the offset in getView must agree on where the reviewer rows begin,
 * which is one or two rows down. Rows are bound from shared state the caller supplies:
 * assistantBean for the applicant, totalReviewInfo for the overall result, and userMap and
 * accoutMap for names and avatars. The only event that leaves the adapter is the add-reviewer tap,
 * which goes to an OnDealHeaderListener.
 */
package com.soltera.smartschool.teacher.ui.adapter.reviewdetail;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.djn.http.okhttp.LogUtil;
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
 * 功能描述:单条审批详情界面
 */
public class AskLeaveDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Reviewer records, one per row after the applicant row, so listData index 0 is the row just
     * below the applicant.
     */
    private ArrayList<ReviewBean> listData;
    /**
     * The leave request itself, read only by the applicant row through apply_time, apply_user_id
     * and special.
     */
    private AssistantBean assistantBean;
    /**
     * Overall result of the request; only finalAuditStatus is read, to relabel the last reviewer
     * row.
     */
    private TotalReviewInfo totalReviewInfo;
    /**
     * Row type numbers returned by getItemViewType and switched on in getView; HEADER is produced
     * only while hasHeader is true.
     */
    public final int TYPE_HEADER = 0;                //添加审批人
    public final int TYPE_NORMAL = 1;                //自己
    public final int TYPE_OTHER = 2;                //其他人

    /**
     * Whether the add-reviewer row sits at position 0; it pushes every other row down by one, so
     * it changes the count, the item lookup, the row types and the getView offset together.
     */
    private boolean hasHeader = false;

    private OnDealHeaderListener listener;

    /**
     * Lookup tables passed to AssistantUtils.getUser and getAccoutUser with the user ids of the
     * rows; the constructor replaces these initial empty maps with the caller's.
     */
    private Map<String, Object> userMap = new HashMap<>();
    private Map<String, Object> accoutMap = new HashMap<>();

    public AskLeaveDetailAdapter(Context context, ArrayList<ReviewBean> listData, AssistantBean assistantBean,
                                 TotalReviewInfo totalReviewInfo, Map<String, Object> userMap,
                                 Map<String, Object> accoutMap) {
        // The caller's list and maps are kept by reference, so changes the caller makes to them
        // appear the next time a row is bound.
        this.context = context;
        this.listData = listData;
        this.assistantBean = assistantBean;
        this.userMap = userMap;
        this.accoutMap = accoutMap;
        this.totalReviewInfo = totalReviewInfo;
    }

    /**
     * Each setter only swaps the reference; rows already on screen keep their old content until
     * the list binds them again.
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
        // When listData is set, one applicant row is added, plus one more for the header when
        // shown; for example, three reviewers with the header give 3 + 1 + 1 = 5 rows. A null list
        // gives no rows, not even the applicant row.
        if (listData != null) {
            if (hasHeader) {
                return listData.size() + 1 + 1;
            } else {
                return listData.size() + 1;
            }

        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Turns a list position into a listData index by removing the rows above the reviewers;
        // with the header, position 2 gives 2 - 2 = 0. Header and applicant positions give a
        // negative index and so return null.
        int index = hasHeader ? i - 2 : i - 1;
        if (listData != null && index >= 0) {
            return listData.get(index);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an id follows the slot and not the reviewer when
        // listData changes.
        if (listData != null) {
            return i;
        }
        return 0;

    }

    @Override
    public int getItemViewType(int position) {
        // With the header, 0 is the header, 1 the applicant and 2 onward the reviewers; without
        // it, 0 is the applicant and 1 onward the reviewers.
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LogUtil.d("main", "getCount........" + getCount());

        // The type has to be read before position is shifted below, because getItemViewType
        // expects the raw list position.
        int currentType = getItemViewType(position);
        // Applies the same offset as getItem so a reviewer row's position becomes its listData
        // index; header and applicant positions are left as they are and are never used as an
        // index.
        if (hasHeader) {
            if (position >= 2) {
                position -= 2;
            }
        } else {
            if (position >= 1) {
                position -= 1;
            }
        }


        switch (currentType) {
            case TYPE_HEADER:                    //添加审批人界面

                HeaderViewHolder headerViewHolder = null;
                View headerView = convertView;

                // The view id set at inflation marks which holder a recycled view carries; a view
                // from another row type fails this check and a fresh layout is inflated instead.
                if (headerView != null && headerView.getId() == R.id.tag_header) {
                    headerViewHolder = (HeaderViewHolder) headerView.getTag();
                } else {
                    headerView = LayoutInflater.from(context).inflate(R.layout.item_comm_review_add_desc, null);
                    headerViewHolder = new HeaderViewHolder(headerView);
                    headerView.setTag(headerViewHolder);
                    headerView.setId(R.id.tag_header);
                }
                // Focus is requested on every bind, so the description field takes focus again
                // whenever this row is redrawn.
                headerViewHolder.etCommDesc.requestFocus();

                //点击进入选择审核人界面
                headerViewHolder.rlCommAddReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are ignored until a listener has been registered.
                        if (listener != null) {
                            listener.onAddReviewPeople();

                        }
                    }
                });

                //删除备选审核人
                final HeaderViewHolder finalHeaderViewHolder = headerViewHolder;
                // Both click listeners are set again on each bind, replacing the earlier ones;
                // hiding the chosen-reviewer area happens only inside this view and is not
                // reported to the listener.
                headerViewHolder.ivCommDeleteReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalHeaderViewHolder.llCommReviewPeople.setVisibility(View.GONE);
                    }
                });


                return headerView;

            case TYPE_NORMAL:                    //申请人自己

                MyViewHolder myViewHolder = null;
                View myView = convertView;

                if (myView != null && myView.getId() == R.id.tag_my) {
                    myViewHolder = (MyViewHolder) myView.getTag();
                } else {
                    myView = LayoutInflater.from(context).inflate(R.layout.item_ask_leave_detail, null);
                    myViewHolder = new MyViewHolder(myView);
                    myView.setTag(myViewHolder);
                    myView.setId(R.id.tag_my);
                }

                // apply_time is formatted by Utils.getYearAndDateAndTime as the submission time
                // shown on the applicant row.
                myViewHolder.tvAskLeaveDetailTime.setText(Utils.getYearAndDateAndTime
                        (assistantBean.apply_time));

                //显示头像
                UserAccountBean userAccountBean = AssistantUtils.getAccoutUser(accoutMap, assistantBean.apply_user_id);

                // The avatar is requested only when accoutMap has an entry for the applicant;
                // Glide shows default_header while loading and on error, and the bitmap is set on
                // the holder captured when the request is made.
                if (userAccountBean != null) {
                    final MyViewHolder finalMyViewHolder = myViewHolder;
                    Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(userAccountBean.headImg))
                            .asBitmap()
                            .error(R.mipmap.default_header)
                            .placeholder(R.mipmap.default_header)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap>
                                        glideAnimation) {
                                    finalMyViewHolder.ivAskLeaveDetailHeader.setImageBitmap(bitmap);
                                }
                            });
                }

                // Applicant ids "1" and "2" are shown with the manager label; any other id shows
                // realName from the entry found in userMap.
                UserInfoBean userInfoBean = AssistantUtils.getUser(userMap, assistantBean.apply_user_id);

                //申请人姓名
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)) {
                    myViewHolder.tvAskLeaveDetailName.setText(UIUtils.getString(R.string.manager));
                } else {
                    myViewHolder.tvAskLeaveDetailName.setText(userInfoBean.realName);
                }


                // getLeaveContent splits the request's special field; only a result of exactly two
                // entries is shown, the first as the leave period and the second as the reason,
                // and any other size leaves both texts unchanged.
                ArrayList<String> leaveContentList = AssistantUtils.getLeaveContent(assistantBean.special);
                //请假时间，请假事由
                if (leaveContentList.size() == 2) {
                    myViewHolder.tvAskLeaveDetailAskLeaveTime.setText(leaveContentList.get(0));
                    myViewHolder.tvAskLeaveDetailReason.setText(leaveContentList.get(1));
                }
                return myView;

            case TYPE_OTHER:                  //其他人

                OtherViewHolder commViewHolder = null;
                View commView = convertView;

                if (commView != null && commView.getId() == R.id.tag_other) {
                    commViewHolder = (OtherViewHolder) commView.getTag();
                } else {
                    commView = LayoutInflater.from(context).inflate(R.layout.item_comm_review_opinion, null);
                    commViewHolder = new OtherViewHolder(commView);
                    commView.setTag(commViewHolder);
                    commView.setId(R.id.tag_other);
                }


                // position was already shifted above, so here it is the reviewer's index in
                // listData.
                ReviewBean reviewBean = listData.get(position);

                //有审核时间
                if (reviewBean.auditTime != null) {
                    commViewHolder.tvCommReviewTime.setText(Utils.getYearAndDateAndTime
                            (reviewBean.auditTime));
                }


                //有审批描述
                if (reviewBean.auditDesc != null) {
                    // The opinion container is hidden instead of left empty when there is no
                    // description, and shown again when a recycled row later gets one.
                    commViewHolder.tvCommReviewOpinion.setText(reviewBean.auditDesc);
                    commViewHolder.ll_comm_review_opinion.setVisibility(View.VISIBLE);
                } else {
                    commViewHolder.ll_comm_review_opinion.setVisibility(View.GONE);
                }

                //根据审核结果显示不同的结果、
                //审核状态(1待审核，2通过，3拒绝，4已撤销）
                switch (reviewBean.auditStatus) {
                    // Status 1 (waiting) is drawn in red and 2 to 4 in gray; any other value
                    // leaves the text and color from the layout or from the previous bind.
                    case 1:                         //待审核
                        commViewHolder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_wait_review));
                        commViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;

                    case 2:                        //通过
                        commViewHolder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_pass_review));
                        commViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;

                    case 3:                       //拒绝
                        commViewHolder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_had_reject));
                        commViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:                    //已撤销
                        commViewHolder.tvCommReviewResult.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        commViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;

                }


                //申请人自己撤回申请
                if (position == listData.size() - 1 && totalReviewInfo.finalAuditStatus == 4) {
                    // Reached only for the last reviewer row, index listData.size() - 1, when the
                    // whole request has final status 4; it overwrites what the status switch set
                    // with the waiting label followed by the applicant-cancelled label in
                    // parentheses, in gray.
                    StringBuilder resultBuilder = new StringBuilder();
                    resultBuilder.append(UIUtils.getString(R.string.assistant_wait_review)).append("(")
                            .append(UIUtils.getString(R.string.assistant_application_people_had_cancel))
                            .append(")");
                    commViewHolder.tvCommReviewResult.setText(resultBuilder);
                    commViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                }


                //显示头像
                UserAccountBean commUserAccountBean = AssistantUtils.getAccoutUser(accoutMap, reviewBean.auditUserId);

                // A recycled holder may still have a request running for the reviewer it showed
                // before; clearing it stops that bitmap from landing on this row, and the new
                // target is stored so the next bind can clear it in turn.
                if (commViewHolder.headerTarget != null) {
                    Glide.clear(commViewHolder.headerTarget);
                    commViewHolder.headerTarget = null;
                }
                if (commUserAccountBean != null) {
                    final OtherViewHolder finalOtherViewHolder = commViewHolder;

                    commViewHolder.headerTarget = Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(commUserAccountBean.headImg))
                            .asBitmap()
                            .error(R.mipmap.default_header)
                            .placeholder(R.mipmap.default_header)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap>
                                        glideAnimation) {
                                    finalOtherViewHolder.ivCommReviewHeader.setImageBitmap(bitmap);
                                }
                            });
                } else {
                    // Without an account entry the default image is set directly, so a reused row
                    // does not keep an earlier reviewer's avatar.
                    commViewHolder.ivCommReviewHeader.setImageResource(R.mipmap.default_header);
                }

                // The reviewer's name comes from userMap, looked up by auditUserId.
                UserInfoBean commUserInfoBean = AssistantUtils.getUser(userMap, reviewBean.auditUserId);

                //审核人姓名
                commViewHolder.tvCommReviewName.setText(commUserInfoBean.realName);
                return commView;


        }

        // Reached only for a type outside the three handled above, which getItemViewType does not
        // return; the recycled view is passed back as is.
        return convertView;
    }


    //默认没有审核人可以选择
    public void setShowHeader(boolean hasHeader) {
        // Changes the row count and every position mapping at once, so the list must be told the
        // data changed before it lays out again.
        this.hasHeader = hasHeader;
    }

    /**
     * Lets callers check whether the add-reviewer row is currently part of the list.
     */
    public boolean showHeader() {
        return this.hasHeader;
    }

    /**
     * 其他人，审核view的holder
     */
    public static class OtherViewHolder {
        public View rootView;

        private CircleImageView ivCommReviewHeader;
        private TextView tvCommReviewName;
        private TextView tvCommReviewResult;
        private TextView tvCommReviewTime;
        private TextView tvCommReviewOpinion;
        private LinearLayout ll_comm_review_opinion;
        /**
         * Target of the avatar request made by the last bind of this row, kept so getView can
         * clear it before the row is reused; null when no request has been made or after it is
         * cleared.
         */
        private SimpleTarget<Bitmap> headerTarget;


        /**
         * Each child view is looked up once, when the row is inflated, so later binds reuse these
         * references.
         */
        public OtherViewHolder(View rootView) {

            this.ivCommReviewHeader = (CircleImageView) rootView.findViewById(R.id.iv_comm_review_header);
            this.tvCommReviewName = (TextView) rootView.findViewById(R.id.tv_comm_review_name);
            this.tvCommReviewResult = (TextView) rootView.findViewById(R.id.tv_comm_review_result);
            this.tvCommReviewTime = (TextView) rootView.findViewById(R.id.tv_comm_review_time);
            this.tvCommReviewOpinion = (TextView) rootView.findViewById(R.id.tv_comm_review_opinion);
            this.ll_comm_review_opinion = (LinearLayout) rootView.findViewById(R.id.ll_comm_review_opinion);


            this.rootView = rootView;
        }

    }


    /**
     * 申请人本人的holder
     */
    public static class MyViewHolder {
        public View rootView;

        //头像
        private CircleImageView ivAskLeaveDetailHeader;

        private TextView tvAskLeaveDetailType;

        private TextView tvAskLeaveDetailTime;

        private TextView tvAskLeaveDetailName;

        private TextView tvAskLeaveDetailReason;

        private TextView tvAskLeaveDetailAskLeaveTime;


        /**
         * Built once for each inflated item_ask_leave_detail layout and reused through the view's
         * tag.
         */
        public MyViewHolder(View rootView) {

            this.ivAskLeaveDetailHeader = (CircleImageView) rootView.findViewById(R.id.iv_ask_leave_detail_header);

            this.tvAskLeaveDetailType = (TextView) rootView.findViewById(R.id.tv_ask_leave_detail_type);

            this.tvAskLeaveDetailTime = (TextView) rootView.findViewById(R.id.tv_ask_leave_detail_time);

            this.tvAskLeaveDetailName = (TextView) rootView.findViewById(R.id.tv_ask_leave_detail_name);

            this.tvAskLeaveDetailReason = (TextView) rootView.findViewById(R.id.tv_ask_leave_detail_reason);
            this.tvAskLeaveDetailAskLeaveTime = (TextView) rootView.findViewById(R.id.tv_ask_leave_detail_ask_leave_time);

            this.rootView = rootView;
        }

    }

    /**
     * 描述:增加审核人holder
     */
    public static class HeaderViewHolder {
        public View rootView;

        /**
         * Views of the add-reviewer row; getView reads etCommDesc for focus, rlCommAddReview for
         * the add tap, and ivCommDeleteReview to hide llCommReviewPeople.
         */
        public EditText etCommDesc;
        public RelativeLayout rlCommAddReview;
        public LinearLayout llCommReviewPeople;
        public TextView tvCommReviewPeople;
        public ImageView ivCommDeleteReview;

        public HeaderViewHolder(View rootView) {

            this.etCommDesc = (EditText) rootView.findViewById(R.id.et_comm_desc);

            this.rlCommAddReview = (RelativeLayout) rootView.findViewById(R.id.rl_comm_add_review);

            this.llCommReviewPeople = (LinearLayout) rootView.findViewById(R.id.ll_comm_review_people);

            this.tvCommReviewPeople = (TextView) rootView.findViewById(R.id.tv_comm_review_people);

            this.ivCommDeleteReview = (ImageView) rootView.findViewById(R.id.iv_comm_delete_review);


            this.rootView = rootView;
        }

    }


    /**
     * 添加审核人监听
     */
    public interface OnDealHeaderListener {
        /**
         * Called on each tap of the header row's add-reviewer area; the adapter itself does not
         * choose reviewers.
         */
        void onAddReviewPeople();
    }

    public void setOnDealHeaderListener(OnDealHeaderListener listener) {
        // Replaces any earlier listener; passing null makes the add-reviewer tap do nothing.
        this.listener = listener;
    }
}
