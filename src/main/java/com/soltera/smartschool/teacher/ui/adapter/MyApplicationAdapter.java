/*
 * Supplies the rows of an Android list of assistant applications held as AssistantBean objects.
 * getView turns each bean's apply_type into a row kind through getItemViewType, then inflates a
 * layout for that kind or reuses one. It writes the review status from audit_status and fills the
 * content fields from lists that AssistantUtils builds out of the bean's special field. Whether a
 * recycled view can be reused is decided by a marker id set on each row's root view. A static
 * holder class per kind keeps the row's TextViews in the view tag, and office rows share the
 * electronic-device layout and its view ids.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.assistant.AssistantBean;
import com.soltera.smartschool.teacher.utils.AssistantUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

public class MyApplicationAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater when a row layout has to be inflated.
     */
    private Context context;
    /**
     * The caller's list is kept as given and may be null. getCount, getItem and getItemId check
     * for null, while getView reads it with no check and relies on being asked only for positions
     * below getCount.
     */
    private ArrayList<AssistantBean> listData;

    //条目类型
    public final int TYPE_ASK_LEAVEL = 0;
    /**
     * The TYPE_ values, from TYPE_ASK_LEAVEL at 0 up to TYPE_ASSET at 6, name the seven row kinds
     * getView switches on. They are not the apply_type codes, which getItemViewType maps onto them
     * in a different order; for example, apply_type 2 becomes TYPE_USECAR, which is 3.
     */
    public final int TYPE_ELEDEVICE = 1;
    public final int TYPE_OFFICE = 2;
    public final int TYPE_USECAR = 3;
    public final int TYPE_USEEAT = 4;
    public final int TYPE_TRAVEL = 5;
    public final int TYPE_ASSET = 6;

    /**
     * The context and the list reference are stored as passed, so later changes to that same list
     * are seen by the next getCount or getView call.
     */
    public MyApplicationAdapter(Context context, ArrayList<AssistantBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * The row count is the list size, or 0 when no list was given, so a null list shows as an
     * empty list.
     */
    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    /**
     * Returns the bean at position i, or null when there is no list; an index outside the list
     * makes ArrayList.get throw.
     */
    @Override
    public Object getItem(int i) {
        if (listData != null) {
            return listData.get(i);
        }
        return null;
    }

    /**
     * The row id is the position itself, so ids shift when items are inserted or removed; 0 is
     * returned when there is no list.
     */
    @Override
    public long getItemId(int i) {
        if (listData != null) {
            return i;
        }
        return 0;
    }

    /**
     * Builds one row in three steps. It maps the bean's apply_type to a TYPE_ value, gets a view
     * of that kind by reusing the given one only if its marker id matches, and then writes the
     * status and content texts. Every TYPE_ value that getItemViewType can return has a case here,
     * and each case inflates when no matching view is given, so the returned view is never null.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        // Index i must be within listData; this bean decides both the layout kind and all of the
        // text shown.
        AssistantBean assistantBean = listData.get(i);
        // getItemViewType is called here with the bean's apply_type rather than the row position,
        // so the kind follows the data. For example, apply_type 5 gives TYPE_OFFICE, which is 2,
        // and the office case runs.
        int itemViewType = getItemViewType(assistantBean.apply_type);
        switch (itemViewType) {
            /**
             * 0请假申请
             */
            case TYPE_ASK_LEAVEL:
                AskLeavelViewHolder askLeavelViewHolder;
                // A recycled view is reused only when its id is this kind's marker. A view left
                // over from a travel row carries tag_travel and fails the test, so a fresh
                // item_ask_leave layout is inflated instead, and the cast in the else branch meets
                // the holder that was stored together with this marker.
                if (view == null || view.getId() != R.id.tag_ask_leave) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_ask_leave, null);
                    askLeavelViewHolder = new AskLeavelViewHolder(view);
                    view.setTag(askLeavelViewHolder);
                    // Setting the marker replaces the root view's own id, and this marker is what
                    // the check above looks for on the next reuse. The holder is placed in the tag
                    // in the same branch, so a view with this marker also carries its holder.
                    view.setId(R.id.tag_ask_leave);
                } else {
                    askLeavelViewHolder = (AskLeavelViewHolder) view.getTag();
                }
                // audit_status 1 shows the waiting text in red, and 2 to 4 show passed, rejected
                // or cancelled in gray. Any other value writes nothing: a fresh view keeps its
                // layout text with the red set in the holder constructor, and a reused view keeps
                // the previous row's status.
                switch (assistantBean.audit_status) {
                    case 1:
                        askLeavelViewHolder.tvAssistantAskLeaveStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        askLeavelViewHolder.tvAssistantAskLeaveStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        askLeavelViewHolder.tvAssistantAskLeaveStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        askLeavelViewHolder.tvAssistantAskLeaveStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        askLeavelViewHolder.tvAssistantAskLeaveStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        askLeavelViewHolder.tvAssistantAskLeaveStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        askLeavelViewHolder.tvAssistantAskLeaveStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        askLeavelViewHolder.tvAssistantAskLeaveStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }
                // The result must not be null, since size() is called on it. Time and reason are
                // filled only when exactly two entries come back, time first. With any other count
                // both fields are cleared.
                ArrayList<String> leaveContent = AssistantUtils.getLeaveContent(assistantBean.special);
                if (leaveContent.size() == 2) {
                    askLeavelViewHolder.tvAssistantAskLeaveTime.setText(leaveContent.get(0));
                    askLeavelViewHolder.tvAssistantAskLeaveReason.setText(leaveContent.get(1));
                } else {
                    askLeavelViewHolder.tvAssistantAskLeaveTime.setText("");
                    askLeavelViewHolder.tvAssistantAskLeaveReason.setText("");
                }
                break;
            case TYPE_ELEDEVICE:
                EleDeviceViewHolder eleDeviceViewHolder;
                // Uses the same marker-id reuse as the leave row, here with tag_ele_device and the
                // item_ele_device layout.
                if (view == null || view.getId() != R.id.tag_ele_device) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_ele_device, null);
                    eleDeviceViewHolder = new EleDeviceViewHolder(view);
                    view.setTag(eleDeviceViewHolder);
                    view.setId(R.id.tag_ele_device);
                } else {
                    eleDeviceViewHolder = (EleDeviceViewHolder) view.getTag();
                }
                // Uses the same status mapping as the leave row: 1 is red waiting text, 2 to 4 are
                // gray, and other values leave the label untouched.
                switch (assistantBean.audit_status) {
                    case 1:
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }
                // The helper's list must be non-null because size is called on it. With exactly
                // two entries, the first goes to the device name and the second to the quantity;
                // with any other count both are cleared, so a reused row shows no content left
                // from the previous row.
                ArrayList<String> eleContent = AssistantUtils.getEleContent(assistantBean.special);
                if (eleContent.size() == 2) {
                    eleDeviceViewHolder.tvAssistantEleDeviceName.setText(eleContent.get(0));
                    eleDeviceViewHolder.tvAssistantEleDeviceQuantity.setText(eleContent.get(1));
                } else {
                    eleDeviceViewHolder.tvAssistantEleDeviceName.setText("");
                    eleDeviceViewHolder.tvAssistantEleDeviceQuantity.setText("");
                }
                break;
            /**
             * 2办公用品申请
             */
            case TYPE_OFFICE:
                OfficeViewHolder officeViewHolder;
                // Office rows use their own marker, tag_office, even though they inflate the same
                // item_ele_device layout. Because of this, an electronic-device view is never
                // reused as an office view or the other way round, which keeps the type label
                // written below correct.
                if (view == null || view.getId() != R.id.tag_office) {
                    // The electronic-device layout is used for office applications too, which is
                    // why OfficeViewHolder looks up the ele_device view ids.
                    view = LayoutInflater.from(context).inflate(R.layout.item_ele_device, null);
                    officeViewHolder = new OfficeViewHolder(view);
                    // The office label is written once, when the view is created. Reused office
                    // views keep it because only views made in this branch carry tag_office.
                    officeViewHolder.tvAssistantOfficeDeviceType.setText(UIUtils.getString(R.string.assistant_office_application));
                    view.setTag(officeViewHolder);
                    view.setId(R.id.tag_office);
                } else {
                    officeViewHolder = (OfficeViewHolder) view.getTag();
                }
                // Status handling matches the other kinds, with red only for audit_status 1.
                switch (assistantBean.audit_status) {
                    case 1:
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }
                // With exactly two entries, the first fills the name field and the second the
                // quantity field; any other count clears both.
                ArrayList<String> officeContent = AssistantUtils.getOfficeContent(assistantBean.special);
                if (officeContent.size() == 2) {
                    officeViewHolder.tvAssistantOfficeDeviceName.setText(officeContent.get(0));
                    officeViewHolder.tvAssistantOfficeDeviceQuantity.setText(officeContent.get(1));
                } else {
                    officeViewHolder.tvAssistantOfficeDeviceName.setText("");
                    officeViewHolder.tvAssistantOfficeDeviceQuantity.setText("");
                }
                break;
            /**
             * 3外出用车申请
             */
            case TYPE_USECAR:
                UseCarViewHolder useCarViewHolder;
                // Reuse test for car rows, with the tag_use_car marker and the item_use_car
                // layout.
                if (view == null || view.getId() != R.id.tag_use_car) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_use_car, null);
                    useCarViewHolder = new UseCarViewHolder(view);
                    view.setTag(useCarViewHolder);
                    view.setId(R.id.tag_use_car);
                } else {
                    useCarViewHolder = (UseCarViewHolder) view.getTag();
                }
                // Same four-way status mapping; values outside 1 to 4 leave the label as it was.
                switch (assistantBean.audit_status) {
                    case 1:
                        useCarViewHolder.tvAssistantUseCarReviewStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        useCarViewHolder.tvAssistantUseCarReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        useCarViewHolder.tvAssistantUseCarReviewStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        useCarViewHolder.tvAssistantUseCarReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        useCarViewHolder.tvAssistantUseCarReviewStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        useCarViewHolder.tvAssistantUseCarReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        useCarViewHolder.tvAssistantUseCarReviewStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        useCarViewHolder.tvAssistantUseCarReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }
                // Two entries fill the time and then the address; any other count clears both
                // fields.
                ArrayList<String> carContent = AssistantUtils.getCarContent(assistantBean.special);
                if (carContent.size() == 2) {
                    useCarViewHolder.tvAssistantUseCarTime.setText(carContent.get(0));
                    useCarViewHolder.tvAssistantUseCarAddress.setText(carContent.get(1));
                } else {
                    useCarViewHolder.tvAssistantUseCarTime.setText("");
                    useCarViewHolder.tvAssistantUseCarAddress.setText("");
                }

                break;
            /**
             * 4用餐申请
             */
            case TYPE_USEEAT:
                UseEatViewHolder useEatViewHolder;
                // Reuse test for meal rows, with the tag_use_eat marker and the item_use_eat
                // layout.
                if (view == null || view.getId() != R.id.tag_use_eat) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_use_eat, null);
                    useEatViewHolder = new UseEatViewHolder(view);
                    view.setTag(useEatViewHolder);
                    view.setId(R.id.tag_use_eat);
                } else {
                    useEatViewHolder = (UseEatViewHolder) view.getTag();
                }
                // Same status mapping, so only audit_status 1 turns the label red.
                switch (assistantBean.audit_status) {
                    case 1:
                        useEatViewHolder.tvAssistantUseEatReviewStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        useEatViewHolder.tvAssistantUseEatReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        useEatViewHolder.tvAssistantUseEatReviewStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        useEatViewHolder.tvAssistantUseEatReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        useEatViewHolder.tvAssistantUseEatReviewStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        useEatViewHolder.tvAssistantUseEatReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        useEatViewHolder.tvAssistantUseEatReviewStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        useEatViewHolder.tvAssistantUseEatReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }

                // Two entries fill the time and then the people field; any other count blanks
                // both.
                ArrayList<String> eatContent = AssistantUtils.getEatContent(assistantBean.special);
                if (eatContent.size() == 2) {
                    useEatViewHolder.tvAssistantUseEatTime.setText(eatContent.get(0));
                    useEatViewHolder.tvAssistantUseEatPeople.setText(eatContent.get(1));
                } else {
                    useEatViewHolder.tvAssistantUseEatTime.setText("");
                    useEatViewHolder.tvAssistantUseEatPeople.setText("");
                }

                break;
            /**
             * 5公出差旅申请
             */
            case TYPE_TRAVEL:
                TravelViewHolder travelViewHolder;
                // Reuse test for travel rows, with the tag_travel marker and the item_travel
                // layout.
                if (view == null || view.getId() != R.id.tag_travel) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_travel, null);
                    travelViewHolder = new TravelViewHolder(view);
                    view.setTag(travelViewHolder);
                    view.setId(R.id.tag_travel);
                } else {
                    travelViewHolder = (TravelViewHolder) view.getTag();
                }
                switch (assistantBean.audit_status) {
                    case 1:
                        travelViewHolder.tvAssistantTravelReviewStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        travelViewHolder.tvAssistantTravelReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        travelViewHolder.tvAssistantTravelReviewStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        travelViewHolder.tvAssistantTravelReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        travelViewHolder.tvAssistantTravelReviewStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        travelViewHolder.tvAssistantTravelReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        travelViewHolder.tvAssistantTravelReviewStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        travelViewHolder.tvAssistantTravelReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }
                // The first of two entries goes to the time field and the second to the content
                // field; any other count clears both.
                ArrayList<String> travelContent = AssistantUtils.getTravelContent(assistantBean.special);
                if (travelContent.size() == 2) {
                    travelViewHolder.tvAssistantTravelTime.setText(travelContent.get(0));
                    travelViewHolder.tvAssistantTravelContent.setText(travelContent.get(1));
                } else {
                    travelViewHolder.tvAssistantTravelTime.setText("");
                    travelViewHolder.tvAssistantTravelContent.setText("");
                }

                break;
            /**
             * 6用品用具申请
             */
            case TYPE_ASSET:
                AssetViewHolder assetViewHolder;
                // Reuse test with the tag_asset marker and the item_asset layout. This kind also
                // receives every apply_type that getItemViewType does not list by value.
                if (view == null || view.getId() != R.id.tag_asset) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_asset, null);
                    assetViewHolder = new AssetViewHolder(view);
                    view.setTag(assetViewHolder);
                    view.setId(R.id.tag_asset);
                } else {
                    assetViewHolder = (AssetViewHolder) view.getTag();
                }
                switch (assistantBean.audit_status) {
                    case 1:
                        assetViewHolder.tvAssistantAssetReviewStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        assetViewHolder.tvAssistantAssetReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        assetViewHolder.tvAssistantAssetReviewStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        assetViewHolder.tvAssistantAssetReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        assetViewHolder.tvAssistantAssetReviewStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        assetViewHolder.tvAssistantAssetReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        assetViewHolder.tvAssistantAssetReviewStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        assetViewHolder.tvAssistantAssetReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }
                // Asset content comes from its own helper and feeds only the single description
                // field.
                ArrayList<String> assetContent = AssistantUtils.getAssetContent(assistantBean.special);
                // Unlike the other kinds, asset content is used only when exactly one entry comes
                // back. With any other count the description is cleared.
                if (assetContent.size() == 1) {
                    assetViewHolder.tvAssistantAssetDesc.setText(assetContent.get(0));
                } else {
                    assetViewHolder.tvAssistantAssetDesc.setText("");
                }
                break;
        }


        // This is the given view when its marker matched, otherwise the newly inflated row with
        // its holder in the tag.
        return view;
    }

    /**
     * Maps an apply_type code to a TYPE_ value. 1 gives TYPE_ASK_LEAVEL, 2 gives TYPE_USECAR, 3
     * gives TYPE_ELEDEVICE, 4 gives TYPE_USEEAT, 5 gives TYPE_OFFICE, 6 gives TYPE_TRAVEL, and
     * anything else gives TYPE_ASSET. The parameter is named position, but getView passes
     * apply_type into it.
     */
    @Override
    public int getItemViewType(int position) {
        // The starting 0 is always replaced, since every path through the switch, default
        // included, assigns a value.
        int userType = 0;
        switch (position) {
            //1 请假申请
            case 1:
                userType = TYPE_ASK_LEAVEL;
                break;
            //2 外出用车申请
            case 2:
                userType = TYPE_USECAR;
                break;
            case 3:
                userType = TYPE_ELEDEVICE;

                break;
            //4 用餐申请
            case 4:
                userType = TYPE_USEEAT;
                break;
            case 5:
                userType = TYPE_OFFICE;
                break;
            case 6:
                userType = TYPE_TRAVEL;
                break;
            //其他申请
            default:
                // Code 0, negative codes and codes above 6 all land here, so apply_type 7, for
                // example, gives TYPE_ASSET, which is 6, and the row uses the asset layout.
                userType = TYPE_ASSET;
                break;
        }
        return userType;
    }

    /**
     * 6用品用具申请
     */
    public static class AssetViewHolder {
        public View rootView;
        public TextView tvAssistantAssetType;
        public TextView tvAssistantAssetDesc;
        public TextView tvAssistantAssetReviewStatus;

        /**
         * Looks up the asset row's views once, so later binds of this view go through the holder
         * fields instead of searching the view tree again. Each id must name a TextView in
         * item_asset, since the results are cast.
         */
        public AssetViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvAssistantAssetType = (TextView) rootView.findViewById(R.id.tv_assistant_asset_type);
            this.tvAssistantAssetDesc = (TextView) rootView.findViewById(R.id.tv_assistant_asset_desc);
            this.tvAssistantAssetReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_asset_review_status);
            // Red is the starting status color, the same as for audit_status 1; getView switches
            // to gray for statuses 2 to 4.
            tvAssistantAssetReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }

    }

    /**
     * 5公出差旅申请
     */
    public static class TravelViewHolder {
        public View rootView;
        public TextView tvAssistantTravelType;
        public TextView tvAssistantTravelContent;
        public TextView tvAssistantTravelTime;
        public TextView tvAssistantTravelReviewStatus;

        /**
         * Looks up the travel row's type, content, time and status views in item_travel; each
         * found view is cast to TextView.
         */
        public TravelViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvAssistantTravelType = (TextView) rootView.findViewById(R.id.tv_assistant_travel_type);
            this.tvAssistantTravelContent = (TextView) rootView.findViewById(R.id.tv_assistant_travel_content);
            this.tvAssistantTravelTime = (TextView) rootView.findViewById(R.id.tv_assistant_travel_time);
            this.tvAssistantTravelReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_travel_review_status);
            tvAssistantTravelReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }

    }

    /**
     * 4用餐申请
     */
    public static class UseEatViewHolder {
        public View rootView;
        public TextView tvAssistantUseEatType;
        public TextView tvAssistantUseEatTime;
        public TextView tvAssistantUseEatPeople;
        public TextView tvAssistantUseEatReviewStatus;

        /**
         * Looks up the meal row's type, time, people and status views in item_use_eat, and starts
         * the status in red like the other holders.
         */
        public UseEatViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvAssistantUseEatType = (TextView) rootView.findViewById(R.id.tv_assistant_use_eat_type);
            this.tvAssistantUseEatTime = (TextView) rootView.findViewById(R.id.tv_assistant_use_eat_time);
            this.tvAssistantUseEatPeople = (TextView) rootView.findViewById(R.id.tv_assistant_use_eat_people);
            this.tvAssistantUseEatReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_use_eat_review_status);
            tvAssistantUseEatReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }

    }

    /**
     * 3外出用车申请
     */
    public static class UseCarViewHolder {
        public View rootView;
        public TextView tvAssistantUseCarType;
        public TextView tvAssistantUseCarTime;
        public TextView tvAssistantUseCarAddress;
        public TextView tvAssistantUseCarReviewStatus;

        /**
         * Looks up the car row's type, time, address and status views in item_use_car, and starts
         * the status in red.
         */
        public UseCarViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvAssistantUseCarType = (TextView) rootView.findViewById(R.id.tv_assistant_use_car_type);
            this.tvAssistantUseCarTime = (TextView) rootView.findViewById(R.id.tv_assistant_use_car_time);
            this.tvAssistantUseCarAddress = (TextView) rootView.findViewById(R.id.tv_assistant_use_car_address);
            this.tvAssistantUseCarReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_use_car_review_status);
            tvAssistantUseCarReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));

        }

    }

    /**
     * 2办公用品申请
     */
    public static class OfficeViewHolder {
        public View rootView;
        public TextView tvAssistantOfficeDeviceType;
        public TextView tvAssistantOfficeDeviceName;
        public TextView tvAssistantOfficeDeviceQuantity;
        public TextView tvAssistantOfficeDeviceReviewStatus;

        /**
         * Finds its views by the ele_device ids because office rows are inflated from
         * item_ele_device. Its type field is the one getView fills with the office label at
         * creation.
         */
        public OfficeViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvAssistantOfficeDeviceType = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_type);
            this.tvAssistantOfficeDeviceName = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_name);
            this.tvAssistantOfficeDeviceQuantity = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_quantity);
            this.tvAssistantOfficeDeviceReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_review_status);
            tvAssistantOfficeDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }

    }

    /**
     * Holds the views of an item_ele_device row for electronic-device applications.
     * OfficeViewHolder reads the same ids from the same layout, and the two are kept apart only by
     * their different marker ids in getView.
     */
    public static class EleDeviceViewHolder {
        public View rootView;
        public TextView tvAssistantEleDeviceType;
        public TextView tvAssistantEleDeviceName;
        public TextView tvAssistantEleDeviceQuantity;
        public TextView tvAssistantEleDeviceReviewStatus;

        public EleDeviceViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvAssistantEleDeviceType = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_type);
            this.tvAssistantEleDeviceName = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_name);
            this.tvAssistantEleDeviceQuantity = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_quantity);
            this.tvAssistantEleDeviceReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_review_status);
            tvAssistantEleDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }

    }

    /**
     * 0请假申请
     */
    public static class AskLeavelViewHolder {
        public View rootView;
        public TextView tvAssistantAskLeaveType;
        public TextView tvAssistantAskLeaveReason;
        public TextView tvAssistantAskLeaveTime;
        public TextView tvAssistantAskLeaveStatus;

        /**
         * Looks up the leave row's views in item_ask_leave. The status field is found by
         * tv_assistant_ask_leave_review_status, and getView writes the review status there.
         */
        public AskLeavelViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvAssistantAskLeaveType = (TextView) rootView.findViewById(R.id.tv_assistant_ask_leave_type);
            this.tvAssistantAskLeaveReason = (TextView) rootView.findViewById(R.id.tv_assistant_ask_leave_reason);
            this.tvAssistantAskLeaveTime = (TextView) rootView.findViewById(R.id.tv_assistant_ask_leave_time);
            this.tvAssistantAskLeaveStatus = (TextView) rootView.findViewById(R.id.tv_assistant_ask_leave_review_status);
            tvAssistantAskLeaveStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }

    }
}
