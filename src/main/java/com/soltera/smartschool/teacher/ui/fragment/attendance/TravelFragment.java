/*
 * Lets a user file a travel request: pick a start and end time, enter content and an optional
 * description, choose a reviewer, then submit. The two time pickers check each other. A picked
 * start is compared against the end already shown, and a picked end against the start. Picking a
 * reviewer starts a separate activity, whose result is stored in organizesBean and shown in a row
 * that submission requires to be visible. Submission validates the inputs, sends the request
 * through RequestUtils with this fragment as the callback, and closes the host activity when the
 * server answers with code 200.
 */
package com.soltera.smartschool.teacher.ui.fragment.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.assistant.OrganizesBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.AddReviewActivity;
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

/**
 * Acts as the click listener for its own views and as the network callback for the submit request,
 * so every response arrives through the final* methods below.
 */
public class TravelFragment extends BaseFragment implements View.OnClickListener,FinalNetCallBack {
    private TextView tvTravelStartTime;//开始时间
    private TextView tvTravelEndTime;//结束时间
    private DateChooseWheelViewDialog startDateChooseDialog;
    private DateChooseWheelViewDialog endDateChooseDialog;
    private EditText etTravelcontent;//内容
    private EditText etTravelDesc;//描述
    private RelativeLayout rlTravelAddReview;//添加审核人
    private LinearLayout llTravelReviewPeople;
    private TextView tvTravelReviewPeople;//最终的审核人
    private ImageView ivTravelDeleteReview;//删除审核人
    private Button btnTravelSubmit;//提交
    /**
     * Reviewer returned by the picker activity; set only in onActivityResult. Its user_id goes
     * into the submit request and its department_name is shown in the reviewer row.
     */
    private OrganizesBean organizesBean;
    private UserIdInfoBean userIdInfoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_attendance_travel, container, false);
    }

    @Override
    protected void onInits() {
        initViews(getView());
        initParams();
        initListeners();
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        tvTravelStartTime = (TextView) view.findViewById(R.id.tv_travel_start_time);//开始时间
        tvTravelEndTime = (TextView) view.findViewById(R.id.tv_travel_end_time);//结束时间
        etTravelcontent = (EditText) view.findViewById(R.id.et_travelcontent);//内容
        etTravelDesc = (EditText) view.findViewById(R.id.et_travel_desc);//描述
        rlTravelAddReview = (RelativeLayout) view.findViewById(R.id.rl_travel_add_review);//添加审核人
        llTravelReviewPeople = (LinearLayout) view.findViewById(R.id.ll_travel_review_people);
        tvTravelReviewPeople = (TextView) view.findViewById(R.id.tv_travel_review_people);//最终的审核人
        ivTravelDeleteReview = (ImageView) view.findViewById(R.id.iv_travel_delete_review);//删除审核人
        btnTravelSubmit = (Button) view.findViewById(R.id.btn_travel_submit);//提交


    }




    @Override
    protected void initParams() {
        super.initParams();
        //获取用户信息
        userIdInfoBean = UserIdInfoContext.getUserBean();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvTravelStartTime.setOnClickListener(this);
        tvTravelEndTime.setOnClickListener(this);
        rlTravelAddReview.setOnClickListener(this);
        ivTravelDeleteReview.setOnClickListener(this);
        btnTravelSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_travel_submit://出差
                dealClickSubmitReview();
                break;
            case R.id.iv_travel_delete_review://删除审核人
                dealClickDeleteReviewPeople();
                break;
            case R.id.rl_travel_add_review://添加审核人
                dealClickAddReview();
                break;
            case R.id.tv_travel_end_time://结束时间
                dealClickEndTime();
                break;
            case R.id.tv_travel_start_time://开始时间
                dealClickStartTime();
                break;
        }
    }

    /**
     * 点击开始时间
     */
    private void dealClickStartTime() {
        showStartDialog();
    }

    /**
     * 点击结束时间
     */
    private void dealClickEndTime() {
        showEndDialog();
    }

    /**
     * 添加审核人
     */
    private void dealClickAddReview() {
        Intent mIntent = new Intent(getActivity(), AddReviewActivity.class);
        // Opens the reviewer picker. onActivityResult checks only the result code, not this
        // request code.
        startActivityForResult(mIntent,3000);
    }


    /**
     * 开始时间选择
     */
    private void showStartDialog() {
        // A new dialog is built on every click. The callback reads the startDateChooseDialog field
        // when it fires, which is this dialog unless another start dialog has been opened since.
        startDateChooseDialog = new DateChooseWheelViewDialog(getActivity(),  new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                // A picked start time is checked against the end time already shown, in
                // checkEndTime.
                checkEndTime(time,startDateChooseDialog);
            }

            public void clearData() {
               tvTravelStartTime.setText("");
            }
        });
        startDateChooseDialog.setDateDialogTitle(getString(R.string.time_start_time));
        startDateChooseDialog.showDateChooseDialog();
    }

    /**
     * 结束时间选择
     */
    private void showEndDialog() {
        endDateChooseDialog = new DateChooseWheelViewDialog(getActivity(), new DateChooseWheelViewDialog.DateChooseInterface() {
            @Override
            public void getDateTime(String time, boolean longTimeChecked) {
                // A picked end time is checked against the start time already shown, in
                // checkStartTime.
                checkStartTime(time,endDateChooseDialog);
            }

            public void clearData() {
                tvTravelEndTime.setText("");
            }
        });
        endDateChooseDialog.setDateDialogTitle(getString(R.string.time_end_time));
        endDateChooseDialog.showDateChooseDialog();
    }


    /**
     * 校验所选结束时间晚于开始时间
     */
    private void checkStartTime(String time, DateChooseWheelViewDialog dateChooseWheelViewDialog) {
        String startTime = tvTravelStartTime.getText().toString().trim();
        if (!TextUtils.isEmpty(time)&&!TextUtils.isEmpty(startTime)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date startDate = sdf.parse(startTime);
                Date endDate = sdf.parse(time);

                // The check is strict. With start 09:00 and a picked end of 09:00 on the same day,
                // before() is false, so the toast shows and nothing is set.
                if (startDate .before(endDate)){
                    dateChooseWheelViewDialog.dismissDialog();
                    tvTravelEndTime.setText(time);
                }else {
                    CustomToast.showOne(getString(R.string.time_tip_limit),Toast.LENGTH_LONG);
                }

            } catch (ParseException e) {
                e.printStackTrace();
                dateChooseWheelViewDialog.dismissDialog();
            }
        }else {
            dateChooseWheelViewDialog.dismissDialog();
            tvTravelEndTime.setText(time);
        }
    }

    /**
     * 校验所选开始时间早于结束时间
     */
    private void checkEndTime(String time, DateChooseWheelViewDialog dateChooseWheelViewDialog) {
        String endTime = tvTravelEndTime.getText().toString().trim();
        if (!TextUtils.isEmpty(endTime)&&!TextUtils.isEmpty(time)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date startDate = sdf.parse(time);
                Date endDate = sdf.parse(endTime);
                if (startDate.before(endDate)){
                    dateChooseWheelViewDialog.dismissDialog();
                    tvTravelStartTime.setText(time);
                }else {
                    CustomToast.showOne(getString(R.string.time_tip_limit),Toast.LENGTH_LONG);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            dateChooseWheelViewDialog.dismissDialog();
            tvTravelStartTime.setText(time);
        }
    }

    /**
     * 删除审核人
     */
    private void dealClickDeleteReviewPeople() {
        // Only hides the row; organizesBean keeps its value. Submission checks this visibility,
        // not the field, so a hidden row blocks submit until a reviewer is picked again.
        llTravelReviewPeople.setVisibility(View.GONE);
    }

    /**
     * 提交审核
     */
    private void dealClickSubmitReview() {
        String travelcontent = etTravelcontent.getText().toString().trim();//内容
        String travelDesc = etTravelDesc.getText().toString().trim();//描述
        String startTime = tvTravelStartTime.getText().toString().trim();
        String endTime = tvTravelEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)||TextUtils.isEmpty(endTime)){
            CustomToast.show(UIUtils.getString(R.string.travel_time_is_null_tip), Toast.LENGTH_LONG);
            return;
        }
        if (TextUtils.isEmpty(travelcontent)){
            CustomToast.show(UIUtils.getString(R.string.use_car_content_is_null),Toast.LENGTH_LONG);
            return;
        }
        if (llTravelReviewPeople.getVisibility() == View.GONE){
            CustomToast.show(UIUtils.getString(R.string.add_review_tip),Toast.LENGTH_LONG);
            return;
        }
        if (Utils.containsEmoji(travelcontent)){
            CustomToast.show(UIUtils.getString(R.string.travel_desc_content_no_emoji),Toast.LENGTH_LONG);
            return;
        }
        if (Utils.containsEmoji(travelDesc)){
            CustomToast.show(UIUtils.getString(R.string.travel_desc_no_emoji),Toast.LENGTH_LONG);
            return;
        }

        //可以提交
        requestSubmitTravel(startTime,endTime,travelcontent,travelDesc);
    }

    /**
     * 请求提交出差申请
     */
    private void requestSubmitTravel(String startTime, String endTime, String travelcontent, String travelDesc) {
        // Only content and the two times go into this JSON string. The description and the
        // reviewer id are passed to the request as separate arguments alongside it.
        Map<Object, Object> map = new HashMap<>();
        map.put("content",travelcontent);
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        String data = JSON.toJSONString(map);
        LogUtil.d("main", "startTime:::" + startTime);
        LogUtil.d("main", "endTime:::" + endTime);
        // Relies on organizesBean being set; dealClickSubmitReview allows this call only while the
        // reviewer row is visible.
        RequestUtils.newBuilder(this).requestSubmitTravel(startTime,endTime,travelcontent,travelDesc,organizesBean.user_id,data);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Result code 4000 is the only case handled, and it must carry a "review" extra holding an
       // OrganizesBean. Any other result leaves the current reviewer untouched.
       if (resultCode == 4000){
           organizesBean = (OrganizesBean) data.getSerializableExtra("review");
           llTravelReviewPeople.setVisibility(View.VISIBLE);
           tvTravelReviewPeople.setText(organizesBean.department_name);
       }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Shows a progress dialog that each of the three completion callbacks below removes.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object bean, int requestCode) {
        removeProgressDialog();
        // The response is treated as a BaseBean. Its desc is shown whatever the outcome.
        BaseBean baseBean = (BaseBean) bean;
        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        // Code 200 closes the hosting activity. The null check covers a fragment that is no longer
        // attached when the response arrives.
        if (baseBean.code == 200){
            if (getActivity()!=null){
                getActivity().finish();
            }
        }
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        // The error code passed in is not shown; the user gets one generic server-error message.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // A network failure gets its own message, separate from a server error.
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}
