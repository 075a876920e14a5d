/*
 * Shows one device's details and lets the user unbind it, change its location or edit its remark.
 * The device comes in as the "device" extra. Changing location starts ChangeBindLocationActivity
 * with request code 21 and, on return, copies the chosen building and classroom from
 * SmartSchoolApp into the local device. A remark is edited in a floating editor and sent with the
 * update-bind request, which also carries the device's current building and classroom. Server
 * answers arrive through FinalNetCallBack, told apart by requestType.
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

import okhttp3.Request;

import org.json.JSONException;

public class DeviceDetailsActivity extends BaseActivity implements FinalNetCallBack {

    @BindView(R.id.device_detail_mac)
    TextView deviceDetailMac;
    @BindView(R.id.device_detail_distance)
    TextView deviceDetailDistance;
    @BindView(R.id.device_detail_power_iv)
    ImageView deviceDetailPowerIv;
    @BindView(R.id.device_detail_power)
    TextView deviceDetailPower;
    @BindView(R.id.device_detail_build)
    TextView deviceDetailBuild;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.device_detail_remark)
    TextView deviceDetailRemark;
    @BindView(R.id.ll_add_remark)
    LinearLayout llAddRemark;
    @BindView(R.id.device_detail_unbind)
    TextView deviceDetailUnbind;
    @BindView(R.id.device_detail_changebind)
    TextView deviceDetailChangebind;


    /**
     * Local copy of the device from the intent; changes made here only reach the server through
     * the requests below.
     */
    RemoteDevice device;
    /**
     * Created once in initParams and passed to the floating editor on each opening.
     */
    EditorCallback editorCallback;

    /**
     * Last submitted remark; kept so the label can be updated once the server confirms it.
     */
    String remark;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, and the result code is ignored. The text and the device's
        // binding, picked in SmartSchoolApp, are replaced only when a non-empty "build" extra comes back.
        if (requestCode == 21) {
            if (data != null) {
                String build = data.getStringExtra("build");
                if (build != null) {
                    if (build.length() > 0) {
                        deviceDetailBuild.setText(build);
                        SeletedBuildBean picked = SmartSchoolApp.getBuildBean();
                        // Reads the choice ChangeBindLocationActivity stored in SmartSchoolApp, so
                        // later remark updates carry the new building and classroom.
                        device.setBuildingId(picked.getBuildingId());
                        device.setBuildingName(picked.getBuildingName());
                        device.setClassroomId(picked.getClassroomId());
                    }
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details);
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
        if (device != null) {
            deviceDetailMac.setText(device.getMac());

            deviceDetailDistance.setText(String.valueOf(device.getDistance()));
            deviceDetailPower.setText(String.valueOf(device.getBattery()));
            // The battery value also becomes the drawable level, so the icon picks its image from
            // that number.
            deviceDetailPowerIv.setImageLevel(device.getBattery());

            deviceDetailBuild.setText(device.getBuildingName());
            // The classroom number is appended only when present, so a building-only binding shows
            // just the building name.
            if (device.getClassroomNo() != null && device.getClassroomNo().length() > 0) {
                deviceDetailBuild.append("-" + device.getClassroomNo());
            }

            // Without a remark the label keeps the text and color from the layout.
            if (device.getRemark() != null && device.getRemark().length() > 0) {
                deviceDetailRemark.setText(device.getRemark());
                deviceDetailRemark.setTextColor(UIUtils.getColor(R.color.comm_black));
            }
        }
        // On submit it saves the input and sends it at once; onAttached fills the editor from the
        // current label.
        editorCallback = new EditorCallback() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onSubmit(String input) {
                remark = input;
                updataremark();

            }

            @Override
            public void onAttached(ViewGroup contentView) {
                // 编辑窗弹出回调方法
                EditText editText = (EditText) contentView.findViewById(R.id.edt_content);
                String value = deviceDetailRemark.getText().toString();
                // When the label still shows the placeholder text, it goes into the hint so the
                // editor starts empty.
                if (value.equals("添加备注")) {
                    editText.setHint("添加备注");
                } else {
                    editText.setText(value);
                    // Puts the cursor after the existing remark so typing continues it.
                    editText.setSelection(value.length());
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
                unbinddevice();
            }
        });

        deviceDetailChangebind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 21 is the value onActivityResult checks.
                Intent intent = new Intent(getBaseContext(), ChangeBindLocationActivity.class);
                intent.putExtra("device", device);
                startActivityForResult(intent, 21);
            }
        });

        llAddRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatEditorActivity.openEditor(DeviceDetailsActivity.this, editorCallback,
                        new EditorHolder(R.layout.input_top_layout, 0, R.id.btn_submit, R.id.edt_content),
                        new InputCheckRule(30, 1));
            }
        });
    }

    public void unbinddevice() {
        // Sends the device MAC and battery value; on success finalOnSucess closes this screen.
        RequestUtils.newBuilder(this).requestIbeaconUnbindDevice(device.getMac(), device.getElecResidual());
    }

    private void updataremark() {
        // Sends the device's current building and classroom unchanged so that only the remark
        // differs.
        RequestUtils.newBuilder(this).requestIbeaconUpdateBind(device.getMac(), device.getElecResidual(), device.getBuildingId(), device.getBuildingName(), device.getClassroomId(), remark);
    }

    @Override
    public void finalPreExecute(Request request, int requestType) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object responseJson, int requestType) throws JSONException {
        // Closed before the response is handled, for every request type.
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) responseJson;
        if (requestType == FlagUtils.REQUEST_IBEACON_UNBIND_DEVICE_FLAG) {
            if (baseBean.code == 200) {
                // Leaves the screen after a successful unbind, since the device it shows is no
                // longer bound.
                finish();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
        if (requestType == FlagUtils.REQUEST_IBEACON_UPDATE_BIND_FLAG) {
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                // The new remark is shown only after the server accepts it; on failure the label
                // keeps its old text.
                deviceDetailRemark.setText(remark);
                deviceDetailRemark.setTextColor(UIUtils.getColor(R.color.comm_black));
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }

    }


    @Override
    public void finalOnException(int errorCode, int requestType) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestType) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }
}
