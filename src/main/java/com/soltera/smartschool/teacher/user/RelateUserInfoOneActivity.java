/*
 * Shows the current SSO user's phone number through Utils.hidePhone and offers two routes: the
 * submit button opens RelateUserInfoTwoActivity, and the underlined link opens
 * BindNewPhoneActivity. The phone is read from SsoUserInfoContext in onResume, not onCreate.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

public class RelateUserInfoOneActivity extends BaseActivity {


    private TextView tvRelateUserinfoOnePhone;
    private TextView tvRelateUserinfoOneBindPhone;
    private Button btnRelateUserinfoOneSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relate_userinfo_one);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvRelateUserinfoOnePhone = (TextView) findViewById(R.id.tv_relate_userinfo_one_phone);
        tvRelateUserinfoOneBindPhone = (TextView) findViewById(R.id.tv_relate_userinfo_one_bind_phone);
        btnRelateUserinfoOneSubmit = (Button) findViewById(R.id.btn_relate_userinfo_one_submit);
        // ORs UNDERLINE_TEXT_FLAG into the paint's existing flags, so the flags already set stay
        // in place.
        tvRelateUserinfoOneBindPhone.getPaint().setFlags(tvRelateUserinfoOneBindPhone.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线

    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.relate_info_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs in onResume, the shown phone is refreshed each time the screen returns
        // to the foreground, for example after BindNewPhoneActivity closes.
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        String showPhone = ssoUserBean.phone;
        tvRelateUserinfoOnePhone.setText(Utils.hidePhone(showPhone));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Passing this compiles because BaseActivity supplies View.OnClickListener; onClick below
        // handles the two ids after calling super.
        btnRelateUserinfoOneSubmit.setOnClickListener(this);
        tvRelateUserinfoOneBindPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_relate_userinfo_one_submit:
                startActivity(new Intent(this, RelateUserInfoTwoActivity.class));
                break;
            case R.id.tv_relate_userinfo_one_bind_phone:
                startActivity(new Intent(this, BindNewPhoneActivity.class));
                break;
        }
    }
}
