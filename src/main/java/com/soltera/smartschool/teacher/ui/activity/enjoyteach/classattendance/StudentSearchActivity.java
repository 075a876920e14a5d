/*
 * Loads the students of one schedule entry, filters them by name on the device, and lets the
 * teacher change a student's attendance status or view a student's details. onResume starts the
 * list request. finalOnSucess stores the result in basebeans and reruns the current search into
 * beans, which the adapter displays. Row clicks from the adapter arrive in clickviewcall, which
 * records clickedstudent for fixStatus and the detail request. animFlag, set by initdata, tells
 * every network callback which progress indicator to close. A successful status change shows the
 * server message in a popup, which timer closes after one second, and then reloads the list.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.stuattendance.StudentInfoNewBean;
import com.soltera.smartschool.teacher.bean.user.AttendanceUserBean;
import com.soltera.smartschool.teacher.callback.OnViewclickCallBack;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.StuAttendanceNewAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

//用于搜索学生的Activity
public class StudentSearchActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, OnViewclickCallBack {


    @BindView(R.id.statistics_rec)
    RecyclerView statisticsRec;
    @BindView(R.id.bga_refershlayout)
    BGARefreshLayout bgaRefershlayout;
    @BindView(R.id.iv_no_data_tip)
    ImageView ivNoDataTip;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_temp_no_data)
    RelativeLayout rlTempNoData;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    /**
     * Rows currently displayed; the adapter is built on this same list instance, so it is changed
     * in place and then notifyDataSetChanged is called.
     */
    List<StudentInfoNewBean> beans = new ArrayList<>();
    /**
     * Full list from the last non-empty server response; searches filter this list, never beans.
     */
    List<StudentInfoNewBean> basebeans = new ArrayList<>();
    /**
     * 1 means a progress dialog is shown, 2 means a pull-to-refresh is running, and 3 means a
     * load-more is running; the callbacks read it to end the matching indicator.
     */
    private int animFlag = 1;
    StuAttendanceNewAdapter adapter;
    @BindView(R.id.search_student)
    EditText searchStudent;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.close)
    TextView close;
    ScheduleBean bean;
    String teachingId;
    PopupWindow popupWindowforUser;
    /**
     * Row last clicked in the adapter; fixStatus and the detail request both read it, so a new
     * click replaces the target of both.
     */
    StudentInfoNewBean clickedstudent;
    PopupWindow showMessageWindow;
    /**
     * progress, userSex, userCourse and userPhone point into the newest detail popup, because
     * showStudentMessageMassage reassigns them each time it runs; the detail response fills
     * whichever popup is current.
     */
    LinearLayout progress;
    ImageView userSex;
    TextView userCourse;
    TextView userPhone;
    /**
     * Runs 1000 ms in total with a 10 ms tick that does nothing; only the finish matters, and it
     * closes the status-change message popup.
     */
    CountDownTimer timer = new CountDownTimer(1000, 10) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (showMessageWindow != null && showMessageWindow.isShowing()) {
                showMessageWindow.dismiss();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_search);
        ButterKnife.bind(this);

        initViews();
        initParams();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on first creation, so the list is refreshed after
        // returning from another screen.
        initdata(1);
    }

    /**
     * Uses the bean field set in initParams, which runs during onCreate and therefore before
     * onResume.
     */
    private void initdata(int flag) {
        this.animFlag = flag;
        RequestUtils.newBuilder(this).
                requestScheduleStudentList(bean.id + "");
    }

    @Override
    protected void initViews() {
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bgaRefershlayout.setDelegate(this);


        statisticsRec.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rlNoData.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initParams() {
        super.initParams();

        bean = (ScheduleBean) getIntent().getSerializableExtra("bean");
        tvNoData.setText("没有找到相关学生");
        teachingId = getIntent().getStringExtra("teachingid");

        // The keyboard search action and the search icon both trim the text and run a search only
        // when something is left; an empty box leaves the list as it is.
        searchStudent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //判断动作是否为搜索
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String charSum = searchStudent.getText().toString().trim();
                    if (charSum != null && charSum.length() > 0) {
                        searchStudents(charSum);
                    }
                }
                // Returns true for every editor action, so the keyboard's default handling never
                // runs, even for actions other than search.
                return true;
            }
        });


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String charSum = searchStudent.getText().toString().trim();
                if (charSum != null && charSum.length() > 0) {
                    searchStudents(charSum);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Created after bean has been read from the intent, because the adapter takes the schedule
        // bean as well.
        adapter = new StuAttendanceNewAdapter(beans, this,bean);
        statisticsRec.setAdapter(adapter);
    }


    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The student-detail request shows no dialog, because its popup has its own progress view.
        if (requestCode != FlagUtils.REQUEST_STUDENT_INFO_MESSAGE_FLAG) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        }
    }

    /**
     * @param t           请求成功服务器返回的数据类型
     * @param requestCode 请求成功时的code
     */
    @Override
    public void finalOnSucess(Object t, int requestCode) {
        // This local variable hides the schedule bean field for the rest of the method.
        BaseBean bean = (BaseBean) t;
        if (requestCode == FlagUtils.REQUEST_SCHEDULE_STUDENT_LIST_FLAG && bean.code == 200) {
            // The response's data string is parsed as a JSON array of students.
            List<StudentInfoNewBean> classes = JSON.parseArray(bean.data, StudentInfoNewBean.class);
            if (classes != null && classes.size() > 0) {
                basebeans.clear();
                basebeans.addAll(classes);
                // With an empty search box the new list is kept in basebeans, but beans and the
                // screen are not updated.
                String charSum = searchStudent.getText().toString().trim();
                if (charSum != null && charSum.length() > 0) {
                    searchStudents(charSum);
                }
            } else {
                // basebeans is cleared here too, so a later search does not filter the previous
                // list.
                basebeans.clear();
                nodata("没有找到相关学生");
            }

        }

        // Applied only while the detail popup is still open; if the teacher closed it first, the
        // response is ignored.
        if (requestCode == FlagUtils.REQUEST_STUDENT_INFO_MESSAGE_FLAG) {
            Log.e("main", "finalOnSucess: ");
            AttendanceUserBean createlistbean = JSON.parseObject(bean.data, AttendanceUserBean.class);
            if (createlistbean!=null&&popupWindowforUser.isShowing()){
                progress.setVisibility(View.GONE);
                // Sex code 1 and code 2 each pick their own image; any other value falls back to
                // the third image.
                if (createlistbean.getUserInfo().getSex() == 1) {
                    Glide.with(getBaseContext()).load(R.mipmap.student_message_sex_man).into(userSex);
                } else if (createlistbean.getUserInfo().getSex() == 2) {
                    Glide.with(getBaseContext()).load(R.mipmap.student_message_sex_woman).into(userSex);
                } else {
                    Glide.with(getBaseContext()).load(R.mipmap.student_message_sex_other).into(userSex);
                }
                userCourse.setText(createlistbean.getStudent().getClassName());
                userPhone.setText(createlistbean.getUserInfo().getPhone());
            }

        }

        // Shows the server's message, starts the one-second auto-close, and reloads with a dialog
        // so the new status is shown.
        if (requestCode==FlagUtils.REQUEST_FIX_STUDENT_ATTENDANCE_STATUS_FLAG){
            showMassage(bean.mess);
            timer.start();
            initdata(1);
        }


        // These branches use the animFlag of the most recent initdata call, whichever request has
        // just finished.
        if (animFlag == 1) {
            removeProgressDialog();
        }

        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
        }

        if (animFlag == 3) {
            bgaRefershlayout.endLoadingMore();
        }

    }

    @Override
    public void finalOnException(int exceptionCode, int requestCode) {
        // Failures end the indicator in the same way as success and always show the same toast;
        // requestCode is not checked.
        if (animFlag == 1) {
            removeProgressDialog();
        }
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
        }

        if (animFlag == 3) {
            bgaRefershlayout.endLoadingMore();
        }
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (animFlag == 1) {
            removeProgressDialog();
        }
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
        }
        if (animFlag == 3) {
            bgaRefershlayout.endLoadingMore();
        }
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initdata(2);
    }

    /**
     * Returns false, so a load-more is never started and animFlag 3 is not set anywhere shown.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


    /**
     * Shows the empty-state layout with the given text; beans and the adapter are left unchanged.
     */
    public void nodata(String charSum) {
        //没有数据时，显示无数据页面
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(charSum);
    }

    /**
     * Case-sensitive substring match on the real name: the query "ab" matches "xaby" but not "AB".
     */
    public void searchStudents(String charSum) {
        List<StudentInfoNewBean> searchRoom = new ArrayList<>();
        for (StudentInfoNewBean beanroom : basebeans) {
            if (beanroom.getRealName().contains(charSum)) {
                searchRoom.add(beanroom);
            }
        }

        // When nothing matches, beans keeps its previous rows and only the no-data layout is
        // shown.
        if (searchRoom.size() > 0) {
            beans.clear();
            beans.addAll(searchRoom);
            adapter.notifyDataSetChanged();
            rlNoData.setVisibility(View.GONE);
        } else {
            nodata("没有找到相关学生");
        }
    }

    @Override
    public void clickviewcall(View view,Object object) {
        clickedstudent = (StudentInfoNewBean) object;
        // The clicked view's id picks the action: the status view opens the status chooser and the
        // name view opens the detail popup.
        if (view.getId() == R.id.student_status) {
            startFixStatusPopupwindow(getBaseContext());
        }
        else if (view.getId() == R.id.student_name) {
            // The popup and its views are created before the request is sent, so the response has
            // something to fill.
            showStudentMessageMassage(view);
            RequestUtils.newBuilder(this).requestStudentInfoMessage(clickedstudent.getUserId());
        }
    }


    public void startFixStatusPopupwindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_fix_status_layout, null);
        TextView sign = (TextView) contentView.findViewById(R.id.sign);
        TextView unsign = (TextView) contentView.findViewById(R.id.unsign);
        TextView leave = (TextView) contentView.findViewById(R.id.leave);
        TextView close = (TextView) contentView.findViewById(R.id.close);

        PopupWindow popupWindowforrequest = new PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowforrequest.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Dims the whole activity window to 80% opacity while the chooser is open; the dismiss
        // listener below restores full opacity.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().setAttributes(params);

        popupWindowforrequest.setFocusable(true);
        // Shown at the bottom of the activity's decor view, with no offset.
        popupWindowforrequest.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three buttons map to status codes: sign sends 1, unsign sends 0 and leave
                // sends 2; each then closes the chooser.
                fixStatus(1);
                popupWindowforrequest.dismiss();
            }
        });

        unsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fixStatus(0);
                popupWindowforrequest.dismiss();
            }
        });
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fixStatus(2);
                popupWindowforrequest.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowforrequest.dismiss();
            }
        });
        // Returning false lets every touch go on to the popup's normal handling, including
        // dismissal when touching outside.
        popupWindowforrequest.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });

        popupWindowforrequest.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override

            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    public void showStudentMessageMassage(View view){

        View contentViewforrequest = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_student_message, null, false);
        // Measured before it is shown so that its measured height is known for centring it.
        contentViewforrequest.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        userSex= (ImageView) contentViewforrequest.findViewById(R.id.student_message_bg);
        userCourse= (TextView) contentViewforrequest.findViewById(R.id.student_message_name);
        userPhone= (TextView) contentViewforrequest.findViewById(R.id.student_message_phone);
        progress= (LinearLayout) contentViewforrequest.findViewById(R.id.student_message_ll);
        popupWindowforUser = new PopupWindow(contentViewforrequest, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowforUser.setFocusable(true);

        // 如果不设置PopupWindow的背景，那么Touch和物理按键将不会响应
        popupWindowforUser.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y =  view.getHeight()-20 - popupWindowforUser.getHeight();
        // Placed just right of the clicked view and vertically centred on it: a view at y=500 that
        // is 60 tall, with 200-tall content, gives y = 500 + 30 - 100 = 430.
        popupWindowforUser.showAtLocation(view, Gravity.NO_GRAVITY, location[0]+view.getWidth(), location[1] +view.getHeight()/2- contentViewforrequest.getMeasuredHeight()/2);

        popupWindowforUser.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });

    }



    public void showMassage(String messag){
        // Each call builds a new popup and overwrites showMessageWindow, so the timer only closes
        // the newest one.
        View contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_message_show, null, false);
        TextView massage = (TextView) contentView.findViewById(R.id.message_tv);
        massage.setText(messag);
        showMessageWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的背景
        showMessageWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showMessageWindow.setFocusable(true);
        showMessageWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        // Centred over the whole activity window.
        showMessageWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        showMessageWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });


    }


    public void fixStatus(int status){
        // The status code goes out as a string, together with the teaching id from the intent, the
        // schedule bean and the last clicked student.
        RequestUtils.newBuilder(this).requestFixStudentAttendanceStatus(teachingId,status+"",bean,clickedstudent);
    }
}
