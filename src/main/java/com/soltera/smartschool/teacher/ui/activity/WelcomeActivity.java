/*
 * Shows a welcome page with only the centre title, and two buttons that open either the first
 * login screen or registration. Each button finishes this page so back does not return to it.
 * onCreate sets the layout first, because the view lookup, title setup and listeners all depend on
 * it.
 */
package com.soltera.smartschool.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.user.LoginActivity1;
import com.soltera.smartschool.teacher.user.RegistActivity;

public class WelcomeActivity extends BaseActivity{
    private TextView btn_welcome_login;
    private TextView btn_welcome_regist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initViews();
        initParams();
        initListeners();
        requestWelcomePic();
    }

    @Override
    protected void initViews() {
        super.initViews();
        btn_welcome_login = (TextView) findViewById(R.id.btn_welcome_login);
        btn_welcome_regist = (TextView) findViewById(R.id.btn_welcome_regist);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The left and right parts of the base title bar are hidden, so only the centre title
        // shows.
        tv_center_title.setText(getString(R.string.welcome_title));
        tv_right_title_layout.setVisibility(View.GONE);
        tv_left_title_layout.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btn_welcome_login.setOnClickListener(this);
        btn_welcome_regist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then this switch handles the two buttons of this
        // page.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_welcome_login:
                startActivity(new Intent(WelcomeActivity.this, LoginActivity1.class));
                finish();
                break;
            case R.id.btn_welcome_regist:
                startActivity(new Intent(WelcomeActivity.this, RegistActivity.class));
                finish();
                break;
        }
    }

    private void requestWelcomePic() {

    }

}
