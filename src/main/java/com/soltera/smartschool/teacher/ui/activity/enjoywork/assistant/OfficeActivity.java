/*
 * Collects an office-goods request (name, quantity, content, description) plus a chosen reviewer,
 * and submits it. The reviewer comes back from AddReviewActivity through onActivityResult, which
 * stores the returned OrganizesBean and shows the reviewer row; the delete icon only hides that
 * row. Submission checks the fields in a fixed order, stops with a toast at the first failure, and
 * otherwise sends the request. The network callbacks show and remove a progress dialog, and the
 * screen closes only when the server answers with code 200.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.assistant.OrganizesBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 描述：办公申请界面
 */

public class OfficeActivity extends BaseActivity implements FinalNetCallBack {
    private EditText etOfficeName;
    private EditText etOfficeQuantity;
    private EditText etOfficeContent;
    private EditText etOfficeDesc;
    private RelativeLayout rlOfficeAddReview;
    private LinearLayout llOfficeReviewPeople;
    private TextView tvOfficeReviewPeople;
    private ImageView ivOfficeDeleteReview;
    private Button btnOfficeSubmit;

    /**
     * Reviewer returned by AddReviewActivity. It is set only when a result with code 4000 arrives,
     * and deleting the reviewer row does not clear it.
     */
    private OrganizesBean organizesBean;

    private UserIdInfoBean userIdInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        etOfficeName = (EditText) findViewById(R.id.et_office_name);
        etOfficeQuantity = (EditText) findViewById(R.id.et_office_quantity);
        etOfficeContent = (EditText) findViewById(R.id.et_office_content);
        etOfficeDesc = (EditText) findViewById(R.id.et_office_desc);
        rlOfficeAddReview = (RelativeLayout) findViewById(R.id.rl_office_add_review);
        llOfficeReviewPeople = (LinearLayout) findViewById(R.id.ll_office_review_people);
        tvOfficeReviewPeople = (TextView) findViewById(R.id.tv_office_review_people);
        ivOfficeDeleteReview = (ImageView) findViewById(R.id.iv_office_delete_review);
        btnOfficeSubmit = (Button) findViewById(R.id.btn_office_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        userIdInfoBean = UserIdInfoContext.getUserBean();
        tv_center_title.setText(UIUtils.getString(R.string.office_title));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rlOfficeAddReview.setOnClickListener(this);
        ivOfficeDeleteReview.setOnClickListener(this);
        btnOfficeSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_office_add_review:
                dealClickAddReview();
                break;

            case R.id.iv_office_delete_review:
                dealClickDeleteReviewPeople();
                break;

            case R.id.btn_office_submit:
                dealClickSubmitReview();
                break;
        }
    }

    /**
     * Request code 3000 is not checked on return; onActivityResult reacts to result code 4000
     * alone.
     */
    private void dealClickAddReview() {
        Intent intent = new Intent(OfficeActivity.this, AddReviewActivity.class);
        startActivityForResult(intent, 3000);
    }

    private void dealClickDeleteReviewPeople() {
        llOfficeReviewPeople.setVisibility(View.GONE);
    }

    /**
     * Checks run in this order, and only the first failure is reported: empty name, empty
     * quantity, a quantity that Utils.parseIntOrZero maps to zero or less, no visible reviewer
     * row, emoji in content, emoji in description. The reviewer check reads the row's visibility,
     * so after the delete icon is tapped submission is blocked even though organizesBean still
     * holds the earlier reviewer.
     */
    private void dealClickSubmitReview() {
        String name = etOfficeName.getText().toString().trim();
        String quantity = etOfficeQuantity.getText().toString().trim();
        String content = etOfficeContent.getText().toString().trim();
        String desc = etOfficeDesc.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            CustomToast.show(UIUtils.getString(R.string.ele_device_name_is_null_tip), Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(quantity)) {
            CustomToast.show(UIUtils.getString(R.string.ele_device_quantity_is_null_tip), Toast.LENGTH_LONG);

        } else if (Utils.parseIntOrZero(quantity) <= 0) {
            CustomToast.show(UIUtils.getString(R.string.ele_device_quantity_is_zero), Toast.LENGTH_LONG);
        } else if (llOfficeReviewPeople.getVisibility() == View.GONE) {
            CustomToast.show(UIUtils.getString(R.string.add_review_tip), Toast.LENGTH_LONG);
        } else if (Utils.containsEmoji(content)) {
            CustomToast.show(UIUtils.getString(R.string.ele_device_content_no_emoji), Toast.LENGTH_LONG);
        } else if (Utils.containsEmoji(desc)) {
            CustomToast.show(UIUtils.getString(R.string.ele_device_quantity_no_emoji), Toast.LENGTH_LONG);
        } else {
            requestSubmitDevice(name, quantity, content, desc);
        }
    }

    /**
     * Name and quantity go out twice: as separate arguments and inside goodsInfo, a JSON object
     * with goodsName and goodsNum keys. The quantity stays the trimmed string, so input 5 is sent
     * as goodsNum "5", not the number 5.
     */
    private void requestSubmitDevice(String name, String quantity, String content, String desc) {
        Map<String, Object> goodsInfo = new HashMap<>();
        goodsInfo.put("goodsName", name);
        goodsInfo.put("goodsNum", quantity);
        String goodsInfoJson = JSON.toJSONString(goodsInfo);

        RequestUtils.newBuilder(this).requestSubmitOffice(name, quantity, content, desc, organizesBean.user_id, goodsInfoJson);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stored reviewer's department_name is what the visible row shows.
        if (resultCode == 4000) {
            organizesBean = (OrganizesBean) data.getSerializableExtra("review");
            llOfficeReviewPeople.setVisibility(View.VISIBLE);
            tvOfficeReviewPeople.setText(organizesBean.department_name);
        }
    }

    @Override
    public void finalPreExecute(Request request, int what) {
        showProgressDialog(null);
    }

    /**
     * The server's desc is toasted whatever the code, and the screen closes only on 200, so a
     * rejected submission keeps the filled form for another try.
     */
    @Override
    public void finalOnSucess(Object t, int what) {
        removeProgressDialog();
        BaseBean bean = (BaseBean) t;
        CustomToast.show(bean.desc, Toast.LENGTH_LONG);
        if (bean.code == 200) {
            finish();
        }
    }

    /**
     * Server and network failures both toast a message and remove the dialog but keep the form
     * open.
     */
    @Override
    public void finalOnException(int e, int what) {
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int what) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}
