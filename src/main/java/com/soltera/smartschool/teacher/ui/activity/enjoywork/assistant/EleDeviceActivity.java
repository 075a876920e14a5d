/*
 * Collects a device request (name, quantity, content, description) and one reviewer chosen in
 * AddReviewActivity, checks it, and submits it through RequestUtils with this activity as the
 * network callback. The add-review row starts AddReviewActivity for a result, and onActivityResult
 * stores the returned OrganizesBean and shows the reviewer row. The visibility of that row also
 * serves as the "reviewer chosen" flag that submission checks. The callbacks show a progress
 * dialog during the request and close the screen only when the server answers with code 200.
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

public class EleDeviceActivity extends BaseActivity  implements FinalNetCallBack{

    /**设备名称*/
    private EditText etEleDeviceName;
    /**数量*/
    private EditText etEleDeviceQuantity;
    /**申请内容*/
    private EditText etEleDeviceContent;
    /**设备描述*/
    private EditText etEleDeviceDesc;
    /**增加审核人布局*/
    private RelativeLayout rlEleDeviceAddReview;
    /**审核人布局*/
    private LinearLayout llEleDeviceReviewPeople;
    /**审核人姓名*/
    private TextView tvEleDeviceReviewPeople;
    /**删除审核人*/
    private ImageView ivEleDeviceDeleteReview;
    /**提交*/
    private Button btnEleDeviceSubmit;

    /**
     * Current user's info, read once in initParams from UserIdInfoContext.
     */
    private UserIdInfoBean userIdInfoBean;

    /**选取的审核人*/
    private OrganizesBean organizesBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews so findViewById can find the views, and
        // initListeners comes last because it uses the views stored by initViews.
        setContentView(R.layout.activity_ele_device);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        etEleDeviceName = (EditText) findViewById(R.id.et_ele_device_name);
        etEleDeviceQuantity = (EditText) findViewById(R.id.et_ele_device_quantity);
        etEleDeviceContent = (EditText) findViewById(R.id.et_ele_device_content);
        etEleDeviceDesc = (EditText) findViewById(R.id.et_ele_device_desc);
        rlEleDeviceAddReview = (RelativeLayout) findViewById(R.id.rl_ele_device_add_review);
        llEleDeviceReviewPeople = (LinearLayout) findViewById(R.id.ll_ele_device_review_people);
        tvEleDeviceReviewPeople = (TextView) findViewById(R.id.tv_ele_device_review_people);
        ivEleDeviceDeleteReview = (ImageView) findViewById(R.id.iv_ele_device_delete_review);
        btnEleDeviceSubmit = (Button) findViewById(R.id.btn_ele_device_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        userIdInfoBean = UserIdInfoContext.getUserBean();
        // tv_center_title is an inherited title view and is not declared in this class.
        tv_center_title.setText(UIUtils.getString(R.string.ele_device_title));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All three views route to onClick below with this activity as listener, and the base
        // onClick runs first on every click.
        rlEleDeviceAddReview.setOnClickListener(this);
        ivEleDeviceDeleteReview.setOnClickListener(this);
        btnEleDeviceSubmit.setOnClickListener(this);
    }

     @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_ele_device_add_review:
                dealClickAddReview();
                break;
            case R.id.iv_ele_device_delete_review:
                dealClickDeleteReviewPeople();
                break;
            case R.id.btn_ele_device_submit:
                dealClickSubmitReview();
                break;
        }
    }

    /**
     * 点击增加审批人
     */
    private void dealClickAddReview() {
        Intent toChooseReviewPeopleActivityIntent = new Intent(EleDeviceActivity.this, AddReviewActivity.class);
        // 3000 is the request code, but onActivityResult checks only the result code 4000, never
        // this request code.
        startActivityForResult(toChooseReviewPeopleActivityIntent, 3000);
    }

    /**
     * 处理点击删除审核人
     */
    private void dealClickDeleteReviewPeople() {
        //更新审核人
        llEleDeviceReviewPeople.setVisibility(View.GONE);
    }

    /**
     * 点击提交
     */
    private void dealClickSubmitReview() {
        String name = etEleDeviceName.getText().toString().trim();
        String quantity = etEleDeviceQuantity.getText().toString().trim();
        String content = etEleDeviceContent.getText().toString().trim();
        String desc = etEleDeviceDesc.getText().toString().trim();
        // Checks run in order and only the first failing one shows a toast; for example, quantity
        // "0" passes the emptiness check, then Utils.parseIntOrZero gives 0 and the zero-quantity
        // tip appears. Content and desc may be empty; they are only checked for emoji.
        if (TextUtils.isEmpty(name)) {
            CustomToast.show(UIUtils.getString(R.string.ele_device_name_is_null_tip), Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(quantity)) {
            CustomToast.show(UIUtils.getString(R.string.ele_device_quantity_is_null_tip), Toast.LENGTH_LONG);
        } else if (Utils.parseIntOrZero(quantity) <= 0) {
            CustomToast.show(UIUtils.getString(R.string.ele_device_quantity_is_zero), Toast.LENGTH_LONG);
        } else if (llEleDeviceReviewPeople.getVisibility() == View.GONE) {
            CustomToast.show(UIUtils.getString(R.string.add_review_tip), Toast.LENGTH_LONG);
        } else if (Utils.containsEmoji(content)) {
            CustomToast.show(UIUtils.getString(R.string.ele_device_content_no_emoji), Toast.LENGTH_LONG);
        } else if (Utils.containsEmoji(desc)) {
            CustomToast.show(UIUtils.getString(R.string.ele_device_quantity_no_emoji), Toast.LENGTH_LONG);
        } else {
            //数据合格，去提交
            requestSubmitDevice(name,quantity,content,desc);
        }

    }

    /**
     * 请求提交EleDevice
     */
    private void requestSubmitDevice(final String name,final String quantity,final String content,final String desc) {
        // Only name and quantity go into this map, which fastjson turns into a JSON object string
        // such as {"goodsName":"Projector","goodsNum":"2"}; it is passed together with the
        // separate fields and the reviewer's user_id.
        final Map<String, Object> map = new HashMap<>();
        map.put("goodsName", name);
        map.put("goodsNum", quantity);
        String ExecMatListMap = JSON.toJSONString(map);
        RequestUtils.newBuilder(this).requestSubmitDevice(name,quantity,content,desc,organizesBean.user_id,ExecMatListMap);
    }



    /**
     * 选取审核人之后，返回选取的审核人
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4000 is handled; any other result, such as a back press, leaves the
        // previous reviewer and row state unchanged.
        if (resultCode == 4000) {
            organizesBean = (OrganizesBean) data.getSerializableExtra("review");
            llEleDeviceReviewPeople.setVisibility(View.VISIBLE);
            // The department_name of the returned bean is what appears in the reviewer name field.
            tvEleDeviceReviewPeople.setText(organizesBean.department_name);
        }
    }
    //***********************************************请求结果*****************************************************************************************
    @Override
    public void finalPreExecute(final Request request, final int requestCode) {
      // The dialog is closed in each of the success and failure callbacks below.
      showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int page) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) result;
        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        // The server's desc is shown in every case, but only code 200 closes the form; any other
        // code keeps the entered data so it can be corrected.
        if (baseBean.code==200)
        {
            finish();
        }
    }

    @Override
    public void finalOnException(int errorCode, int page) {
        // On either kind of failure the form stays open with its data, so the user can press
        // submit again.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int page) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}
