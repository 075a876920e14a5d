/*
 * Builds a student's term report screen: identity details plus counters for credits, class
 * attendance, leave, dorm roll call, rewards and sanctions, quality checks and door access.
 * onCreate runs initPop, initViews, initParams and initListeners in that order, and initParams
 * ends with initData, which sends the report and term-list requests through RequestUtils with this
 * activity as the FinalNetCallBack. finalOnSucess tells the two replies apart by request id: the
 * report fills the views and is kept in objData, and the term list fills teacherClassBeanList.
 * Tapping the year opens a term popup whose choice reaches clickcall and reloads the report;
 * tapping a counter row opens its detail screen once objData exists.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.contactInfo.ContactInfoListBean;
import com.soltera.smartschool.teacher.bean.contactInfo.ContactTeachListBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.TeachSelectNewAdapter;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.timeSelector.DateChooseWheelViewDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

/**
 * @Description: 学生个人报告
 */
public class ContactInfo extends BaseActivity implements FinalNetCallBack, OnclickCallBack {
	private TextView info_year;// 学年
	private TextView info_sum_rate;
	private ImageView info_header;// 头像
	private TextView info_username;// 姓名
	private TextView info_collegename;// 学院名
	private TextView info_classname;// 班级名
	private TextView info_studentid;// 学号
	private TextView info_dorm;// 宿舍
	private TextView info_phone;// 学籍状态
	private TextView info_credit_num;// 总分
	private TextView info_credit_add;// 加分
	private TextView info_credit_mins;// 减分
	private LinearLayout info_credit_title;// 加减分标题所在区域
	private BGARefreshLayout bgaRefershlayout;
	private TextView info_class_num;// 总节数
	private TextView info_class_actual;// 实到
	private TextView info_class_late;// 迟到
	private TextView info_class_early;// 早退
	private TextView info_class_unsign;// 未签到
	private TextView info_class_rate;// 出勤率
	private TextView info_leave_num;// 请假天数
	private TextView info_leave_rate;// 请假率
	private TextView info_leave;// 请假
	private TextView info_dorm_rate;// 同寝率
	private TextView info_dorm_num;// 未签到
	private TextView info_dorm_actual;// 实到
	private TextView info_dorm_late;// 迟到
	private TextView info_dorm_long;
	private TextView info_dorm_unsign;// 夜不归宿
	private TextView info_re_rate;// 奖惩率
	private TextView info_re_num;// 惩罚
	private TextView info_re_add;// 奖励
	private TextView info_re_mins;// 惩罚
	private TextView info_quantization_rate;// 素质通过率
	private TextView info_quantization_num;// 素质检测
	private TextView info_quantization_yes;// 达标
	private TextView info_quantization_no;// 不达标
	private TextView info_dooraccess_rate;// 门禁异常
	private TextView info_dooraccess_num;// 门禁进出总数
	private TextView info_dooraccess_in;// 只进
	private TextView info_dooraccess_out;// 只出
	/**
	 * Term object read from EduInfoContext at start; its id seeds termId and is the id matched
	 * when the term list arrives.
	 */
	private EduInfoBean eduInfoBean;
	private RecyclerView listview_classes;
	private PopupWindow popWindow;
	private TeachSelectNewAdapter classAdapter;
	/**
	 * Read from the "studentId" intent extra; sent with every report request and forwarded to
	 * every detail screen.
	 */
	private String studentId;
	/**
	 * Term whose report is shown: starts as eduInfoBean.id, is replaced in clickcall, and is
	 * forwarded to detail screens as "putTermId".
	 */
	private int termId;

	private LinearLayout ll_info_credit_add, ll_info_credit_mins, ll_info_class_actual, ll_info_class_late,
			ll_info_class_unsign, ll_info_leave, ll_info_dorm_actual, ll_info_dorm_late, ll_info_dorm_unsign,
			ll_info_dorm_long, ll_info_re_add, ll_info_re_mins, ll_info_quantization_yes, ll_info_quantization_no,
			ll_info_dooraccess_in, ll_info_dooraccess_out, ll_info_class_early;

	private CustomPopWindow listWindow;
	private TimePickerView leaveTimeBeginTimePicker;
	private ScheduleAttendanceBean bean;
	private DateChooseWheelViewDialog dateChooseDialog;
	private String type = "";
	/**
	 * Index in teacherClassBeanList of the chosen term. It is set when the term list arrives and
	 * when clickcall runs.
	 */
	private int mSelectClassPos = 0;
	private long leaveTimeBegin = -1;
	private ContactInfoListBean contactInfoListBean = null;
	/**
	 * Parsed data of the last report answered with code 200; it stays null until then, and onClick
	 * only opens detail screens once it is set.
	 */
	private JSONObject objData;
	/**
	 * Filled in place on each term-list response; the popup adapter is built over this same
	 * instance in initPop.
	 */
	private ArrayList<ContactTeachListBean> teacherClassBeanList = new ArrayList<>();

	private ContactInfoItemAdapter contactInfoItemAdapter;
	/**
	 * Last flag passed to requestStaticDetailInfo; defaults to 1.
	 */
	private int animFlag = 1;
	private int page = 1;
	private int totalPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contact_info);

		// The popup must exist before initParams, which calls setTouchInterceptor on popWindow and
		// notifies classAdapter; reversing the order would dereference null fields.
		initPop();

		initViews();
		initParams();
		// Runs after initViews because it registers click handlers on the views found there.
		initListeners();
	}

	@Override
	protected void initViews() {
		super.initViews();
		info_year = findViewById(R.id.info_year);
		info_sum_rate = findViewById(R.id.info_sum_rate);
		info_header = findViewById(R.id.info_header);
		info_username = findViewById(R.id.info_username);
		info_collegename = findViewById(R.id.info_collegename);
		info_classname = findViewById(R.id.info_classname);
		info_studentid = findViewById(R.id.info_studentid);
		info_dorm = findViewById(R.id.info_dorm);
		info_phone = findViewById(R.id.info_phone);
		info_credit_num = findViewById(R.id.info_credit_num);
		info_credit_add = findViewById(R.id.info_credit_add);
		info_credit_mins = findViewById(R.id.info_credit_mins);
		info_class_num = findViewById(R.id.info_class_num);
		info_class_actual = findViewById(R.id.info_class_actual);
		info_class_late = findViewById(R.id.info_class_late);
		info_class_early = findViewById(R.id.info_class_early);
		info_class_unsign = findViewById(R.id.info_class_unsign);
		info_class_rate = findViewById(R.id.info_class_rate);
		info_leave_num = findViewById(R.id.info_leave_num);
		info_leave_rate = findViewById(R.id.info_leave_rate);
		info_leave = findViewById(R.id.info_leave);
		info_dorm_rate = findViewById(R.id.info_dorm_rate);
		info_dorm_num = findViewById(R.id.info_dorm_num);
		info_dorm_actual = findViewById(R.id.info_dorm_actual);
		info_dorm_late = findViewById(R.id.info_dorm_late);
		info_dorm_long = findViewById(R.id.info_dorm_long);
		info_dorm_unsign = findViewById(R.id.info_dorm_unsign);
		info_re_rate = findViewById(R.id.info_re_rate);
		info_re_num = findViewById(R.id.info_re_num);
		info_re_add = findViewById(R.id.info_re_add);
		info_re_mins = findViewById(R.id.info_re_mins);
		info_quantization_rate = findViewById(R.id.info_quantization_rate);
		info_quantization_num = findViewById(R.id.info_quantization_num);
		info_quantization_yes = findViewById(R.id.info_quantization_yes);
		info_quantization_no = findViewById(R.id.info_quantization_no);
		info_dooraccess_rate = findViewById(R.id.info_dooraccess_rate);
		info_dooraccess_num = findViewById(R.id.info_dooraccess_num);
		info_dooraccess_in = findViewById(R.id.info_dooraccess_in);
		info_dooraccess_out = findViewById(R.id.info_dooraccess_out);
		info_credit_title = findViewById(R.id.info_credit_title);
		bgaRefershlayout = findViewById(R.id.bga_refershlayout);
		listview_classes = findViewById(R.id.listview_classes);
		ll_info_credit_add = findViewById(R.id.ll_info_credit_add);
		ll_info_credit_mins = findViewById(R.id.ll_info_credit_mins);
		ll_info_class_actual = findViewById(R.id.ll_info_class_actual);
		ll_info_class_late = findViewById(R.id.ll_info_class_late);
		ll_info_class_early = findViewById(R.id.ll_info_class_early);
		ll_info_class_unsign = findViewById(R.id.ll_info_class_unsign);
		ll_info_leave = findViewById(R.id.ll_info_leave);
		ll_info_dorm_actual = findViewById(R.id.ll_info_dorm_actual);
		ll_info_dorm_late = findViewById(R.id.ll_info_dorm_late);
		ll_info_dorm_long = findViewById(R.id.ll_info_dorm_long);
		ll_info_dorm_unsign = findViewById(R.id.ll_info_dorm_unsign);
		ll_info_re_add = findViewById(R.id.ll_info_re_add);
		ll_info_re_mins = findViewById(R.id.ll_info_re_mins);
		ll_info_quantization_yes = findViewById(R.id.ll_info_quantization_yes);
		ll_info_quantization_no = findViewById(R.id.ll_info_quantization_no);
		ll_info_dooraccess_in = findViewById(R.id.ll_info_dooraccess_in);
		ll_info_dooraccess_out = findViewById(R.id.ll_info_dooraccess_out);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setStatusBarColor(ContactInfo.this, Color.rgb(66, 163, 233));
		}
	}

	@Override
	protected void initParams() {
		super.initParams();
		tv_center_title.setText("个人报告");

		// getStringExtra yields null when the extra is absent, and that null would be passed on to
		// the requests and intents unchanged.
		studentId = getIntent().getStringExtra("studentId");
		eduInfoBean = EduInfoContext.getEduInfoBean();
		// termId and the first report request both start from the same term id.
		termId = eduInfoBean.id;

		// Returning false consumes nothing, so the popup handles every touch as it normally would.
		popWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		classAdapter.notifyDataSetChanged();

		initData();
	}

	@Override
	protected void initListeners() {
		super.initListeners();

		info_year.setOnClickListener(this);
		ll_info_credit_add.setOnClickListener(this);
		ll_info_credit_mins.setOnClickListener(this);
		ll_info_class_actual.setOnClickListener(this);
		ll_info_class_late.setOnClickListener(this);
		ll_info_class_unsign.setOnClickListener(this);
		ll_info_leave.setOnClickListener(this);
		ll_info_dorm_actual.setOnClickListener(this);
		ll_info_dorm_late.setOnClickListener(this);
		ll_info_dorm_unsign.setOnClickListener(this);
		ll_info_dorm_long.setOnClickListener(this);
		ll_info_re_add.setOnClickListener(this);
		ll_info_re_mins.setOnClickListener(this);
		ll_info_quantization_yes.setOnClickListener(this);
		ll_info_quantization_no.setOnClickListener(this);
		ll_info_dooraccess_in.setOnClickListener(this);
		ll_info_dooraccess_out.setOnClickListener(this);
		ll_info_class_early.setOnClickListener(this);
	}

	public void initData() {
		UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
		// The dialog is shown only when there is a user bean. It is removed on a 315 response, on
		// any exception callback and on network failure, but not by a 322 response.
		if (userBean != null) {
			// The report request is sent only when a user bean exists, and the progress dialog
			// shows only in that case.
			showProgressDialog(null);
			requestStaticInfo(studentId, eduInfoBean.id);
		}
		// The term list is requested whether or not a user bean exists, and no progress dialog is
		// shown for it.
		requestTeachListInfo();
	}

	public void requestUserInfo(String id) {
		RequestUtils.newBuilder(this).requestStudentInfoMessage(id);
	}

	public void requestStaticInfo(String id, int termId) {
		RequestUtils.newBuilder(this).requestStudentStaticInfo(id, termId);
	}

	// 选择学年
	public void requestTeachListInfo() {
		RequestUtils.newBuilder(this).requestTeachListInfo();
	}

	// animFlag 为 1 或 2 时，type 固定为 1
	public void requestStaticDetailInfo(int type, String id, int termId, String year, String month, int animFlag) {
		// Only the local type argument is overridden; the flag itself is stored unchanged.
		this.animFlag = animFlag;
		if (animFlag == 1 || animFlag == 2)
			type = 1;
		RequestUtils.newBuilder(this).requestStudentStaticCreditInfo(type, id, termId, year, month);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every card reads counts from objData, so before the first successful report only the
		// year selector responds and other taps return here.
		if (objData == null && v.getId() != R.id.info_year) {
			return;
		}
		// Each card opens a detail screen with the student id, a type value, the current termId as
		// "putTermId" and counts taken from objData. Because termId changes in clickcall, details
		// follow the term picked in the popup.
		switch (v.getId()) {
			case R.id.info_year: {
				dealSelectTeachList();
				break;
			}
			// 实到
			case R.id.ll_info_class_actual: {
				type = "actual";
				Intent intent = new Intent(ContactInfo.this, ContactClassDetailInfoActivity.class);
				intent.putExtra("studentId", studentId);
				intent.putExtra("type", "1");
				// The extra carries the exact count, not the capped card text; for example
				// rollCallActualNum "150" shows "99+节" on the card but sends "150".
				intent.putExtra("currentSum", objData.getString("rollCallActualNum"));
				intent.putExtra("putTermId", termId);
				startActivity(intent);
				break;
			}
			// 迟到
			case R.id.ll_info_class_late:
				type = "late";
				Intent intent = new Intent(ContactInfo.this, ContactClassDetailInfoActivity.class);
				intent.putExtra("studentId", studentId);
				intent.putExtra("type", "3");
				intent.putExtra("currentSum", objData.getString("rollCallLateNum"));
				intent.putExtra("putTermId", termId);
				startActivity(intent);
				break;

			// 未签到
			case R.id.ll_info_class_unsign:
				type = "unsign";
				Intent intent4 = new Intent(ContactInfo.this, ContactClassDetailInfoActivity.class);
				intent4.putExtra("studentId", studentId);
				intent4.putExtra("type", "0");
				intent4.putExtra("currentSum", objData.getString("rollCallUnSignNum"));
				intent4.putExtra("putTermId", termId);
				startActivity(intent4);
				break;

			// 早退
			case R.id.ll_info_class_early:
				type = "early";
				Intent intent5 = new Intent(ContactInfo.this, ContactClassDetailInfoActivity.class);
				intent5.putExtra("studentId", studentId);
				intent5.putExtra("type", "4");
				intent5.putExtra("currentSum", objData.getString("rollCallLeaveEarlyNum"));
				intent5.putExtra("putTermId", termId);
				startActivity(intent5);
				break;

			// 请假
			case R.id.ll_info_leave:
				type = "leaveDay";
				Intent intent5444 = new Intent(ContactInfo.this, ContactDetailInfoActivity.class);
				intent5444.putExtra("studentId", studentId);
				intent5444.putExtra("type", "2");
				intent5444.putExtra("currentSum", objData.getString("leaveCount"));
				// Leave details receive both the number of leaves and the total leave days.
				intent5444.putExtra("totalSum", objData.getString("leaveSum"));
				intent5444.putExtra("putTermId", termId);
				startActivity(intent5444);
				break;

			// 奖励
			case R.id.ll_info_re_add:
				type = "reAdd";
				Intent intent5_re_add = new Intent(ContactInfo.this, ContactDetailInfoActivity.class);
				intent5_re_add.putExtra("studentId", studentId);
				// Here the type extra is a text label rather than the digit codes used by the
				// class and dorm screens.
				intent5_re_add.putExtra("type", "奖励");
				intent5_re_add.putExtra("currentSum", objData.getString("punishRewardCount"));
				intent5_re_add.putExtra("putTermId", termId);
				startActivity(intent5_re_add);
				break;
			// 处分
			case R.id.ll_info_re_mins:
				type = "reMins";
				Intent intent5_re_mins = new Intent(ContactInfo.this, ContactDetailInfoActivity.class);
				intent5_re_mins.putExtra("studentId", studentId);
				intent5_re_mins.putExtra("type", "处分");
				intent5_re_mins.putExtra("currentSum", objData.getString("punishSanctionCount"));
				intent5_re_mins.putExtra("putTermId", termId);
				startActivity(intent5_re_mins);
				break;
			// 加分列表
			case R.id.ll_info_credit_add:
				type = "add";
				Intent intent5_add = new Intent(ContactInfo.this, ContactDetailInfoActivity.class);
				intent5_add.putExtra("studentId", studentId);
				intent5_add.putExtra("type", "加分");
				// The add and minus cases send the same three score extras and differ only in
				// their type label.
				intent5_add.putExtra("scopeSum", objData.getString("scoreSum"));
				intent5_add.putExtra("addSum", objData.getString("scoreAddCount"));
				intent5_add.putExtra("minsSum", objData.getString("scoreMinusCount"));
				intent5_add.putExtra("putTermId", termId);
				startActivity(intent5_add);
				break;
			// 减分列表
			case R.id.ll_info_credit_mins:
				type = "mins";
				Intent intent5_mins = new Intent(ContactInfo.this, ContactDetailInfoActivity.class);
				intent5_mins.putExtra("studentId", studentId);
				intent5_mins.putExtra("type", "减分");
				intent5_mins.putExtra("scopeSum", objData.getString("scoreSum"));
				intent5_mins.putExtra("addSum", objData.getString("scoreAddCount"));
				intent5_mins.putExtra("minsSum", objData.getString("scoreMinusCount"));
				intent5_mins.putExtra("putTermId", termId);
				startActivity(intent5_mins);
				break;
			// 实到
			case R.id.ll_info_dorm_actual: {
				type = "dormActual";
				Intent intent5_dormActual = new Intent(ContactInfo.this, ContactDetailDormInfoActivity.class);
				intent5_dormActual.putExtra("studentId", studentId);
				intent5_dormActual.putExtra("type", "1");
				// Dorm screens receive both a digit type and an extraType string naming the card.
				intent5_dormActual.putExtra("extraType", "dormActual");
				intent5_dormActual.putExtra("currentSum", objData.getString("rollCallBedActualNum"));
				intent5_dormActual.putExtra("putTermId", termId);
				startActivity(intent5_dormActual);
				break;
			}
			// 未签到
			case R.id.ll_info_dorm_unsign: {
				type = "dormUnsign";
				Intent intent5_dormActual = new Intent(ContactInfo.this, ContactDetailDormInfoActivity.class);
				intent5_dormActual.putExtra("studentId", studentId);
				intent5_dormActual.putExtra("type", "0");
				intent5_dormActual.putExtra("extraType", "dormUnsign");
				intent5_dormActual.putExtra("currentSum", objData.getString("rollCallBedUnSignNum"));
				intent5_dormActual.putExtra("putTermId", termId);
				startActivity(intent5_dormActual);
				break;
			}
			// 迟到
			case R.id.ll_info_dorm_late: {
				type = "dormLate";
				Intent intent5_dormActual = new Intent(ContactInfo.this, ContactDetailDormInfoActivity.class);
				intent5_dormActual.putExtra("studentId", studentId);
				intent5_dormActual.putExtra("type", "3");
				intent5_dormActual.putExtra("extraType", "dormLate");
				intent5_dormActual.putExtra("currentSum", objData.getString("rollCallBedLateNum"));
				intent5_dormActual.putExtra("putTermId", termId);
				startActivity(intent5_dormActual);
				break;
			}
			// 长时间晚归
			case R.id.ll_info_dorm_long: {
				type = "dormLong";
				Intent intent5_dormActual = new Intent(ContactInfo.this, ContactDetailDormInfoActivity.class);
				intent5_dormActual.putExtra("studentId", studentId);
				intent5_dormActual.putExtra("type", "4");
				intent5_dormActual.putExtra("extraType", "dormLong");
				intent5_dormActual.putExtra("currentSum", objData.getString("rollCallBedLateLongNum"));
				intent5_dormActual.putExtra("putTermId", termId);
				startActivity(intent5_dormActual);
				break;
			}

			// 素质不达标
			case R.id.ll_info_quantization_no: {
				type = "out";
				Intent intent5_dormActual = new Intent(ContactInfo.this, ContactQuDetailInfoActivity.class);
				intent5_dormActual.putExtra("studentId", studentId);
				// Both quality cases open the same activity; this boolean type, together with
				// extraType, separates the not-passed view from the passed one.
				intent5_dormActual.putExtra("type", false);
				intent5_dormActual.putExtra("extraType", "quNo");
				intent5_dormActual.putExtra("currentSum", objData.getString("dormLowCountTotal"));
				intent5_dormActual.putExtra("putTermId", termId);
				startActivity(intent5_dormActual);
				break;
			}

			// 素质达标
			case R.id.ll_info_quantization_yes: {
				type = "out";
				Intent intent5_dormActual = new Intent(ContactInfo.this, ContactQuDetailInfoActivity.class);
				intent5_dormActual.putExtra("studentId", studentId);
				intent5_dormActual.putExtra("type", true);
				intent5_dormActual.putExtra("extraType", "quYes");
				intent5_dormActual.putExtra("currentSum", objData.getString("dormPassCountTotal"));
				intent5_dormActual.putExtra("putTermId", termId);
				startActivity(intent5_dormActual);
				break;
			}

			// 只进
			case R.id.ll_info_dooraccess_in: {
				type = "in";
				Intent intent5_dormActual = new Intent(ContactInfo.this, ContactDetailDoorInfoActivity.class);
				intent5_dormActual.putExtra("studentId", studentId);
				// Door screens get type "1" for the in-only card and "2" for the out-only card.
				intent5_dormActual.putExtra("type", "1");
				intent5_dormActual.putExtra("extraType", "in");
				intent5_dormActual.putExtra("currentSum", objData.getString("inDoorSum"));
				intent5_dormActual.putExtra("putTermId", termId);
				startActivity(intent5_dormActual);
				break;
			}

			// 只出
			case R.id.ll_info_dooraccess_out: {
				type = "out";
				Intent intent5_dormActual = new Intent(ContactInfo.this, ContactDetailDoorInfoActivity.class);
				intent5_dormActual.putExtra("studentId", studentId);
				intent5_dormActual.putExtra("type", "2");
				intent5_dormActual.putExtra("extraType", "out");
				intent5_dormActual.putExtra("currentSum", objData.getString("outDoorSum"));
				intent5_dormActual.putExtra("putTermId", termId);
				startActivity(intent5_dormActual);
				break;
			}
		}
	}

    private void dealSelectTeachList(){
        // Marks the current term and refreshes the list; this refresh also shows entries added by
        // the term-list response, which does not notify the adapter itself.
        classAdapter.setSelectPos(mSelectClassPos);
        classAdapter.notifyDataSetChanged();

        // A measure spec of 0 means UNSPECIFIED with size 0, so the content measures to its wanted
        // size; the result is only logged.
        popWindow.getContentView().measure(0, 0);
        LogUtil.d("main", popWindow.getContentView().getMeasuredWidth() / 2 + ":::" + tv_center_title_layout.getWidth() / 2);
        // The popup opens directly below the year label.
        popWindow.showAsDropDown(info_year);
    }

	@Override
	public void finalOnSucess(Object obj, int requestId) throws JSONException {
		// Every reply arrives as a BaseBean whose code tells success and whose data holds a JSON
		// string.
		BaseBean bean = (BaseBean) obj;
		String mData = bean.data;

		if (requestId == FlagUtils.REQUEST_QUANTIZATION_STATIC_FLAG) {
			if (bean.code == 200) {
				removeProgressDialog();

				// objData is set before any view is filled, so the cards become clickable as soon
				// as this response is handled.
				objData = JSON.parseObject(mData);

				// userInfo is itself stored as a JSON string inside data and needs a second parse.
				JSONObject userInfo = JSON.parseObject(objData.getString("userInfo"));
				// Glide loads the photo asynchronously as a bitmap; on failure the default header
				// image is shown instead.
				Glide.with(this).load(Utils.replaceImageUrl(userInfo.getString("photo_simple"))).asBitmap().into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
						info_header.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						info_header.setImageResource(R.mipmap.default_header);
					}
				});

				// Maps the status code to a label; a code not listed here leaves whatever text
				// info_phone already had, and "99" is shown as it is.
				if (userInfo.getString("status").equals("01")) {//在读
					info_phone.setText("在读");
				} else if (userInfo.getString("status").equals("11")) {//死亡
					info_phone.setText("死亡");
				} else if (userInfo.getString("status").equals("99")) {//99
					info_phone.setText("99");
				} else if (userInfo.getString("status").equals("12")) {//保留入学资格
					info_phone.setText("保留入学资格");
				} else if (userInfo.getString("status").equals("02")) {//休学
					info_phone.setText("休学");
				} else if (userInfo.getString("status").equals("13")) {//公派出国
					info_phone.setText("公派出国");
				} else if (userInfo.getString("status").equals("03")) {//退学
					info_phone.setText("退学");
				} else if (userInfo.getString("status").equals("14")) {//开除
					info_phone.setText("开除");
				} else if (userInfo.getString("status").equals("04")) {//停学
					info_phone.setText("停学");
				} else if (userInfo.getString("status").equals("15")) {//下落不明
					info_phone.setText("下落不明");
				} else if (userInfo.getString("status").equals("05")) {//复学
					info_phone.setText("复学");
				} else if (userInfo.getString("status").equals("06")) {//流失
					info_phone.setText("流失");
				} else if (userInfo.getString("status").equals("07")) {//毕业
					info_phone.setText("毕业");
				} else if (userInfo.getString("status").equals("08")) {//结业
					info_phone.setText("结业");
				} else if (userInfo.getString("status").equals("09")) {//肆业
					info_phone.setText("肆业");
				} else if (userInfo.getString("status").equals("10")) {//转学
					info_phone.setText("转学");
				}
				info_username.setText(userInfo.getString("real_name"));
				info_classname.setText(userInfo.getString("class_name"));
				info_studentid.setText(userInfo.getString("student_id"));
				info_collegename.setText(userInfo.getString("college_name"));
				info_dorm.setText(userInfo.getString("dormitory_no"));// 宿舍名称

				// 指标汇总
				info_sum_rate.setText(objData.getString("qtztRate") + "%");

				//契信分
				info_credit_num.setText(objData.getString("scoreSum") + "分");

				// Counts above 99 are capped in the text: scoreAddCount "120" shows "99+次", while
				// "99" shows "99次". Integer.parseInt needs each count to be a decimal integer
				// string.
				info_credit_add
						.setText(Integer.parseInt(objData.getString("scoreAddCount")) <= 99 ? objData.getString("scoreAddCount") + "次" : "99+次");
				info_credit_mins
						.setText(Integer.parseInt(objData.getString("scoreMinusCount")) <= 99 ? objData.getString("scoreMinusCount") + "次"
								: "99+次");
				// The class total shows the attended count, without the 99 cap used on the cards.
				info_class_num.setText(objData.getString("rollCallActualNum") + "节");

				// 课堂考勤
				info_class_actual.setText(Integer.parseInt(objData.getString("rollCallActualNum")) <= 99 ? objData
						.getString("rollCallActualNum")
						+ "节"
						: "99+节");
				info_class_late.setText(
						Integer.parseInt(objData.getString("rollCallLateNum")) <= 99 ? objData.getString("rollCallLateNum") + "节" : "99+节");
				info_class_unsign.setText(Integer.parseInt(objData.getString("rollCallUnSignNum")) <= 99 ? objData.getString("rollCallUnSignNum")
						+ "节"
						: "99+节");
				info_class_early.setText(Integer.parseInt(objData.getString("rollCallLeaveEarlyNum")) <= 99
						? objData.getString("rollCallLeaveEarlyNum") + "节" : "99+节");
				info_class_rate.setText(objData.getString("rollCallActualRate") + "%");

				// 请假情况
				info_leave_num.setText(objData.getString("leaveSum") + "天");
				info_leave.setText(Integer.parseInt(objData.getString("leaveCount")) <= 99 ? objData.getString("leaveCount") + "次" : "99+次");
				info_leave_rate.setText(objData.getString("leaveRate") + "%");

				// 同寝情况
				info_dorm_num.setText(objData.getString("rollCallBedUnSignNum") + "次");
				info_dorm_actual.setText(Integer.parseInt(objData.getString("rollCallBedActualNum")) <= 99 ? objData
						.getString("rollCallBedActualNum")
						+ "次"
						: "99+次");
				info_dorm_late.setText(Integer.parseInt(objData.getString("rollCallBedLateNum")) <= 99 ? objData.getString("rollCallBedLateNum")
						+ "次"
						: "99+次");
				info_dorm_unsign.setText(Integer.parseInt(objData.getString("rollCallBedUnSignNum")) <= 99 ? objData.getString("rollCallBedUnSignNum")
						+ "次"
						: "99+次");
				info_dorm_long.setText(Integer.parseInt(objData.getString("rollCallBedLateLongNum")) <= 99
						? objData.getString("rollCallBedLateLongNum") + "次" : "99+次");
				info_dorm_rate.setText(objData.getString("rollCallBedActualRate") + "%");

				// 奖惩情况
				info_re_num.setText(objData.getString("punishSanctionCount") + "次");
				info_re_add.setText(Integer.parseInt(objData.getString("punishRewardCount")) <= 99 ? objData.getString("punishRewardCount") + "次"
						: "99+次");
				info_re_mins.setText(
						Integer.parseInt(objData.getString("punishSanctionCount")) <= 99 ? objData.getString("punishSanctionCount") + "次"
								: "99+次");
				info_re_rate.setText(objData.getString("punishRate") + "%");

				// 素质检测
				info_quantization_num.setText(objData.getString("dormLowCountTotal") + "次");
				info_quantization_yes.setText(Integer.parseInt(objData.getString("dormPassCountTotal")) <= 99
						? objData.getString("dormPassCountTotal") + "次" : "99+次");
				info_quantization_no.setText(Integer.parseInt(objData.getString("dormLowCountTotal")) <= 99 ? objData
						.getString("dormLowCountTotal")
						+ "次"
						: "99+次");
				info_quantization_rate.setText(objData.getString("dormRate") + "%");

				// 门禁异常
				int totalDoorSum = Integer.parseInt(objData.getString("inDoorSum")) + Integer.parseInt(objData.getString("outDoorSum"));
				info_dooraccess_num.setText(totalDoorSum + "");
				info_dooraccess_in.setText(
						Integer.parseInt(objData.getString("inDoorSum")) <= 99 ? objData.getString("inDoorSum") + "次" : "99+次");
				info_dooraccess_out.setText(
						Integer.parseInt(objData.getString("outDoorSum")) <= 99 ? objData.getString("outDoorSum") + "次" : "99+次");
			} else {
				removeProgressDialog();
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			}
		} else if (requestId == FlagUtils.REQUEST_TEACH_LIST_FLAG) {
			if (bean.code == 200) {
				// The list is emptied first; when the parsed list is null or empty it stays empty
				// and the year label is not set.
				teacherClassBeanList.clear();
				if (bean.code == 200) {
					List<ContactTeachListBean> list = JSON.parseArray(bean.data, ContactTeachListBean.class);
					if (list != null && list.size() > 0) {
						for (int k = 0; k < list.size(); k++) {
							// Matches the starting term eduInfoBean.id rather than termId. If no
							// entry matches, the label and mSelectClassPos keep their values; if
							// several match, the last one wins.
							if (list.get(k).id == eduInfoBean.id) {
								info_year.setText(list.get(k).name + " ▼");
								mSelectClassPos = k;
							}
						}
						teacherClassBeanList.clear();
						teacherClassBeanList.addAll(list);
						com.soltera.smartschool.teacher.utils.LogUtil.d("main", "teacherClassBeanList::" + teacherClassBeanList.size());
					}
				}
			}
		}
	}

	/**
	 * 初始化学年选择弹框
	 */
	private void initPop() {
		View view = View.inflate(this, R.layout.pop_transparent_select_list2, null);
		// WRAP_CONTENT sizes the popup to its list.
		popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);// 设置弹框获取焦点
		popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gray_bg));// 弹框背景
		// This list lives inside the popup layout, and the adapter is attached to it.
		listview_classes = view.findViewById(R.id.listview_classes);
		listview_classes.setLayoutManager(new LinearLayoutManager(this));
		// This activity is handed to the adapter as its OnclickCallBack, and clickcall casts the
		// object it receives to ContactTeachListBean.
		classAdapter = new TeachSelectNewAdapter(teacherClassBeanList, this);
		listview_classes.setAdapter(classAdapter);

		popWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		classAdapter.notifyDataSetChanged();
	}

	@Override
	public void finalOnException(int ex, int requestId) {
		// The dialog is always closed, whichever request failed.
		removeProgressDialog();

		// Only the report and student-info requests show a message; term-list failures stay
		// silent.
		if (requestId == FlagUtils.REQUEST_STUDENT_INFO_MESSAGE_FLAG || requestId == FlagUtils.REQUEST_QUANTIZATION_STATIC_FLAG) {
			CustomToast.show("操作异常", Toast.LENGTH_LONG);
		}
	}

	@Override
	public void finalOnNetworkException(int requestId) {
		// The dialog is closed and a message is shown for every request id.
		removeProgressDialog();
		CustomToast.show("网络异常", Toast.LENGTH_LONG);
	}

	@Override
	public void finalPreExecute(Request request, int requestId) {

	}

	@Override
	public void clickcall(int pos, Object obj) {
		ContactTeachListBean bean = (ContactTeachListBean) obj;
		// Stored so the next popup opening highlights this entry.
		mSelectClassPos = pos;
		termId = bean.id;
		info_year.setText(bean.name + " ▼");
		requestStaticInfo(studentId, termId);
		// The popup closes right after the request is sent, without waiting for the reply.
		popWindow.dismiss();
	}

	/**
	 * 设置状态栏颜色(Activity)
	 */
	static void setStatusBarColor(Activity activity, int statusBarColor) {
		// Window.setStatusBarColor needs API 21, which is why initViews calls this method only
		// from LOLLIPOP up.
		Window window = activity.getWindow();
		// The translucent-status flag is cleared and bar-background drawing is enabled; without
		// both, the window does not paint the given status bar color.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(statusBarColor);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		// The first child of the content frame is the activity's root layout; turning off
		// fitsSystemWindows and asking again for insets makes it lay out again under the new
		// status bar settings.
		View mChildView = ((ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
		if (mChildView != null) {
			ViewCompat.setFitsSystemWindows(mChildView, false);
			ViewCompat.requestApplyInsets(mChildView);
		}
	}


}
