/*
 * Runs a three-step password reset screen: step one shows the phone number from the intent, step
 * two takes a verification code, and step three takes and confirms a new password. mType holds the
 * current step. Each submit click is routed by it, and the switchContainerTo methods advance it
 * while swapping the visible containers and recoloring the progress header. Requests go through
 * RequestUtils with this activity as the FinalNetCallBack, and finalOnSucess tells the send-code
 * and reset replies apart by tag. A successful reset saves the encoded password and leaves through
 * dealBack, which may open MainActivity depending on the "type" extra.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.vcode.VcodeBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.time.TimeButton;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import okhttp3.Request;

/**
 * 找回密码
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, FinalNetCallBack {
    /**
     * 找回密码进度显示
     */
    private TextView tv_reset_pwd_one_title; //第一部分文字
    private View view_reset_pwd_one_line; // 第一部分线
    private TextView tv_reset_pwd_two_title; //第二部分文字
    private View view_reset_pwd_two_line; //第二部分线
    private TextView tv_reset_pwd_three_title; //第三部分文字
    private View view_reset_pwd_three_line; //第三部分线
    /**
     * 否一 手机号
     */
    private EditText et_reset_pwd_phone; //手机号
    private ImageView iv_reset_pwd_phone; //手机号Icon
    private RelativeLayout rl_reset_pwd_phone; //手机号父类
    /**
     * 否一 验证码
     */
    private TimeButton btn_reset_pwd_send_vcode; //发送验证码按钮
    /**
     * 否二 验证码
     */
    private EditText et_reset_pwd_vcode; //验证码
    private ImageView iv_reset_pwd_vcode; //验证码Icon
    private LinearLayout ll_reset_pwd_container_two;//否二验证码父类
    /**
     * 否三 设置新密码
     */
    private EditText et_reset_pwd_pwd; //密码
    private ImageView iv_reset_pwd_pwd; //密码Icon
    private EditText et_reset_pwd_again_pwd; //确认密码
    private ImageView iv_reset_pwd_again_pwd; //确认密码Icon
    private LinearLayout ll_reset_pwd_container_three; //第三部分容器
    /**
     * 公用
     */
    private Button btn_reset_pwd_submit; //提交按钮
    /**
     * 参数
     */
    private String mPhone; //手机号
    private String mVcode; //验证码
    private String mPwd; // 新密码
    private String mConfirmPwd; //确认密码
    private LinearLayout ll_reset_pwd_container_one; //第一部分容器
    /**
     * 1=设置手机号
     * 2=设置验证码
     * 3=设置新密码
     */
    private int mType = 1;
    /**
     * 来源
     * 2=返回时打开主界面
     */
    private int mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);

        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Step progress header: each step has a title and an underline, and the switch methods
        // recolor them between gray and blue.
        tv_reset_pwd_one_title = (TextView) findViewById(R.id.tv_reset_pwd_one_title);
        view_reset_pwd_one_line = findViewById(R.id.view_reset_pwd_one_line);
        tv_reset_pwd_two_title = (TextView) findViewById(R.id.tv_reset_pwd_two_title);
        view_reset_pwd_two_line = findViewById(R.id.view_reset_pwd_two_line);
        tv_reset_pwd_three_title = (TextView) findViewById(R.id.tv_reset_pwd_three_title);
        view_reset_pwd_three_line = findViewById(R.id.view_reset_pwd_three_line);
        //手机号
        et_reset_pwd_phone = (EditText) findViewById(R.id.et_reset_pwd_phone);
        iv_reset_pwd_phone = (ImageView) findViewById(R.id.iv_reset_pwd_phone);
        rl_reset_pwd_phone = (RelativeLayout) findViewById(R.id.rl_reset_pwd_phone);
        //验证码
        btn_reset_pwd_send_vcode = (TimeButton) findViewById(R.id.btn_reset_pwd_send_vcode);

        et_reset_pwd_vcode = (EditText) findViewById(R.id.et_reset_pwd_vcode);
        iv_reset_pwd_vcode = (ImageView) findViewById(R.id.iv_reset_pwd_vcode);
        ll_reset_pwd_container_two = (LinearLayout) findViewById(R.id.ll_reset_pwd_container_two);
        //设置新密码
        et_reset_pwd_pwd = (EditText) findViewById(R.id.et_reset_pwd_pwd);
        iv_reset_pwd_pwd = (ImageView) findViewById(R.id.iv_reset_pwd_pwd);
        et_reset_pwd_again_pwd = (EditText) findViewById(R.id.et_reset_pwd_again_pwd);
        iv_reset_pwd_again_pwd = (ImageView) findViewById(R.id.iv_reset_pwd_again_pwd);
        ll_reset_pwd_container_three = (LinearLayout) findViewById(R.id.ll_reset_pwd_container_three);

        //公用
        btn_reset_pwd_submit = (Button) findViewById(R.id.btn_reset_pwd_submit);


        ll_reset_pwd_container_one = (LinearLayout) findViewById(R.id.ll_reset_pwd_container_one);


    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(getString(R.string.reset_pwd_title));

        // If the "type" extra is missing, mFrom stays -1, so only an explicit 2 makes dealBack
        // open MainActivity.
        mPhone = getIntent().getStringExtra("phone"); //手机号
        mFrom = getIntent().getIntExtra("type", -1); //来源

        // The phone box shows the result of Utils.hidePhone(mPhone), not mPhone itself, so its
        // text is display text while mPhone keeps the intent value.
        et_reset_pwd_phone.setText(Utils.hidePhone(mPhone));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btn_reset_pwd_send_vcode.setOnClickListener(this);
        btn_reset_pwd_submit.setOnClickListener(this);

        setInputListener(et_reset_pwd_phone);
        setInputListener(et_reset_pwd_vcode);
        setInputListener(et_reset_pwd_pwd);
        setInputListener(et_reset_pwd_again_pwd);


        et_reset_pwd_phone.setOnFocusChangeListener(this);
        et_reset_pwd_vcode.setOnFocusChangeListener(this);
        et_reset_pwd_pwd.setOnFocusChangeListener(this);
        et_reset_pwd_again_pwd.setOnFocusChangeListener(this);


    }

    /**
     * 通用处理文本变化监听器
     *
     * @param editText 输入框
     */
    public void setInputListener(final EditText editText) {
        // One watcher is added per field and dispatches on that field's id, so an id not listed in
        // the switch is ignored.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                switch (editText.getId()) {
                    case R.id.et_reset_pwd_phone: { // 手机号
                        dealPhoneInput(str);
                        break;
                    }
                    case R.id.et_reset_pwd_vcode: { //验证码
                        dealVcodeInput(str);
                        break;
                    }
                    case R.id.et_reset_pwd_pwd: { //设置新密码
                        dealPwdInput(str);
                        break;
                    }
                    case R.id.et_reset_pwd_again_pwd: { // 确认密码
                        dealConfirmPwdInput(str);
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 处理手机号输入变化
     */
    private void dealPhoneInput(String text) {
        // Typing restores the focus background, which also clears a red error background left by a
        // failed submit.
        EditTextUtils.setBackground(et_reset_pwd_phone, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 处理验证码输入变化
     *
     * @param text
     */
    private void dealVcodeInput(String text) {
        EditTextUtils.setBackground(et_reset_pwd_vcode, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 处理密码输入变化
     *
     * @param text
     */
    private void dealPwdInput(String text) {
        // Spaces are stripped as they are typed: for "ab c" the box is reset to "abc" and the
        // cursor is placed at 3. setText fires onTextChanged again, but the new text has no space,
        // so the second pass only sets the background.
        if (text.contains(" ")) {
            et_reset_pwd_pwd.setText(text.replace(" ", ""));
            et_reset_pwd_pwd.setSelection(text.replace(" ", "").length());
        }

        EditTextUtils.setBackground(et_reset_pwd_pwd, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 处理确认密码输入变化
     *
     * @param text
     */
    private void dealConfirmPwdInput(String text) {
        // Same space stripping and re-entry as dealPwdInput, applied to the confirmation box.
        if (text.contains(" ")) {
            et_reset_pwd_again_pwd.setText(text.replace(" ", ""));
            et_reset_pwd_again_pwd.setSelection(text.replace(" ", "").length());
        }


        EditTextUtils.setBackground(et_reset_pwd_again_pwd, R.drawable.custom_editext_focus_shape);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On gaining focus, each input swaps its icon to the selected variant and its background
        // to the focus shape. On losing focus both go back to normal, which also replaces an error
        // background.
        switch (view.getId()) {
            case R.id.et_reset_pwd_phone: //手机号
                if (hasFocus) { //获取焦点
                    iv_reset_pwd_phone.setImageResource(R.mipmap.input_user_icon_selected);
                    EditTextUtils.setBackground(et_reset_pwd_phone, R.drawable.custom_editext_focus_shape);
                } else { //失去焦点
                    iv_reset_pwd_phone.setImageResource(R.mipmap.input_user_icon);
                    EditTextUtils.setBackground(et_reset_pwd_phone, R.drawable.custom_editext_normal_shape);
                }

                break;
            case R.id.et_reset_pwd_vcode: //验证码
                if (hasFocus) { //获取焦点
                    iv_reset_pwd_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_reset_pwd_vcode, R.drawable.custom_editext_focus_shape);
                } else { //失去焦点
                    iv_reset_pwd_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_reset_pwd_vcode, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_reset_pwd_pwd: //密码
                if (hasFocus) { //获取焦点
                    iv_reset_pwd_pwd.setImageResource(R.mipmap.input_password_icon_select);
                    EditTextUtils.setBackground(et_reset_pwd_pwd, R.drawable.custom_editext_focus_shape);
                } else { //失去焦点
                    iv_reset_pwd_pwd.setImageResource(R.mipmap.input_password_icon);
                    EditTextUtils.setBackground(et_reset_pwd_pwd, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_reset_pwd_again_pwd: //确认密码
                if (hasFocus) { //获取焦点
                    iv_reset_pwd_again_pwd.setImageResource(R.mipmap.input_password_icon_select);
                    EditTextUtils.setBackground(et_reset_pwd_again_pwd, R.drawable.custom_editext_focus_shape);
                } else { //失去焦点
                    iv_reset_pwd_again_pwd.setImageResource(R.mipmap.input_password_icon);
                    EditTextUtils.setBackground(et_reset_pwd_again_pwd, R.drawable.custom_editext_normal_shape);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset_pwd_send_vcode: //发送验证
                dealClickSendVcode();
                break;
            case R.id.btn_reset_pwd_submit: //提交按钮
                dealClickSubmit();
                break;
            // Handled the same way as the system back key, through dealBack.
            case R.id.tv_left_title_layout: //标题返回按钮
                dealBack();
                break;
        }
    }

    /**
     * 处理返回点击
     */
    private void dealBack() {
        // MainActivity is launched first only when the screen was opened with type 2, and the
        // screen is then always closed.
        if (mFrom == 2) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * 处理点击发送验证码
     */
    private void dealClickSendVcode() {
        requestSendVcode(); //发送验证码
    }

    /**
     * 处理点击提交
     */
    private void dealClickSubmit() {
        // mType starts at 1 and is raised only by switchContainerToTwo and switchContainerToThree,
        // so the same button steps through 1, 2 and 3. Any other value does nothing.
        if (mType == 1) { //否一
            dealClickSubmitOne();
        } else if (mType == 2) { //否二
            dealClickSubmitTwo();
        } else if (mType == 3) { //否三
            dealClickSubmitThree();
        }
    }

    /**
     * 处理点击第一部分提交
     */
    private void dealClickSubmitOne() {
        //直接从第一部分跳到第二部分
        switchContainerToTwo(); //切换到第二部分
    }

    /**
     * 处理点击第二部分提交
     */
    private void dealClickSubmitTwo() {

        // The code is trimmed before the format check, so leading or trailing spaces do not fail
        // Utils.isVcode.
        mVcode = et_reset_pwd_vcode.getText().toString().trim();

        if (!Utils.isVcode(mVcode)) { //验证码格式有误
            CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
            //设置输入框红色
            EditTextUtils.setBackground(et_reset_pwd_vcode, R.drawable.custom_editext_error_shape);
        } else {
            // A well-formed code moves straight on. requestCheckVcode sends no request, and the
            // code is submitted together with the new password in requestResetPwd.
            requestCheckVcode();
        }
    }

    /**
     * 处理点击第三部分提交
     */
    private void dealClickSubmitThree() {
        // mPwd is kept in a field because finalOnSucess stores it after the reset reply returns.
        mPwd = et_reset_pwd_pwd.getText().toString().trim();
        mConfirmPwd = et_reset_pwd_again_pwd.getText().toString().trim();

        // Only one error is shown per click, checked in order: if both are valid, equality is
        // tested; otherwise the password format is checked, then the confirmation format. For a
        // valid password and a malformed confirmation, the first two tests fail and the third
        // branch reports the confirmation box.
        if (Utils.isPassword(mPwd) && Utils.isPassword(mConfirmPwd)) {

            if (mPwd.equals(mConfirmPwd)) {
                //重置密码
                requestResetPwd();
            } else { //两次密码不相同
                CustomToast.show(getString(R.string.pwd_and_confirm_pwd_not_same), Toast.LENGTH_LONG);
                //设置输入框红色
                EditTextUtils.setBackground(et_reset_pwd_again_pwd, R.drawable.custom_editext_error_shape);
            }

        } else if (!Utils.isPassword(mPwd)) {//密码格式有误
            CustomToast.show(getString(R.string.pwd_style_error), Toast.LENGTH_LONG);
            //设置输入框红色
            EditTextUtils.setBackground(et_reset_pwd_pwd, R.drawable.custom_editext_error_shape);

        } else if (!Utils.isPassword(mConfirmPwd)) {//确认密码格式有误
            CustomToast.show(getString(R.string.pwd_again_style_error), Toast.LENGTH_LONG);
            //设置输入框红色
            EditTextUtils.setBackground(et_reset_pwd_again_pwd, R.drawable.custom_editext_error_shape);
        }
    }

    /*****************************************
     * 发送请求统一接口
     ****************************************/
    private void requestSendVcode() {
        // finalOnSucess handles the reply under FlagUtils.RESET_PWD_VCODE_FLAG and starts the
        // countdown only when the code is 200.
        RequestUtils.newBuilder(this).requestResetPwdVcode();
    }

    private void requestCheckVcode() {
        // The resend countdown is stopped as the screen leaves step two.
        btn_reset_pwd_send_vcode.resetTimer(); //关闭发送验证码倒数
        switchContainerToThree(); //切换到第三部分

    }

    /**
     * 发送重置密码请求
     */
    private void requestResetPwd() {
        // Values are read again from the boxes. After dealClickSubmitThree the password equals
        // mPwd, since both come from the same trimmed text.
        String vcode = et_reset_pwd_vcode.getText().toString().trim();
        String pwd = et_reset_pwd_pwd.getText().toString().trim();
        RequestUtils.newBuilder(this).requestResetPwd(vcode, pwd);
    }

    /**
     * 切换到第二部分
     */
    private void switchContainerToTwo() {
        // mType is raised first so the next submit click is routed to dealClickSubmitTwo. Step
        // one's header is then grayed, and step two is highlighted and given focus.
        mType++;
        tv_reset_pwd_one_title.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        view_reset_pwd_one_line.setBackgroundColor(UIUtils.getColor(R.color.stroke_bg));
        ll_reset_pwd_container_one.setVisibility(View.GONE); // 第一部分消失
        tv_reset_pwd_two_title.setTextColor(UIUtils.getColor(R.color.comm_blue));
        view_reset_pwd_two_line.setBackgroundColor(UIUtils.getColor(R.color.comm_blue));
        ll_reset_pwd_container_two.setVisibility(View.VISIBLE); // 第二部分出现
        et_reset_pwd_vcode.requestFocus();

    }

    /**
     * 切换到第三部分
     */
    private void switchContainerToThree() {
        // mType moves from 2 to 3, and the submit button is relabeled for the final step before
        // the containers are swapped.
        mType++;
        btn_reset_pwd_submit.setText(UIUtils.getString(R.string.reset_pwd_submit));
        tv_reset_pwd_two_title.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        view_reset_pwd_two_line.setBackgroundColor(UIUtils.getColor(R.color.stroke_bg));
        ll_reset_pwd_container_two.setVisibility(View.GONE); // 第二部分消失
        tv_reset_pwd_three_title.setTextColor(UIUtils.getColor(R.color.comm_blue));
        view_reset_pwd_three_line.setBackgroundColor(UIUtils.getColor(R.color.comm_blue));
        ll_reset_pwd_container_three.setVisibility(View.VISIBLE); //第三部分出现
        et_reset_pwd_pwd.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the verification countdown started in finalOnSucess is cleared
        // along with the screen.
        super.onDestroy();

        //关闭验证码倒数
        btn_reset_pwd_send_vcode.clearTimer();
    }

    @Override
    public void finalPreExecute(Request request, int tag) {
        // Every request shows the progress dialog, and each of the three result callbacks removes
        // it.
        showProgressDialog(null);
    }

    /**
     * 请求成功
     *
     * @param t
     * @param tag
     */
    @Override
    public void finalOnSucess(Object t, int tag) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + tag);
        removeProgressDialog();

        // Replies are told apart by tag, and any other tag only dismisses the dialog.
        if (tag == FlagUtils.RESET_PWD_VCODE_FLAG) { //发送验证码
            BaseBean bean = (BaseBean) t;
            if (bean.code == 200) { //获取验证码成功

                VcodeBean vcodeBean = JSON.parseObject(bean.data, VcodeBean.class); //数据

                // The countdown length of 120 seconds is set before startTimer begins it. Success
                // and failure both show the server's desc text.
                btn_reset_pwd_send_vcode.setAllTime(120L); //倒数120s
                //开始倒数验证码
                btn_reset_pwd_send_vcode.startTimer(btn_reset_pwd_send_vcode);

                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        } else if (tag == FlagUtils.RESET_PWD_FLAG) { //重置密码
            BaseBean bean = (BaseBean) t;
            if (bean.code == 200) { //重置密码成功
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                // Only the encoded form of the new password is stored, under the "password" key.
                // mPwd was set by dealClickSubmitThree before the request was sent.
                SharedPreferenceUtil.getInstance().setString("password", Utils.encode(mPwd)); //保存编码后的登录密码

                // Leaves the same way as the back button, opening MainActivity when mFrom is 2.
                dealBack();
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        }
    }


    @Override
    public void finalOnException(int errorCode, int tag) {
        // Server errors and network failures only log the tag and dismiss the dialog. No message
        // is shown, and the current step stays as it is.
        LogUtil.d("main", "s获取配置:::" + tag);
        removeProgressDialog();

    }

    @Override
    public void finalOnNetworkException(int tag) {
        LogUtil.d("main", "s获取配置:::" + tag);
        removeProgressDialog();

    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then dealBack, which opens MainActivity when mFrom
        // is 2 and finishes the screen.
        super.onBackPressed();

        dealBack();
    }
}
