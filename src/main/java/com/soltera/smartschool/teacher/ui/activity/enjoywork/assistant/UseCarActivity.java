/*
 * Collects a vehicle request (start and end time, destination address, a number field, reason,
 * optional description and one reviewer), checks it, and submits it through RequestUtils, with the
 * activity handling the reply as FinalNetCallBack. The time pickers cross-check each other, so a
 * start is accepted only if it is strictly before a set end, and an end only if it is strictly
 * after a set start. The reviewer is returned by AddReviewActivity and stored for the request.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class UseCarActivity extends BaseActivity implements FinalNetCallBack {
  private TextView tvUseCarStartTime;
  private TextView tvUseCarEndTime;
  private EditText etUseCarAddress;
  private EditText etUseCarNumber;
  private EditText etUseCarContent;
  private EditText etUseCarDesc;
  private RelativeLayout rlUseCarAddReview;
  private LinearLayout llUseCarReviewPeople;
  private TextView tvUseCarReviewPeople;
  private ImageView ivUseCarDeleteReview;
  private Button btnUseCarSubmit;
  /**
   * These are replaced on each tap of a time field. The callbacks below read the fields to dismiss
   * the dialog that is showing.
   */
  private DateChooseWheelViewDialog startDateChooseDialog,endDateChooseDialog;
  private UserIdInfoBean userIdInfoBean;
  /**
   * Set in onActivityResult and read for user_id on submit. The delete icon does not clear it.
   */
  private OrganizesBean organizesBean;

  @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // The layout has to be inflated before initViews looks up views, and the views have to exist
  // before initListeners attaches to them.
  setContentView(R.layout.activity_use_car);
  initViews();
  initParams();
  initListeners();
 }

  @Override
  protected void initViews() {
   super.initViews();
   tvUseCarStartTime = (TextView) findViewById(R.id.tv_use_car_start_time);
   tvUseCarEndTime = (TextView) findViewById(R.id.tv_use_car_end_time);
   etUseCarAddress = (EditText) findViewById(R.id.et_use_car_address);
   etUseCarNumber = (EditText) findViewById(R.id.et_use_car_number);
   etUseCarContent = (EditText) findViewById(R.id.et_use_car_content);
   etUseCarDesc = (EditText) findViewById(R.id.et_use_car_desc);
   rlUseCarAddReview = (RelativeLayout) findViewById(R.id.rl_use_car_add_review);
   llUseCarReviewPeople = (LinearLayout) findViewById(R.id.ll_use_car_review_people);
   tvUseCarReviewPeople = (TextView) findViewById(R.id.tv_use_car_review_people);
   ivUseCarDeleteReview = (ImageView) findViewById(R.id.iv_use_car_delete_review);
   btnUseCarSubmit = (Button) findViewById(R.id.btn_use_car_submit);
  }

  @Override
  protected void initParams() {
   super.initParams();
   userIdInfoBean = UserIdInfoContext.getUserBean();
   tv_center_title.setText(UIUtils.getString(R.string.use_car_title));
  }

  @Override
  protected void initListeners() {
   super.initListeners();
   // Every tappable view reports to this activity, which tells them apart by id in onClick.
   tvUseCarStartTime.setOnClickListener(this);
   tvUseCarEndTime.setOnClickListener(this);
   rlUseCarAddReview.setOnClickListener(this);
   ivUseCarDeleteReview.setOnClickListener(this);
   btnUseCarSubmit.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The base class sees each click first. Other ids reach the empty default and are ignored.
    super.onClick(v);
    switch (v.getId()){
      case R.id.btn_use_car_submit:
        dealClickSubmitReview();
        break;
      case R.id.iv_use_car_delete_review:
        dealClickDeleteReviewPeople();
        break;
      case R.id.rl_use_car_add_review:
        dealClickAddReview();
        break;
      case R.id.tv_use_car_end_time:
        dealClickEndTime();
        break;
      case R.id.tv_use_car_start_time:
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
    // Whatever reviewer comes back is picked up in onActivityResult by result code 4000. The
    // request code 3000 is not compared there.
    startActivityForResult(intent,3000);
  }

  private void dealClickDeleteReviewPeople(){
    // Hiding the row is enough to block submit until a reviewer is added again.
    llUseCarReviewPeople.setVisibility(View.GONE);
  }

  private void dealClickSubmitReview(){
    String startTime = tvUseCarStartTime.getText().toString().trim();
    String endTime = tvUseCarEndTime.getText().toString().trim();
    String address = etUseCarAddress.getText().toString().trim();
    String content = etUseCarContent.getText().toString().trim();
    String desc = etUseCarDesc.getText().toString().trim();
    String number = etUseCarNumber.getText().toString().trim();

    // Times, address and number must be non-empty, and a reviewer must be shown. The reason and
    // description may be empty, but they must contain no emoji. Only the first failing check is
    // reported.
    if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
      CustomToast.show(UIUtils.getString(R.string.use_car_time_is_null),Toast.LENGTH_LONG);
    }else if(TextUtils.isEmpty(address)){
      CustomToast.show(UIUtils.getString(R.string.use_car_address_is_null),Toast.LENGTH_LONG);
    }else if(TextUtils.isEmpty(number)){
      CustomToast.show(UIUtils.getString(R.string.use_car_people_number_is_null),Toast.LENGTH_LONG);
    }else if(llUseCarReviewPeople.getVisibility() == View.GONE){
      CustomToast.show(UIUtils.getString(R.string.add_review_tip),Toast.LENGTH_LONG);
    }else if(Utils.containsEmoji(content)){
      CustomToast.show(UIUtils.getString(R.string.use_car_reason_no_emoji),Toast.LENGTH_LONG);
    }else if(Utils.containsEmoji(desc)){
      CustomToast.show(UIUtils.getString(R.string.use_car_desc_no_emoji),Toast.LENGTH_LONG);
    }else{
      // Only reached when every check above has passed.
      requestSubmitCar(startTime,endTime,address,content,desc,number);
    }
  }

  private void requestSubmitCar(String startTime,String endTime,String address,String content,String desc,String number){
    // The JSON data carries startTime, endTime and destination (the address). Content, number and
    // description are passed to requestSubmitCar separately.
    Map<String,String> map = new HashMap<>();
    map.put("startTime",startTime);
    map.put("endTime",endTime);
    map.put("destination",address);
    String data = JSON.toJSONString(map);
    // This assumes a reviewer has been returned at least once, because user_id is read from
    // organizesBean.
    RequestUtils.newBuilder(this).requestSubmitCar(startTime,endTime,address,content,number,desc,organizesBean.user_id,data);
  }

  private void showStartDialog(){
    startDateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {
      @Override
      public void getDateTime(String time, boolean longTimeChecked) {
        // The picked start is checked against the current end before it is stored.
        checkEndTime(time,startDateChooseDialog);
      }

      @Override
      public void clearData() {
        // An emptied start field lets the next end pick through without comparison.
        tvUseCarStartTime.setText("");
      }
    });

    startDateChooseDialog.setDateDialogTitle(getString(R.string.time_start_time));
    startDateChooseDialog.showDateChooseDialog();
  }

  private void showEndDialog(){
    endDateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {
      @Override
      public void getDateTime(String time, boolean longTimeChecked) {
        // The picked end is checked against the current start before it is stored.
        checkStartTime(time,endDateChooseDialog);
      }

      @Override
      public void clearData() {
        tvUseCarEndTime.setText("");
      }
    });

    endDateChooseDialog.setDateDialogTitle(getString(R.string.time_end_time));
    endDateChooseDialog.showDateChooseDialog();
  }

  /**
   * Stores a picked end only when the start shown is strictly earlier. For example, a start of
   * 14:30 with an end of 14:00 the same day is refused with a toast, and the dialog stays up for
   * another pick.
   */
  private void checkStartTime(String time,DateChooseWheelViewDialog dialog){
    String formerTime = tvUseCarStartTime.getText().toString().trim();
    // With no start set, or an empty pick, nothing can be compared, so the value is stored and the
    // dialog closes.
    if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(formerTime)) {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      try {
        Date formerDate = sdf.parse(formerTime);
        Date newDate = sdf.parse(time);
        if (formerDate.before(newDate)) {
          dialog.dismissDialog();
          tvUseCarEndTime.setText(time);
        } else {
          CustomToast.showOne(getString(R.string.time_tip_limit),Toast.LENGTH_LONG);
        }
      } catch (ParseException e) {
        e.printStackTrace();
        // A time that does not parse closes the dialog and leaves the end field untouched.
        dialog.dismissDialog();
      }
    } else {
      dialog.dismissDialog();
      tvUseCarEndTime.setText(time);
    }
  }

  /**
   * Mirrors checkStartTime: a picked start is stored only if it is strictly before the end shown.
   * Equal times fail, because before() is strict.
   */
  private void checkEndTime(String time,DateChooseWheelViewDialog dialog){
    String formerTime = tvUseCarEndTime.getText().toString().trim();
    if (!TextUtils.isEmpty(formerTime) && !TextUtils.isEmpty(time)) {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      try {
        Date newDate = sdf.parse(time);
        Date formerDate = sdf.parse(formerTime);
        if (newDate.before(formerDate)) {
          dialog.dismissDialog();
          tvUseCarStartTime.setText(time);
        } else {
          CustomToast.showOne(getString(R.string.time_tip_limit),Toast.LENGTH_LONG);
        }
      } catch (ParseException e) {
        // On a parse failure the dialog stays open, and the start field keeps its previous value.
        e.printStackTrace();
      }
    } else {
      dialog.dismissDialog();
      tvUseCarStartTime.setText(time);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // requestCode is not checked. The returned Intent is expected to hold an OrganizesBean under
    // "review".
    if(resultCode == 4000){
      organizesBean = (OrganizesBean) data.getSerializableExtra("review");
      llUseCarReviewPeople.setVisibility(View.VISIBLE);
      // The department name is what appears on screen, while its user_id goes into the request.
      tvUseCarReviewPeople.setText(organizesBean.department_name);
    }
  }

  @Override
  public void finalPreExecute(Request request, int tag) {
    // The progress dialog is shown as the request starts, and each result callback below takes it
    // down.
    showProgressDialog(null);
  }

  @Override
  public void finalOnSucess(Object response, int tag) {
    removeProgressDialog();
    // Shows the server's desc in every case, and closes the screen only on code 200, so a refusal
    // leaves the form filled in.
    BaseBean baseBean = (BaseBean) response;
    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
    if (baseBean.code == 200){
      finish();
    }
  }

  @Override
  public void finalOnException(int errorCode, int tag) {
    // errorCode is not used, and the same server-error message is shown for any code.
    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    removeProgressDialog();
  }

  @Override
  public void finalOnNetworkException(int tag) {
    // A network failure shows its own message and keeps the form open.
    CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    removeProgressDialog();
  }
}
