/*
 * Looks up remote devices by a search key, either typed or scanned, and lists the matches. A key
 * reaches the search box from the keyboard, from a QR scan started by the title-bar button, or
 * from a re-delivered intent carrying "mac". Only the keyboard's search action actually sends a
 * request. Replies come back through the FinalNetCallBack methods: a progress dialog opens on
 * start and closes on success or on either kind of failure. Matches are copied into remoteDevices
 * for the adapter, and tapping a row opens that device's details screen.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.AllRemoteDeviceBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.RemoteDevice;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.BlueToothDeviceAllAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

public class DeviceSearchActivity extends BaseActivity implements FinalNetCallBack, OnclickCallBack {
    List<RemoteDevice> remoteDevices = new ArrayList<>();
    BlueToothDeviceAllAdapter adapter;
    TextView close;
    EditText searchStudent;
    ImageView ivNoDataTip;
    TextView tvNoData;
    RelativeLayout rlTempNoData;
    RelativeLayout rlNoData;
    RecyclerView statisticsRec;
    BGARefreshLayout bgaRefershlayout;

    /**
     * Fills the search box from the "mac" extra of a re-delivered intent. The text is not searched
     * until the user presses the search action.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            String mac = intent.getStringExtra("mac");
            if(mac!=null&&mac.length()>0){
                searchStudent.setText(mac);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_search);
        // Binding must come before initParams and initListeners, because both use bound views such
        // as statisticsRec and searchStudent.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 matches the request code used when the scanner is started. The scanned text is read
        // from the "result" extra and is only placed in the search box.
        if(21==requestCode){
            if(data != null){
                String mac = data.getStringExtra("result");
                if(mac !=null&&mac.length()>0){
                    searchStudent.setText(mac);
                }
            }
        }
    }

    public void searchdevice(String key){
        RequestUtils.newBuilder(this).requestIBeaconAllDevice(1,key);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText("搜索设备");
        iv_right_title.setImageResource(R.mipmap.getmac_for_qr);
        iv_right_title.setVisibility(View.VISIBLE);

        statisticsRec.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // The adapter is built over remoteDevices. finalOnSucess refills that list in place and
        // then notifies the adapter.
        statisticsRec.setAdapter(adapter = new BlueToothDeviceAllAdapter(this,remoteDevices));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        searchStudent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action sends a request. The key is trimmed, so a blank or
                // whitespace-only entry is ignored. Returning true consumes every editor action,
                // including actions other than search.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String key = searchStudent.getText().toString().trim();
                    if(key!=null&&key.length()>0){
                        searchdevice(key);
                    }
                }
                return true;
            }
        });
        tv_right_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), CaptureActivity.class);
                intent.putExtra("issearch",true);
                startActivityForResult(intent,21);
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int type) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestType) throws JSONException {
        // The result is cast to BaseBean whatever the request type. Only the all-device flag with
        // code 200 changes the list; any other code leaves the previous rows in place and shows no
        // message.
        BaseBean baseBean = (BaseBean) result;
        if(requestType == FlagUtils.REQUEST_IBEACON_ALL_DEVICE_FLAG){
            if(baseBean.code == 200){
                AllRemoteDeviceBean allRemoteDeviceBean = JSON.parseObject(baseBean.data,AllRemoteDeviceBean.class);
                // On a null or empty list the no-data panel is shown and the rows of the previous
                // search are cleared.
                if(allRemoteDeviceBean != null && allRemoteDeviceBean.getList() != null && allRemoteDeviceBean.getList().size() > 0){
                    remoteDevices.clear();
                    remoteDevices.addAll(allRemoteDeviceBean.getList());
                    adapter.notifyDataSetChanged();
                    rlNoData.setVisibility(View.GONE);
                }else {
                    remoteDevices.clear();
                    adapter.notifyDataSetChanged();
                    nodata("没有找到相关设备");
                }
            }
        }
        // This runs for every reply, matched or not, so the dialog opened in finalPreExecute is
        // closed on success as well.
        removeProgressDialog();
    }

    @Override
    public void finalOnException(int errorCode, int requestType) {
        CustomToast.show(UIUtils.getString(R.string.request_server_exception),Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestType) {
        CustomToast.show(UIUtils.getString(R.string.net_error),Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void clickcall(int pos, Object object) {
        // Called by the adapter through OnclickCallBack. The row object must be a RemoteDevice,
        // and because it travels as the "device" extra, RemoteDevice must be Serializable or
        // Parcelable.
        RemoteDevice remoteDevice = (RemoteDevice)object;
        Intent intent = new Intent(getBaseContext(), AllDeviceDetailsActivity.class);
        intent.putExtra("device",remoteDevice);
        startActivity(intent);
    }

    /**
     * Shows the no-data panel with the given message. The panel stays visible until a later
     * non-empty result hides it.
     */
    public void nodata(String message){
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(message);
    }
}
