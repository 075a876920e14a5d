/*
 * Shows a drop-down popup of extra actions: opening customer service through
 * OpenUtils.initQiyuCustomer, and starting the history, bill, device and refund screens. The auth
 * bean is read once when the popup is built. The history, bill and device screens receive a
 * "merchantId" extra taken from that bean, or else from MerchantUtils.getMerchant parsed to an
 * integer, and get no extra when neither exists. Showing, touch-to-close and closeReplyPopupWindow
 * work through the shared field feedbackPopwindow, as in AttendancePopWindow, but these entries
 * have no fast-double-click guard.
 */
package com.soltera.smartschool.teacher.ui.activity.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.qiyu.OpenUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang.BillActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang.DeviceActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang.HistoryActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.mianhuatang.RefoundsActivity;
import com.soltera.smartschool.teacher.utils.MerchantUtils;

public class MorePopWindow {
    /**
     * The popup currently shown; null before showing and after closeReplyPopupWindow, which is why
     * every use checks it first.
     */
    public PopupWindow feedbackPopwindow;

    public void showPopuptWindow(final Activity activity, View locationView) {

        // Captured as a final local, so the click handlers use the bean present at show time even
        // if AuthConfigContext changes before the tap.
        final AuthBean authBean = AuthConfigContext.getAuthBean();

        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.popwindow_more, null, false);

        TextView tvCustomer = layout.findViewById(R.id.tv_more_customer);//立即沟通
        TextView tvOnlineHistory = layout.findViewById(R.id.tv_more_online_history);//上机记录
        TextView tvSeeBill = layout.findViewById(R.id.tv_more_see_bill);//查看账单
        TextView tvDeviceManage = layout.findViewById(R.id.tv_more_device_manage);//设备管理
        TextView tvRefoundsExtra = layout.findViewById(R.id.tv_more_refounds_extra);//退费及其它

        tvCustomer.setOnClickListener(new View.OnClickListener() {//立即沟通
            @Override
            public void onClick(View v) {
                // Closing first keeps the popup from covering the customer-service screen.
                closeReplyPopupWindow(activity);
                OpenUtils.initQiyuCustomer(activity);
                // If the first close dismissed the popup, the field is already null here and this
                // call does nothing.
                closeReplyPopupWindow(activity);
            }
        });
        tvOnlineHistory.setOnClickListener(new View.OnClickListener() {//上机记录
            @Override
            public void onClick(View v) {
                closeReplyPopupWindow(activity);
                Intent intent = new Intent(activity, HistoryActivity.class);
                // A non-null auth bean always wins, even if its merchantId is unset; MerchantUtils
                // is consulted only when there is no bean at all.
                if (authBean != null) {
                    intent.putExtra("merchantId", authBean.merchantId);
                } else {
                    String merchantId = MerchantUtils.getMerchant();
                    if (!TextUtils.isEmpty(merchantId)) {
                        // Integer.valueOf turns "15" into 15; a non-numeric string throws
                        // NumberFormatException out of this click handler, and the screen is not
                        // started.
                        intent.putExtra("merchantId", Integer.valueOf(merchantId));
                    }
                }
                activity.startActivity(intent);
            }
        });
        tvSeeBill.setOnClickListener(new View.OnClickListener() {//查看账单
            @Override
            public void onClick(View v) {
                closeReplyPopupWindow(activity);
                Intent intent = new Intent(activity, BillActivity.class);
                if (authBean != null) {
                    intent.putExtra("merchantId", authBean.merchantId);
                } else {
                    String merchantId = MerchantUtils.getMerchant();
                    if (!TextUtils.isEmpty(merchantId)) {
                        intent.putExtra("merchantId", Integer.valueOf(merchantId));
                    }
                }
                activity.startActivity(intent);
            }
        });
        tvDeviceManage.setOnClickListener(new View.OnClickListener() {//设备管理
            @Override
            public void onClick(View v) {
                closeReplyPopupWindow(activity);
                Intent intent = new Intent(activity, DeviceActivity.class);
                if (authBean != null) {
                    intent.putExtra("merchantId", authBean.merchantId);
                } else {
                    String merchantId = MerchantUtils.getMerchant();
                    if (!TextUtils.isEmpty(merchantId)) {
                        intent.putExtra("merchantId", Integer.valueOf(merchantId));
                    }
                }
                activity.startActivity(intent);
            }
        });
        // Unlike the other three screens, the refund screen is started with no merchantId extra.
        tvRefoundsExtra.setOnClickListener(new View.OnClickListener() {//退费及其它
            @Override
            public void onClick(View v) {
                closeReplyPopupWindow(activity);
                Intent intent = new Intent(activity, RefoundsActivity.class);
                activity.startActivity(intent);
            }
        });

        // 一个自定义的布局，作为显示的内容
        feedbackPopwindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Focusable and outside-touchable together let a tap outside the popup or the back key
        // dismiss it.
        feedbackPopwindow.setFocusable(true);
        feedbackPopwindow.setOutsideTouchable(true);
        // The transparent ColorDrawable gives the window the background that outside-touch
        // dismissal needs on older platforms.
        feedbackPopwindow.setBackgroundDrawable(new ColorDrawable());
        feedbackPopwindow.showAsDropDown(locationView);
        // Touches that no entry consumes close the popup; returning false leaves the event
        // unconsumed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (feedbackPopwindow != null && feedbackPopwindow.isShowing()) {
                    closeReplyPopupWindow(activity);
                }
                return false;
            }
        });
    }

    /**
     * The activity argument is not used. Nulling the field after dismiss makes later calls and the
     * touch listener's check no-ops.
     */
    public void closeReplyPopupWindow(Activity activity) {
        // 弹框移除
        if (feedbackPopwindow != null && feedbackPopwindow.isShowing()) {
            feedbackPopwindow.dismiss();
            feedbackPopwindow = null;
        }
    }
}
