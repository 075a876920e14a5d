/*
 * Lets the user set a six-digit card payment password by typing it twice. The confirm button
 * checks the length and that both entries match, then sends a set-password request. The activity
 * passes itself to RequestUtils and receives the outcome through its FinalNetCallBack methods. The
 * integer "type" extra, read in initParams, picks the title and decides where success and back
 * navigation lead. Focus and text-change listeners swap the icon and background of the two fields,
 * so an error background set during validation is replaced as soon as the user types or focus
 * changes.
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

/**
 * Registered as the focus listener of both password fields and as the network callback for the
 * set-password request.
 */
public class YikatongResetPwdActivity extends BaseActivity implements View.OnFocusChangeListener , FinalNetCallBack{
    private RelativeLayout rlYikatongResetPwdNewPwd;
    private EditText etYikatongResetPwdNewPwd;
    private ImageView ivYikatongResetPwdNewPwd;
    private RelativeLayout rlYikatongResetPwdConfirmPwd;
    private EditText etYikatongResetPwdConfirmPwd;
    private ImageView ivYikatongResetPwdConfirmPwd;
    private Button btnYikatongResetPwdConfirm;
    /** 标记从哪进入该页面*/
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikatong_reset_paypwd);
        // initParams and initListeners use the view fields assigned in initViews, so this order
        // must be kept.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        rlYikatongResetPwdNewPwd = (RelativeLayout) findViewById(R.id.rl_yikatong_reset_pwd_new_pwd);
        etYikatongResetPwdNewPwd = (EditText) findViewById(R.id.et_yikatong_reset_pwd_new_pwd);
        ivYikatongResetPwdNewPwd = (ImageView) findViewById(R.id.iv_yikatong_reset_pwd_new_pwd);

        rlYikatongResetPwdConfirmPwd = (RelativeLayout) findViewById(R.id.rl_yikatong_reset_pwd_confirm_pwd);
        etYikatongResetPwdConfirmPwd = (EditText) findViewById(R.id.et_yikatong_reset_pwd_confirm_pwd);
        ivYikatongResetPwdConfirmPwd = (ImageView) findViewById(R.id.iv_yikatong_reset_pwd_confirm_pwd);

        btnYikatongResetPwdConfirm = (Button) findViewById(R.id.btn_yikatong_reset_pwd_confirm);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Defaults to 1 when the extra is absent. YikatongSettingActivity passes its own type code
        // here (3, 4, 5 or 7).
        type = getIntent().getIntExtra("type",1);
        // Types 1 to 6 all get the set-password title; any other value, such as 7 from the
        // settings screen's modify-password path, gets the reset title.
        if (type == 1){
            tv_center_title.setText(UIUtils.getString(R.string.yikatong_set_pwd_title));
        }else if (type == 2){
            tv_center_title.setText(UIUtils.getString(R.string.yikatong_set_pwd_title));
        }else if (type == 3){
            tv_center_title.setText(UIUtils.getString(R.string.yikatong_set_pwd_title));
        }else if (type == 4){
            tv_center_title.setText(UIUtils.getString(R.string.yikatong_set_pwd_title));
        }else if (type == 5){
            tv_center_title.setText(UIUtils.getString(R.string.yikatong_set_pwd_title));
        }else if (type == 6){
            tv_center_title.setText(UIUtils.getString(R.string.yikatong_set_pwd_title));
        }else {
            tv_center_title.setText(UIUtils.getString(R.string.yikatong_reset_pwd_title));
        }

        //新密码输入框获取焦点
        etYikatongResetPwdNewPwd.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Clicks go to onClick, which also routes the title bar's left layout to dealReturn, so
        // title-bar back and system back behave the same.
        btnYikatongResetPwdConfirm.setOnClickListener(this);
        //监听输入框
        setInputListener(etYikatongResetPwdNewPwd);
        setInputListener(etYikatongResetPwdConfirmPwd);

        etYikatongResetPwdNewPwd.setOnFocusChangeListener(this);
        etYikatongResetPwdConfirmPwd.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first, so base-class click handling is kept before the two cases
        // here.
        switch (v.getId()){
            case R.id.btn_yikatong_reset_pwd_confirm:
                dealClickConfirm();
                break;
            case R.id.tv_left_title_layout:
                dealReturn();
                break;
        }
    }

    private void dealClickConfirm() {
        // Both values are trimmed, so leading or trailing spaces do not count toward the six
        // characters.
        String newPwd = etYikatongResetPwdNewPwd.getText().toString().trim();
        String confirmNewPwd = etYikatongResetPwdConfirmPwd.getText().toString().trim();

        //规则校验
        if (newPwd.length() != 6 || confirmNewPwd.length() != 6){
            // When either length is wrong, the new-password field is checked first and the method
            // returns, so only one field is marked per tap. For example, new "12345" with confirm
            // "123456" marks only the new field. Equality is checked only once both are exactly
            // six characters.
            if (newPwd.length() != 6){
                CustomToast.show(getString(R.string.yikatong_reset_pwd_input_pwd_error), Toast.LENGTH_LONG);
                //改变输入框背景
                EditTextUtils.setBackground(etYikatongResetPwdNewPwd, R.drawable.custom_editext_error_shape);
                return;
            }

            if (confirmNewPwd.length() != 6){
                CustomToast.show(getString(R.string.yikatong_reset_pwd_input_pwd_error), Toast.LENGTH_LONG);
                //改变输入框背景
                EditTextUtils.setBackground(etYikatongResetPwdConfirmPwd, R.drawable.custom_editext_error_shape);
                return;
            }
        }else {
            //相等校验
            if (!newPwd.equals(confirmNewPwd)){
                // Reached only when both have six characters but differ, e.g. "123456" and
                // "123465"; the confirm field gets the error background and no request is sent.
                CustomToast.show(getString(R.string.pwd_and_confirm_pwd_not_same), Toast.LENGTH_LONG);
                //改变输入框背景
                EditTextUtils.setBackground(etYikatongResetPwdConfirmPwd, R.drawable.custom_editext_error_shape);
                return;
            }
            //请求网络 设置或者重置一卡通密码
            requestYikatongPwd(newPwd, confirmNewPwd);
        }
    }

    /**
     * 请求网络 设置或者重置一卡通密码
     */
    private void requestYikatongPwd(String newPwd, String confirmNewPwd) {
        // Both entries are sent as entered. The progress dialog and the result are handled in
        // finalPreExecute and finalOnSucess.
        RequestUtils.newBuilder(YikatongResetPwdActivity.this).requestSetYikatongPwd(newPwd, confirmNewPwd);
    }

    /**
     * 设置输入框文本监听事件
     */
    public void setInputListener(EditText editText) {
        // Each field gets its own watcher, which dispatches on the captured field's id. Every text
        // change restores the focus background, clearing an error shape set by dealClickConfirm.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String inputContent = charSequence.toString();

                switch (editText.getId()){
                    case R.id.et_yikatong_reset_pwd_new_pwd:
                        //处理新密码输入框
                        dealPwdInput(inputContent);
                        break;
                    case R.id.et_yikatong_reset_pwd_confirm_pwd:
                        //处理确认密码输入框
                        dealConfirmPwdInput(inputContent);
                        break;
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the selected icon and focus background. Losing focus resets to the
        // normal icon and background, even if the error background was showing.
        switch (v.getId()){
            case R.id.et_yikatong_reset_pwd_new_pwd:
                if (hasFocus){
                    //获取焦点
                    ivYikatongResetPwdNewPwd.setImageResource(R.mipmap.input_password_icon_select);
                    //改变输入框背景
                    EditTextUtils.setBackground(etYikatongResetPwdNewPwd, R.drawable.custom_editext_focus_shape);
                }else {
                    //失去焦点
                    ivYikatongResetPwdNewPwd.setImageResource(R.mipmap.input_password_icon);
                    //改变输入框背景
                    EditTextUtils.setBackground(etYikatongResetPwdNewPwd, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_yikatong_reset_pwd_confirm_pwd:
                if (hasFocus){
                    //获取焦点
                    ivYikatongResetPwdConfirmPwd.setImageResource(R.mipmap.input_password_icon_select);
                    //改变输入框背景
                    EditTextUtils.setBackground(etYikatongResetPwdConfirmPwd, R.drawable.custom_editext_focus_shape);
                }else {
                    //失去焦点
                    ivYikatongResetPwdConfirmPwd.setImageResource(R.mipmap.input_password_icon);
                    //改变输入框背景
                    EditTextUtils.setBackground(etYikatongResetPwdConfirmPwd, R.drawable.custom_editext_normal_shape);
                }
                break;
        }
    }

    /**
     * 处理新密码输入框
     */
    private void dealPwdInput(String inputContent) {
        //改变输入框背景
        EditTextUtils.setBackground(etYikatongResetPwdNewPwd, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 处理确认密码输入框
     */
    private void dealConfirmPwdInput(String inputContent) {
        //改变输入框背景
        EditTextUtils.setBackground(etYikatongResetPwdConfirmPwd, R.drawable.custom_editext_focus_shape);
    }

    @Override
    public void finalPreExecute(Request request, int requestType) {
        // The dialog shown here is removed in each of the success, exception and network-exception
        // callbacks.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestType) {
        removeProgressDialog();
        // The cast assumes the set-password request yields a BaseBean.
        BaseBean bean = (BaseBean) result;
        // Code 200 means success. Either way the server's desc is shown.
        if (bean.code == 200){
            CustomToast.show(bean.desc, Toast.LENGTH_SHORT);
            // Success goes to the screen that matches how this page was opened. For example,
            // settings opening it with type 3 because no password existed leads to
            // SmallFreePwdActivity. Types 5, 7 and 8 only finish. Any other value leaves the page
            // open after the toast.
            if (type == 1) {
                startActivity(new Intent(YikatongResetPwdActivity.this, YikatongActivity.class));
                finish();
            }else if (type == 2){
                startActivity(new Intent(YikatongResetPwdActivity.this, PayCodeActivity.class));
                finish();
            }else if (type == 3){
                startActivity(new Intent(YikatongResetPwdActivity.this, SmallFreePwdActivity.class));
                finish();
            }else if (type == 4){
                startActivity(new Intent(YikatongResetPwdActivity.this, EveryDayPayLimitActivity.class));
                finish();
            }else if (type == 5){
                finish();
            }else if (type == 6){
                startActivity(new Intent(YikatongResetPwdActivity.this, ModifyPayPwdActivity.class));
                finish();
            }else if (type == 7){
                finish();
            }else if (type == 8){
                finish();
            }
        }else {
            // On a non-200 code the page and its inputs stay as they are, so the user can retry.
            CustomToast.show(bean.desc, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void finalOnException(int errType, int requestType) {
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestType) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the title-bar back button.
        dealReturn();
    }

    public void dealReturn(){

        // Only type 1 reopens YikatongActivity before finishing; every other type simply finishes.
        if (type == 1){
            startActivity(new Intent(YikatongResetPwdActivity.this, YikatongActivity.class));
            finish();
        }else {
            finish();
        }
    }
}
