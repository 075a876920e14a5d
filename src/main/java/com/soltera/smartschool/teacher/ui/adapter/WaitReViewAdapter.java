/*
 * Binds a list of approval requests, each an AssistantBean, to list rows so a reviewer can see and
 * act on them. For each position getView reads the bean and maps its apply_type through
 * getItemViewType to one of seven row kinds. It then reuses or inflates the matching layout,
 * together with a holder class that caches that layout's child views. It fills in the audit
 * status, the type-specific details split out of the bean's special value by AssistantUtils, and
 * the applicant's name looked up in the shared id-to-user map. Reject and agree taps are passed,
 * with the row's bean, to the one onDealReviewListener registered through setOnDealReviewListener.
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

/**
 * Keeps the request list, the applicant lookup map and the listener as plain references and builds
 * rows from them on demand. The adapter keeps no per-row state of its own; everything a row needs
 * lives in the recycled view and the holder stored in its tag.
 */
public class WaitReViewAdapter extends BaseAdapter {



    /**
     * Lookup table handed to AssistantUtils.getUser together with an applicant id; it is replaced
     * as a whole by setMap, never edited here.
     */
    private Map<String,Object> map;
    /**
     * Used only to get a LayoutInflater when a row layout has to be inflated.
     */
    private Context context;
    /**
     * The caller's list, kept by reference; getCount, getItem and getView all read it directly, so
     * changes the caller makes show on the next refresh of the list.
     */
    private ArrayList<AssistantBean> listData;
    /**
     * The one receiver for reject and agree taps from every row; it is null until
     * setOnDealReviewListener is called, and each click handler checks for that at tap time.
     */
    private onDealReviewListener listener;


    /**
     * Stores the three arguments as given; no listener is set here, so taps do nothing until
     * setOnDealReviewListener is called.
     */
    public WaitReViewAdapter(Context context, ArrayList<AssistantBean> listData, Map<String,Object> map) {
        this.context = context;
        this.listData = listData;
        this.map = map;
    }

    /**
     * Swaps the map used for applicant names but does not refresh the list itself; rows already on
     * screen keep their old names until they are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows at all.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the AssistantBean at the position, or null when no list is set.
        return listData != null ? listData.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so an id belongs to a place in the list rather
        // than to a request and changes when the order changes.
        return listData != null ? i : 0;
    }
    /**
     * Row kinds returned by getItemViewType; each one has its own layout, holder class and view-id
     * tag in getView. These values differ from the apply_type codes they are mapped from, for
     * example apply_type 2 gives TYPE_USECAR, which is 3.
     */
    public final int TYPE_ASK_LEAVEL= 0;
    public  final int TYPE_ELEDEVICE = 1;
    public final int TYPE_OFFICE= 2; // 办公用品申请
    public final int TYPE_USECAR = 3;
    public final int TYPE_USEEAT = 4;
    public final int TYPE_TRAVEL = 5;
    public  final int TYPE_ASSET = 6;

    /**
     * Builds or rebinds one row. Each case runs the same steps in order: get a view and its
     * holder, show the audit status, show the parsed details, show the applicant, then attach
     * fresh click handlers. Every step writes all the views it touches in its usual cases, because
     * a recycled view still shows the previous row's data.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // Set in every branch, default included, so the single return at the end always has a
        // value assigned.
        View view;
        // Read without a null check on listData; the list view calls getView only for positions
        // below getCount, which is zero when the list is null.
        final AssistantBean assistantBean = listData.get(i);
        // 从map中，根据申请人id获取申请人的姓名，然后显示
        final UserInfoBean user = AssistantUtils.getUser(map,assistantBean.apply_user_id);

        // getItemViewType is called with apply_type rather than the position, so the row kind
        // follows the request type; for example a bean with apply_type 5 lands in the TYPE_OFFICE
        // branch.
        switch (getItemViewType(assistantBean.apply_type)){
            // Leave request rows, reached for apply_type 1.
            case TYPE_ASK_LEAVEL:

                final AskLeavelViewHolder holder0;
                // A recycled view is reused only when its id is the tag for this row kind. The id
                // is set whenever a view is inflated below, so it tells which holder class sits in
                // the tag and keeps the cast from meeting a holder of another kind.
                if (convertView != null && convertView.getId() == R.id.tag_ask_leave){
                    view = convertView;
                    // The cast holds because only views given tag_ask_leave reach this line, and
                    // each of them was tagged with an AskLeavelViewHolder when it was inflated.
                    holder0 = (AskLeavelViewHolder) view.getTag();
                }else {
                    // Inflated without a parent, so the layout's root element gets no layout
                    // parameters from a parent at this point.
                    view = LayoutInflater.from(context).inflate(R.layout.item_ask_leave,null);
                    // The holder looks up the child views once; later binds of this view reach
                    // them through the tag instead of searching again.
                    holder0 = new AskLeavelViewHolder(view);
                    view.setTag(holder0);
                    // Marks the view as holding an AskLeavelViewHolder so the id check above
                    // accepts it when it comes back for recycling.
                    view.setId(R.id.tag_ask_leave);
                }

                // 申请状态
                switch (assistantBean.audit_status){
                    // Statuses 1 to 4 each set both the text and the colour, which a recycled view
                    // needs because it still shows the previous row's values; any other status
                    // sets neither, so the earlier text and colour stay.
                    case 1:
                        // 待审核
                        holder0.tvAssistantAskLeaveStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        // Only the pending status is red; statuses 2 to 4 set gray, so a red label
                        // from a recycled pending row does not carry over.
                        holder0.tvAssistantAskLeaveStatus.setTextColor(UIUtils.getColor(R.color.comm_red));

                        break;
                    case 2:
                        holder0.tvAssistantAskLeaveStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        holder0.tvAssistantAskLeaveStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                    case 3:
                        holder0.tvAssistantAskLeaveStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        holder0.tvAssistantAskLeaveStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                    case 4:
                        holder0.tvAssistantAskLeaveStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        holder0.tvAssistantAskLeaveStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                }

                // 获取  请假意内容
                ArrayList<String> askleaveContent = AssistantUtils.getLeaveContent(assistantBean.special);
                // The fields are filled only when exactly two parts come back, first the time and
                // then the reason. With any other count both text views are cleared.
                if (askleaveContent.size() == 2){
                    // get(0) and get(1) cannot go out of range here because the size was just
                    // checked to be exactly two.
                    holder0.tvAssistantAskLeaveTime.setText(askleaveContent.get(0));
                    holder0.tvAssistantAskLeaveReason.setText(askleaveContent.get(1));
                } else {
                    // Clearing matters on a recycled view, which would otherwise keep the previous
                    // row's time and reason.
                    holder0.tvAssistantAskLeaveTime.setText("");
                    holder0.tvAssistantAskLeaveReason.setText("");
                }

                // 拒绝
                holder0.tvAssistantAskLeaveReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read when the tap happens, not when the row is bound, so
                        // a listener set after the rows were drawn still gets the taps.
                        if (listener != null){
                            // assistantBean is the final local captured when this row was bound. A
                            // new handler is set on every bind, replacing the one from the view's
                            // previous row, so a tap reports the bean now shown.
                            listener.onReject(assistantBean);
                        }
                    }
                });
                // 同意
                holder0.tvAssistantAskLeaveAgreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null){
                            // Same capture as the reject handler; the bean is passed as it is, and
                            // the adapter leaves what agreeing does to the listener.
                            listener.onAgreen(assistantBean);
                        }
                    }
                });

                // Applicant ids "1" and "2" are shown with the manager string instead of a
                // looked-up name. equals is called on the literals, so a null apply_user_id falls
                // through to the lookup branch instead of failing here.
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)){
                    holder0.tvAssistantAskLeaveApplicationPeople.setText(UIUtils.getString(R.string.manager));
                } else {
                    // For every other id the realName of the user that AssistantUtils.getUser
                    // returned for this id is shown.
                    holder0.tvAssistantAskLeaveApplicationPeople.setText(user.realName);
                }

                break;
            // Electronic device rows, reached for apply_type 3; same step order as the leave
            // branch, using item_ele_device and the tag_ele_device id.
            case TYPE_ELEDEVICE:
                // 电子设备申请 处理
                final EleDeviceViewHolder holder1;
                // The tag_ele_device id keeps these views apart from office rows, which inflate
                // the same layout but carry an OfficeViewHolder and a different title.
                if (convertView != null && convertView.getId() == R.id.tag_ele_device){
                    view = convertView;
                    holder1 = (EleDeviceViewHolder) view.getTag();
                }else {
                    view = LayoutInflater.from(context).inflate(R.layout.item_ele_device,null);
                    holder1 = new EleDeviceViewHolder(view);
                    view.setTag(holder1);
                    view.setId(R.id.tag_ele_device);
                }


                // 申请状态
                switch (assistantBean.audit_status){
                    // Same four-status mapping as the leave branch, with only status 1 in red and
                    // unmatched statuses leaving the old label.
                    case 1:
                        // 待审核
                        holder1.tvAssistantEleDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        holder1.tvAssistantEleDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));

                        break;
                    case 2:
                        holder1.tvAssistantEleDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        holder1.tvAssistantEleDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));


                        break;
                    case 3:
                        holder1.tvAssistantEleDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        holder1.tvAssistantEleDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));


                        break;
                    case 4:
                        holder1.tvAssistantEleDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        holder1.tvAssistantEleDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                }
                // 获取电子设备的设备名和额数量
                ArrayList<String> eleDeviceContent = AssistantUtils.getEleContent(assistantBean.special);
                // The first part is the device name and the second the quantity. Any count other
                // than two clears both views.
                if (eleDeviceContent.size() == 2){
                    holder1.tvAssistantEleDeviceName.setText(eleDeviceContent.get(0));
                    holder1.tvAssistantEleDeviceQuantity.setText(eleDeviceContent.get(1));
                } else {
                    // Cleared so a recycled view does not keep the previous request's device name
                    // and quantity.
                    holder1.tvAssistantEleDeviceName.setText("");
                    holder1.tvAssistantEleDeviceQuantity.setText("");
                }
                // Same manager rule as the leave branch for ids "1" and "2".
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)){
                    holder1.tvAssistantEleDeviceApplicationPeople.setText(UIUtils.getString(R.string.manager));
                } else {
                    holder1.tvAssistantEleDeviceApplicationPeople.setText(user.realName);
                }
                // 拒绝
                holder1.tvAssistantEleDeviceReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forwards the tap with this row's bean only when a listener is registered
                        // at that moment.
                        if (listener != null){
                            listener.onReject(assistantBean);
                        }
                    }
                });
                // 同意
                holder1.tvAssistantEleDeviceAgreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null){
                            listener.onAgreen(assistantBean);
                        }
                    }
                });

                break;
            // Use-car rows, reached for apply_type 2 because getItemViewType maps 2 to
            // TYPE_USECAR.
            case TYPE_USECAR:
                final UseCarViewHolder holder3;
                // Reuse check against tag_use_car; a view of any other kind is set aside and a
                // fresh one is inflated.
                if (convertView != null && convertView.getId() == R.id.tag_use_car){
                    view = convertView;
                    holder3 = (UseCarViewHolder) view.getTag();
                }else {
                    view = LayoutInflater.from(context).inflate(R.layout.item_use_car,null);
                    holder3 = new UseCarViewHolder(view);
                    view.setTag(holder3);
                    // Tags the new view so that later recycling into a use-car row can take the
                    // holder straight from getTag.
                    view.setId(R.id.tag_use_car);
                }
                // 申请状态
                switch (assistantBean.audit_status){
                    // Same status mapping as the other branches; unmatched statuses keep the
                    // recycled view's previous label and colour.
                    case 1:
                        // 待审核
                        holder3.tvAssistantUseCarReviewStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        holder3.tvAssistantUseCarReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));

                        break;
                    case 2:
                        holder3.tvAssistantUseCarReviewStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        holder3.tvAssistantUseCarReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                    case 3:
                        holder3.tvAssistantUseCarReviewStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        holder3.tvAssistantUseCarReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                    case 4:
                        holder3.tvAssistantUseCarReviewStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        holder3.tvAssistantUseCarReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                }

                // 获取用车信息内容
                ArrayList<String> useCarContent = AssistantUtils.getCarContent(assistantBean.special);
                // The first part is the time and the second the address. Any count other than two
                // clears both views.
                if (useCarContent.size() == 2){
                    holder3.tvAssistantUseCarTime.setText(useCarContent.get(0));
                    holder3.tvAssistantUseCarAddress.setText(useCarContent.get(1));
                } else {
                    // Cleared so the previous row's time and address do not stay on a recycled
                    // view.
                    holder3.tvAssistantUseCarTime.setText("");
                    holder3.tvAssistantUseCarAddress.setText("");
                }
                // Ids "1" and "2" show the manager string; others show the looked-up name.
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)){
                    holder3.tvAssistantUseCarApplicationPeople.setText(UIUtils.getString(R.string.manager));
                } else {
                    holder3.tvAssistantUseCarApplicationPeople.setText(user.realName);
                }
                // 拒绝
                holder3.tvAssistantUseCarReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tap is forwarded only when a listener is set, with the bean captured at
                        // bind time.
                        if (listener != null){
                            listener.onReject(assistantBean);
                        }
                    }
                });
                // 同意
                holder3.tvAssistantUseCarAgreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null){
                            listener.onAgreen(assistantBean);
                        }
                    }
                });

                break;
            // Reached for apply_type 4; the steps match the other branches, using the item_use_eat
            // layout and tag_use_eat id.
            case TYPE_USEEAT:
                // 班级用餐处理
                final UseEatViewHolder holder4;
                // Reuse check against tag_use_eat, so only class meal views with a
                // UseEatViewHolder are taken over.
                if (convertView != null && convertView.getId() == R.id.tag_use_eat){
                    view = convertView;
                    holder4 = (UseEatViewHolder) view.getTag();
                }else {
                    view = LayoutInflater.from(context).inflate(R.layout.item_use_eat,null);
                    holder4 = new UseEatViewHolder(view);
                    view.setTag(holder4);
                    view.setId(R.id.tag_use_eat);
                }

                // 申请状态
                switch (assistantBean.audit_status){
                    // Same four-status mapping; only pending is red.
                    case 1:
                        // 待审核
                        holder4.tvAssistantUseEatReviewStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        holder4.tvAssistantUseEatReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));

                        break;
                    case 2:
                        holder4.tvAssistantUseEatReviewStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        holder4.tvAssistantUseEatReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                    case 3:
                        holder4.tvAssistantUseEatReviewStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        holder4.tvAssistantUseEatReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                    case 4:
                        holder4.tvAssistantUseEatReviewStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        holder4.tvAssistantUseEatReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                }

                // 获取班级用餐内容
                ArrayList<String> useEatContent = AssistantUtils.getEatContent(assistantBean.special);

                // The first part is the meal time and the second the number of people. Any count
                // other than two clears both views.
                if (useEatContent.size() == 2){
                    holder4.tvAssistantUseEatTime.setText(useEatContent.get(0));
                    holder4.tvAssistantUseEatPeople.setText(useEatContent.get(1));
                } else {
                    // Cleared so a recycled view does not keep the previous meal time and head
                    // count.
                    holder4.tvAssistantUseEatTime.setText("");
                    holder4.tvAssistantUseEatPeople.setText("");
                }
                // Same manager rule for ids "1" and "2".
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)){
                    holder4.tvAssistantUseEatApplicationPeople.setText(UIUtils.getString(R.string.manager));
                } else {
                    holder4.tvAssistantUseEatApplicationPeople.setText(user.realName);
                }
                // 拒绝
                holder4.tvAssistantUseEatReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forwarded only when a listener is registered.
                        if (listener != null){
                            listener.onReject(assistantBean);
                        }
                    }
                });
                // 同意
                holder4.tvAssistantUseEatAgreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null){
                            listener.onAgreen(assistantBean);
                        }
                    }
                });
                break;
            // Office supply rows, reached for apply_type 5. They reuse the electronic device
            // layout but keep their own tag id and holder, so an office view is never handed to
            // the device branch or the other way round.
            case TYPE_OFFICE:
                final OfficeViewHolder holder2;
                // A match on tag_office means the office title is already in place, since it is
                // written only when the view is first inflated below.
                if (convertView != null && convertView.getId() == R.id.tag_office){
                    view = convertView;
                    holder2 = (OfficeViewHolder) view.getTag();
                }else {
                    // Same layout file as TYPE_ELEDEVICE; OfficeViewHolder looks up the device ids
                    // inside it.
                    view = LayoutInflater.from(context).inflate(R.layout.item_ele_device,null);
                    holder2 = new OfficeViewHolder(view);
                    // 复用电子设备布局，修改类型标题
                    holder2.tvAssistantOfficeDeviceType.setText(UIUtils.getString(R.string.assistant_office_application));
                    view.setTag(holder2);
                    // The office id rather than the device id is set, so this view, whose title
                    // now differs from a device row, is reused only for office rows.
                    view.setId(R.id.tag_office);
                }

                // 申请状态
                switch (assistantBean.audit_status){
                    // Same four-status mapping as the other branches.
                    case 1:
                        // 待审核
                        holder2.tvAssistantOfficeDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        holder2.tvAssistantOfficeDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));

                        break;
                    case 2:
                        holder2.tvAssistantOfficeDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        holder2.tvAssistantOfficeDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));


                        break;
                    case 3:
                        holder2.tvAssistantOfficeDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        holder2.tvAssistantOfficeDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));


                        break;
                    case 4:
                        holder2.tvAssistantOfficeDeviceReviewStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        holder2.tvAssistantOfficeDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                }
                // 获取办公用品的名称和数量
                ArrayList<String> officeContent = AssistantUtils.getOfficeContent(assistantBean.special);
                // The first part is the item name and the second the quantity. Any count other
                // than two clears both views.
                if (officeContent.size() == 2){
                    holder2.tvAssistantOfficeDeviceName.setText(officeContent.get(0));
                    holder2.tvAssistantOfficeDeviceQuantity.setText(officeContent.get(1));
                } else {
                    // Cleared so the previous office item's name and quantity do not remain on a
                    // recycled view.
                    holder2.tvAssistantOfficeDeviceName.setText("");
                    holder2.tvAssistantOfficeDeviceQuantity.setText("");
                }
                // Same manager rule for ids "1" and "2".
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)){
                    holder2.tvAssistantOfficeApplicationPeople.setText(UIUtils.getString(R.string.manager));
                } else {
                    holder2.tvAssistantOfficeApplicationPeople.setText(user.realName);
                }
                // 拒绝
                holder2.tvAssistantOfficeReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forwarded only when a listener is registered.
                        if (listener != null){
                            listener.onReject(assistantBean);
                        }
                    }
                });
                // 同意
                holder2.tvAssistantOfficeAgreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null){
                            listener.onAgreen(assistantBean);
                        }
                    }
                });
                break;
            // Travel rows, reached for apply_type 6.
            case TYPE_TRAVEL:
                // 出差
                final TravelViewHolder holder5;
                // Reuse check against tag_travel, so the cast below always meets a
                // TravelViewHolder.
                if (convertView != null && convertView.getId() == R.id.tag_travel){
                    view = convertView;
                    holder5 = (TravelViewHolder) view.getTag();
                }else {
                    view = LayoutInflater.from(context).inflate(R.layout.item_travel,null);
                    holder5 = new TravelViewHolder(view);
                    view.setTag(holder5);
                    view.setId(R.id.tag_travel);
                }

                // 申请状态
                switch (assistantBean.audit_status){
                    // Same four-status mapping; only pending is red.
                    case 1:
                        // 待审核
                        holder5.tvAssistantTravelReviewStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        holder5.tvAssistantTravelReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));

                        break;
                    case 2:
                        holder5.tvAssistantTravelReviewStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        holder5.tvAssistantTravelReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                    case 3:
                        holder5.tvAssistantTravelReviewStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        holder5.tvAssistantTravelReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                    case 4:
                        holder5.tvAssistantTravelReviewStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        holder5.tvAssistantTravelReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                }

                // 获取出差内容
                ArrayList<String> travelContent = AssistantUtils.getTravelContent(assistantBean.special);

                // The first part is the time and the second the trip content. Any count other than
                // two clears both views.
                if (travelContent.size() == 2){
                    holder5.tvAssistantTravelTime.setText(travelContent.get(0));
                    holder5.tvAssistantTravelContent.setText(travelContent.get(1));
                } else {
                    // Cleared so the previous trip's time and content do not stay visible.
                    holder5.tvAssistantTravelTime.setText("");
                    holder5.tvAssistantTravelContent.setText("");
                }
                // Same manager rule for ids "1" and "2".
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)){
                    holder5.tvAssistantTravelApplicationPeople.setText(UIUtils.getString(R.string.manager));
                } else {
                    holder5.tvAssistantTravelApplicationPeople.setText(user.realName);
                }
                // 拒绝
                holder5.tvAssistantTravelReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forwarded only when a listener is registered.
                        if (listener != null){
                            listener.onReject(assistantBean);
                        }
                    }
                });
                // 同意
                holder5.tvAssistantTravelAgreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null){
                            listener.onAgreen(assistantBean);
                        }
                    }
                });

                break;
            // Fixed asset rows. getItemViewType sends every apply_type outside 1 to 6 here,
            // including 0 and negative values, so any unlisted request type is shown with this
            // layout.
            case TYPE_ASSET:
                // 固定资产
                final AssetViewHolder holder6;
                // Reuse check against tag_asset, which only views carrying an AssetViewHolder
                // have.
                if (convertView != null && convertView.getId() == R.id.tag_asset){
                    view = convertView;
                    holder6 = (AssetViewHolder) view.getTag();
                }else {
                    view = LayoutInflater.from(context).inflate(R.layout.item_asset,null);
                    holder6 = new AssetViewHolder(view);
                    view.setTag(holder6);
                    view.setId(R.id.tag_asset);
                }

                // 申请状态
                switch (assistantBean.audit_status){
                    // Same four-status mapping as the other branches.
                    case 1:
                        // 待审核
                        holder6.tvAssistantAssetReviewStatus.setText(UIUtils.getString(R.string.assistant_wait_review));
                        holder6.tvAssistantAssetReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));

                        break;
                    case 2:
                        holder6.tvAssistantAssetReviewStatus.setText(UIUtils.getString(R.string.assistant_pass_review));
                        holder6.tvAssistantAssetReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                    case 3:
                        holder6.tvAssistantAssetReviewStatus.setText(UIUtils.getString(R.string.assistant_had_reject));
                        holder6.tvAssistantAssetReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                    case 4:
                        holder6.tvAssistantAssetReviewStatus.setText(UIUtils.getString(R.string.assistant_had_cancel));
                        holder6.tvAssistantAssetReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                        break;
                }

                // 获取固定资产内容
                ArrayList<String> assetContent = AssistantUtils.getAssetContent(assistantBean.special);

                // Asset details come back as a single part: with exactly one the description is
                // shown, and with any other count, for example zero or two, it is cleared.
                if (assetContent.size() == 1){
                    holder6.tvAssistantAssetDesc.setText(assetContent.get(0));
                } else {
                    // Clearing keeps a recycled view from showing the previous asset description.
                    holder6.tvAssistantAssetDesc.setText("");
                }
                // Same manager rule for ids "1" and "2".
                if ("1".equals(assistantBean.apply_user_id) || "2".equals(assistantBean.apply_user_id)){
                    holder6.tvAssistantAssetApplicationPeople.setText(UIUtils.getString(R.string.manager));
                } else {
                    holder6.tvAssistantAssetApplicationPeople.setText(user.realName);
                }
                // 拒绝
                holder6.tvAssistantAssetReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forwarded only when a listener is registered.
                        if (listener != null){
                            listener.onReject(assistantBean);
                        }
                    }
                });
                // 同意
                holder6.tvAssistantAssetAgreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null){
                            listener.onAgreen(assistantBean);
                        }
                    }
                });

                break;

            // Hands back the recycled view as it is, without binding anything to it.
            default:
                view = convertView;
        }
        // In each case branch this is either the recycled view or the one just inflated, fully
        // bound for this position.
        return view;
    }

    /**
     * Replaces any earlier listener; passing null makes taps do nothing, since every click handler
     * checks for null first.
     */
    public void setOnDealReviewListener(onDealReviewListener listener){
        this.listener = listener;
    }


    /**
     * Overrides the adapter's row-kind query but treats its argument as an apply_type code. Codes
     * 1 to 6 map to leave, car, device, meal, office and travel; every other value, including 7, 0
     * or negatives, maps to TYPE_ASSET. For example 3 returns TYPE_ELEDEVICE, which is 1.
     */
    @Override
    public int getItemViewType(int apply_type) {

        if (apply_type == 1){
            // 请假
            return TYPE_ASK_LEAVEL;
        } else if (apply_type == 2){
            // 用车申请
            return TYPE_USECAR;
        } else if (apply_type == 3){
            // 电子设备申请
            return TYPE_ELEDEVICE;
        } else if (apply_type == 4){
            // 班级用餐 申请
            return TYPE_USEEAT;
        } else if (apply_type == 5){
            // 办公用品申请
            return TYPE_OFFICE;
        } else if (apply_type == 6){
            // 出差申请
            return TYPE_TRAVEL;
        } else {
            // 固定资产申请
            return TYPE_ASSET;
        }

    }

    //  请假ViewHolder
    public static class AskLeavelViewHolder {

        /**
         * Child views of item_ask_leave, looked up once in the constructor and reused each time
         * the row is rebound.
         */
        public TextView tvAssistantAskLeaveType;
        public TextView tvAssistantAskLeaveStatus;
        public TextView tvAssistantAskLeaveReason;
        public TextView tvAssistantAskLeaveTime;
        /**
         * Private fields such as this one are still read by getView, since Java lets the enclosing
         * adapter reach private members of its nested classes.
         */
        private LinearLayout llAssistantAskLeaveApplicationPeople;
        private TextView tvAssistantAskLeaveApplicationPeople;
        private TextView tvAssistantAskLeaveReject;
        private TextView tvAssistantAskLeaveAgreen;
        private LinearLayout llAskLeaveBottomContainer;

        public View rootView;

        /**
         * Looks up each child by id and sets the row's starting state: the bottom container and
         * the applicant area are made visible and the status text starts red. getView later sets
         * the colour again for each status from 1 to 4.
         */
        public AskLeavelViewHolder(View view){
            rootView = view;

            tvAssistantAskLeaveType = (TextView) view.findViewById(R.id.tv_assistant_ask_leave_type);
            tvAssistantAskLeaveReason = (TextView) view.findViewById(R.id.tv_assistant_ask_leave_reason);
            tvAssistantAskLeaveTime = (TextView) view.findViewById(R.id.tv_assistant_ask_leave_time);
            tvAssistantAskLeaveStatus = (TextView) view.findViewById(R.id.tv_assistant_ask_leave_review_status);
            tvAssistantAskLeaveApplicationPeople = (TextView) view.findViewById(R.id.tv_assistant_ask_leave_application_people);
            llAssistantAskLeaveApplicationPeople = (LinearLayout) view.findViewById(R.id.ll_assistant_ask_leave_application_people);
            llAskLeaveBottomContainer = (LinearLayout) view.findViewById(R.id.ll_ask_leave_bottom_container);
            tvAssistantAskLeaveReject = (TextView) view.findViewById(R.id.tv_assistant_ask_leave_reject);
            tvAssistantAskLeaveAgreen = (TextView) view.findViewById(R.id.tv_assistant_ask_leave_agreen);

            // Visibility is set only here, once per inflated view; getView never changes it, so
            // every recycled row keeps both areas visible.
            llAskLeaveBottomContainer.setVisibility(View.VISIBLE);
            llAssistantAskLeaveApplicationPeople.setVisibility(View.VISIBLE);
            tvAssistantAskLeaveStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }
    }

    /**
     * Child views of item_ele_device for device rows; the constructor shows the bottom container
     * and applicant area and starts the status in red.
     */
    public static class EleDeviceViewHolder {
        // 电子设备申请

        public TextView tvAssistantEleDeviceType;
        public TextView tvAssistantEleDeviceReviewStatus;
        public TextView tvAssistantEleDeviceName;
        public TextView tvAssistantEleDeviceQuantity;
        private LinearLayout llAssistantEleDeviceApplicationPeople;
        private  TextView tvAssistantEleDeviceApplicationPeople;
        private TextView tvAssistantEleDeviceReject;
        private TextView tvAssistantEleDeviceAgreen;
        private LinearLayout llEleDeviceBottomContainer;

        public View rootView;

        /**
         * Runs once per inflated device view; getView reaches it only when no recycled view tagged
         * tag_ele_device is offered.
         */
        public EleDeviceViewHolder(View view){
            rootView = view;

            tvAssistantEleDeviceType = (TextView) view.findViewById(R.id.tv_assistant_ele_device_type);
            tvAssistantEleDeviceName = (TextView) view.findViewById(R.id.tv_assistant_ele_device_name);
            tvAssistantEleDeviceQuantity = (TextView) view.findViewById(R.id.tv_assistant_ele_device_quantity);
            tvAssistantEleDeviceReviewStatus = (TextView) view.findViewById(R.id.tv_assistant_ele_device_review_status);
            llAssistantEleDeviceApplicationPeople = (LinearLayout) view.findViewById(R.id.ll_assistant_ele_device_application_people);
            tvAssistantEleDeviceApplicationPeople = (TextView) view.findViewById(R.id.tv_assistant_ele_device_application_people);
            llEleDeviceBottomContainer = (LinearLayout) view.findViewById(R.id.ll_ele_device_bottom_container);
            tvAssistantEleDeviceReject = (TextView) view.findViewById(R.id.tv_assistant_ele_device_reject);
            tvAssistantEleDeviceAgreen = (TextView) view.findViewById(R.id.tv_assistant_ele_device_agreen);
            // Set once here and not changed again by getView.
            llEleDeviceBottomContainer.setVisibility(View.VISIBLE);
            llAssistantEleDeviceApplicationPeople.setVisibility(View.VISIBLE);
            tvAssistantEleDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));

        }
    }

    /**
     * Holder for office rows. It wraps the same item_ele_device layout, so every lookup uses the
     * device ids, while the fields are named for office use.
     */
    public static class OfficeViewHolder {
        // 办公用品申请

        public TextView tvAssistantOfficeDeviceType;
        public TextView tvAssistantOfficeDeviceReviewStatus;
        public TextView tvAssistantOfficeDeviceName;
        public TextView tvAssistantOfficeDeviceQuantity;
        private LinearLayout llAssistantOfficeApplicationPeople;
        private  TextView tvAssistantOfficeApplicationPeople;
        private TextView tvAssistantOfficeReject;
        private TextView tvAssistantOfficeAgreen;
        private LinearLayout llOfficeBottomContainer;

        public View rootView;

        /**
         * getView writes the office title into the type view right after this constructor, so the
         * type view must be looked up here.
         */
        public OfficeViewHolder(View view){
            rootView = view;

            // The type view found here is the one getView fills with the office application title.
            tvAssistantOfficeDeviceType = (TextView) view.findViewById(R.id.tv_assistant_ele_device_type);
            tvAssistantOfficeDeviceName = (TextView) view.findViewById(R.id.tv_assistant_ele_device_name);
            tvAssistantOfficeDeviceQuantity = (TextView) view.findViewById(R.id.tv_assistant_ele_device_quantity);
            tvAssistantOfficeDeviceReviewStatus = (TextView) view.findViewById(R.id.tv_assistant_ele_device_review_status);
            llAssistantOfficeApplicationPeople = (LinearLayout) view.findViewById(R.id.ll_assistant_ele_device_application_people);
            tvAssistantOfficeApplicationPeople = (TextView) view.findViewById(R.id.tv_assistant_ele_device_application_people);
            llOfficeBottomContainer = (LinearLayout) view.findViewById(R.id.ll_ele_device_bottom_container);
            tvAssistantOfficeReject = (TextView) view.findViewById(R.id.tv_assistant_ele_device_reject);
            tvAssistantOfficeAgreen = (TextView) view.findViewById(R.id.tv_assistant_ele_device_agreen);
            // Set once per inflated office view and left alone by getView.
            llOfficeBottomContainer.setVisibility(View.VISIBLE);
            llAssistantOfficeApplicationPeople.setVisibility(View.VISIBLE);
            tvAssistantOfficeDeviceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }
    }


    /**
     * Child views of item_use_car for use-car rows; the constructor shows the applicant area and
     * bottom container and starts the status in red.
     */
    public static class UseCarViewHolder {
        //     用车申请

        public TextView tvAssistantUseCarType;
        public TextView tvAssistantUseCarTime;
        public TextView tvAssistantUseCarAddress;
        public TextView tvAssistantUseCarReviewStatus;
        private LinearLayout llAssistantUseCarApplicationPeople;
        private  TextView tvAssistantUseCarApplicationPeople;
        private TextView tvAssistantUseCarReject;
        private TextView tvAssistantUseCarAgreen;
        private LinearLayout llUseCarBottomContainer;

        public View rootView;

        /**
         * Runs once per inflated use-car view, before the holder is stored in the tag.
         */
        public UseCarViewHolder(View view){
            rootView = view;

            tvAssistantUseCarType = (TextView) view.findViewById(R.id.tv_assistant_use_car_type);
            tvAssistantUseCarTime = (TextView) view.findViewById(R.id.tv_assistant_use_car_time);
            tvAssistantUseCarAddress = (TextView) view.findViewById(R.id.tv_assistant_use_car_address);
            tvAssistantUseCarReviewStatus = (TextView) view.findViewById(R.id.tv_assistant_use_car_review_status);
            tvAssistantUseCarApplicationPeople = (TextView) view.findViewById(R.id.tv_assistant_use_car_application_people);
            llAssistantUseCarApplicationPeople = (LinearLayout) view.findViewById(R.id.ll_assistant_use_car_application_people);
            llUseCarBottomContainer = (LinearLayout) view.findViewById(R.id.ll_use_car_bottom_container);
            tvAssistantUseCarReject = (TextView) view.findViewById(R.id.tv_assistant_use_car_reject);
            tvAssistantUseCarAgreen = (TextView) view.findViewById(R.id.tv_assistant_use_car_agreen);

            // Set once here; recycled use-car rows keep these settings because getView never
            // changes them.
            llAssistantUseCarApplicationPeople.setVisibility(View.VISIBLE);
            llUseCarBottomContainer.setVisibility(View.VISIBLE);
            tvAssistantUseCarReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }
    }

    /**
     * Child views of item_use_eat used by class meal rows, with the same start state as the other
     * holders.
     */
    public static class UseEatViewHolder {
        //        班级用餐申请

        public TextView tvAssistantUseEatType;
        public TextView tvAssistantUseEatTime;
        private TextView tvAssistantUseEatPeople;
        public TextView tvAssistantUseEatReviewStatus;
        private LinearLayout llAssistantUseEatApplicationPeople;
        private  TextView tvAssistantUseEatApplicationPeople;
        private TextView tvAssistantUseEatReject;
        private TextView tvAssistantUseEatAgreen;
        private LinearLayout llUseEatBottomContainer;

        public View rootView;

        /**
         * Runs once per inflated class meal view, before the holder is stored in the tag.
         */
        public UseEatViewHolder(View view){
            rootView = view;

            tvAssistantUseEatType = (TextView) view.findViewById(R.id.tv_assistant_use_eat_type);
            tvAssistantUseEatTime = (TextView) view.findViewById(R.id.tv_assistant_use_eat_time);
            tvAssistantUseEatPeople = (TextView) view.findViewById(R.id.tv_assistant_use_eat_people);
            tvAssistantUseEatReviewStatus = (TextView) view.findViewById(R.id.tv_assistant_use_eat_review_status);
            tvAssistantUseEatApplicationPeople = (TextView) view.findViewById(R.id.tv_assistant_use_eat_application_people);
            llAssistantUseEatApplicationPeople = (LinearLayout) view.findViewById(R.id.ll_assistant_use_eat_application_people);
            llUseEatBottomContainer = (LinearLayout) view.findViewById(R.id.ll_use_eat_bottom_container);
            tvAssistantUseEatReject = (TextView) view.findViewById(R.id.tv_assistant_use_eat_reject);
            tvAssistantUseEatAgreen = (TextView) view.findViewById(R.id.tv_assistant_use_eat_agreen);

            // Set once here and not changed by getView.
            llAssistantUseEatApplicationPeople.setVisibility(View.VISIBLE);
            llUseEatBottomContainer.setVisibility(View.VISIBLE);
            tvAssistantUseEatReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }
    }

    /**
     * Child views of item_travel used by travel rows, with the same start state as the other
     * holders.
     */
    public static class TravelViewHolder {
        //        出差申请

        public TextView tvAssistantTravelType;
        public TextView tvAssistantTravelContent;
        public TextView tvAssistantTravelTime;
        public TextView tvAssistantTravelReviewStatus;
        private LinearLayout llAssistantTravelApplicationPeople;
        private  TextView tvAssistantTravelApplicationPeople;
        private TextView tvAssistantTravelReject;
        private TextView tvAssistantTravelAgreen;
        private LinearLayout llUseEatBottomContainer;

        public View rootView;

        /**
         * Runs once per inflated travel view, before the holder is stored in the tag.
         */
        public TravelViewHolder(View view){
            rootView = view;

            tvAssistantTravelType = (TextView) view.findViewById(R.id.tv_assistant_travel_type);
            tvAssistantTravelContent = (TextView) view.findViewById(R.id.tv_assistant_travel_content);
            tvAssistantTravelTime = (TextView) view.findViewById(R.id.tv_assistant_travel_time);
            tvAssistantTravelReviewStatus = (TextView) view.findViewById(R.id.tv_assistant_travel_review_status);
            tvAssistantTravelApplicationPeople = (TextView) view.findViewById(R.id.tv_assistant_travel_application_people);
            llAssistantTravelApplicationPeople = (LinearLayout) view.findViewById(R.id.ll_assistant_travel_application_people);
            llUseEatBottomContainer = (LinearLayout) view.findViewById(R.id.ll_use_eat_bottom_container);
            tvAssistantTravelReject = (TextView) view.findViewById(R.id.tv_assistant_travel_reject);
            tvAssistantTravelAgreen = (TextView) view.findViewById(R.id.tv_assistant_travel_agreen);

            // Set once here and not changed by getView.
            llAssistantTravelApplicationPeople.setVisibility(View.VISIBLE);
            llUseEatBottomContainer.setVisibility(View.VISIBLE);
            tvAssistantTravelReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }
    }


    /**
     * Child views of item_asset; unlike the other holders, every field here is public.
     */
    public static class AssetViewHolder {
        //        固定资产申请

        public TextView tvAssistantAssetType;
        /**
         * The one text view for the asset details, matching the single-part result that getView
         * checks for.
         */
        public TextView tvAssistantAssetDesc;
        public TextView tvAssistantAssetReviewStatus;
        public LinearLayout llAssistantAssetApplicationPeople;
        public  TextView tvAssistantAssetApplicationPeople;
        public TextView tvAssistantAssetReject;
        public TextView tvAssistantAssetAgreen;
        public LinearLayout llUseEatBottomContainer;

        public View rootView;

        /**
         * Runs once per inflated asset view, before the holder is stored in the tag.
         */
        public AssetViewHolder(View view){
            rootView = view;

            tvAssistantAssetType = (TextView) view.findViewById(R.id.tv_assistant_asset_type);
            tvAssistantAssetDesc = (TextView) view.findViewById(R.id.tv_assistant_asset_desc);
            tvAssistantAssetReviewStatus = (TextView) view.findViewById(R.id.tv_assistant_asset_review_status);
            tvAssistantAssetApplicationPeople = (TextView) view.findViewById(R.id.tv_assistant_asset_application_people);
            llAssistantAssetApplicationPeople = (LinearLayout) view.findViewById(R.id.ll_assistant_asset_application_people);
            llUseEatBottomContainer = (LinearLayout) view.findViewById(R.id.ll_use_eat_bottom_container);
            tvAssistantAssetReject = (TextView) view.findViewById(R.id.tv_assistant_asset_reject);
            tvAssistantAssetAgreen = (TextView) view.findViewById(R.id.tv_assistant_asset_agreen);

            // Set once here and not changed by getView.
            llAssistantAssetApplicationPeople.setVisibility(View.VISIBLE);
            llUseEatBottomContainer.setVisibility(View.VISIBLE);
            tvAssistantAssetReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        }
    }

    /**
     * Callback for the two review actions. Each method gets the bean of the row whose button was
     * tapped, and the adapter itself does not change the bean or the list afterwards.
     */
    public interface  onDealReviewListener{

        /**
         * Called from the reject view of every row kind.
         */
        void onReject(AssistantBean bean);

        /**
         * Called from the agree view of every row kind.
         */
        void onAgreen(AssistantBean bean);
    }

}
