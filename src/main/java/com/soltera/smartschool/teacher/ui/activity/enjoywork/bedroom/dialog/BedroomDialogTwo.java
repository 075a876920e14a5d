/*
 * Second dialog, offering five status choices for one ListBean. setBean marks the bean's current
 * status by making one of five indicator images visible. Tapping an option calls
 * changeBedRoomState with the bean's busiTime, that option's status code and the bean's userId.
 * Choosing an option does not dismiss the dialog; only the back button here does. As with
 * BedroomDialogOne, builder() must run before setBean, setCancelable or show.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanThree;

public class BedroomDialogTwo {

    private ImageView mBack;
    private Dialog dialog;
    private Display display;
    private LinearLayout lLayout_bg, linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5;
    private BedRoomBeanThree.ListBean bean;
    private ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    private Context context;
    private changeBedRoomState listener;
    /**
     * Callback for a chosen status. signStatus uses the same codes 0 to 4 that setBean reads from
     * the bean.
     */
    public interface changeBedRoomState {
        void onChange(final String busiTime, final int signStatus, final String userId);
    }

    public BedroomDialogTwo(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public BedroomDialogTwo builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bedroom_step_two, null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        linearLayout1 = view.findViewById(R.id.linearLayout1);
        linearLayout2 = view.findViewById(R.id.linearLayout2);
        linearLayout3 = view.findViewById(R.id.linearLayout3);
        linearLayout4 = view.findViewById(R.id.linearLayout4);
        linearLayout5 = view.findViewById(R.id.linearLayout5);

        imageView1 = view.findViewById(R.id.imageView1);
        imageView2 = view.findViewById(R.id.imageView2);
        imageView3 = view.findViewById(R.id.imageView3);
        imageView4 = view.findViewById(R.id.imageView4);
        imageView5 = view.findViewById(R.id.imageView5);

        mBack = view.findViewById(R.id.dialog_bedroom_step_one_back);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Options map to codes in this order: option 1 to 1, option 2 to 0, option 3 to 3, option
        // 4 to 2, option 5 to 4. This matches setBean, so each option's indicator and its reported
        // code refer to the same status.
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing. With a listener, bean must already be set
                // or the getter calls fail.
                if (listener != null)
                    listener.onChange(bean.getBusiTime(), 1, bean.getUserId());
            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onChange(bean.getBusiTime(), 0, bean.getUserId());
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onChange(bean.getBusiTime(), 3, bean.getUserId());
            }
        });
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onChange(bean.getBusiTime(), 2, bean.getUserId());
            }
        });
        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onChange(bean.getBusiTime(),4,bean.getUserId());
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMiss();
            }
        });
        return this;
    }

    public BedroomDialogTwo setBean(BedRoomBeanThree.ListBean bean) {
        this.bean = bean;
        // Makes exactly one indicator visible for codes 0 to 4 and hides none. The other
        // indicators keep whatever visibility the layout gave them, and an unknown code changes
        // nothing.
        switch (bean.getSignStatus()) {
            case 0:
                imageView2.setVisibility(View.VISIBLE);
                break;
            case 1:
                imageView1.setVisibility(View.VISIBLE);
                break;
            case 3:
                imageView3.setVisibility(View.VISIBLE);
                break;
            case 4:
                imageView5.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageView4.setVisibility(View.VISIBLE);
                break;
        }

        return this;
    }

    /**
     * Stored as is and read at tap time. Passing null turns all five options into no-ops.
     */
    public BedroomDialogTwo setListeners(changeBedRoomState listener) {
        this.listener = listener;
        return this;
    }

    public BedroomDialogTwo setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Like the first dialog, show() is ignored while the dialog is already showing.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void disMiss() {
        dialog.dismiss();
    }
}
