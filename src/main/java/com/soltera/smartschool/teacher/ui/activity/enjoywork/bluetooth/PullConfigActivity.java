/*
 * Scans for Bluetooth beacons until one whose device address equals the "mac" intent extra
 * appears. It then registers that beacon with the server. Depending on the reply, it either opens
 * AddRemarkActivity at once or connects to the beacon and writes a configuration that mixes
 * server-supplied UUID and lock password with the beacon's own scanned settings. Ranging results
 * reach mHandler, which owns the search counter and the startgetconfig flag; that flag also
 * decides whether onResume and onDestroy touch the scan. Server replies arrive in finalOnSucess
 * keyed by method flag, and results are reported back through responsResult with 1 or 2, while
 * failures appear as popups that dim the window.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.skybeacon.sdk.ConfigCallback;
import com.skybeacon.sdk.ConnectionStateCallback;
import com.skybeacon.sdk.RangingBeaconsListener;
import com.skybeacon.sdk.ScanServiceStateCallback;
import com.skybeacon.sdk.config.SKYBeaconCommunication;
import com.skybeacon.sdk.config.SKYBeaconConfig;
import com.skybeacon.sdk.config.SKYBeaconConfigException;
import com.skybeacon.sdk.locate.SKYBeacon;
import com.skybeacon.sdk.locate.SKYBeaconManager;
import com.skybeacon.sdk.locate.SKYBeaconMultiIDs;
import com.skybeacon.sdk.locate.SKYRegion;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

//拉取配置的界面
public class PullConfigActivity extends BaseActivity implements FinalNetCallBack {


    /**
     * Filled by the generated binding class; shows macString when it is non-empty.
     */
    TextView mac;
    /**
     * Address to search for, taken from the "mac" extra; null when the extra is absent, in which
     * case onResume never starts ranging.
     */
    String macString;
    /**
     * Counts ranging batches that held at least one beacon; empty batches are not counted. It
     * still increments on the batch that produced the match.
     */
    int checkdevice = 0;
    TextView connectionStatus;
    ImageView gifImage;

    /**
     * Parsed from the add-device reply; its distance and signal are overwritten from the scanned
     * beacon before it is passed on as the "device" extra.
     */
    RemoteDevice device;


    /**
     * Replaced on every connectBeacon call, including retries, so onDestroy only disconnects the
     * latest instance.
     */
    private SKYBeaconCommunication skyBeaconCommunication;
    /**
     * Region from the most recent listener callback of any kind; stays null if no callback has
     * arrived before stopRanging runs.
     */
    private SKYRegion mSKYRegion;

    /**
     * Built in finalOnSucess before connecting, and written to the beacon only after a
     * single-beacon connect succeeds; retries reuse the same object.
     */
    SKYBeaconConfig skyBeaconConfig;

    /**
     * Building and classroom selection read when the activity object is constructed; bindDevice
     * sends its ids and names.
     */
    SeletedBuildBean bean = SmartSchoolApp.getBuildBean();

    /**
     * Set once and never reset, so later batches cannot bind a second time and onResume/onDestroy
     * stop touching ranging after a match.
     */
    boolean startgetconfig = false;//是否已经拿到了配置信息
    /**
     * The matched ranged beacon; bindDevice, responsResult and connectBeacon read from it, so they
     * are only reachable after a match.
     */
    SKYBeacon beacon;


    /**
     * 处理来自Ranging的消息
     */
    List<SKYBeacon> beacons = new ArrayList<>();
    private final int UPDATE_LIST_VIEW = 1;
    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity;
     * ranging results are posted here so matching and view work happen there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_LIST_VIEW) {
                // Replaces the previous batch with the snapshot built in onRangedBeacons, so only
                // the latest scan is searched.
                beacons.clear();
                beacons.addAll((List<SKYBeacon>) msg.obj);
                Log.e("main", "handleMessage: " + beacons.size());
                // The list is never null here; the size check keeps empty batches from counting
                // toward the limit of 5.
                if (beacons != null && beacons.size() > 0) {


                    for (int i = 0; i < beacons.size(); i++) {
                        // macString is non-null at this point because ranging only starts when it
                        // is non-null; an empty string never matches, so that case ends in the
                        // failure popup after 5 batches.
                        if (macString.equals(beacons.get(i).getDeviceAddress())) {
                            // Guards against a second match in a later batch that is already
                            // queued.
                            if (!startgetconfig){
                                beacon =  beacons.get(i);
                                startgetconfig = true;
                                // Starts the server registration, then stops scanning because the
                                // target has been found.
                                bindDevice();
                                stopRanging();
                            }
                            break;
                        }
                    }
                    checkdevice++;
                    // Equality rather than >= fires the popup at most once. For example, a match
                    // on batch 3 sets the flag, so batch 5 does nothing; with no match, the fifth
                    // non-empty batch stops the scan.
                    if (checkdevice == 5 && !startgetconfig) {//搜索5次之后检测这个蓝牙设备是否存在
                        stopRanging();
                        bindFailPop(UIUtils.getString(R.string.device_check_nearby));
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends the address, the beacon's battery, and the building and classroom from bean with an
     * empty final argument; the reply is handled under REQUEST_IBEACON_DEVICE_ADD_FLAG.
     */
    private void bindDevice() {
        RequestUtils.newBuilder(this)
                .requestIbeaconDeviceAdd(macString, beacon.getBattery(), bean.getBuildingId(), bean.getBuildingName(), bean.getClassroomId(), "");
    }

    /**
     * Reports 1 from the status-1 shortcut, a multi-ID connect and a config success, and 2 from
     * the connection-fail close button and the config-fail dismiss. Only a non-200 reply is shown.
     */
    private void responsResult(int code) {//1绑定成功 2失败
        RequestUtils.newBuilder(this)
                .requestIbeaconResuleConfigStatus(macString, beacon.getBattery(), code);
    }

    /**
     * SKYBeacon ranging listener
     */
    private RangingBeaconsListener mRangingBeaconsListener = new RangingBeaconsListener() {
        @Override
        public void onRangedNearbyBeacons(SKYRegion skyRegion, List list) {
            Log.e("main", "onRangedNearbyBeacons: ");
            mSKYRegion = skyRegion;
        }

        @Override
        public void onRangedBeaconsMultiIDs(SKYRegion skyRegion, List list) {
            Log.e("main", "onRangedBeaconsMultiIDs: ");
            mSKYRegion = skyRegion;
        }

        @Override
        public void onRangedBeacons(SKYRegion skyRegion, List list) {
            mSKYRegion = skyRegion;
            Message message = mHandler.obtainMessage();
            message.what = UPDATE_LIST_VIEW;
            // Copies into a new list so the handler works on its own list rather than the one
            // passed in by the SDK.
            message.obj = new ArrayList<SKYBeacon>(list);
            mHandler.sendMessage(message);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_config);
        // Must follow setContentView because it looks views up in the content, and must precede
        // initParams, which uses mac and gifImage.
        ButterKnife.bind(this);
        initParams();
    }

    @Override
    protected void initParams() {
        super.initParams();

        macString = getIntent().getStringExtra("mac");

        // The label is only set for a non-empty address, but an empty string is still non-null and
        // still triggers ranging.
        if (macString != null && macString.length() > 0) {
            mac.setText(macString);
        }

        Glide.with(this).load(R.mipmap.pullconfig_gif).asGif()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(gifImage);


        /**skybeacon library initialization**/
        SKYBeaconManager.getInstance().init(getBaseContext());

        // Cache time of 2000 ms and scan interval of 1000 ms, with decrypted scanning switched on.
        SKYBeaconManager.getInstance().setCacheTimeMillisecond(2000);//ms
        SKYBeaconManager.getInstance().setScanTimerIntervalMillisecond(1000);//ms
        SKYBeaconManager.getInstance().setDecryptScan(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts scanning each time the activity returns to the foreground until the target
        // beacon has been matched.
        if (macString != null && !startgetconfig) {
            startRanging();
        }
    }

    /**
     * 开始扫描蓝牙
     */

    //扫描服务和扫描过程获取的Beacon列表服务
    private void startRanging() {
        //check the service state before start ranging to avoid exception
        SKYBeaconManager.getInstance().startScanService(
                new ScanServiceStateCallback() {
                    // Ranging only begins in onServiceConnected, once the scan service is up.
                    @Override
                    public void onServiceDisconnected() {
                        Log.e("main", "onServiceDisconnected: ");
                    }

                    @Override
                    public void onServiceConnected() {
                        //region 为空，表示启动所有SKYBeacon的扫描，也可以设置某一个SKYBeacon为扫描目标
                        SKYBeaconManager.getInstance().startRangingBeacons(null);
                    }
                });

        SKYBeaconManager.getInstance().setRangingBeaconsListener(mRangingBeaconsListener);
    }

    /**
     * 停止扫描蓝牙
     */
    private void stopRanging() {
        SKYBeaconManager.getInstance().stopScanService();

        // Passes mSKYRegion, which may still be null if no ranging callback has run.
        SKYBeaconManager.getInstance().stopRangingBeasons(mSKYRegion);

    }

    @Override
    public void finalOnSucess(Object o, int method) throws JSONException {
        // Both request flags share this handler; the cast assumes every reply is a BaseBean.
        BaseBean bean2 = (BaseBean) o;

        if (method == FlagUtils.REQUEST_IBEACON_DEVICE_ADD_FLAG) {
            if (bean2.code == 200) {
                device = JSON.parseObject(bean2.data, RemoteDevice.class);
                device.setDistance(beacon.getDistance());
                device.setSignal(beacon.getRssi());
                // Status 1 skips connecting and configuring: it opens the remark screen, reports
                // success and returns before any config is built.
                if (device.getStatus() == 1){//直接添加备注
                    Intent intent = new Intent(getBaseContext(), AddRemarkActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                    responsResult(1);
                    finish();
                    return;
                }

                // Only the proximity UUID and the lock password come from the server. Major,
                // minor, power, interval, encryption and LED state are copied from the scanned
                // beacon, so those settings stay as they were, and locking is switched on with 1.
                skyBeaconConfig = new SKYBeaconConfig();//skyBeaconConfig is the configuration information for device pulled from the cloud;
                skyBeaconConfig.setProximityUUID(device.getUuid()); //get from cloud
                skyBeaconConfig.setMajor(beacon.getMajor());
                skyBeaconConfig.setMinor(beacon.getMinor());
                skyBeaconConfig.setMeasuredPower(beacon.getMeasuredPower());
                skyBeaconConfig.setTxpower(beacon.getTxpower());
                skyBeaconConfig.setIntervalMillisecond(beacon.getIntervalMillisecond());
                skyBeaconConfig.setLocked(1);
                skyBeaconConfig.setLockedKey(device.getPassword());//get from cloud
                skyBeaconConfig.setEncrypted(beacon.isEncrypted());
                skyBeaconConfig.setLedState(beacon.getLedState());

                connectBeacon();
            } else {
                // A non-200 reply with a null or empty desc shows nothing, leaving the screen idle
                // with ranging already stopped.
                if (bean2.desc != null && bean2.desc.length() > 0) {
                    bindFailPop(bean2.desc);
                }

            }
        }
        if (method == FlagUtils.REQUEST_IBEACON_RESULE_CONFIG_STATUS_FLAG) {
            if (bean2.code != 200) {
                // Only a failed status report is shown; a successful one is silent.
                Toast.makeText(this, ((BaseBean) o).desc, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void finalOnException(int errorCode, int method) {
        // Used for both request types, so a failed bind or status report ends the flow with only a
        // toast.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int method) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    @Override
    public void finalPreExecute(Request req, int method) {

    }

    /**
     * Opens a fresh connection to the matched address using a new SKYBeacon built from it. Each
     * callback is wrapped in runOnUiThread so view updates and follow-up calls run on the main
     * thread whatever thread the SDK calls from.
     */
    public void connectBeacon() {
        ConnectionStateCallback callback = new ConnectionStateCallback() {
            @Override
            public void onDisconnected() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A disconnect only updates the text; it does not report or show a popup.
                        connectionStatus.setText("连接断开");
                    }
                });
            }

            @Override
            public void onConnectedSuccess(SKYBeaconMultiIDs skyBeaconMultiIDs) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectionStatus.setText("connect success! multiBeacon");
                        // A multi-ID connect reports success without writing skyBeaconConfig or
                        // leaving the screen.
                        responsResult(1);
                    }
                });
            }

            @Override
            public void onConnectedSuccess(SKYBeacon skyBeacon) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        connectionStatus.setText("connect success! singleBeacon");

                        // The configuration is written only on a single-beacon connect.
                        skyBeaconCommunication.configSKYBeacon(skyBeaconConfig, new ConfigCallback() {
                            @Override
                            public void onConfigSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        connectionStatus.setText("config success!");
                                        // Reports success, then hands the server-side device to
                                        // the remark screen and closes this one.
                                        responsResult(1);
                                        Intent intent = new Intent(getBaseContext(), AddRemarkActivity.class);
                                        intent.putExtra("device", device);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onConfigFailed(SKYBeaconConfigException e) {
                                // Message and code are joined with no separator and shown in both
                                // the status text and the popup.
                                final String exceptionInfo = e.getMessage() + e.getCode();


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        connectionStatus.setText("config failed!" + exceptionInfo);

                                        // The popup's dismiss reports 2 and finishes the activity.
                                        configFail(exceptionInfo);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onConnectedFailed(SKYBeaconConfigException ex) {
                final String exceptionInfo = ex.getMessage() + ex.getCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectionStatus.setText("connect failed!" + exceptionInfo);
                        // Offers retry, which calls connectBeacon again, or close, which reports
                        // 2.
                        connectionFail("设备连接失败,是否重试", "连接失败");
                    }
                });
            }
        };
        skyBeaconCommunication = new SKYBeaconCommunication(this);
        // This local variable shadows the field; this.beacon is the ranged beacon that supplies
        // the address.
        SKYBeacon beacon = new SKYBeacon(this.beacon.getDeviceAddress());
        skyBeaconCommunication.connect(beacon, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued ranging messages so the handler does not run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        // Ranging is still active only if no match was made; after a match, stopRanging has
        // already run.
        if (macString != null && !startgetconfig) {
            stopRanging();
        }
        if (skyBeaconCommunication != null) {
            skyBeaconCommunication.disconnect();
        }
    }

    /**
     * Any dismissal of this popup finishes the activity, because the dismiss listener calls
     * finish; the close button also opens BlueToothControllerActivity first.
     */
    public void bindFailPop(String t) {
        View contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_bind_device_fail, null, false);
        // A new popup is built on each call.
        PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView close = (TextView) contentView.findViewById(R.id.close);
        TextView next = (TextView) contentView.findViewById(R.id.next);
        TextView text = (TextView) contentView.findViewById(R.id.text);
        text.setText(t);
        //关闭
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                //直接跳回管理页面
                Intent intent = new Intent(getBaseContext(), BlueToothControllerActivity.class);
                startActivity(intent);

            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        /** 设置背景色,这个背景色一定要是透明色,否则无法显示圆角  */
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Dims the activity window to 0.8 while the popup is shown; onDismiss restores it to 1.
        wl.alpha = 0.8f;//设置透明度
        getWindow().setAttributes(wl);
        popupWindow.setFocusable(true);//设置可以获取焦点
        popupWindow.setOutsideTouchable(false);//设置是否可以对外点击取消
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);//设置窗口显示位置


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                finish();
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches reach the popup's normal handling.
                return false;
            }
        });

    }

    /**
     * Unlike the other popups, its dismiss listener only restores the window alpha and does not
     * finish, so a retry keeps the activity open.
     */
    public void connectionFail(String t, String title) {
        View contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_connection_device_fail, null, false);
        PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView close = (TextView) contentView.findViewById(R.id.close);
        TextView next = (TextView) contentView.findViewById(R.id.next);//重试
        TextView text = (TextView) contentView.findViewById(R.id.text);
        TextView Title = (TextView) contentView.findViewById(R.id.title);
        Title.setText(title);
        text.setText(t);
        //关闭
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first runs the listener that restores alpha; after that, failure is
                // reported and the activity closes.
                popupWindow.dismiss();
                //直接跳回管理页面
                Intent intent = new Intent(getBaseContext(), BlueToothControllerActivity.class);
                startActivity(intent);
                responsResult(2);
                finish();
            }
        });
        //重试
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Retry creates a new communication object and reuses the same skyBeaconConfig.
                connectBeacon();
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        /** 设置背景色,这个背景色一定要是透明色,否则无法显示圆角  */
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 0.8f;//设置透明度
        getWindow().setAttributes(wl);
        popupWindow.setFocusable(true);//设置可以获取焦点
        popupWindow.setOutsideTouchable(false);//设置是否可以对外点击取消
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);//设置窗口显示位置


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Whether the popup closes by the button or otherwise, the dismiss listener finishes the
     * activity and reports failure with 2.
     */
    public void configFail(String t) {
        View contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_config_device_fail, null, false);
        PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView next = (TextView) contentView.findViewById(R.id.next);
        TextView text = (TextView) contentView.findViewById(R.id.text);
        text.setText(t);
        //跳出去
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        /** 设置背景色,这个背景色一定要是透明色,否则无法显示圆角  */
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 0.8f;//设置透明度
        getWindow().setAttributes(wl);
        popupWindow.setFocusable(true);//设置可以获取焦点
        popupWindow.setOutsideTouchable(false);//设置是否可以对外点击取消
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);//设置窗口显示位置


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                finish();
                // It still runs after finish, since finish only schedules the activity's
                // destruction.
                responsResult(2);
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }
}
