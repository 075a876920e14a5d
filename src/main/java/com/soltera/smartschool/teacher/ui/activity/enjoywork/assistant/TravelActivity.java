/*
 * Collects a travel request (start and end time, content, optional description and one chosen
 * reviewer), checks it, and sends it through RequestUtils. The activity is also the
 * FinalNetCallBack for the reply. Two DateChooseWheelViewDialog pickers fill the time fields, and
 * each picker's callback checks the new value against the other field before writing it. The
 * reviewer comes back from AddReviewActivity through onActivityResult, and submit treats the
 * reviewer row's visibility as the sign that one is set.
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
import com.djn.http.okhttp.LogUtil;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class TravelActivity extends BaseActivity implements FinalNetCallBack{
    private TextView tvTravelStartTime;
    private TextView tvTravelEndTime;
    private EditText etTravelcontent;
    private EditText etTravelDesc;
    private RelativeLayout rlTravelAddReview;
    private LinearLayout llTravelReviewPeople;
    private TextView tvTravelReviewPeople;
    private ImageView ivTravelDeleteReview;
    private Button btnTravelSubmit;
    /**
     * A new dialog is built on every tap of a time field. The anonymous callbacks read these
     * fields to dismiss the dialog that is currently open.
     */
    private DateChooseWheelViewDialog startDateChooseDialog,endDateChooseDialog;
    private UserIdInfoBean userIdInfoBean;
    /**
     * Stays null until onActivityResult receives a reviewer. Hiding the reviewer row does not
     * reset it, and requestSubmitTravel reads its user_id.
     */
    private OrganizesBean organizesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initViews, because findViewById only finds views in the
        // inflated layout. initListeners must come after initViews, since it attaches to the views
        // found there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initParams() {
        super.initParams();
        userIdInfoBean = UserIdInfoContext.getUserBean();
        tv_center_title.setText(UIUtils.getString(R.string.travel_title));
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTravelStartTime = (TextView) findViewById(R.id.tv_travel_start_time);
        tvTravelEndTime = (TextView) findViewById(R.id.tv_travel_end_time);
        etTravelcontent = (EditText) findViewById(R.id.et_travelcontent);
       etTravelDesc = (EditText) findViewById(R.id.et_travel_desc);
        rlTravelAddReview = (RelativeLayout) findViewById(R.id.rl_travel_add_review);
        llTravelReviewPeople = (LinearLayout) findViewById(R.id.ll_travel_review_people);
        tvTravelReviewPeople = (TextView) findViewById(R.id.tv_travel_review_people);
        ivTravelDeleteReview = (ImageView) findViewById(R.id.iv_travel_delete_review);
        btnTravelSubmit = (Button) findViewById(R.id.btn_travel_submit);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The activity itself is the click listener for all five views, and onClick routes each
        // click by view id.
        tvTravelStartTime.setOnClickListener(this);
        tvTravelEndTime.setOnClickListener(this);
        rlTravelAddReview.setOnClickListener(this);
        ivTravelDeleteReview.setOnClickListener(this);
        btnTravelSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Ids that are not listed fall through to the
        // empty default.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_travel_submit:
                dealClickSubmitReview();
                break;
            case R.id.iv_travel_delete_review:
                dealClickDeleteReviewPeople();
                break;
            case R.id.rl_travel_add_review:
                dealClickAddReview();
                break;
            case R.id.tv_travel_end_time:
                dealClickEndTime();
                break;
            case R.id.tv_travel_start_time:
                dealClickStartTime();
                break;
            default:
        }
    }

    private void dealClickStartTime(){
        showStartDialog();
    }

    private void dealClickEndTime(){
        showEndDialog();
    }

    private void dealClickAddReview(){
        Intent intent = new Intent(this,AddReviewActivity.class);
        // The request code 3000 is passed here, but onActivityResult checks only the result code.
        startActivityForResult(intent,3000);
    }

    private void showStartDialog(){
        startDateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                // The picked value is a candidate start time. checkEndTime compares it with the
                // current end time before writing it into the start field.
                checkEndTime(time,startDateChooseDialog);
            }

            @Override
            public void clearData() {
                // Clearing the start field means the next end pick is accepted without any
                // comparison.
                tvTravelStartTime.setText("");
            }
        });

        startDateChooseDialog.setDateDialogTitle(getString(R.string.time_start_time));
        startDateChooseDialog.showDateChooseDialog();
    }

    private void showEndDialog(){
        endDateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                // The picked value is a candidate end time, which checkStartTime checks against
                // the current start time.
                checkStartTime(time,endDateChooseDialog);

            }

            @Override
            public void clearData() {
                tvTravelEndTime.setText("");
            }
        });

        endDateChooseDialog.setDateDialogTitle(getString(R.string.time_end_time));
        endDateChooseDialog.showDateChooseDialog();
    }

    /**
     * Accepts a picked end time only if it is strictly later than the start already shown. For
     * example, with a start of 08:00 on some day, an end of 08:00 that same day fails before() and
     * is rejected. An end of 08:01 is written.
     */
    private void checkStartTime(String time,DateChooseWheelViewDialog dialog){
        String formerTime = tvTravelStartTime.getText().toString().trim();
        // If no start has been chosen yet, or the picker returned an empty string, the value is
        // written as is and the dialog closes.
        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(formerTime)) {
            // The pattern has to match the string the dialog produces. A mismatch throws
            // ParseException and goes to the catch.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date formerDate = sdf.parse(formerTime);
                Date newDate = sdf.parse(time);
                if (formerDate.before(newDate)) {
                    dialog.dismissDialog();
                    tvTravelEndTime.setText(time);
                } else {
                    // On rejection the dialog stays open so another time can be picked, and the
                    // end field keeps its old value.
                    CustomToast.showOne(getString(R.string.time_tip_limit),Toast.LENGTH_LONG);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // If parsing fails, the dialog closes and the end field is left as it was.
                dialog.dismissDialog();
            }
            } else {
                dialog.dismissDialog();
                tvTravelEndTime.setText(time);
            }
    }

    /**
     * Works like checkStartTime, but in the other direction: the picked start must be strictly
     * before the end already shown, or it is refused with the same toast.
     */
    private void checkEndTime(String time,DateChooseWheelViewDialog dialog){
        String formerTime = tvTravelEndTime.getText().toString().trim();
        if (!TextUtils.isEmpty(formerTime) && !TextUtils.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date newDate = sdf.parse(time);
                Date formerDate = sdf.parse(formerTime);
                if (newDate.before(formerDate)) {
                    dialog.dismissDialog();
                    tvTravelStartTime.setText(time);
                } else {
                    CustomToast.showOne(getString(R.string.time_tip_limit),Toast.LENGTH_LONG);
                }
            } catch (ParseException e) {
                // Here a parse failure leaves the dialog open and the start field unchanged.
                e.printStackTrace();
            }
        } else {
            dialog.dismissDialog();
            tvTravelStartTime.setText(time);
        }
    }

    private void dealClickDeleteReviewPeople(){
        // Only hides the row. That alone makes the next submit ask for a reviewer, even though
        // organizesBean is still set.
        llTravelReviewPeople.setVisibility(View.GONE);
    }

    private void dealClickSubmitReview(){
      String travelContent = etTravelcontent.getText().toString().trim();
      String travelDesc = etTravelDesc.getText().toString().trim();
      String startTime = tvTravelStartTime.getText().toString().trim();
      String endTime = tvTravelEndTime.getText().toString().trim();

       // The checks run in this order, and the first one that fails shows its toast and stops. The
       // description may be empty and is only checked for emoji.
       if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
           CustomToast.show(UIUtils.getString(R.string.travel_time_is_null_tip),Toast.LENGTH_LONG);
       }else if(TextUtils.isEmpty(travelContent)){
           CustomToast.show(UIUtils.getString(R.string.use_car_content_is_null),Toast.LENGTH_LONG);
       }else if(llTravelReviewPeople.getVisibility() == View.GONE){
           CustomToast.show(UIUtils.getString(R.string.add_review_tip),Toast.LENGTH_LONG);
       }else if(Utils.containsEmoji(travelContent)){
           CustomToast.show(UIUtils.getString(R.string.travel_desc_content_no_emoji),Toast.LENGTH_LONG);
       }else if(Utils.containsEmoji(travelDesc)){
           CustomToast.show(UIUtils.getString(R.string.travel_desc_no_emoji),Toast.LENGTH_LONG);
       }else{
           // The request is sent only after every check has passed.
           requestSubmitTravel(startTime,endTime,travelContent,travelDesc);
       }
    }

    /**
     * The JSON data string holds only content, startTime and endTime. The description travels as
     * its own argument. The activity passes itself to newBuilder, and the reply is handled by the
     * FinalNetCallBack methods below.
     */
    private void requestSubmitTravel(String startTime,String endTime,String content,String travelDesc){
        Map<String,String> map = new HashMap<>();
        map.put("content",content);
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        String data = JSON.toJSONString(map);
        LogUtil.d("main","startTime:::"+startTime);
        LogUtil.d("main","endTime:::"+endTime);
        RequestUtils.newBuilder(this).requestSubmitTravel(startTime,endTime,content,travelDesc,organizesBean.user_id,data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 4000 replaces the reviewer. It assumes the returned Intent carries
        // an OrganizesBean under "review".
        if(resultCode == 4000){
            organizesBean = (OrganizesBean) data.getSerializableExtra("review");
            llTravelReviewPeople.setVisibility(View.VISIBLE);
            // The department name is what is shown, while user_id is what gets submitted.
            tvTravelReviewPeople.setText(organizesBean.department_name);
        }
    }

    @Override
    public void finalPreExecute(Request request, int tag) {
        // Shows a progress dialog before the request runs. Every later callback removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int tag) {
        removeProgressDialog();
        // The server's desc is shown whatever the code is. Only code 200 closes the form; any
        // other code leaves it open with the input kept.
        BaseBean baseBean = (BaseBean) response;
        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        if (baseBean.code == 200){
            finish();
        }
    }

    @Override
    public void finalOnException(int errorCode, int tag) {
        // The error code is ignored and a generic server-error message is shown.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int tag) {
        // A network failure shows its own message, and the form stays open with the input kept.
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}
