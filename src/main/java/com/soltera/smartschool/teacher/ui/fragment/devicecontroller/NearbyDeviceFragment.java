/*
 * Shows the beacons found near the phone as a list of devices described by the server. Once the
 * Bluetooth and location permissions are held, init checks BLE, location and Bluetooth state,
 * starts the beacon SDK's scan service and registers a ranging listener. Each scan result is
 * copied into beacons and handed to mHandler. When a MAC not seen before appears, the handler
 * sends the set of MACs and battery levels to the server; otherwise it updates battery, signal and
 * distance of the devices already listed. The server reply becomes remoteDevices, the list the
 * adapter draws; hiding the fragment stops ranging and clears all three lists, so the next showing
 * starts over.
 */
package com.soltera.smartschool.teacher.ui.fragment.devicecontroller;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.IbeaconnBean;
import com.soltera.smartschool.teacher.bean.devicecontroller.RemoteDevice;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth.DeviceDetailsActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth.SelectBindLocationActivity;
import com.soltera.smartschool.teacher.ui.adapter.BlueToothDeviceNearbyAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.skybeacon.sdk.RangingBeaconsListener;
import com.skybeacon.sdk.ScanServiceStateCallback;
import com.skybeacon.sdk.locate.SKYBeacon;
import com.skybeacon.sdk.locate.SKYBeaconManager;
import com.skybeacon.sdk.locate.SKYRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Four roles meet here: OnclickCallBack receives taps on list rows, FinalNetCallBack receives the
 * nearby-device request, PermissionCallbacks receives runtime permission results, and the refresh
 * delegate handles pull-to-refresh.
 */
public class NearbyDeviceFragment extends BaseFragment implements OnclickCallBack, FinalNetCallBack,
        EasyPermissions.PermissionCallbacks, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.device_rec)
    RecyclerView deviceRec;
    Unbinder unbinder;
    BlueToothDeviceNearbyAdapter adapter;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.iv_right_title)
    ImageView ivRightTitle;
    @BindView(R.id.tv_right_title_layout)
    LinearLayout tvRightTitleLayout;
    @BindView(R.id.view_stroke)
    View viewStroke;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_left_title_layout)
    RelativeLayout tvLeftTitleLayout;

    SKYBeaconManager manager;
    /**
     * Latest raw scan result, replaced wholesale by each ranging callback and read by mHandler;
     * unlike beans it is never null.
     */
    List<SKYBeacon> beacons = new ArrayList<>();
    @BindView(R.id.iv_no_data_tip)
    ImageView ivNoDataTip;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_temp_no_data)
    RelativeLayout rlTempNoData;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.bga_refershlayout)
    BGARefreshLayout bgaRefershlayout;
    /**
     * Request codes matched in onActivityResult; only the REQUEST_ENABLE_BT result is acted on.
     */
    private static final int REQUEST_ENABLE_BT = 0x01;
    private static final int REQUEST_ENABLE_GPS = 0x02;
    /**
     * This is the same list instance the adapter was given, so it is only cleared and refilled,
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    List<RemoteDevice> remoteDevices = new ArrayList<>();
    /**
     * MAC, battery, signal and distance of the beacons last sent to the server. It is null until
     * the first non-empty scan, and it is the reference set that hansnew compares each new scan
     * against.
     */
    List<IbeaconnBean> beans;
    /**
     * What-code of the message the ranging listener sends to mHandler; the handler also takes code
     * 22 from the pull-to-refresh runnable.
     */
    private final int UPDATE_LIST_VIEW = 0x01;
    private BluetoothAdapter mBTAdapter;

    RangingBeaconsListener listener;
    //动态权限写入
    private final String[] perms = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onInits() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Scanning restarts each time the fragment is shown with the permissions held, and
        // onInvisible stops it.
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            init();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // manager is only set in init, which has not run while the permissions are missing.
        if (manager != null) {
            stopRanging();
        }
        // Emptying beans makes hansnew report new devices on the first scan after the fragment
        // returns, so the server is queried again instead of only updating an empty list.
        if (beans != null) {
            beans.clear();
        }
        beacons.clear();
        remoteDevices.clear();
        adapter.notifyDataSetChanged();
        nodata();
    }

    /**
     * 根据扫描到的信标请求设备列表
     */
    private void initData(List<IbeaconnBean> list) {
        // The request body comes from buildString; finalPreExecute shows a progress dialog
        // meanwhile, and the reply is handled in finalOnSucess.
        String s = buildString(list);
        RequestUtils.newBuilder(this)
                .requestIBeaconNearBy(s);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_device, container, false);
        // Binding must come first because initParams and initListeners use the bound views;
        // initParams may also start scanning at once when the permissions are already held.
        unbinder = ButterKnife.bind(this, view);
        initParams();
        initListeners();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the Bluetooth enable dialog is checked; returning from the location
        // settings screen falls to the default branch and changes nothing.
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                //再次判断是否开启蓝牙
                if (mBTAdapter != null && mBTAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    bluetoothisopen = true;
                } else {
                    bluetoothisopen = false;
                    Toast.makeText(getContext(), "请打开蓝牙后在进行操作！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);
        // Scanning may start here, before the adapter below exists. Scan results reach the list
        // only through mHandler, and mHandler handles them after this method has returned.
        getpermiss();
        deviceRec.setLayoutManager(new LinearLayoutManager(getContext()));
        deviceRec.setAdapter(adapter = new BlueToothDeviceNearbyAdapter(this, remoteDevices));
        nodata();
        tvCenterTitle.setText(UIUtils.getString(R.string.device_controller_title));
        tvRightTitle.setText(UIUtils.getString(R.string.device_add));
        tvRightTitle.setTextColor(UIUtils.getColor(R.color.comm_blue));
        Drawable addIcon = getResources().getDrawable(R.mipmap.device_add);
        // setCompoundDrawables draws a drawable with its own bounds, so without this 15dp square
        // the add icon would not appear.
        addIcon.setBounds(0, 0, Utils.dpToPx(getContext(), 15), Utils.dpToPx(getContext(), 15));
        tvRightTitle.setCompoundDrawables(addIcon, null, null, null);
        tvRightTitle.setCompoundDrawablePadding(Utils.dpToPx(getContext(), 2));
        viewStroke.setVisibility(View.GONE);
    }

    /**
     * Request code 1000 comes back through onRequestPermissionsResult, which leads to
     * onPermissionsGranted (calling init) or onPermissionsDenied.
     */
    private void getpermiss() {
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            init();
        } else {
            EasyPermissions.requestPermissions(this, "设备管理需要蓝牙权限支持", 1000, perms);
        }
    }


    /**
     * Runs from onVisible, getpermiss and the permission grant, so it can run several times; each
     * run re-checks the radios, re-initialises the shared SKYBeaconManager instance and starts
     * ranging again.
     */
    public void init() {
        setupBLE();
        manager = SKYBeaconManager.getInstance();
        manager.init(getActivity());
        manager.setCacheTimeMillisecond(2000);
        manager.setScanTimerIntervalMillisecond(1000);
        startRanging();
    }


    /**
     * Set from the adapter state after the enable dialog and on each tap of the add button.
     */
    private boolean bluetoothisopen = false;

    /**
     * 判断了手机是否支持BLE、蓝牙是否打开、打开蓝牙、判断手机是否支持BLE。
     */
    private void setupBLE() {
        //判断手机是否支持BLE,不支持，提示。
        if (!isBLESupported(getContext())) {
            Toast.makeText(getContext(), "设备不支持蓝牙点名！", Toast.LENGTH_SHORT).show();
            // Returning skips only the location and Bluetooth checks; init still goes on to start
            // the beacon scan service.
            return;
        }
        //判断系统版本是否大于等于6.0，如果大于则判断定位是否开启，未开启需要开启才能搜索设备
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //获取定位服务
            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Having either the GPS or the network provider on is enough to skip the location
            // settings screen.
            boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            //判断GPS或者网络定位是否开启
            if (!gps && !network) {
                Toast.makeText(getActivity(), "搜索附近的设备需要打开Gps开关", Toast.LENGTH_SHORT).show();
                //跳转GPS设置界面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, REQUEST_ENABLE_GPS);
            }
        }
        //获取BLE manager实例
        BluetoothManager manager = getManager(getContext());
        // This local BluetoothManager shadows the SKYBeaconManager field of the same name.
        // mBTAdapter stays null when the system service is missing, and the check below treats
        // that like Bluetooth being off.
        if (manager != null) {
            mBTAdapter = manager.getAdapter();
        }

        //判断蓝牙不开启
        if (mBTAdapter == null || !mBTAdapter.isEnabled()) {
            //弹出选择对话框，已选择是或者否(onActivityResult判断)
            Intent zkjy_bluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer is read in onActivityResult under REQUEST_ENABLE_BT; one call can
            // launch both the location settings screen and this dialog.
            startActivityForResult(zkjy_bluetooth, REQUEST_ENABLE_BT);
        }
    }

    /**
     * 判断手机是否支持BLE
     */

    public static boolean isBLESupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 获取BluetoothManager
     */
    public static BluetoothManager getManager(Context context) {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //添加设备按钮点击跳转选择绑定位置页面
        tvRightTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mBTAdapter is null until setupBLE has run, which needs the permissions, so a tap
                // before that always lands in the else branch.
                if (mBTAdapter != null && mBTAdapter.getState() == BluetoothAdapter.STATE_ON)
                {
                    bluetoothisopen = true;
                    Intent intent = new Intent(getContext(), SelectBindLocationActivity.class);
                    startActivity(intent);
                }
                else
                    {
                        bluetoothisopen = false;
                        Toast.makeText(getContext(), "请打开蓝牙后在进行操作！", Toast.LENGTH_SHORT).show();
                        // On API 18 and above setupBLE runs again to prompt for location and
                        // Bluetooth.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
                        {
                            setupBLE();
                        }
                    }
            }
        });
        tvLeftTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping pending messages and the delayed refresh runnable keeps mHandler from touching
        // views after unbind has set them to null.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void clickcall(int potion, Object object) {
        // Row tap callback from the adapter; the object is the RemoteDevice of that row and is
        // passed whole to the details screen under the extra key device.
        RemoteDevice remoteDevice = (RemoteDevice) object;
        Intent intent = new Intent(getContext(), DeviceDetailsActivity.class);
        intent.putExtra("device", remoteDevice);
        startActivity(intent);
    }

    /**
     * 开始蓝牙扫描
     */
    private void startRanging() {
        // Ranging starts only once the scan service reports that it is connected.
        manager.startScanService(new ScanServiceStateCallback() {
            @Override
            public void onServiceDisconnected() {
                Log.e("main", "onServiceDisconnected: ");
            }

            @Override
            public void onServiceConnected() {
                manager.startRangingBeacons(null);
            }
        });
        // Both ranging callbacks replace beacons with the latest list and hand off to mHandler, so
        // the list is handled in handleMessage; onRangedBeaconsMultiIDs only logs.
        manager.setRangingBeaconsListener(new RangingBeaconsListener() {
            @Override
            public void onRangedNearbyBeacons(SKYRegion region, List list) {
                Log.e("main", "onRangedNearbyBeacons: ");
                beacons.clear();
                beacons.addAll(list);
                Message msg = mHandler.obtainMessage();
                msg.what = UPDATE_LIST_VIEW;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onRangedBeaconsMultiIDs(SKYRegion region, List list) {
                Log.e("main", "onRangedBeaconsMultiIDs: ");
            }

            @Override
            public void onRangedBeacons(SKYRegion region, List list) {
                beacons.clear();
                beacons.addAll(list);
                Message msg = mHandler.obtainMessage();
                msg.what = UPDATE_LIST_VIEW;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created with the no-argument constructor while the fragment is built, so it is bound to that
     * thread's looper. It handles UPDATE_LIST_VIEW from the ranging listener and 22 from the
     * pull-to-refresh runnable.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LIST_VIEW:
                    Log.e("main", "handleMessage: " + beacons.size());
                    // An empty scan leaves beans and the shown list untouched, so devices stay on
                    // screen until the fragment is hidden.
                    if (beacons != null && beacons.size() > 0) {
                        if (beans == null) {
                            beans = new ArrayList<>();
                        }
                        // Example: beans holds A and B. A scan of A, B, C is larger, and a scan of
                        // A, C has an unknown MAC, so both rebuild beans and query the server. A
                        // scan of A alone only refreshes A's readings through changeData.
                        if (hansnew(beacons)) {
                            beans.clear();
                            for (int i = 0; i < beacons.size(); i++) {
                                beans.add(new IbeaconnBean(beacons.get(i).getDeviceAddress(),
                                        beacons.get(i).getBattery(), beacons.get(i).getRssi(), beacons.get(i).getDistance()));
                            }
                            //有新设备    请求数据
                            initData(beans);
                        } else {
                            changeData(beacons);
                        }
                    }
                    break;
                case 22:
                    bgaRefershlayout.endRefreshing();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Called from onInvisible only after init has set manager.
     */
    private void stopRanging() {
        manager.stopScanService();
        manager.stopRangingBeasons(null);
    }

    //判断是否有新设备
    private boolean hansnew(List<SKYBeacon> list) {
        // A null or empty beans means nothing has been sent yet, so any scan counts as new. A scan
        // larger than beans is new without checking MACs; otherwise every scanned MAC must be
        // found in beans. A beacon that drops out never counts as new.
        if (beans != null && beans.size() > 0) {
            if (beans.size() < list.size()) {
                return true;
            }
            for (int i = 0; i < list.size(); i++) {
                if (!hasmac(list.get(i).getDeviceAddress())) {
                    //判断循环设备是否包含该mac
                    return true;
                }
            }
            return false;//没有新设备
        } else {
            return true;
        }
    }

    //更新已有设备的数据
    private void changeData(List<SKYBeacon> list) {
        // Only the remoteDevices entries whose MAC matches a scanned beacon are updated in place.
        // beans itself is left alone, so it keeps the readings from the last server query.
        if (beans != null && beans.size() > 0) {
            for (RemoteDevice dev : remoteDevices) {
                for (SKYBeacon bea : list) {
                    if (dev.getMac().equals(bea.getDeviceAddress())) {
                        dev.setBattery(bea.getBattery());
                        dev.setDistance(bea.getDistance());
                        dev.setSignal(bea.getRssi());
                    }
                }
            }
            Log.e("main", "changeData: " + beans.size());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search of beans by MAC; it needs beans to be non-null, which hansnew checks before
     * calling it.
     */
    private boolean hasmac(String mac) {
        for (int i = 0; i < beans.size(); i++) {
            if (mac.equals(beans.get(i).getMac())) {
                //判断循环遍历mac地址
                return true;
            }
        }
        return false;//没找到相符合的

    }

    private void addMessage(List<RemoteDevice> dev) {
        // Copies battery, signal and distance from the scan snapshot in beans onto each server
        // device with the same MAC. Devices with no match keep the values parsed from the reply.
        for (RemoteDevice bean : dev) {
            for (IbeaconnBean beac : beans) {
                if (bean.getMac().equals(beac.getMac())) {
                    bean.setBattery(beac.getBattery());
                    bean.setSignal(beac.getSignal());
                    bean.setDistance(beac.getDistance());
                }
            }

        }
    }

    private String buildString(List<IbeaconnBean> list) {
        // Builds {"macElec": {mac: battery}}: for A with battery 80 and B with 60 that is
        // {"macElec":{"A":80,"B":60}}, with key order following the HashMap. A repeated MAC keeps
        // the battery of its last entry.
        Map<String, Integer> devMap = new HashMap<>();
        for (IbeaconnBean bean : list) {
            devMap.put(bean.getMac(), bean.getBattery());
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("macElec", devMap);
        return jsonObject.toJSONString();
    }

    @Override
    public void finalPreExecute(Request request, int requestId) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object object, int requestId) throws JSONException {
        // Replies with another request id or a code other than 200 leave the list as it is; the
        // progress dialog is removed in each of these cases.
        BaseBean baseBean = (BaseBean) object;
        if (requestId == FlagUtils.REQUEST_IBEACON_NEARBY_FLAG) {
            if (baseBean.code == 200) {
                List<RemoteDevice> device = JSON.parseArray(baseBean.data, RemoteDevice.class);
                // A null or empty reply clears the old remoteDevices list and shows the no-data
                // panel.
                if (device != null && device.size() > 0) {
                    remoteDevices.clear();
                    // addMessage runs before the devices are added, so the list first appears with
                    // the latest scan readings.
                    addMessage(device);
                    remoteDevices.addAll(device);
                    adapter.notifyDataSetChanged();
                    hasdata();
                } else {
                    remoteDevices.clear();
                    adapter.notifyDataSetChanged();
                    nodata();
                }
            }
        }
        removeProgressDialog();

    }

    @Override
    public void finalOnException(int code, int requestId) {
        // Errors only show a toast and close the progress dialog; the shown list is kept.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestId) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        init();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanently denied permission opens the app settings dialog. After an ordinary
        // denial nothing happens until getpermiss asks again on pull-to-refresh.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // The refresh header stays shown for 2000 ms. Then getpermiss either re-runs init, which
        // restarts the scan, or asks for permissions again, and message 22 ends the refresh.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getpermiss();
                mHandler.sendEmptyMessage(22);
            }
        }, 2000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false disables load-more.
        return false;
    }

    private void nodata() {
        // Shown at start, when the fragment is hidden and after an empty reply; hasdata hides it
        // after a non-empty reply.
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("没有找到附近的设备");
    }

    private void hasdata() {
        rlNoData.setVisibility(View.GONE);
    }
}
