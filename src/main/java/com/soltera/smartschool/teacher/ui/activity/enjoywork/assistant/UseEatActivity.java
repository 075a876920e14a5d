/*
 * Collects a meal request (time, headcount, reason, description and one reviewer), checks it, and
 * submits it to the server. onCreate binds the views, loads the current user, then registers this
 * activity as the click listener, and onClick sends each tap to a handler. The time comes from a
 * wheel dialog, and the reviewer comes back from AddReviewActivity into organizesBean. Whether the
 * reviewer row is visible is what counts as "a reviewer is set". Submitting checks the fields in a
 * fixed order and then sends one request, and the screen closes only when the server answers with
 * code 200.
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
import com.soltera.smartschool.teacher.view.timeSelector.DateChooseWheelViewDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 就餐申请
 */
public class UseEatActivity extends BaseActivity implements FinalNetCallBack{

    private RelativeLayout rlUseEatTime;
    private TextView tvUseEatTime;
    private EditText etUseEatNumber;
    private EditText etUseEatContent;
    private EditText etUseEatDesc;
    private RelativeLayout rlUseEatAddReview;
    private LinearLayout llUseEatReviewPeople;
    private TextView tvUseEatReviewPeople;
    private ImageView ivUseEatDeleteReview;
    private Button btnUseEatSubmit;

    /**
     * Kept in a field so the selection callback can dismiss the same dialog it belongs to; a new
     * dialog replaces it on every tap.
     */
    private DateChooseWheelViewDialog dateChooseDialog;
    private UserIdInfoBean userIdInfoBean;
    /**
     * Reviewer picked on AddReviewActivity; it is assigned only in onActivityResult and read when
     * the request is built.
     */
    private OrganizesBean organizesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_eat);

        // initViews must run first, because initParams and initListeners use the view fields it
        // fills.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rlUseEatTime = (RelativeLayout) findViewById(R.id.rl_use_eat_time);
        tvUseEatTime = (TextView) findViewById(R.id.tv_use_eat_time);
        etUseEatNumber = (EditText) findViewById(R.id.et_use_eat_number);
        etUseEatContent = (EditText) findViewById(R.id.et_use_eat_content);
        etUseEatDesc = (EditText) findViewById(R.id.et_use_eat_desc);
        rlUseEatAddReview = (RelativeLayout) findViewById(R.id.rl_use_eat_add_review);
        llUseEatReviewPeople = (LinearLayout) findViewById(R.id.ll_use_eat_review_people);
        tvUseEatReviewPeople = (TextView) findViewById(R.id.tv_use_eat_review_people);
        ivUseEatDeleteReview = (ImageView) findViewById(R.id.iv_use_eat_delete_review);
        btnUseEatSubmit = (Button) findViewById(R.id.btn_use_eat_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        userIdInfoBean = UserIdInfoContext.getUserBean();
        // tv_center_title is a title view provided by BaseActivity.
        tv_center_title.setText(UIUtils.getString(R.string.use_eat_title));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rlUseEatTime.setOnClickListener(this);
        rlUseEatAddReview.setOnClickListener(this);
        ivUseEatDeleteReview.setOnClickListener(this);
        btnUseEatSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; ids not listed below fall through with no
        // action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_use_eat_time:
                dealClickTime();
                break;
            case R.id.rl_use_eat_add_review:
                dealClickAddReview();
                break;
            case R.id.iv_use_eat_delete_review:
                dealClickDeleteReviewPeople();
                break;
            case R.id.btn_use_eat_submit:
                dealClickSubmitReview();
                break;
        }
    }

    private void dealClickTime() {
        dateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                tvUseEatTime.setText(time);
                // The dialog is dismissed only after a time is chosen; clearData empties the text,
                // which makes the submit check fail on time.
                dateChooseDialog.dismissDialog();
            }

            @Override
            public void clearData() {
                tvUseEatTime.setText("");
            }
        });
        dateChooseDialog.setDateDialogTitle(getString(R.string.time));
        dateChooseDialog.showDateChooseDialog();
    }

    private void dealClickAddReview() {
        Intent intent = new Intent(this,AddReviewActivity.class);
        // Request code 3000 is sent, but onActivityResult decides by result code 4000 alone and
        // ignores the request code.
        startActivityForResult(intent,3000);
    }

    private void dealClickDeleteReviewPeople() {
        // Hiding the row is the only way to remove a reviewer; organizesBean keeps its value, but
        // submit refuses while the row is GONE.
        llUseEatReviewPeople.setVisibility(View.GONE);
    }

    private void dealClickSubmitReview() {
        String time = tvUseEatTime.getText().toString().trim();
        String number = etUseEatNumber.getText().toString().trim();
        String content = etUseEatContent.getText().toString().trim();
        String desc = etUseEatDesc.getText().toString().trim();
        // The checks run in order and only the first failure is shown. For example, a headcount of
        // "0" passes the empty check, then parseIntOrZero gives 0, so the "zero" message appears.
        // Reason and description may be empty; they are only checked for emoji.
        if(TextUtils.isEmpty(time)){
            CustomToast.show(UIUtils.getString(R.string.use_eat_time_is_null),Toast.LENGTH_LONG);
        }else if(TextUtils.isEmpty(number)){
            CustomToast.show(UIUtils.getString(R.string.use_eat_people_number_is_null),Toast.LENGTH_LONG);
        }else if(Utils.parseIntOrZero(number) <= 0){
            CustomToast.show(UIUtils.getString(R.string.use_eat_people_number_is_zero),Toast.LENGTH_LONG);
        }else if(llUseEatReviewPeople.getVisibility() == View.GONE){
            CustomToast.show(UIUtils.getString(R.string.add_review_tip),Toast.LENGTH_LONG);
        }else if(Utils.containsEmoji(content)){
            CustomToast.show(UIUtils.getString(R.string.use_eat_reason_no_emoji),Toast.LENGTH_LONG);
        }else if(Utils.containsEmoji(desc)){
            CustomToast.show(UIUtils.getString(R.string.use_eat_desc_no_emoji),Toast.LENGTH_LONG);
        }else{
            requestSubmitEat(time,number,content,desc);
        }
    }

    private void requestSubmitEat(String time, String number, String content, String desc) {
        // The extra JSON repeats time and headcount. For example, time "2" slots and number "5"
        // give {"dinnerTime":...,"dinnerNum":"5"}, with the count kept as a string; HashMap does
        // not fix the key order.
        Map<String , Object> map = new HashMap<>();
        map.put("dinnerTime",time);
        map.put("dinnerNum",number);
        String extra = JSON.toJSONString(map);
        RequestUtils.newBuilder(this).requestSubmitEat(time,number,content,desc,organizesBean.user_id,extra);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4000 is the result code AddReviewActivity sends back after a reviewer is chosen; the
        // picked item arrives under the "review" extra.
        if(resultCode == 4000){//选择审核人返回
            organizesBean = (OrganizesBean) data.getSerializableExtra("review");
            llUseEatReviewPeople.setVisibility(View.VISIBLE);
            // The row shows the reviewer's department_name, while submit uses user_id.
            tvUseEatReviewPeople.setText(organizesBean.department_name);
        }
    }

    @Override
    public void finalPreExecute(Request request, int actionCode) {
        // Only one request is made on this screen, so the dialog is shown whatever the actionCode
        // is.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object returnObject, int actionCode) {
        removeProgressDialog();
        BaseBean basebean = (BaseBean) returnObject;
        // The server's desc is shown whether or not the request succeeded; on any code other than
        // 200 the form stays open so the user can retry.
        CustomToast.show(basebean.desc,Toast.LENGTH_LONG);
        if(basebean.code == 200){
            finish();
        }
    }

    @Override
    public void finalOnException(int errorCode, int actionCode) {
        // On both exception paths the dialog is closed and the form is kept as entered.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception),Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int actionCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error),Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}
