/*
 * Shows one device's details, taken from the "device" intent extra, and lets the user change its
 * remark in a floating editor. Tapping the remark row opens the editor. onAttached fills the
 * editor with the current remark. onSubmit stores the text in remark and sends an update-bind
 * request. The network callbacks then close the progress dialog, and on code 200 they write the
 * saved remark back into the view. The remark field carries the submitted text from the editor
 * callback to the success callback, which shows it only once the server confirms it.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.RemoteDevice;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 添加备注界面
 */

public class AddRemarkActivity extends BaseActivity implements FinalNetCallBack {
    @BindView(R.id.device_detail_mac)
    TextView deviceDetailMac;
    @BindView(R.id.device_detail_distance)
    TextView deviceDetailDistance;
    @BindView(R.id.device_detail_power)
    TextView deviceDetailPower;
    @BindView(R.id.device_detail_build)
    TextView deviceDetailBuild;
    @BindView(R.id.device_detail_remark)
    TextView deviceDetailRemark;
    @BindView(R.id.ll_add_remark)
    LinearLayout llAddRemark;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.change_build_btn)
    Button changeBuildBtn;
    @BindView(R.id.device_detail_power_iv)
    ImageView deviceDetailPowerIv;
    /**
     * Read from the intent in initParams. When the extra is missing it stays null and the detail
     * views keep their layout text.
     */
    RemoteDevice device;
    /**
     * Built in initParams and handed to the floating editor each time the remark row is tapped.
     */
    EditorCallback editorCallback;
    /**
     * The text last submitted from the editor. It is sent as the new remark and shown in the view
     * only after a 200 response.
     */
    String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remark);
        // Views are bound before initParams and initListeners touch the bound fields, which would
        // still be null otherwise.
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
            deviceDetailDistance.setText(String.valueOf(device.getDistance()));
            deviceDetailPower.setText(String.valueOf(device.getElecResidual()));
            // The residual charge, cast to int, becomes the power icon's drawable level, so the
            // image can vary with the charge.
            deviceDetailPowerIv.setImageLevel((int) device.getElecResidual());
            deviceDetailBuild.setText(device.getBuildingName());
            // The classroom number is appended only when it is non-empty. Building "A" with
            // classroom "101" shows "A-101"; with an empty classroom it shows just "A".
            if(device.getClassroomNo()!=null&&device.getClassroomNo().length()>0){
                deviceDetailBuild.append("-"+device.getClassroomNo());
            }
            // With no stored remark, the view keeps its layout text and colour. A real remark also
            // switches the text to comm_black.
            if(device.getRemark()!=null&&device.getRemark().length()>0){
                deviceDetailRemark.setText(device.getRemark());
                deviceDetailRemark.setTextColor(UIUtils.getColor(R.color.comm_black));
            }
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
                // When the remark view still holds the literal "添加备注" text, that text becomes the
                // hint. Otherwise the current remark is prefilled, with the cursor placed at its
                // end.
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
        llAddRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor inflates input_top_layout and uses its btn_submit and edt_content.
                // This is the same edt_content id that onAttached looks up.
                FloatEditorActivity.openEditor(AddRemarkActivity.this,  editorCallback, new EditorHolder(R.layout.input_top_layout, 0, R.id.btn_submit, R.id.edt_content), new InputCheckRule(30,1));
            }
        });

        changeBuildBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the controller screen and finishes this one, so Back from there does not
                // return to these details.
                Intent intent = new Intent(getBaseContext(),BlueToothControllerActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    private void updataremark() {
        // Resends the device's current mac, charge, building and classroom together with the new
        // remark. The reply arrives in finalOnSucess under REQUEST_IBEACON_UPDATE_BIND_FLAG.
        RequestUtils.newBuilder(this).requestIbeaconUpdateBind(device.getMac(),device.getElecResidual(),device.getBuildingId(),device.getBuildingName(),device.getClassroomId(),remark);
    }




    @Override
    public void finalPreExecute(Request request, int finalNetCallBackCode) {
        // Runs before the request starts. Each of the result callbacks below removes this dialog
        // again.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object responseObject, int finalNetCallBackCode) throws JSONException {
        removeProgressDialog();
        // The response is cast to BaseBean, whose code decides the outcome and whose desc is shown
        // to the user.
        BaseBean responseBean = (BaseBean) responseObject;

        //请求服务器(修改备注)
        if(finalNetCallBackCode == FlagUtils.REQUEST_IBEACON_UPDATE_BIND_FLAG){
            // Only code 200 updates the shown remark. Any other code just shows the server's desc
            // and leaves the old remark in place.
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
        // A network failure clears the dialog and shows a fixed message; the remark view stays
        // unchanged.
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnException(int errorCode, int finalNetCallBackCode) {
        removeProgressDialog();
        // Any other request error is handled the same way, but with a server-exception message.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

}
