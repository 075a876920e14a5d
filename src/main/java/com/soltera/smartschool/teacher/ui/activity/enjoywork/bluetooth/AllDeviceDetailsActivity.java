/*
 * Shows one device's details from the "device" intent extra and offers three actions: unbinding
 * it, moving its bound location and editing its remark. Unbinding and remark edits go to the
 * server through RequestUtils. finalOnSucess tells the two replies apart by callback code. A
 * successful unbind closes the screen, and a successful remark update shows the new text. Moving
 * the location opens ChangeBindLocationActivity for a result, and onActivityResult copies the
 * chosen ids into device so that later requests carry them.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.kevin.floatingeditor.EditorCallback;
import cn.kevin.floatingeditor.EditorHolder;
import cn.kevin.floatingeditor.FloatEditorActivity;
import cn.kevin.floatingeditor.InputCheckRule;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.app.SmartSchoolApp;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.RemoteDevice;
import com.soltera.smartschool.teacher.bean.devicecontroller.SeletedBuildBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 所有设备详情界面
 */

public class AllDeviceDetailsActivity extends BaseActivity implements FinalNetCallBack {
    @BindView(R.id.device_detail_mac)
    TextView deviceDetailMac;
    @BindView(R.id.device_detail_power_iv)
    ImageView deviceDetailPowerIv;
    @BindView(R.id.device_detail_power)
    TextView deviceDetailPower;
    @BindView(R.id.device_detail_time)
    TextView deviceDetailTime;
    @BindView(R.id.device_detail_build)
    TextView deviceDetailBuild;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.device_detail_unbind)
    TextView deviceDetailUnbind;
    @BindView(R.id.device_detail_changebind)
    TextView deviceDetailChangebind;
    @BindView(R.id.device_detail_remark)
    TextView deviceDetailRemark;
    @BindView(R.id.ll_add_remark)
    LinearLayout llAddRemark;
    /**
     * Comes from the "device" intent extra and is passed on to ChangeBindLocationActivity. A saved
     * location change replaces its building and classroom ids.
     */
    RemoteDevice device;
    /**
     * Created in initParams and given to the floating editor each time the remark row is tapped.
     */
    EditorCallback editorCallback;
    /**
     * The remark last submitted from the editor. It is displayed only once the server answers with
     * 200.
     */
    String remark;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChangeBindLocationActivity answers 21 with the new location's text once it is saved. The
        // picked ids are taken from SmartSchoolApp, so a later remark update resends the new binding.
        if (requestCode == 21 && resultCode == 21 && data != null) {
            // The visible location text comes from the returned "build" extra, not from the shared
            // selection.
            deviceDetailBuild.setText(data.getStringExtra("build"));
            SeletedBuildBean build = SmartSchoolApp.getBuildBean();
            device.setBuildingId(build.getBuildingId());
            device.setBuildingName(build.getBuildingName());
            device.setClassroomId(build.getClassroomId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details_all);
        // Binding must come first, because initParams fills the bound views.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.device_details_title));
        tv_center_title.setTextColor(UIUtils.getColor(R.color.white));
        rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));
        iv_left_title.setImageResource(R.mipmap.back_white);
        view_stroke.setVisibility(View.GONE);
        device = (RemoteDevice) getIntent().getSerializableExtra("device");
        if(device!=null){
            deviceDetailMac.setText(device.getMac());
            deviceDetailPower.setText(String.valueOf(device.getElecResidual()));
            // The residual charge, cast to int, is used as the power icon's drawable level.
            deviceDetailPowerIv.setImageLevel((int) device.getElecResidual());
            deviceDetailBuild.setText(device.getBuildingName());
            // The classroom number is appended only when non-empty: "A" plus "101" shows "A-101",
            // while "A" with no classroom stays "A".
            if(device.getClassroomNo()!=null&&device.getClassroomNo().length()>0){
                deviceDetailBuild.append("-"+device.getClassroomNo());
            }
            // Without a remark, the layout's text and colour remain. With one, the text turns
            // comm_black.
            if(device.getRemark()!=null&&device.getRemark().length()>0){
                deviceDetailRemark.setText(device.getRemark());
                deviceDetailRemark.setTextColor(UIUtils.getColor(R.color.comm_black));
            }
            // The update time is read as milliseconds since the epoch. It is formatted as
            // year-month-day in the device's default time zone.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            deviceDetailTime.setText(format1.format(new Date(device.getElecUpdateTime())));
        }
        editorCallback = new EditorCallback() {
            @Override
            public void onSubmit(String content) {
                remark = content;
                updataremark();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onAttached(ViewGroup viewGroup) {
                //将输入框窗口附加到顶部容器时的回调
                EditText edt_content = (EditText) viewGroup.findViewById(R.id.edt_content);
                // The literal "添加备注" text becomes the editor's hint. Any other text is prefilled,
                // with the cursor at its end.
                String deviceStr = deviceDetailRemark.getText().toString();
                if (deviceStr.equals("添加备注")){
                    edt_content.setHint(deviceStr);
                }else {
                    edt_content.setText(deviceStr);
                    edt_content.setSelection(deviceStr.length());
                }
            }
        };
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        deviceDetailUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping sends the unbind request at once. Its reply is handled under
                // REQUEST_IBEACON_UNBIND_DEVICE_FLAG.
                unbinddevice();
            }
        });

        deviceDetailChangebind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(),ChangeBindLocationActivity.class);
                intent.putExtra("device",device);
                // Opened for a result with request code 21, handled in onActivityResult.
                startActivityForResult(intent,21);
            }
        });

        llAddRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor inflates input_top_layout and wires its btn_submit and edt_content.
                // onAttached looks up that same edt_content.
                FloatEditorActivity.openEditor(AllDeviceDetailsActivity.this,  editorCallback, new EditorHolder(R.layout.input_top_layout, 0, R.id.btn_submit, R.id.edt_content), new InputCheckRule(30,1));
            }
        });
    }

    public void unbinddevice() {
        // Only the mac and the current charge are sent to unbind the device.
        RequestUtils.newBuilder(this).requestIbeaconUnbindDevice(device.getMac(),device.getElecResidual());
    }

    private void updataremark() {
        // Sends the device's current location, which onActivityResult may have replaced, together
        // with the new remark.
        RequestUtils.newBuilder(this).requestIbeaconUpdateBind(device.getMac(),device.getElecResidual(),device.getBuildingId(),device.getBuildingName(),device.getClassroomId(),remark);
    }

    @Override
    public void finalPreExecute(Request request, int finalNetCallBackCode) {
        // Shared by both request kinds. Each result callback removes the dialog.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object responseObject, int finalNetCallBackCode) throws JSONException {
        removeProgressDialog();
        BaseBean responseBean = (BaseBean) responseObject;
        //请求服务器（解绑设备）
        if(finalNetCallBackCode == FlagUtils.REQUEST_IBEACON_UNBIND_DEVICE_FLAG){
            if(responseBean.code == 200){
                // On 200 the screen is finished, and the server's desc is still shown as a toast
                // afterwards.
                finish();
                CustomToast.show(responseBean.desc, Toast.LENGTH_LONG);
            }else{
                CustomToast.show(responseBean.desc, Toast.LENGTH_LONG);
            }
        }

        //请求服务器(修改备注)
        if(finalNetCallBackCode == FlagUtils.REQUEST_IBEACON_UPDATE_BIND_FLAG){
            // Only code 200 changes the displayed remark. Other codes leave it and show the
            // server's desc.
            if(responseBean.code == 200){
                CustomToast.show(responseBean.desc, Toast.LENGTH_LONG);
                deviceDetailRemark.setText(remark);
                deviceDetailRemark.setTextColor(UIUtils.getColor(R.color.comm_black));
            }else{
                CustomToast.show(responseBean.desc, Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    public void finalOnNetworkException(int finalNetCallBackCode) {
        removeProgressDialog();
        // A network failure clears the dialog and shows a fixed message. No field or view changes.
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnException(int errorCode, int finalNetCallBackCode) {
        removeProgressDialog();
        // Other request errors do the same, with a server-exception message instead.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

}
