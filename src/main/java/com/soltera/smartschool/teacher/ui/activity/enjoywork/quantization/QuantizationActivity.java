/*
 * Presents the entry screen for quantified assessment, with two tiles that open the class screen
 * and the dormitory screen. onCreate sets the layout before the init hooks because initViews looks
 * the tiles up by id and initListeners needs them non-null. The status bar is recoloured only on
 * Lollipop and later.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;

public class QuantizationActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout frameLayoutClass, frameLayoutDormitory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quantization);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        frameLayoutClass = (RelativeLayout) findViewById(R.id.layoutClass);
        frameLayoutDormitory = (RelativeLayout) findViewById(R.id.layoutTormitory);
        // Window.setStatusBarColor exists only from API 21, hence the version check before calling
        // setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(QuantizationActivity.this, Color.rgb(66,163,233));
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.lianghuapingbi_title));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        frameLayoutClass.setOnClickListener(this);
        frameLayoutDormitory.setOnClickListener(this);
    }

    /**
     * Static, and takes the activity as an argument, so it needs no instance state. It must run
     * after setContentView because it reads the first child of the content frame. When that child
     * is absent, it skips the insets step.
     */
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        //取消设置透明状态栏，使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(statusColor);
        //设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //让 view 不根据系统窗口来调整自己的布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        // requestApplyInsets makes the changed fitsSystemWindows value take effect now rather than
        // at the next inset dispatch.
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The intent stays null for any id other than the two tiles, so such clicks are only
        // logged and start nothing; BaseActivity's onClick runs first.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layoutClass:
                intent = new Intent(this, QuantizationClassActivity.class);
                break;
            case R.id.layoutTormitory:
                intent = new Intent(this, QuantizationDormitoryActivity.class);
                break;
            default:
                Log.d("bond", "Other click");
        }
        if (intent != null) startActivity(intent);
    }
}
