/*
 * Checks the user's current six-character payment password and, if the server accepts it, moves on
 * to YikatongResetPwdActivity. Confirm rejects any other trimmed length locally and marks the
 * field with the error background. The text watcher restores the focus background whenever the
 * text changes, clearing that error mark as the user types.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import okhttp3.Request;

public class RememberPwdActivity extends BaseActivity implements FinalNetCallBack {
    private RelativeLayout rlYikatongResetPwd;
    private EditText etYikatongResetPwd;
    private ImageView ivYikatongResetPwd;
    private Button btnYikatongResetPwdConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remember_paypwd);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rlYikatongResetPwd = findViewById(R.id.rl_yikatong_reset_pwd);
        etYikatongResetPwd = findViewById(R.id.et_yikatong_reset_pwd);
        ivYikatongResetPwd = findViewById(R.id.iv_yikatong_reset_pwd);
        btnYikatongResetPwdConfirm = findViewById(R.id.btn_yikatong_reset_pwd_confirm);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_reset_pwd_title));
        // Focus is requested so the user can start typing the password straight away.
        etYikatongResetPwd.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btnYikatongResetPwdConfirm.setOnClickListener(this);
        setInputListener(etYikatongResetPwd);
    }

    /**
     * Switches on the field's id so the same watcher could serve several fields; only the password
     * field is handled.
     */
    public void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                switch (editText.getId()) {
                    case R.id.et_yikatong_reset_pwd:
                        dealPwdInput(str);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The text is not checked here; any edit simply replaces an error background with the focus
     * one.
     */
    private void dealPwdInput(String pwd) {
        EditTextUtils.setBackground(etYikatongResetPwd, R.drawable.custom_editext_focus_shape);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_yikatong_reset_pwd_confirm:
                dealClickConfirm();
                break;
        }
    }

    private void dealClickConfirm() {
        // Trimmed before the length check, so leading or trailing spaces do not count toward the
        // six characters.
        String payPwd = etYikatongResetPwd.getText().toString().trim();
        if (payPwd.length() == 6) {
            //校验当前密码，通过后下一步
            RequestUtils.newBuilder(this).requestCheckYikatongPwd(payPwd, "3");
        } else {
            CustomToast.show(UIUtils.getString(R.string.yikatong_reset_pwd_input_pwd_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(etYikatongResetPwd, R.drawable.custom_editext_error_shape);
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every request from this screen shows the progress dialog, and each of the three result
        // callbacks removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object obj, int requestCode) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) obj;
        // Code 200 replaces this screen with the reset screen, so back does not return here; any
        // other code shows desc and marks the field as in error.
        if (baseBean.code == 200) {
            //下一步
            startActivity(new Intent(this, YikatongResetPwdActivity.class));
            finish();
        } else {
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            EditTextUtils.setBackground(etYikatongResetPwd, R.drawable.custom_editext_error_shape);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }
}
