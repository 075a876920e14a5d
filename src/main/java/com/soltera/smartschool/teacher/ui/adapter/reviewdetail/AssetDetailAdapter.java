/*
 * Binds a review-detail list in three row kinds: an optional header row with a description field
 * and an add-reviewer control, one application row built from assistantBean and totalReviewInfo,
 * and one row for each ReviewBean in listData. The hasHeader flag shifts every row by one, and
 * getCount, getItem, getItemViewType and getView all apply the same offset, so they must agree
 * whenever the layout changes. The setters only replace fields, so the caller has to refresh the
 * list afterwards. Clicks on the header and the images go to the two listener interfaces that the
 * host registers.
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

import com.alibaba.fastjson.JSON;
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
import java.util.List;
import java.util.Map;

/**
 * 审核详情
 */

public class AssetDetailAdapter extends BaseAdapter {

    /**
     * Used only to inflate the row layouts; image loading and strings go through UIUtils instead.
     */
    private Context context;
    /**
     * Audit entries shown after the application row; when it is null the adapter reports zero
     * rows.
     */
    private ArrayList<ReviewBean> listData;
    /**
     * Source of the application row's time, applicant id and content; getView dereferences it
     * without a null check.
     */
    private AssistantBean assistantBean;
    /**
     * Supplies the attached image URLs and the final audit status that can override the last
     * review row's result text.
     */
    private TotalReviewInfo totalReviewInfo;
    /**
     * The initial empty map is replaced by the constructor argument; the map is looked up by user
     * id through AssistantUtils.getUser.
     */
    private Map<String, Object> userMap = new HashMap<>();
    /**
     * Looked up by user id through AssistantUtils.getAccoutUser to find avatar URLs.
     */
    private Map<String, Object> accoutMap = new HashMap<>();
    /**
     * The view types are 0, 1 and 2, and they match the positions returned by getItemViewType.
     */
    public final int TYPE_HEADER = 0;
    public final int TYPE_NORMAL = TYPE_HEADER + 1;
    public final int TYPE_OTHER = TYPE_NORMAL + 1;

    /**
     * Only stores the references and builds nothing up front; every row is bound lazily in
     * getView.
     */
    public AssetDetailAdapter(Context context, ArrayList<ReviewBean> listData, AssistantBean assistantBean, TotalReviewInfo totalReviewInfo, Map<String, Object> userMap, Map<String, Object> accoutMap) {
        this.context = context;
        this.listData = listData;
        this.assistantBean = assistantBean;
        this.userMap = userMap;
        this.accoutMap = accoutMap;
        this.totalReviewInfo = totalReviewInfo;
    }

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

    /**
     * Adds one extra row for the application and a second for the header when it is shown. For
     * example, three reviews with the header on give 5 rows, and 4 rows with it off.
     */
    @Override
    public int getCount() {
        if (listData != null) {
            return showHeader() ? listData.size() + 2 : listData.size() + 1;
        }
        return 0;
    }

    /**
     * Subtracts the leading rows to reach listData. With the header on, position 2 maps to index
     * 0, and positions 0 and 1 give a negative index and so return null.
     */
    @Override
    public Object getItem(int position) {
        if (listData != null) {
            int index = position - (showHeader() ? 2 : 1);
            return index >= 0 ? listData.get(index) : null;
        }
        return null;
    }

    /**
     * The row position is the id, so ids are not stable across data changes.
     */
    @Override
    public long getItemId(int position) {
        if (listData != null) {
            return position;
        }
        return 0;
    }

    /**
     * With the header on, the mapping is 0 to header, 1 to application and 2 onward to review.
     * With it off, 0 is the application and 1 onward are reviews.
     */
    @Override
    public int getItemViewType(int position) {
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
    public View getView(int p, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(p);
        // index into listData for review rows, skipping the header and the application row
        int position = showHeader() ? (p >= 2 ? p - 2 : p) : (p >= 1 ? p - 1 : p);
        switch (viewType) {
            case TYPE_HEADER:
                HeaderViewHolder headerViewHolder = null;
                // Reuse is decided by the view id that was stamped at inflation, not by the type,
                // so a recycled view from another row kind is thrown away and a new one is
                // inflated.
                if (convertView != null && convertView.getId() == R.id.tag_header) {
                    headerViewHolder = (HeaderViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_comm_review_add_desc, null);
                    headerViewHolder = new HeaderViewHolder(convertView);
                    convertView.setTag(headerViewHolder);
                    convertView.setId(R.id.tag_header);
                }
                // Focus is requested again on every bind of the header row.
                headerViewHolder.etCommDesc.requestFocus();
                // Listeners are set again on each bind, so a recycled header always points at the
                // current headerListener.
                headerViewHolder.rlCommAddReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (headerListener != null) {
                            headerListener.onAddReviewPeople();
                        }
                    }
                });
                final HeaderViewHolder finalHeaderViewHolder = headerViewHolder;
                headerViewHolder.ivCommDeleteReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only hides the reviewer block in this view; no listener is told, and
                        // nothing here makes it visible again.
                        finalHeaderViewHolder.llCommReviewPeople.setVisibility(View.GONE);
                    }
                });
                break;
            case TYPE_NORMAL:
                MyViewHolder myViewHolder = null;
                if (convertView != null && convertView.getId() == R.id.tag_my) {
                    myViewHolder = (MyViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_asset_detail, null);
                    myViewHolder = new MyViewHolder(convertView);
                    convertView.setTag(myViewHolder);
                    convertView.setId(R.id.tag_my);
                }
                // Time, avatar and name all come from the single assistantBean, not from listData.
                myViewHolder.tvAssetDetailTime.setText(Utils.getYearAndDateAndTime(assistantBean.apply_time));
                // When the applicant has no account entry, no load starts and the avatar keeps
                // whatever a recycled view last showed.
                UserAccountBean user2 = AssistantUtils.getAccoutUser(accoutMap, assistantBean.apply_user_id);
                if (user2 != null) {
                    final MyViewHolder finalMyViewHolder = myViewHolder;
                    // Loads into a SimpleTarget that sets the bitmap on the captured holder once
                    // decoding finishes, so the placeholder and error images are delivered through
                    // the same callback.
                    Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(user2.headImg))
                            .asBitmap()
                            .error(R.mipmap.default_header)
                            .placeholder(R.mipmap.default_header)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    finalMyViewHolder.ivAssetDetailHeader.setImageBitmap(resource);
                                }
                            });
                }
                UserInfoBean userInfo = AssistantUtils.getUser(userMap, assistantBean.apply_user_id);
                // Applicant ids "1" and "2" are shown with the manager label instead of a real
                // name from userMap.
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)) {
                    myViewHolder.tvAssetDetailName.setText(UIUtils.getString(R.string.manager));
                } else {
                    myViewHolder.tvAssetDetailName.setText(userInfo.realName);
                }

                // The description is set only when the content parses to exactly one entry;
                // otherwise the text view keeps its previous value.
                ArrayList<String> desc2 = AssistantUtils.getAssetContent(assistantBean.special);
                if (desc2.size() == 1) {
                    myViewHolder.tvAssetDetailDesc.setText(desc2.get(0));
                }
                // The picture area is shown only when imageUrl is non-empty. It is parsed as a
                // JSON array of strings, and all three click handlers capture that parsed list.
                if (this.totalReviewInfo != null && !TextUtils.isEmpty(this.totalReviewInfo.imageUrl)) {
                    myViewHolder.ll_asset_detail_pic.setVisibility(View.VISIBLE);
                    final List<String> list = JSON.parseArray(this.totalReviewInfo.imageUrl, String.class);
                    // An empty array leaves the switch here, which skips the click listeners
                    // below; the row is still returned.
                    if (list.size() < 1) {
                        break;
                    }
                    // One URL fills the first slot, two fill the first two, and three or more fill
                    // all three slots, so any URLs after the third are not loaded.
                    if (list.size() == 1) {
                        final MyViewHolder finalMyViewHolder1 = myViewHolder;
                        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(list.get(0)))
                                .asBitmap()
                                .error(R.mipmap.default_image)
                                .placeholder(R.mipmap.default_image)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        finalMyViewHolder1.ivAssetPicOne.setImageBitmap(resource);
                                    }
                                });
                    } else if (list.size() == 2) {
                        final MyViewHolder finalMyViewHolder1 = myViewHolder;
                        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(list.get(0)))
                                .asBitmap()
                                .error(R.mipmap.default_image)
                                .placeholder(R.mipmap.default_image)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        finalMyViewHolder1.ivAssetPicOne.setImageBitmap(resource);
                                    }
                                });
                        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(list.get(1)))
                                .asBitmap()
                                .error(R.mipmap.default_image)
                                .placeholder(R.mipmap.default_image)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        finalMyViewHolder1.ivAssetPicTwo.setImageBitmap(resource);
                                    }
                                });
                    } else {
                        final MyViewHolder finalMyViewHolder1 = myViewHolder;
                        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(list.get(0)))
                                .asBitmap()
                                .error(R.mipmap.default_image)
                                .placeholder(R.mipmap.default_image)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        finalMyViewHolder1.ivAssetPicOne.setImageBitmap(resource);
                                    }
                                });
                        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(list.get(1)))
                                .asBitmap()
                                .error(R.mipmap.default_image)
                                .placeholder(R.mipmap.default_image)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        finalMyViewHolder1.ivAssetPicTwo.setImageBitmap(resource);
                                    }
                                });
                        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(list.get(2)))
                                .asBitmap()
                                .error(R.mipmap.default_image)
                                .placeholder(R.mipmap.default_image)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        finalMyViewHolder1.ivAssetPicThree.setImageBitmap(resource);
                                    }
                                });
                    }
                    // All three handlers pass this first ImageView to the listener and tell
                    // themselves apart only by the index 0, 1 or 2.
                    final ImageView tempImage = myViewHolder.ivAssetPicOne;
                    myViewHolder.ivAssetPicOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageListener != null) {
                                imageListener.onDealImage(0, list, tempImage);
                            }
                        }
                    });
                    myViewHolder.ivAssetPicTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageListener != null) {
                                imageListener.onDealImage(1, list, tempImage);
                            }
                        }
                    });
                    myViewHolder.ivAssetPicThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imageListener != null) {
                                imageListener.onDealImage(2, list, tempImage);
                            }
                        }
                    });
                }

                break;
            case TYPE_OTHER:
                OtherViewHolder otherViewHolder = null;
                if (convertView != null && convertView.getId() == R.id.tag_other) {
                    otherViewHolder = (OtherViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_comm_review_opinion, null);
                    otherViewHolder = new OtherViewHolder(convertView);
                    convertView.setTag(otherViewHolder);
                    convertView.setId(R.id.tag_other);
                }
                // This is the position computed at the top of getView, so with the header on, row
                // 2 reads listData index 0.
                ReviewBean reviewBean = listData.get(position);
                // A null auditTime leaves the time text untouched, so a recycled row can still
                // show an earlier time.
                if (reviewBean.auditTime != null) {
                    otherViewHolder.tvCommReviewTime.setText(Utils.getYearAndDateAndTime(reviewBean.auditTime));
                }
                // The opinion block is hidden explicitly when there is no description, so a
                // recycled row does not show a stale opinion.
                if (reviewBean.auditDesc != null) {
                    otherViewHolder.ll_comm_review_opinion.setVisibility(View.VISIBLE);
                    otherViewHolder.tvCommReviewOpinion.setText(reviewBean.auditDesc);
                } else {
                    otherViewHolder.ll_comm_review_opinion.setVisibility(View.GONE);
                }

                // Statuses 1 to 4 each set their own label and color; any other value leaves the
                // result text and color from the view's last use.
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

                // On the last review row only, a final audit status of 4 replaces the result with
                // the waiting label plus the applicant-cancelled note in parentheses. This happens
                // after the switch, so it overrides whatever the switch set.
                if (position == listData.size() - 1 && this.totalReviewInfo != null && this.totalReviewInfo.finalAuditStatus == 4) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(UIUtils.getString(R.string.assistant_wait_review)).append("(").append(UIUtils.getString(R.string.assistant_application_people_had_cancel)).append(")");
                    otherViewHolder.tvCommReviewResult.setText(sb);
                    otherViewHolder.tvCommReviewResult.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                }


                // The avatar is loaded only when the auditor is found in the account map;
                // otherwise the default header is shown.
                UserAccountBean user = AssistantUtils.getAccoutUser(accoutMap, reviewBean.auditUserId);
                if (user != null) {
                    Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(user.headImg))
                            .asBitmap()
                            .error(R.mipmap.default_header)
                            .placeholder(R.mipmap.default_header)
                            .dontAnimate()
                            .into(otherViewHolder.ivCommReviewHeader);
                } else {
                    // Clearing cancels any pending Glide load bound to this view, so an earlier
                    // auditor's avatar cannot arrive after the default image is set.
                    Glide.clear(otherViewHolder.ivCommReviewHeader);
                    otherViewHolder.ivCommReviewHeader.setImageResource(R.mipmap.default_header);
                }

                // The name comes from userMap, separately from the account lookup used for the
                // avatar.
                UserInfoBean userInfo1 = AssistantUtils.getUser(userMap, reviewBean.auditUserId);
                otherViewHolder.tvCommReviewName.setText(userInfo1.realName);
                break;
        }

        return convertView;
    }

    /**
     * Defaults to false, giving the application row at position 0. Toggling it shifts every row,
     * so the list must be refreshed afterwards.
     */
    private boolean hasHeader = false;

    public void setShowHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    /**
     * All the index arithmetic in the adapter reads this accessor rather than the field.
     */
    public boolean showHeader() {
        return this.hasHeader;
    }


    /**
     * Caches the application row's views, including the three fixed image slots that the image
     * list fills in order.
     */
    public static class MyViewHolder {
        private CircleImageView ivAssetDetailHeader;
        private TextView tvAssetDetailType;
        private TextView tvAssetDetailTime;
        private TextView tvAssetDetailName;
        private TextView tvAssetDetailDesc;
        private LinearLayout ll_asset_detail_pic;
        private ImageView ivAssetPicOne;
        private ImageView ivAssetPicTwo;
        private ImageView ivAssetPicThree;
        public View rootView;

        public MyViewHolder(View rootView) {
            this.rootView = rootView;
            ivAssetDetailHeader = (CircleImageView) rootView.findViewById(R.id.iv_asset_detail_header);
            tvAssetDetailType = (TextView) rootView.findViewById(R.id.tv_asset_detail_type);
            tvAssetDetailTime = (TextView) rootView.findViewById(R.id.tv_asset_detail_time);
            tvAssetDetailName = (TextView) rootView.findViewById(R.id.tv_asset_detail_name);
            tvAssetDetailDesc = (TextView) rootView.findViewById(R.id.tv_asset_detail_desc);
            ll_asset_detail_pic = (LinearLayout) rootView.findViewById(R.id.ll_asset_detail_pic);
            ivAssetPicOne = (ImageView) rootView.findViewById(R.id.tv_asset_pic_one);
            ivAssetPicTwo = (ImageView) rootView.findViewById(R.id.tv_asset_pic_two);
            ivAssetPicThree = (ImageView) rootView.findViewById(R.id.tv_asset_pic_three);
        }
    }

    /**
     * Caches one review row's avatar, name, time, result and optional opinion block.
     */
    public static class OtherViewHolder {
        private CircleImageView ivCommReviewHeader;
        private TextView tvCommReviewName;
        private TextView tvCommReviewTime;
        private TextView tvCommReviewResult;
        private TextView tvCommReviewOpinion;
        private LinearLayout ll_comm_review_opinion;
        public View rootView;

        public OtherViewHolder(View rootView) {
            this.rootView = rootView;
            ivCommReviewHeader = (CircleImageView) rootView.findViewById(R.id.iv_comm_review_header);
            tvCommReviewName = (TextView) rootView.findViewById(R.id.tv_comm_review_name);
            tvCommReviewResult = (TextView) rootView.findViewById(R.id.tv_comm_review_result);
            tvCommReviewTime = (TextView) rootView.findViewById(R.id.tv_comm_review_time);
            tvCommReviewOpinion = (TextView) rootView.findViewById(R.id.tv_comm_review_opinion);
            ll_comm_review_opinion = (LinearLayout) rootView.findViewById(R.id.ll_comm_review_opinion);
        }
    }

    /**
     * Holds the header row's description input, the add-reviewer trigger and the removable
     * reviewer block; most fields are public so the host can read them.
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
            etCommDesc = (EditText) rootView.findViewById(R.id.et_comm_desc);
            rlCommAddReview = (RelativeLayout) rootView.findViewById(R.id.rl_comm_add_review);
            llCommReviewPeople = (LinearLayout) rootView.findViewById(R.id.ll_comm_review_people);
            tvCommReviewPeople = (TextView) rootView.findViewById(R.id.tv_comm_review_people);
            ivCommDeleteReview = (ImageView) rootView.findViewById(R.id.iv_comm_delete_review);
        }
    }

    /**
     * Called when the add-reviewer area in the header row is tapped; taps do nothing while no
     * listener is registered.
     */
    public interface OnDealHeaderListener {
        public void onAddReviewPeople();
    }

    /**
     * Read at click time, not at bind time, so setting it after the rows are bound still takes
     * effect.
     */
    private OnDealHeaderListener headerListener;

    public void setOnDealHeaderListener(OnDealHeaderListener listener) {
        this.headerListener = listener;
    }

    private OnDealImageListener imageListener;

    /**
     * Receives the tapped slot index (0 to 2), the full parsed URL list and the first image view
     * of that row.
     */
    public interface OnDealImageListener {
        public void onDealImage(int index, List<String> imageList, ImageView imageView);
    }

    /**
     * Like the header listener, it is checked for null on each click, so an unset listener simply
     * ignores image taps.
     */
    public void setOnDealImageListener(OnDealImageListener listener) {
        this.imageListener = listener;
    }

}
