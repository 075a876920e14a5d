/*
 * Shows one classroom's periods for a chosen day and marks which sections are free. It reads the
 * tapped ClassRoomBean and the date from the Intent extras set by the list screen, fills the
 * header, binds an adapter to listData and then requests the schedule. On success and on every
 * failure, the data passes through ScheduleUtils.getEmptyScheduleData with the school's section
 * count, so listData is rebuilt in place and redrawn with updateUI in each case.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.empty.ClassRoomBean;
import com.soltera.smartschool.teacher.bean.empty.EmptyScheduleBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.ScheduleUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullViewHolder;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Desc：班级空课详情
 */

public class EmptyDetailActivity extends BaseActivity implements FinalNetCallBack{
    private TextView tvEmtpyFloor, tvEmtpyDate, tvEmtpyWeek;
    private NestFullListView listviewEmptySchedule;
    /**
     * Required: initParams dereferences it without a null check, so the "bean" extra must be
     * present.
     */
    private ClassRoomBean classRoomBean;
    private long selectedDate;
    /**
     * Supplies teachStartTime and weekNum for the week calculation, and the section count used to
     * build the rows.
     */
    private EduInfoBean eduInfoBean;
    /**
     * Shared with the adapter, so it is changed in place and redrawn through updateUI instead of
     * being reassigned.
     */
    private  ArrayList<EmptyScheduleBean> listData = new ArrayList<EmptyScheduleBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_detail);
        // Views must exist before initParams fills them and binds the adapter.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvEmtpyFloor = (TextView) findViewById(R.id.tv_empty_detail_floor);
        tvEmtpyDate = (TextView) findViewById(R.id.tv_emtpy_detail_date);
        tvEmtpyWeek = (TextView) findViewById(R.id.tv_emtpy_detail_week);
        listviewEmptySchedule = (NestFullListView) findViewById(R.id.listview_empty_detail_schedule);
    }

    @Override
    protected void initParams() {
        super.initParams();
        //获取数据

        classRoomBean = (ClassRoomBean) getIntent().getSerializableExtra("bean");
        // Falls back to the current time when no "long" extra was passed.
        selectedDate = getIntent().getLongExtra("long",System.currentTimeMillis());
        eduInfoBean = EduInfoContext.getEduInfoBean();

        //设置数据
        tv_center_title.setText(classRoomBean.classroom_no);
        tvEmtpyFloor.setText(classRoomBean.building_name);
        // Same header style as the list screen: today gets a blue today label, any other day gets
        // its date and weekday in black.
        if (Utils.isToday(selectedDate)) {
            tvEmtpyDate.setText(Utils.getWeek(selectedDate));
            tvEmtpyWeek.setText("(" + UIUtils.getString(R.string.today) + ")");
            tvEmtpyWeek.setTextColor(UIUtils.getColor(R.color.comm_blue));
        } else {
            tvEmtpyDate.setText(Utils.getDate(selectedDate));
            tvEmtpyWeek.setText("(" + Utils.getWeek(selectedDate) + ")");
            tvEmtpyWeek.setTextColor(UIUtils.getColor(R.color.comm_black));
        }

        listviewEmptySchedule.setAdapter(new NestFullListViewAdapter<EmptyScheduleBean>(R.layout.item_empty_detail,listData) {
            @Override
            public void onBind(int pos, EmptyScheduleBean emptyScheduleBean, NestFullViewHolder holder) {
                        // Row label is built from the "the" string, the section number and the
                        // "section" string.
                        holder.setText(R.id.tv_empty_detail_number, UIUtils.getString(R.string.the)+emptyScheduleBean.section+UIUtils.getString(R.string.section));
                        // An empty course name marks a free section, shown with a blue circle and
                        // the is_null text; a taken section gets a stroke circle and the course
                        // name in gray.
                        if (TextUtils.isEmpty(emptyScheduleBean.course_name)) {
                            holder.setImageResource(R.id.iv_empty_detail_circle, R.drawable.blue_circle_shape);
                            holder.setText(R.id.tv_empty_detail_subject, UIUtils.getString(R.string.is_null));
                            holder.setTextColor(R.id.tv_empty_detail_subject, UIUtils.getColor(R.color.comm_blue));
                        } else {
                            holder.setImageResource(R.id.iv_empty_detail_circle, R.drawable.stroke_circle_shape);
                            holder.setText(R.id.tv_empty_detail_subject, emptyScheduleBean.course_name);
                            holder.setTextColor(R.id.tv_empty_detail_subject, UIUtils.getColor(R.color.comm_font_gray));
                        }

                        // Hides the divider only on the last row, where pos + 1 equals the list
                        // size.
                        if (listData.size() == pos + 1) {
                            holder.setVisible(R.id.iv_empty_detail_line, false);
                        } else {
                            holder.setVisible(R.id.iv_empty_detail_line, true);
                        }
            }
        });

        requestScheduleList();
    }



    public void requestScheduleList() {
        // The week number comes from the teaching start time and week count, and the weekday from
        // the selected date; both go out with the room's building id and id.
        int weeks = ScheduleUtils.getWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        int day = ScheduleUtils.getDay(selectedDate);
        RequestUtils.newBuilder(this).requestClassRoomSchedule(weeks,day,classRoomBean.build_id,classRoomBean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }


    @Override
    public void finalPreExecute(Request request, int type) {
        // Only the schedule request shows a dialog.
        if(type == FlagUtils.SCHEDULE_FLAG){
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object json, int type) {

        // The dialog is removed for any reply, before the type is checked.
        removeProgressDialog();
        BaseBean bean = (BaseBean) json;

        if (type == FlagUtils.SCHEDULE_FLAG) {
            if (bean.code == 200) {
                List<EmptyScheduleBean> list = JSON.parseArray(bean.data, EmptyScheduleBean.class);
                // An empty list is handled like a failure, so the screen still gets rows built
                // from the section count.
                if( list != null &&  list.size()>0){
                    showCorrectView(list);
                }else{
                    showErrorView(bean.desc);
                }
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_SHORT);
                showErrorView(bean.desc);
            }
        }


    }

    @Override
    public void finalOnException(int errorCode, int type) {
        removeProgressDialog();
        if(type == FlagUtils.SCHEDULE_FLAG){
            CustomToast.show(UIUtils.getString(R.string.request_server_exception),Toast.LENGTH_SHORT);
            showErrorView(UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int type) {
        removeProgressDialog();
        if(type == FlagUtils.SCHEDULE_FLAG){
            CustomToast.show(UIUtils.getString(R.string.net_error),Toast.LENGTH_SHORT);
            showErrorView(UIUtils.getString(R.string.net_error));
        }
    }

    /**
     * The rows are built from the current listData before it is cleared, so their source is not
     * emptied first; the message argument is not shown here.
     */
    private void showErrorView(String s) {
        ArrayList<EmptyScheduleBean> list = ScheduleUtils.getEmptyScheduleData(eduInfoBean.section,listData);
        listData.clear();
        listData.addAll(list);
        listviewEmptySchedule.updateUI();
    }

    /**
     * A null or empty input falls back to rebuilding from the current listData, as on failure;
     * otherwise the rows are rebuilt from the server list.
     */
    private void showCorrectView(List<EmptyScheduleBean> list) {
        if( list == null ||  list.size()<=0) {
            ArrayList<EmptyScheduleBean> listData2 = ScheduleUtils.getEmptyScheduleData(eduInfoBean.section,listData);
            listData.clear();
            listData.addAll(listData2);
            listviewEmptySchedule.updateUI();
            return;
        }
        ArrayList<EmptyScheduleBean> listData2 = ScheduleUtils.getEmptyScheduleData(eduInfoBean.section,list);
        //数据重新组合，然后重新绘制
        listData.clear();
        listData.addAll(listData2);
        listviewEmptySchedule.updateUI();
    }


}
