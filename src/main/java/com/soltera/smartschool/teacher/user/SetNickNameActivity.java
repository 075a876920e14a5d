/*
 * Offers a screen to set a nickname or skip the step, with the title back button hidden. Submit
 * sends the trimmed, non-empty nickname through RequestUtils with this activity as the callback.
 * On code 200, as with skip, MainActivity is started and ActivityUtil.removeAll is called.
 * Failures dismiss the progress dialog and show a message.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.utils.ActivityUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import okhttp3.Request;

public class SetNickNameActivity extends BaseActivity implements FinalNetCallBack {
    private TextView tv_set_nickname_skip;//跳过
    private EditText etSetNicknameNickname;//昵称
    private Button btnSetNicknameNicknameSubmit;//提交


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname);

        initViews();
        initParams();
        initListeners();
    }

    protected void initViews() {
        super.initViews();

        //昵称
        etSetNicknameNickname = (EditText) findViewById(R.id.et_set_nickname_nickname);

        ///提交
        btnSetNicknameNicknameSubmit = (Button) findViewById(R.id.btn_set_nickname_nickname_submit);

        //跳过
        tv_set_nickname_skip = (TextView) findViewById(R.id.tv_set_nickname_skip);

    }

    protected void initParams() {
        super.initParams();
        tv_left_title_layout.setVisibility(View.GONE); //设置界面不允许按返回按钮
        tv_center_title.setText(UIUtils.getString(R.string.set_nickname_title));
    }

    protected void initListeners() {
        super.initListeners();
        btnSetNicknameNicknameSubmit.setOnClickListener(this);
        tv_set_nickname_skip.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // BaseActivity receives the click first, and then the submit and skip ids are handled
        // here.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_set_nickname_nickname_submit: //提交
                dealClickSubmit();
                break;
            case R.id.tv_set_nickname_skip: //跳过
                dealClickSkip();
                break;
        }
    }

    /**
     * 处理点击提交
     */
    private void dealClickSubmit() {
        // Trimming first means a nickname of only spaces counts as empty, so no request is sent.
        String nickname = etSetNicknameNickname.getText().toString().trim();

        if (TextUtils.isEmpty(nickname)) {
            CustomToast.show(UIUtils.getString(R.string.set_nickname_not_null), Toast.LENGTH_LONG);
        } else {
            requestModifyNicknam(nickname);//设置昵称
        }
    }

    /**
     * 发送修改昵称请求
     *
     * @param nickname
     */
    private void requestModifyNicknam(String nickname) {
        RequestUtils.newBuilder(this).requestModifyNickname(nickname);
    }

    /**
     * 处理点击跳过
     */
    private void dealClickSkip() {
        //直接进入主界面
        startActivity(new Intent(this, MainActivity.class));
        // MainActivity is started before removeAll is called, so the new page is launched before
        // the existing pages are removed.
        ActivityUtil.removeAll(); //移除所有页面
    }

    @Override
    public void finalPreExecute(Request request, int tag) {
        // Shown for the nickname request, and each failure path below removes it.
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
        // Any reply other than code 200 keeps the user on this screen with the server's desc text,
        // so the nickname can be edited and sent again.
        BaseBean bean = (BaseBean) t;
        if (bean.code == 200) { //修改昵称成功
            CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            //进入主界面
            startActivity(new Intent(this, MainActivity.class));
            ActivityUtil.removeAll(); //移除所有页面

        } else {
            CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            removeProgressDialog();
        }
    }

    /**
     * 请求错误
     *
     * @param errorCode
     * @param tag
     */
    @Override
    public void finalOnException(int errorCode, int tag) {
        // Server errors and network failures each show their own fixed message instead of server
        // text.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    /**
     * 请求异常
     *
     * @param tag
     */
    @Override
    public void finalOnNetworkException(int tag) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

}
