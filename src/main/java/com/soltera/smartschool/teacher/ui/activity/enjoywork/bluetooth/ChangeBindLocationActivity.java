/*
 * Lets the user rebind a device to another building, or to a classroom within a building. On each
 * resume it asks the server for the building tree and flattens it into three parallel lists that
 * feed a cascading picker. It shows the location section only if at least one building came back.
 * A pick stores a SeletedBuildBean in a field and in SmartSchoolApp, updates the label and enables
 * the confirm button. Confirming sends the update-bind request; on success the label goes back to
 * the caller as the "build" extra with result code 21.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.app.SmartSchoolApp;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.BuildBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.RemoteDevice;
import com.soltera.smartschool.teacher.bean.devicecontroller.SeletedBuildBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

public class ChangeBindLocationActivity extends BaseActivity implements FinalNetCallBack {

    @BindView(R.id.device_detail_mac)
    TextView deviceDetailMac;
    @BindView(R.id.device_detail_power)
    TextView deviceDetailPower;
    @BindView(R.id.device_detail_time)
    TextView deviceDetailTime;
    @BindView(R.id.tv_enjoy_study_today_schedule_tip)
    TextView tvEnjoyStudyTodayScheduleTip;
    @BindView(R.id.location_build_show)
    TextView locationBuildShow;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.change_build_iv)
    ImageView changeBuildIv;
    @BindView(R.id.change_build_tv)
    TextView changeBuildTv;
    @BindView(R.id.change_classroom_iv)
    ImageView changeClassroomIv;
    @BindView(R.id.change_classroom_tv)
    TextView changeClassroomTv;
    @BindView(R.id.location_ll)
    LinearLayout locationLl;
    @BindView(R.id.change_build_btn)
    Button changeBuildBtn;
    @BindView(R.id.location_build_content)
    LinearLayout locationBuildContent;

    /**
     * Device passed in the "device" extra; its MAC and battery value are sent back with the update
     * request.
     */
    RemoteDevice device;
    /**
     * Location from the latest picker choice; it stays null until the user picks, and changeConfig
     * reads it.
     */
    SeletedBuildBean seletedBuildBean;

    /**
     * Server tree as parsed; picker indices are mapped back through it to get building and
     * classroom ids.
     */
    List<BuildBean> buildBeans;
    /**
     * Building names, one per entry of buildBeans and in the same order, so picker index options1
     * also indexes buildBeans.
     */
    List<String> buileList = new ArrayList<>();
    /**
     * Floor names per building: floorList.get(b) holds the floors of buildBeans.get(b), in server
     * order.
     */
    List<List<String>> floorList = new ArrayList<>();
    /**
     * Classroom numbers per building and floor, always with at least one entry per floor (an empty
     * string when the floor has no rooms), so the third picker column is never empty.
     */
    List<List<List<String>>> classRoomList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_location);
        // Views must be bound before initParams writes the device fields into them.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the tree is fetched again after returning from another screen;
        // each fetch shows the progress dialog through finalPreExecute.
        initData();
    }

    private void initData() {
        RequestUtils.newBuilder(this).requestIbeaconBuildTree();
    }

    private void changeConfig() {
        // Sends the device MAC and battery value together with the chosen building and classroom
        // ids, and an empty string as the last argument.
        RequestUtils.newBuilder(this).requestIbeaconUpdateBind(device.getMac(), device.getElecResidual(), seletedBuildBean.getBuildingId(), seletedBuildBean.getBuildingName(), seletedBuildBean.getClassroomId(), "");
    }


    @Override
    protected void initParams() {
        super.initParams();

        tv_center_title.setText(UIUtils.getString(R.string.device_details_title));
        tv_center_title.setTextColor(UIUtils.getColor(R.color.white));

        rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));
        iv_left_title.setImageResource(R.mipmap.back_white);

        view_stroke.setVisibility(View.GONE);
        // Set by DeviceDetailsActivity when it starts this screen; if it is missing the detail
        // fields stay unfilled.
        device = (RemoteDevice) getIntent().getSerializableExtra("device");
        if (device != null) {
            deviceDetailMac.setText(device.getMac());
            deviceDetailPower.setText(String.valueOf(device.getElecResidual()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The update time is read as epoch milliseconds and shown as a date only, in the
            // device's default time zone.
            deviceDetailTime.setText(sdf.format(new Date(device.getElecUpdateTime())));
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        changeBuildIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 shows a single building column, so only a building is chosen.
                showPickerView(1);
            }
        });
        changeClassroomIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 shows linked building, floor and classroom columns.
                showPickerView(2);
            }
        });
        changeBuildBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeConfig();
            }
        });


    }

    @Override
    public void finalPreExecute(Request request, int requestType) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object responseJson, int requestType) throws JSONException {
        // Both request types are assumed to come back as BaseBean; code 200 means success and desc
        // holds the server message.
        BaseBean baseBean = (BaseBean) responseJson;
        if (requestType == FlagUtils.REQUEST_IBEACON_BUILD_TREE_FLAG) {
            if (baseBean.code == 200) {
                // data is a JSON array of buildings with nested floors and classrooms.
                buildBeans =  JSON.parseArray(baseBean.data, BuildBean.class);
                if (buildBeans != null && buildBeans.size() > 0) {
                    BuildData(buildBeans);
                    locationBuildContent.setVisibility(View.VISIBLE);
                }else{
                    locationBuildContent.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, baseBean.desc, Toast.LENGTH_SHORT).show();
            }
        }
        if (requestType == FlagUtils.REQUEST_IBEACON_UPDATE_BIND_FLAG) {
            if (baseBean.code == 200) {
                Log.e("main", "finalOnSucess: ");
                Intent intent = getIntent();
                intent.putExtra("build",locationBuildShow.getText().toString());
                // Result code 21 with the "build" extra is what DeviceDetailsActivity reads to
                // refresh its label and binding.
                ChangeBindLocationActivity.this.setResult(21,intent);
                finish();
                Toast.makeText(this, baseBean.desc, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, baseBean.desc, Toast.LENGTH_SHORT).show();
            }
        }

        // Runs for every request type, so the dialog from finalPreExecute is always closed,
        // including after finish.
        removeProgressDialog();
    }

    @Override
    public void finalOnException(int errorCode, int requestType) {
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestType) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    /**
     * Turns the tree into the three picker lists by nesting loops in server order, so indices line
     * up with buildBeans. Example: building A with floor 1 (rooms 101, 102) and an empty floor 2
     * gives buileList [A], floorList [[1, 2]] and classRoomList [[[101, 102], [""]]].
     */
    private void BuildData(List<BuildBean> buildBeans) {
        // The tree is reloaded on every resume, so rebuild the picker data from scratch
        buileList.clear();
        floorList.clear();
        classRoomList.clear();
        for (BuildBean buildBean : buildBeans) {
            buileList.add(buildBean.getBuildingName());
            List<String> floorBean = new ArrayList<>();
            List<List<String>> classRoomBeans = new ArrayList<>();
            for (BuildBean.FloorListBean floorListBean : buildBean.getFloorList()) {
                floorBean.add(floorListBean.getFloor());
                List<String> roomBeans = new ArrayList<>();
                for (BuildBean.FloorListBean.ClassroomListBean classroomListBean : floorListBean.getClassroomList()) {
                        roomBeans.add(classroomListBean.getClassroomNo());
                }
                // An empty floor gets a single "" placeholder so the classroom column still has a
                // row; classroom mode later rejects it by its zero length.
                if (roomBeans.size()==0){
                    roomBeans.add("");
                }
                classRoomBeans.add(roomBeans);
            }
            floorList.add(floorBean);
            classRoomList.add(classRoomBeans);
        }
    }

    //    选择教学楼和教室
    public void showPickerView(final int flag) {// 弹出条件选择器
        // The callback turns the chosen indices into a SeletedBuildBean and updates the labels and
        // button state; which branch runs depends on the mode the picker was opened with.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (flag == 1) {
                    // Building-only choice: no classroom id is set on the new bean.
                    seletedBuildBean = new SeletedBuildBean();
                    seletedBuildBean.setBuildingId(buildBeans.get(options1).getId());

                    seletedBuildBean.setBuildingName(buildBeans.get(options1).getBuildingName());
                    String buildingName = buildBeans.get(options1).getBuildingName();
                    Log.e("main", "onOptionsSelect: " + buildingName);
                    locationBuildShow.setText(buildingName);
                    locationBuildShow.setTextColor(UIUtils.getColor(R.color.comm_black));
                    tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));
                    SmartSchoolApp.setBuildBean(seletedBuildBean);
                    changeBuildIv.setImageResource(R.mipmap.change_build_build_seleted);
                    changeBuildTv.setTextColor(UIUtils.getColor(R.color.comm_black));
                    changeClassroomTv.setTextColor(UIUtils.getColor(R.color.color_99));
                    changeClassroomIv.setImageResource(R.mipmap.change_build_classroom);
                    // Both branches reveal the location row and enable the confirm button, which
                    // is what makes changeConfig reachable with a non-null choice.
                    locationLl.setVisibility(View.VISIBLE);
                    changeBuildBtn.setTextColor(UIUtils.getColor(R.color.white));
                    changeBuildBtn.setBackgroundResource(R.drawable.comm_btn);
                    changeBuildBtn.setEnabled(true);
                } else {
                    String buildingName = buildBeans.get(options1).getBuildingName();
                    // The code treats -1 as "this building has no floors" and stops with a toast.
                    if ((options2!=-1)){
                    }else{
                        Toast.makeText(ChangeBindLocationActivity.this, "当前教学楼没有楼层可选择", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Rejects both -1 and the "" placeholder, so the id lookup below only runs for
                    // a real classroom.
                    if (options3 !=-1 && classRoomList.get(options1).get(options2).get(options3).length() > 0) {
                    }else {
                        Toast.makeText(ChangeBindLocationActivity.this, "当前楼层没有教室", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    seletedBuildBean = new SeletedBuildBean();
                    seletedBuildBean.setBuildingId(buildBeans.get(options1).getId());

                    seletedBuildBean.setBuildingName(buildBeans.get(options1).getBuildingName());

                    // Uses the same three indices on the original beans; this matches
                    // classRoomList because both were built in the same order and placeholders
                    // exist only for empty floors.
                    seletedBuildBean.setClassroomId(buildBeans.get(options1).getFloorList().get(options2).getClassroomList().get(options3).getId());

                    SmartSchoolApp.setBuildBean(seletedBuildBean);
                    // The label becomes "building-classroom", e.g. picking A / floor 1 / index 1
                    // in the example above shows "A-102".
                    buildingName += "-" + classRoomList.get(options1).get(options2).get(options3);
                    tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));

                    Log.e("main", "onOptionsSelect: " + buildingName);
                    locationBuildShow.setText(buildingName);
                    locationBuildShow.setTextColor(UIUtils.getColor(R.color.comm_black));
                    SmartSchoolApp.setBuildBean(seletedBuildBean);
                    changeClassroomIv.setImageResource(R.mipmap.change_build_classroom_seleted);
                    changeBuildIv.setImageResource(R.mipmap.change_bind_build);
                    changeClassroomTv.setTextColor(UIUtils.getColor(R.color.comm_black));
                    changeBuildTv.setTextColor(UIUtils.getColor(R.color.color_99));
                    locationLl.setVisibility(View.VISIBLE);
                    changeBuildBtn.setTextColor(UIUtils.getColor(R.color.white));
                    changeBuildBtn.setBackgroundResource(R.drawable.comm_btn);
                    changeBuildBtn.setEnabled(true);
                }
            }

        })
                .setTitleText("")
                .setCancelText("取消")
                .setSubmitText("选定")
                .setTextColorCenter(Color.BLACK)
                .setDividerColor(Color.GRAY)
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .build();
        // The picker's column count follows the mode: one list in mode 1, three linked lists in
        // mode 2.
        if (flag == 1) {
            pvOptions.setPicker(buileList);
        } else {
            pvOptions.setPicker(buileList, floorList, classRoomList);
        }
        // Each opening starts at the first building, floor and classroom, whatever was picked
        // before.
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.show();
    }
}
