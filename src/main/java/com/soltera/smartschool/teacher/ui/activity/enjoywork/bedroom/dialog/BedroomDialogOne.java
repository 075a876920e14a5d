/*
 * Builds and shows a detail dialog for one ListBean. Calls must go in order: the constructor
 * captures the default display, builder() inflates the views and creates the Dialog, and only
 * after that can setBean, setCancelable, show and disMiss be used, since each one dereferences
 * those fields. setBean fills the views and stores the bean. Tapping the change-status view opens
 * a BedroomDialogTwo built from that stored bean and from the listener passed to setListeners. The
 * listener is read at tap time, so setListeners only has to run before the tap.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanThree;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

public class BedroomDialogOne {
    private ImageView mBack, mPor;
    private TextView mChangeStau;
    private Dialog dialog;
    private Display display;
    private LinearLayout lLayout_bg;
    private BedRoomBeanThree.ListBean bean;
    private TextView name, major, classes, status, time, signTime, bedNum, signTime_;
    private Context context;
    private BedroomDialogTwo.changeBedRoomState listener;
    /**
     * Public so callers can reach the second dialog, for example to dismiss it; it holds only the
     * one created by the most recent tap.
     */
    public BedroomDialogTwo dialogTwo;

    public BedroomDialogOne(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public BedroomDialogOne builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bedroom_step_one, null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        name = view.findViewById(R.id.dialog_bedroom_step_one_name);
        major = view.findViewById(R.id.dialog_bedroom_step_one_major);
        classes = view.findViewById(R.id.dialog_bedroom_step_one_class);
        status = view.findViewById(R.id.dialog_bedroom_step_one_status);
        time = view.findViewById(R.id.dialog_bedroom_step_one_time);
        signTime = view.findViewById(R.id.dialog_bedroom_step_one_sign_time);
        mBack = view.findViewById(R.id.dialog_bedroom_step_one_back);
        bedNum = view.findViewById(R.id.dialog_bedroom_step_one_bed_num);
        mChangeStau = view.findViewById(R.id.dialog_bedroom_step_one_change_status);
        mPor = view.findViewById(R.id.dialog_bedroom_step_one_image);
        signTime_ = view.findViewById(R.id.dialog_bedroom_step_one_sign_time_);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The card is 70% of the display width, truncated to an int: on a 1080 px wide display
        // that is 756 px. Its height wraps the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT));
        mChangeStau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new BedroomDialogTwo is built on every tap. It uses whatever bean and listener
                // are stored at that moment, so setBean must already have been called.
                dialogTwo = new BedroomDialogTwo(context).builder().setBean(bean).setListeners(listener);
                dialogTwo.show();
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

    /**
     * 事件回调
     */
    public BedroomDialogOne setListeners(BedroomDialogTwo.changeBedRoomState listeners) {
        this.listener = listeners;
        return this;
    }

    /**
     * Needs builder() first, because it writes straight into the inflated views. It returns this
     * so it can be chained after builder().
     */
    public BedroomDialogOne setBean(BedRoomBeanThree.ListBean bean) {
        this.bean = bean;
        name.setText(bean.getRealName());
        major.setText(bean.getMajorName());
        classes.setText(bean.getClassName());
        // Appends the minutes unit to the sign length, so 15 is shown as "15分钟".
        time.setText(bean.getSignLength() + "分钟");
        // Concatenating with an empty string makes the value text before it reaches setText. An
        // int passed directly would pick the overload that treats it as a resource id.
        bedNum.setText(bean.getRoomNo() + "");
        // The image loads asynchronously through the application-wide context from UIUtils. The
        // default header shows while loading. The default header is also set explicitly in
        // onLoadFailed, besides being the error drawable.
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(bean.getHeadImg()))
                .asBitmap()
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mPor.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        mPor.setImageResource(R.mipmap.default_header);
                    }
                });
        // rollCallTime arrives as a string and is parsed to epoch-style long. If it is null or not
        // numeric, parseLong throws NumberFormatException. That exception is caught here, so
        // signTime keeps its previous text and the rest of setBean still runs.
        try {
            signTime.setText(Utils.getYearAndDateAndTime(Long.parseLong(bean.getRollCallTime())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Resets the label before the switch, because only status 2 changes it. Without this
        // reset, a reused dialog could keep the other label.
        signTime_.setText("签到时间");
        // Handles status codes 0 to 4, each with its own text and background. Any other value
        // leaves the status view exactly as the layout or an earlier call left it.
        switch (bean.getSignStatus()) {
            case 0:
                status.setText("未签到");
                status.setBackground(context.getResources().getDrawable(R.drawable.bedroom_shape_weigui));
                break;
            case 1:
                status.setText("已签到");
                status.setBackground(context.getResources().getDrawable(R.drawable.bedroom_shape_yigui));
                break;
            case 3:
                status.setText("晚签到");
                status.setBackground(context.getResources().getDrawable(R.drawable.bedroom_shape_wangui));
                break;
            case 4:
                status.setText("超长未归");
                status.setBackground(context.getResources().getDrawable(R.drawable.bedroom_shape_chaochang));
                break;
            case 2:
                status.setText("请假");
                status.setBackground(context.getResources().getDrawable(R.drawable.bedroom_shape_qingjia));
                signTime_.setText("通过时间");
                break;
        }
        return this;
    }

    public BedroomDialogOne setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The isShowing guard makes a repeated show() call harmless while the dialog is already on
     * screen.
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
