/*
 * Fills an Android list with rows for records of seven kinds, each kind with its own layout and
 * holder. getView takes the record at the row and looks up its applicant through
 * AssistantUtils.getUser against the shared map. It then maps the record's apply_type through
 * getItemViewType to one of the TYPE_ constants and fills that kind's ViewHolder. Every branch
 * writes three things: a review-status label whose text and colour come from audit_status, fields
 * that an AssistantUtils helper parses from the record's special data, and the applicant label. A
 * recycled row is recognised by a per-kind view id stamped at inflation, and its holder travels in
 * the view tag.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.assistant.AssistantBean;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.utils.AssistantUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;
import java.util.Map;

public class HadReViewAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a row has to be inflated.
     */
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list show up on the next redraw.
     * getCount, getItem and getItemId accept null, but getView does not check it.
     */
    private ArrayList<AssistantBean> listData;
    /**
     * Lookup source handed to AssistantUtils.getUser with each record's apply_user_id to get the
     * applicant shown in non-manager rows.
     */
    private Map<String, Object> map;

    /**
     * Only replaces the reference. Nothing is redrawn here, so rows already on screen keep their
     * old applicant names until getView runs for them again.
     */
    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * Stores the three references as given. Any of them may be replaced later: map through setMap,
     * the list contents by the caller.
     */
    public HadReViewAdapter(Context context, ArrayList<AssistantBean> listData,
                            Map<String, Object> map) {
        this.context = context;
        this.listData = listData;
        this.map = map;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getView is not reached
        // with a null list.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions are not guarded, so ArrayList.get throws
        // IndexOutOfBoundsException for them.
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids follow the list order and do not stay with a
        // record when the list is reordered.
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType returns only values 0 to 6, and each has a case below, so view is always
        // set before the return.
        View view = null;
        // No null check here. The code relies on getCount having reported rows, which only happens
        // when listData is non-null.
        AssistantBean assistantBean = listData.get(position);

        // Looked up for every row before the dispatch. The result is read only in branches whose
        // apply_user_id is neither "1" nor "2".
        UserInfoBean userInfo = AssistantUtils.getUser(map, assistantBean.apply_user_id);

        // Dispatches on the record's apply_type rather than on the row position. The TYPE_ fields
        // can serve as case labels because they are final ints with constant initialisers.
        // Example: apply_type 2 maps to TYPE_USECAR (3) and draws a use-car row.
        switch (getItemViewType(assistantBean.apply_type)) {
            case TYPE_ASK_LEAVEL:
                AskLeavelViewHolder askLeaveHolder;
                // A recycled view is reused only if its id is this kind's tag id, so the cast of
                // getTag always matches the holder class. Example: a view last used for a
                // tag_use_car row arriving here fails the check, and a fresh item_ask_leave is
                // inflated.
                if (convertView != null && convertView.getId() == R.id.tag_ask_leave) {
                    view = convertView;
                    askLeaveHolder = (AskLeavelViewHolder) convertView.getTag();
                } else {
                    // Inflated with no parent, so the XML root's layout_ attributes are not
                    // applied. The adapter does not add the view itself; it hands it back to the
                    // list.
                    view = LayoutInflater.from(context).inflate(R.layout.item_ask_leave, null);
                    askLeaveHolder = new AskLeavelViewHolder(view);
                    // The tag and the id are both needed on the next reuse. The id picks the
                    // branch and the tag supplies the holder without any findViewById calls.
                    view.setTag(askLeaveHolder);
                    view.setId(R.id.tag_ask_leave);
                }

                // audit_status: 1 waiting for review, 2 passed, 3 rejected, 4 cancelled
                switch (assistantBean.audit_status) {
                    // Only the waiting state is red, and the three closed states share gray. A
                    // status outside 1 to 4 matches no case, so a recycled view keeps the text and
                    // colour of the row it last showed.
                    case 1:
                        askLeaveHolder.tvAssistantAskLeaveStatus
                                .setText(UIUtils.getString(R.string.assistant_wait_review));
                        askLeaveHolder.tvAssistantAskLeaveStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        askLeaveHolder.tvAssistantAskLeaveStatus
                                .setText(UIUtils.getString(R.string.assistant_pass_review));
                        askLeaveHolder.tvAssistantAskLeaveStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        askLeaveHolder.tvAssistantAskLeaveStatus
                                .setText(UIUtils.getString(R.string.assistant_had_reject));
                        askLeaveHolder.tvAssistantAskLeaveStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        askLeaveHolder.tvAssistantAskLeaveStatus
                                .setText(UIUtils.getString(R.string.assistant_had_cancel));
                        askLeaveHolder.tvAssistantAskLeaveStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }

                // The parsed content is used only when it has exactly two entries, time first and
                // then reason. Any other size clears both fields.
                ArrayList<String> askLeaveContent = AssistantUtils.getLeaveContent(assistantBean.special);

                if (askLeaveContent.size() == 2) {
                    askLeaveHolder.tvAssistantAskLeaveTime.
                            setText(askLeaveContent.get(0));
                    askLeaveHolder.tvAssistantAskLeaveReason.
                            setText(askLeaveContent.get(1));
                } else {
                    // Clearing matters for recycled views, which would otherwise still show the
                    // time and reason of an earlier record.
                    askLeaveHolder.tvAssistantAskLeaveTime.setText("");
                    askLeaveHolder.tvAssistantAskLeaveReason.setText("");
                }

                // The constant comes first in equals, so a null apply_user_id just fails both
                // tests and falls through to the user lookup. IDs "1" and "2" show the manager
                // string instead of a name.
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)) {
                    askLeaveHolder.tvAssistantAskLeaveApplicationPeople
                            .setText(UIUtils.getString(R.string.manager));
                }else {
                    // Reads realName from whatever getUser returned for this apply_user_id.
                    askLeaveHolder.tvAssistantAskLeaveApplicationPeople.setText(userInfo.realName);
                }
                break;

            // Reached for apply_type 3, because getItemViewType maps 3 to TYPE_ELEDEVICE (1).
            case TYPE_ELEDEVICE:
                EleDeviceViewHolder eleDeviceViewHolder;
                // This branch uses tag_ele_device. Office rows share the same layout but use
                // tag_office, so neither kind reuses the other's views.
                if (convertView != null && convertView.getId() == R.id.tag_ele_device) {
                    view = convertView;
                    eleDeviceViewHolder = (EleDeviceViewHolder) convertView.getTag();
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.item_ele_device, null);
                    eleDeviceViewHolder = new EleDeviceViewHolder(view);
                    view.setTag(eleDeviceViewHolder);
                    view.setId(R.id.tag_ele_device);
                }
                // Same status mapping as the leave branch: 1 is red, 2 to 4 are gray, and other
                // values leave the recycled text in place.
                switch (assistantBean.audit_status) {
                    case 1:
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_wait_review));
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_pass_review));
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_had_reject));
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_had_cancel));
                        eleDeviceViewHolder.tvAssistantEleDeviceReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }

                // A usable result has two entries: index 0 goes to the name field and index 1 to
                // the quantity field.
                ArrayList<String> eleDeviceContent = AssistantUtils.getEleContent(assistantBean.special);

                if (eleDeviceContent.size() == 2) {
                    eleDeviceViewHolder.tvAssistantEleDeviceName.
                            setText(eleDeviceContent.get(0));
                    eleDeviceViewHolder.tvAssistantEleDeviceQuantity.
                            setText(eleDeviceContent.get(1));
                } else {
                    // Blanks both fields on any other size, so a recycled row does not keep the
                    // previous device name and quantity.
                    eleDeviceViewHolder.tvAssistantEleDeviceName.setText("");
                    eleDeviceViewHolder.tvAssistantEleDeviceQuantity.setText("");
                }

                // Same manager rule as the other branches: "1" or "2" shows the manager string,
                // any other id shows the looked-up realName.
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)) {
                    eleDeviceViewHolder.tvAssistantEleDeviceApplicationPeople
                            .setText(UIUtils.getString(R.string.manager));
                }else {
                    eleDeviceViewHolder.tvAssistantEleDeviceApplicationPeople
                            .setText(userInfo.realName);
                }
                break;

            // Reached for apply_type 5, because getItemViewType maps 5 to TYPE_OFFICE (2).
            case TYPE_OFFICE:

                OfficeViewHolder officeViewHolder;
                if (convertView != null && convertView.getId() == R.id.tag_office) {
                    view = convertView;
                    officeViewHolder = (OfficeViewHolder) convertView.getTag();
                } else {
                    // Inflates the electronic-device layout. OfficeViewHolder therefore resolves
                    // the same ele_device ids as EleDeviceViewHolder.
                    view = LayoutInflater.from(context).inflate(R.layout.item_ele_device, null);
                    officeViewHolder = new OfficeViewHolder(view);
                    // The type label is set only at inflation. A reused view carries tag_office,
                    // so it was labelled when it was first built here.
                    officeViewHolder.tvAssistantOfficeDeviceType
                            .setText(UIUtils.getString(R.string.assistant_office_application));
                    view.setTag(officeViewHolder);
                    // A separate id from tag_ele_device, although the layout is the same. This
                    // keeps an office-labelled view from being reused as an electronic-device row,
                    // and the reverse.
                    view.setId(R.id.tag_office);
                }

                // Same four-state status mapping. Other values keep whatever the recycled view
                // showed.
                switch (assistantBean.audit_status) {
                    case 1:
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_wait_review));
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_pass_review));
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_had_reject));
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_had_cancel));
                        officeViewHolder.tvAssistantOfficeDeviceReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }

                // Two entries fill the name field (index 0) and the quantity field (index 1). Any
                // other size blanks both fields below.
                ArrayList<String> officeContent = AssistantUtils.getOfficeContent(assistantBean.special);

                if (officeContent.size() == 2) {
                    officeViewHolder.tvAssistantOfficeDeviceName.
                            setText(officeContent.get(0));
                    officeViewHolder.tvAssistantOfficeDeviceQuantity.
                            setText(officeContent.get(1));
                } else {
                    officeViewHolder.tvAssistantOfficeDeviceName.setText("");
                    officeViewHolder.tvAssistantOfficeDeviceQuantity.setText("");
                }

                // "1" and "2" show the manager string, any other id shows userInfo.realName.
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)) {
                    officeViewHolder.tvAssistantOfficeApplicationPeople
                            .setText(UIUtils.getString(R.string.manager));
                }else {
                    officeViewHolder.tvAssistantOfficeApplicationPeople
                            .setText(userInfo.realName);
                }
                break;

            // Reached for apply_type 2, because getItemViewType maps 2 to TYPE_USECAR (3).
            case TYPE_USECAR:

                UseCarViewHolder useCarHolder;
                if (convertView != null && convertView.getId() == R.id.tag_use_car) {
                    view = convertView;
                    useCarHolder = (UseCarViewHolder) convertView.getTag();
                } else {
                    // A fresh item_use_car view gets its holder and tag_use_car id before it is
                    // filled.
                    view = LayoutInflater.from(context).inflate(R.layout.item_use_car, null);
                    useCarHolder = new UseCarViewHolder(view);
                    view.setTag(useCarHolder);
                    view.setId(R.id.tag_use_car);
                }

                // Same status mapping: red for 1 and gray for 2 to 4.
                switch (assistantBean.audit_status) {
                    case 1:
                        useCarHolder.tvAssistantUseCarReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_wait_review));
                        useCarHolder.tvAssistantUseCarReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        useCarHolder.tvAssistantUseCarReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_pass_review));
                        useCarHolder.tvAssistantUseCarReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        useCarHolder.tvAssistantUseCarReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_had_reject));
                        useCarHolder.tvAssistantUseCarReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        useCarHolder.tvAssistantUseCarReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_had_cancel));
                        useCarHolder.tvAssistantUseCarReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;

                }

                // Index 0 goes to the time field and index 1 to the address field.
                ArrayList<String> useCar = AssistantUtils.getCarContent(assistantBean.special);

                if (useCar.size() == 2) {
                    useCarHolder.tvAssistantUseCarTime.
                            setText(useCar.get(0));
                    useCarHolder.tvAssistantUseCarAddress.
                            setText(useCar.get(1));
                } else {
                    // Blanks both fields when the list is not exactly two long, overwriting text
                    // left from recycling.
                    useCarHolder.tvAssistantUseCarTime.setText("");
                    useCarHolder.tvAssistantUseCarAddress.setText("");
                }

                // Same manager rule as the other branches.
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)) {
                    useCarHolder.tvAssistantUseCarApplicationPeople
                            .setText(UIUtils.getString(R.string.manager));
                }else {
                    useCarHolder.tvAssistantUseCarApplicationPeople
                            .setText(userInfo.realName);
                }
                break;

            // Reached for apply_type 4, whose code equals TYPE_USEEAT (4).
            case TYPE_USEEAT:

                UseEatViewHolder useEatHolder;
                if (convertView != null && convertView.getId() == R.id.tag_use_eat) {
                    view = convertView;
                    useEatHolder = (UseEatViewHolder) convertView.getTag();
                } else {
                    // A fresh item_use_eat view gets its holder and tag_use_eat id.
                    view = LayoutInflater.from(context).inflate(R.layout.item_use_eat, null);
                    useEatHolder = new UseEatViewHolder(view);
                    view.setTag(useEatHolder);
                    view.setId(R.id.tag_use_eat);
                }

                // Same status mapping: red for 1 and gray for 2 to 4.
                switch (assistantBean.audit_status) {
                    case 1:
                        useEatHolder.tvAssistantUseEatReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_wait_review));
                        useEatHolder.tvAssistantUseEatReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        useEatHolder.tvAssistantUseEatReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_pass_review));
                        useEatHolder.tvAssistantUseEatReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        useEatHolder.tvAssistantUseEatReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_had_reject));
                        useEatHolder.tvAssistantUseEatReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        useEatHolder.tvAssistantUseEatReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_had_cancel));
                        useEatHolder.tvAssistantUseEatReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }

                // Index 0 goes to the time field and index 1 to the people field. Both are shown
                // as the text they were parsed as.
                ArrayList<String> useEatContent = AssistantUtils.getEatContent(assistantBean.special);

                if (useEatContent.size() == 2) {
                    useEatHolder.tvAssistantUseEatTime.
                            setText(useEatContent.get(0));
                    useEatHolder.tvAssistantUseEatPeople.
                            setText(useEatContent.get(1));
                } else {
                    // Blanks both fields when the parsed list is not exactly two long.
                    useEatHolder.tvAssistantUseEatTime.setText("");
                    useEatHolder.tvAssistantUseEatPeople.setText("");
                }

                // Same manager rule as the other branches.
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)) {
                    useEatHolder.tvAssistantUseEatApplicationPeople
                            .setText(UIUtils.getString(R.string.manager));
                }else {
                    useEatHolder.tvAssistantUseEatApplicationPeople
                            .setText(userInfo.realName);
                }
                break;

            // Reached for apply_type 6, because getItemViewType maps 6 to TYPE_TRAVEL (5).
            case TYPE_TRAVEL:

                TravelViewHolder travelHolder;
                if (convertView != null && convertView.getId() == R.id.tag_travel) {
                    view = convertView;
                    travelHolder = (TravelViewHolder) convertView.getTag();
                } else {
                    // A fresh item_travel view gets its holder and tag_travel id.
                    view = LayoutInflater.from(context).inflate(R.layout.item_travel, null);
                    travelHolder = new TravelViewHolder(view);
                    view.setTag(travelHolder);
                    view.setId(R.id.tag_travel);
                }

                // Same status mapping: red for 1 and gray for 2 to 4.
                switch (assistantBean.audit_status) {
                    case 1:
                        travelHolder.tvAssistantTravelReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_wait_review));
                        travelHolder.tvAssistantTravelReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        travelHolder.tvAssistantTravelReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_pass_review));
                        travelHolder.tvAssistantTravelReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        travelHolder.tvAssistantTravelReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_had_reject));
                        travelHolder.tvAssistantTravelReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        travelHolder.tvAssistantTravelReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_had_cancel));
                        travelHolder.tvAssistantTravelReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }

                // Index 0 is the time and index 1 the content, in that order, matching the other
                // two-field kinds.
                ArrayList<String> travelContent = AssistantUtils.getTravelContent(assistantBean.special);
                if (travelContent.size() == 2) {
                    travelHolder.tvAssistantTravelTime.
                            setText(travelContent.get(0));
                    travelHolder.tvAssistantTravelContent.
                            setText(travelContent.get(1));
                } else {
                    // Blanks both fields when the list is not exactly two long.
                    travelHolder.tvAssistantTravelTime.setText("");
                    travelHolder.tvAssistantTravelContent.setText("");
                }
                // Same manager rule as the other branches.
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)) {
                    travelHolder.tvAssistantTravelApplicationPeople
                            .setText(UIUtils.getString(R.string.manager));
                }else {
                    travelHolder.tvAssistantTravelApplicationPeople
                            .setText(userInfo.realName);
                }
                break;

            // Reached for any apply_type outside 1 to 6, since getItemViewType sends every
            // unmatched code to TYPE_ASSET. Example: apply_type 0 or 7 ends up here.
            case TYPE_ASSET:
                AssetViewHolder assetHolder;
                if (convertView != null && convertView.getId() == R.id.tag_asset) {
                    view = convertView;
                    assetHolder = (AssetViewHolder) convertView.getTag();
                } else {
                    // A fresh item_asset view gets its holder and tag_asset id.
                    view = LayoutInflater.from(context).inflate(R.layout.item_asset, null);
                    assetHolder = new AssetViewHolder(view);
                    view.setTag(assetHolder);
                    view.setId(R.id.tag_asset);
                }

                // Same status mapping: red for 1 and gray for 2 to 4.
                switch (assistantBean.audit_status) {
                    case 1:
                        assetHolder.tvAssistantAssetReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_wait_review));
                        assetHolder.tvAssistantAssetReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_red));
                        break;
                    case 2:
                        assetHolder.tvAssistantAssetReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_pass_review));
                        assetHolder.tvAssistantAssetReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 3:
                        assetHolder.tvAssistantAssetReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_had_reject));
                        assetHolder.tvAssistantAssetReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                    case 4:
                        assetHolder.tvAssistantAssetReviewStatus
                                .setText(UIUtils.getString(R.string.assistant_had_cancel));
                        assetHolder.tvAssistantAssetReviewStatus
                                .setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                        break;
                }

                // Unlike the other kinds, this content is expected to have a single description
                // entry.
                ArrayList<String> assetContent = AssistantUtils.getAssetContent(assistantBean.special);

                // Exactly one entry fills the description. An empty list or a longer one blanks
                // it.
                if (assetContent.size() == 1) {
                    assetHolder.tvAssistantAssetDesc.
                            setText(assetContent.get(0));
                } else {
                    assetHolder.tvAssistantAssetDesc.setText("");
                }
                // Same manager rule as the other branches.
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)) {
                    assetHolder.tvAssistantAssetApplicationPeople
                            .setText(UIUtils.getString(R.string.manager));
                }else {
                    assetHolder.tvAssistantAssetApplicationPeople
                            .setText(userInfo.realName);
                }

                break;
        }
        // Either the recycled convertView or a newly inflated layout whose tag holds the holder
        // for this row's kind.
        return view;
    }

    /**
     * Each is an instance field, but final with a constant initialiser, so Java treats it as a
     * constant usable in switch labels. The values 0 to 6 are what getItemViewType returns.
     */
    public final int TYPE_ASK_LEAVEL = 0;
    public final int TYPE_ELEDEVICE = 1;
    public final int TYPE_OFFICE = 2;   //办公用品
    public final int TYPE_USECAR = 3;   //用车申请
    /**
     * Also the value getItemViewType returns for apply_type 4, the one code that maps to itself.
     */
    public final int TYPE_USEEAT = 4;
    /**
     * Returned for apply_type 6.
     */
    public final int TYPE_TRAVEL = 5;
    public final int TYPE_ASSET = 6;    //资产管理


    /**
     * Turns an apply_type code into a TYPE_ constant rather than reading a row. Codes map as 1 to
     * 0, 2 to 3, 3 to 1, 4 to 4, 5 to 2 and 6 to 5. The parameter is reused to hold the result.
     */
    @Override
    public int getItemViewType(int position) {
        // Example: an apply_type of 3 skips the first test, matches here, and comes back as
        // TYPE_ELEDEVICE, which is 1.
        if (position == 1) {
            position = TYPE_ASK_LEAVEL;
        } else if (position == 2) {
            position = TYPE_USECAR;
        } else if (position == 3) {
            position = TYPE_ELEDEVICE;
        } else if (position == 4) {
            position = TYPE_USEEAT;
        } else if (position == 5) {
            position = TYPE_OFFICE;
        } else if (position == 6) {
            position = TYPE_TRAVEL;
        } else {
            // Every other code, including negatives, becomes TYPE_ASSET, so the method always
            // returns one of the seven constants.
            position = TYPE_ASSET;
        }
        return position;
    }

    /**
     * Holds the leave row's child views so that getView looks them up only once per inflated view.
     */
    public static class AskLeavelViewHolder {
        public View rootView;
        public TextView tvAssistantAskLeaveType;
        /**
         * Although private, this field is written from getView, because members of a nested class
         * are accessible anywhere in the enclosing top-level class.
         */
        private TextView tvAssistantAskLeaveApplicationPeople;
        public TextView tvAssistantAskLeaveReason;
        public TextView tvAssistantAskLeaveTime;
        public TextView tvAssistantAskLeaveStatus;
        private LinearLayout llAssistantAskLeaveApplicationPeople;

        public AskLeavelViewHolder(View rootView) {
            this.rootView = rootView;
            // The type label is looked up here but is not written anywhere in getView.
            tvAssistantAskLeaveType = (TextView) rootView.findViewById(R.id.tv_assistant_ask_leave_type);
            tvAssistantAskLeaveReason = (TextView) rootView.findViewById(R.id.tv_assistant_ask_leave_reason);
            tvAssistantAskLeaveTime = (TextView) rootView.findViewById(R.id.tv_assistant_ask_leave_time);
            tvAssistantAskLeaveStatus = (TextView) rootView.findViewById(R.id.tv_assistant_ask_leave_review_status);
            tvAssistantAskLeaveApplicationPeople = (TextView) rootView.findViewById(R.id.tv_assistant_ask_leave_application_people);
            llAssistantAskLeaveApplicationPeople = (LinearLayout) rootView.findViewById(R.id.ll_assistant_ask_leave_application_people);
            // Runs once per inflation, so the applicant row is visible on every leave row whatever
            // its state in the XML.
            llAssistantAskLeaveApplicationPeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the device row's child views. The same ids are also looked up by OfficeViewHolder.
     */
    public static class EleDeviceViewHolder {
        public View rootView;
        public TextView tvAssistantEleDeviceType;
        public TextView tvAssistantEleDeviceName;
        public TextView tvAssistantEleDeviceQuantity;
        public TextView tvAssistantEleDeviceReviewStatus;
        private TextView tvAssistantEleDeviceApplicationPeople;
        private LinearLayout llAssistantEleDeviceApplicationPeople;

        public EleDeviceViewHolder(View rootView) {
            this.rootView = rootView;
            tvAssistantEleDeviceType = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_type);
            tvAssistantEleDeviceName = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_name);
            tvAssistantEleDeviceQuantity = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_quantity);
            tvAssistantEleDeviceReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_review_status);
            llAssistantEleDeviceApplicationPeople = (LinearLayout) rootView.findViewById(R.id.ll_assistant_ele_device_application_people);
            // The private applicant label is written from getView under the manager rule.
            tvAssistantEleDeviceApplicationPeople = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_application_people);
            // Shows the applicant row on each newly inflated device row.
            llAssistantEleDeviceApplicationPeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works on item_ele_device, so every id it looks up is an ele_device id.
     */
    public static class OfficeViewHolder {
        public View rootView;
        public TextView tvAssistantOfficeDeviceType;
        public TextView tvAssistantOfficeDeviceName;
        public TextView tvAssistantOfficeDeviceQuantity;
        public TextView tvAssistantOfficeDeviceReviewStatus;
        private TextView tvAssistantOfficeApplicationPeople;
        private LinearLayout llAssistantOfficeApplicationPeople;

        public OfficeViewHolder(View rootView) {
            this.rootView = rootView;
            // The type view that getView labels with the office string right after construction.
            tvAssistantOfficeDeviceType = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_type);
            tvAssistantOfficeDeviceName = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_name);
            tvAssistantOfficeDeviceQuantity = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_quantity);
            tvAssistantOfficeDeviceReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_review_status);
            llAssistantOfficeApplicationPeople = (LinearLayout) rootView.findViewById(R.id.ll_assistant_ele_device_application_people);
            tvAssistantOfficeApplicationPeople = (TextView) rootView.findViewById(R.id.tv_assistant_ele_device_application_people);
            // Shows the applicant row on each newly inflated office row.
            llAssistantOfficeApplicationPeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the use-car row's child views, resolved once per inflation.
     */
    public static class UseCarViewHolder {
        public View rootView;
        public TextView tvAssistantUseCarType;
        public TextView tvAssistantUseCarTime;
        public TextView tvAssistantUseCarAddress;
        public TextView tvAssistantUseCarReviewStatus;
        private TextView tvAssistantUseCarApplicationPeople;
        private LinearLayout llAssistantUseCarApplicationPeople;

        public UseCarViewHolder(View rootView) {
            this.rootView = rootView;
            tvAssistantUseCarType = (TextView) rootView.findViewById(R.id.tv_assistant_use_car_type);
            tvAssistantUseCarTime = (TextView) rootView.findViewById(R.id.tv_assistant_use_car_time);
            // The address field, which receives index 1 of the parsed use-car content.
            tvAssistantUseCarAddress = (TextView) rootView.findViewById(R.id.tv_assistant_use_car_address);
            tvAssistantUseCarReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_use_car_review_status);
            tvAssistantUseCarApplicationPeople = (TextView) rootView.findViewById(R.id.tv_assistant_use_car_application_people);
            llAssistantUseCarApplicationPeople = (LinearLayout) rootView.findViewById(R.id.ll_assistant_use_car_application_people);
            // Shows the applicant row on each newly inflated use-car row.
            llAssistantUseCarApplicationPeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the meal row's child views, resolved once per inflation.
     */
    public static class UseEatViewHolder {
        public View rootView;
        public TextView tvAssistantUseEatType;
        public TextView tvAssistantUseEatTime;
        public TextView tvAssistantUseEatReviewStatus;
        public TextView tvAssistantUseEatPeople;
        private TextView tvAssistantUseEatApplicationPeople;
        private LinearLayout llAssistantUseEatApplicationPeople;

        public UseEatViewHolder(View rootView) {
            this.rootView = rootView;
            tvAssistantUseEatType = (TextView) rootView.findViewById(R.id.tv_assistant_use_eat_type);
            tvAssistantUseEatTime = (TextView) rootView.findViewById(R.id.tv_assistant_use_eat_time);
            tvAssistantUseEatReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_use_eat_review_status);
            // The people field, which receives index 1 of the parsed meal content.
            tvAssistantUseEatPeople = (TextView) rootView.findViewById(R.id.tv_assistant_use_eat_people);
            tvAssistantUseEatApplicationPeople = (TextView) rootView.findViewById(R.id.tv_assistant_use_eat_application_people);
            llAssistantUseEatApplicationPeople = (LinearLayout) rootView.findViewById(R.id.ll_assistant_use_eat_application_people);
            // Shows the applicant row on each newly inflated meal row.
            llAssistantUseEatApplicationPeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the travel row's child views, resolved once per inflation.
     */
    public static class TravelViewHolder {
        public View rootView;
        public TextView tvAssistantTravelType;
        public TextView tvAssistantTravelContent;
        public TextView tvAssistantTravelTime;
        public TextView tvAssistantTravelReviewStatus;
        private TextView tvAssistantTravelApplicationPeople;
        private LinearLayout llAssistantTravelApplicationPeople;

        public TravelViewHolder(View rootView) {
            this.rootView = rootView;
            tvAssistantTravelType = (TextView) rootView.findViewById(R.id.tv_assistant_travel_type);
            // The content field, which receives index 1 of the parsed travel content. The time
            // field receives index 0.
            tvAssistantTravelContent = (TextView) rootView.findViewById(R.id.tv_assistant_travel_content);
            tvAssistantTravelTime = (TextView) rootView.findViewById(R.id.tv_assistant_travel_time);
            tvAssistantTravelReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_travel_review_status);
            tvAssistantTravelApplicationPeople = (TextView) rootView.findViewById(R.id.tv_assistant_travel_application_people);
            llAssistantTravelApplicationPeople = (LinearLayout) rootView.findViewById(R.id.ll_assistant_travel_application_people);
            // Shows the applicant row on each newly inflated travel row.
            llAssistantTravelApplicationPeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the asset row's child views. Unlike the other holders, all of its fields are public.
     */
    public static class AssetViewHolder {
        public View rootView;
        public TextView tvAssistantAssetType;
        public TextView tvAssistantAssetDesc;
        public TextView tvAssistantAssetReviewStatus;
        public TextView tvAssistantAssetApplicationPeople;
        public LinearLayout llAssistantAssetApplicationPeople;

        public AssetViewHolder(View rootView) {
            this.rootView = rootView;
            tvAssistantAssetType = (TextView) rootView.findViewById(R.id.tv_assistant_asset_type);
            // The only content field for this kind, filled when the parsed list has exactly one
            // entry.
            tvAssistantAssetDesc = (TextView) rootView.findViewById(R.id.tv_assistant_asset_desc);
            tvAssistantAssetReviewStatus = (TextView) rootView.findViewById(R.id.tv_assistant_asset_review_status);
            tvAssistantAssetApplicationPeople = (TextView) rootView.findViewById(R.id.tv_assistant_asset_application_people);
            llAssistantAssetApplicationPeople = (LinearLayout) rootView.findViewById(R.id.ll_assistant_asset_application_people);
            // Shows the applicant row on each newly inflated asset row.
            llAssistantAssetApplicationPeople.setVisibility(View.VISIBLE);
        }
    }
}
