/*
 * Shows the signed-in user's electronic card: a QR code and a barcode fetched from the server, the
 * user's profile for some account types, and a clock driven by server time. onCreate binds views,
 * then initParams fires the profile and code requests with this activity as the network callback,
 * then wires click listeners. Replies come back through the FinalNetCallBack methods and are
 * routed by their `what` flag. A successful code reply stores the server time and starts a Timer
 * that advances it by a fixed interval per tick and writes it to the time view on the main thread.
 * onDestroy cancels that Timer.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.doorAccess.AreaDeviceListBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.constent.ConstTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * Implements FinalNetCallBack so that every RequestUtils builder created with `this` reports its
 * progress, result and failures to the four final* methods below, each of which branches on the
 * request flag.
 */
public class MyQrCodeActivity extends BaseActivity implements FinalNetCallBack {
    public static final String TAG ="myQrCodeActivity";
    private String tag;
    private LinearLayout ll_door_access_opr_card;//卡列表layout
    private LinearLayout ll_door_access_opr_left;//关闭按钮
    private LinearLayout ll_door_access_opr_right;//开关按钮
    private LinearLayout ll_door_access_opr_open;//开关布局
    private LinearLayout ll_door_access_open_info;//开关信息按钮
    private LinearLayout ll_door_access_sec;//秒
    private LinearLayout ll_door_access_opr_selectdevice;//选择设备
    private ImageView iv_door_access_opr_img_open;//开关按钮
    private CircleImageView iv_door_access_opr_img;//头像
    private ImageView iv_door_access_opr_img_ecard_codeImg;//二维码图片
    private ImageView iv_door_access_opr_img_ecard_barcodeImg;//条形码图片
    private ImageView iv_door_access_user_header;//头像
    private TextView tv_door_access_username;//用户名
    private TextView tv_door_access_jobnum;//学号
    private TextView tv_door_access_dept;//部门
    private TextView tv_door_access_dept2;//电话
    private TextView tv_door_access_device;//设备描述
    private TextView tv_door_access_build;//位置描述
    private TextView tv_down_sec;//clock
    private RelativeLayout rl_door_access_open;//开关状态按钮
    private RelativeLayout rl_door_access_ecard;//电子卡切换按钮
    private RelativeLayout rl_door_access_applition;//申请开通权限按钮
    private RelativeLayout rl_door_access_audit_list;//审核列表按钮
    private TextView tv_door_access_open_list;//查看审核列表
    private LinearLayout ll_door_access_ecard_info;//电子卡展示详情
    private TextView tv_door_refresh;//二维码刷新
    private TextView tv_door_refresh_custom;//二维码刷新的提示语
    private LinearLayout ll_noData;//无数据展示
    private TextView tv_door_access_build_text;
    private TextView tv_door_access_classname;
    private TextView iv_door_access_opr_time;//当前时间

    private int showType=1;//1电子卡 2线上开门
    private Integer startTimeOpenDelay=5*1000;
    private Integer startTime=60*1000;//电子卡刷新的时间
    private Chronometer chronometer;//当前时间
    private EduInfoBean eduInfoBean;//电子卡的属性bean
    private AreaDeviceListBean.typeBean typeBean;
    private CustomPopWindow leaveTypeListWindow;//选择类型的popwindow
    private AreaDeviceListBean areaDeviceListBean=null;
    /**
     * Raw photo URL from the employee reply. It stays null until that reply succeeds, so tapping
     * the header before then opens nothing.
     */
    private String headerStr;//头像
    /**
     * Created when the activity is constructed on the main thread. Timer ticks post into it so
     * that views are only touched on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Both are created in startTimer. onDestroy cancels the timer, which also stops this task.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Server time that the clock shows. Date reads it as milliseconds since the epoch, and each
     * tick adds ConstTime.INTERVALTIME to it.
     */
    private long currentTimeLong;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        // Views must be bound first, because initParams writes to text views and initListeners
        // registers listeners on them. A null field there would throw.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ll_door_access_opr_right=(LinearLayout)findViewById(R.id.ll_door_access_opr_right);
        ll_door_access_opr_left=(LinearLayout)findViewById(R.id.ll_door_access_opr_left);
        ll_door_access_opr_card=(LinearLayout)findViewById(R.id.ll_door_access_opr_card);
        ll_door_access_opr_open=(LinearLayout)findViewById(R.id.ll_door_access_opr_open);
        ll_door_access_ecard_info=(LinearLayout)findViewById(R.id.ll_door_access_ecard_info);
        ll_door_access_open_info=(LinearLayout)findViewById(R.id.ll_door_access_open_info);
        ll_door_access_sec=(LinearLayout)findViewById(R.id.ll_door_access_sec);
        rl_door_access_ecard=(RelativeLayout)findViewById(R.id.rl_door_access_ecard);
        rl_door_access_open=(RelativeLayout)findViewById(R.id.rl_door_access_open);
        ll_door_access_opr_selectdevice=(LinearLayout)findViewById(R.id.ll_door_access_opr_selectdevice);
        tv_door_access_username=(TextView)findViewById(R.id.tv_door_access_username);
        tv_door_access_jobnum=(TextView)findViewById(R.id.tv_door_access_jobnum);
        tv_door_access_dept=(TextView)findViewById(R.id.tv_door_access_dept);
        tv_door_access_dept2=(TextView)findViewById(R.id.tv_door_access_dept2);
        iv_door_access_opr_img_open=(ImageView) findViewById(R.id.iv_door_access_opr_img_open);
        iv_door_access_opr_img=(CircleImageView) findViewById(R.id.iv_door_access_opr_img);
        chronometer = (Chronometer)findViewById(R.id.chronometer);
        tv_down_sec=(TextView)findViewById(R.id.tv_down_sec);
        rl_door_access_applition=(RelativeLayout)findViewById(R.id.rl_door_access_applition);
        iv_door_access_user_header=(ImageView)findViewById(R.id.iv_door_access_user_header);
        tv_door_access_device=(TextView)findViewById(R.id.tv_door_access_device);
        tv_door_access_build=(TextView)findViewById(R.id.tv_door_access_build);
        tv_door_access_build_text=(TextView)findViewById(R.id.tv_door_access_build_text);
        rl_door_access_audit_list=(RelativeLayout)findViewById(R.id.rl_door_access_audit_list);
        tv_door_access_open_list=(TextView)findViewById(R.id.tv_door_access_open_list);
        tv_door_refresh=(TextView)findViewById(R.id.tv_door_refresh);
        iv_door_access_opr_img_ecard_codeImg=(ImageView) findViewById(R.id.iv_door_access_opr_img_ecard_codeImg);
        iv_door_access_opr_img_ecard_barcodeImg=(ImageView)findViewById(R.id.iv_door_access_opr_img_ecard_barcodeImg);
        ll_noData=(LinearLayout)findViewById(R.id.ll_noData);
        tv_door_refresh_custom=(TextView)findViewById(R.id.tv_door_refresh_custom);
        tv_door_access_classname=(TextView)findViewById(R.id.tv_door_access_classname);
        iv_door_access_opr_time=(TextView)findViewById(R.id.iv_door_access_opr_time);
        //状态栏颜色
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            setStatusBarColor(this,Color.rgb(66,163,233));
        }
    }
    @Override
    protected void initParams() {
        super.initParams();
        this.eduInfoBean = EduInfoContext.getEduInfoBean();//电子卡的属性
        SsoUserBean ssoUserBean= SsoUserInfoContext.getSsoUserBean();
        // Only account types "4" and "5" fetch full details by campusUserId. Every other type
        // shows only realName, with "-" in the job number, department and phone fields.
        if(ssoUserBean.type.equals("4") || ssoUserBean.type.equals("5")){
            initUserInfo(ssoUserBean.campusUserId);//部门
        }else{
            tv_door_access_username.setText(ssoUserBean.realName);//真实姓名
            tv_door_access_jobnum.setText("-");//学号
            tv_door_access_dept.setText("-");//部门
            tv_door_access_dept2.setText("-");//电话
        }
        tv_door_access_device.setText("-");//设备描述
        tv_door_access_build_text.setText("未选择位置");//位置描述
        // Runs right after the optional employee request, so the two replies can arrive in either
        // order. Each is handled under its own flag.
        initCodeImg();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All of these route to onClick, but only the close layout and the user header have cases
        // there. The other ids reach only super.onClick.
        ll_door_access_opr_right.setOnClickListener(this);
        ll_door_access_opr_left.setOnClickListener(this);
        ll_door_access_opr_selectdevice.setOnClickListener(this);
        iv_door_access_opr_img_open.setOnClickListener(this);
        iv_door_access_opr_img.setOnClickListener(this);
        tv_door_access_open_list.setOnClickListener(this);
        iv_door_access_user_header.setOnClickListener(this);
    }

    /*******************************************初始化视图************************************************************************************************/
    /**
     * 初始化二维码一维码
     */
    private void initCodeImg(){
        // The reply is parsed in the REQUEST_MY_QR_CODE_BASE64_INFO branch of finalOnSucess, which
        // also starts the clock.
        RequestUtils.newBuilder(this).requestMyQrCode64Info();
    }
    /**
     * 初始化用户信息
     * @param campusUserId
     */
    private void initUserInfo(String campusUserId){
        // The reply is handled in the EMPLOYEE_TEACHER_FLAG branch, which shows a progress dialog
        // first and a toast on failure.
        RequestUtils.newBuilder(this).requestEmployeeInfo(campusUserId);
    }
    /**
     * 开门
     * @param id
     */
    private void openDoor(String id){
        RequestUtils.newBuilder(this).requestOpenDoor(id);
    }
    /*************************************************点击事件*****************************************************************************************************/
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_door_access_opr_left://关闭按钮
                // Closes the card screen. onDestroy then cancels the timer.
                this.finish();
                break;
            case R.id.iv_door_access_user_header://头像
                // Preview is opened only for a non-null, non-empty photo URL. The single URL is
                // wrapped in a one-element list for the pager activity.
                if(headerStr!=null&&!headerStr.isEmpty()){
                    List<String> tmepheaderStr=new ArrayList<String>();
                    tmepheaderStr.add(headerStr);
                    CirclePreImageActivity.startImagePagerActivity(this, 1, tmepheaderStr, 0,null, false,false,false);
                }
                break;
        }
    }

    /**
     * 启动定时器
     */
    private void startTime2(final long currentTimeLong){
        // Saves the starting server time before the timer is built, so the first tick adds to the
        // fresh value.
        this.currentTimeLong=currentTimeLong;
        startTimer();
    }
    /**
     * 启动定时器
     */
    private void startTimer(){
        // Each call creates a new Timer with its own background thread. Its task reads and
        // advances the shared currentTimeLong field.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer thread. Posting to the handler moves the
                // update onto the main thread, where setText is allowed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The shown time is the server time plus the tick count times the
                        // interval, so it does not depend on the device clock. For example, with a
                        // 1000 ms interval the third tick shows server time plus 3000 ms.
                        currentTimeLong=currentTimeLong+ConstTime.INTERVALTIME;
                        // This pattern always produces 19 characters, for example "…12:34:56" at
                        // the end. That fixed length is what makes the span offsets below valid.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date dt = new Date(currentTimeLong);
                        String sd = formatter.format(dt);
                        SpannableString ss = new SpannableString(sd);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#000000"));
                        // Offsets 17 to 19, end exclusive, cover only the two seconds digits ("56"
                        // in "…12:34:56") and color them black.
                        ss.setSpan(span, 17, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        iv_door_access_opr_time.setText(ss);
                    }
                });
            }
        };
        // The first run comes one interval after scheduling, so the time view stays unchanged
        // until the first tick.
        timer.schedule(timerTask, ConstTime.INTERVALTIME, ConstTime.INTERVALTIME);
    }
    @Override
    public void finalPreExecute(Request request,int what) {
        // Only the employee request shows a progress dialog. The code request loads without one.
        switch (what){
            case FlagUtils.EMPLOYEE_TEACHER_FLAG:
                showProgressDialog(null);
                break;
        }
    }

    @Override
    public void finalOnSucess(Object object, int what) {
            // Every reply is cast to BaseBean, and its `data` string holds the JSON payload. The
            // dialog is removed for every flag, including ones that never showed it.
            BaseBean baseBean = (BaseBean)object;
            String result = baseBean.data;
            removeProgressDialog();
            switch (what) {
                case FlagUtils.EMPLOYEE_TEACHER_FLAG://员工信息
                    // Any code other than 200 is ignored here without a message, unlike the code
                    // request below, which toasts baseBean.desc.
                    if (baseBean.code == 200) {
                        initView(result);
                    }
                    break;
                case FlagUtils.REQUEST_MY_QR_CODE_BASE64_INFO://获取二维码
                    if (baseBean.code == 200) {
                        String barcodeImageBase64 = null;
                        String qrcodeImageBase64= null;
                        byte[] bitmapArray;
                        Bitmap bp_qrcode=null;
                        Bitmap bp_barcode=null;
                        // The payload is expected to carry barcodeImageBase64, qrcodeImageBase64
                        // and currentTime as top-level keys.
                        JSONObject jsonObject=JSON.parseObject(result);
                        String barcodeImageBase64_def=jsonObject.getString("barcodeImageBase64");//一维码数据
                        String qrcodeImageBase64_def=jsonObject.getString("qrcodeImageBase64");//二维码码数据

                        //去掉data URI前缀
                        barcodeImageBase64=barcodeImageBase64_def.split(",")[1] ;
                        qrcodeImageBase64=qrcodeImageBase64_def.split(",")[1] ;
                        // The decoded bytes go to BitmapFactory. decodeByteArray returns null when
                        // the bytes are not a decodable image, and the view then shows nothing.
                        bitmapArray = Base64.decode(qrcodeImageBase64, Base64.DEFAULT);
                        bp_qrcode = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                        bitmapArray = Base64.decode(barcodeImageBase64, Base64.DEFAULT);
                        bp_barcode = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

                        String timeusrat=jsonObject.getString("currentTime");
                        // The server's currentTime string is parsed into the long that seeds the
                        // clock.
                        long currentTimeLong=Long.valueOf(jsonObject.getString("currentTime"));

                        iv_door_access_opr_img_ecard_codeImg.setImageBitmap(bp_qrcode);
                        iv_door_access_opr_img_ecard_barcodeImg.setImageBitmap(bp_barcode);
                        // The clock starts only after both images are set and only on a 200 reply.
                        // Each successful reply calls startTimer again.
                        startTime2(currentTimeLong);
                    } else {
                        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                    }
                    break;
            }
    }

    @Override
    public void finalOnException(int code, int what) {
        // Server failures produce a toast only for the employee request. A failed code request
        // leaves the images and clock blank.
        switch (what) {
            case FlagUtils.EMPLOYEE_TEACHER_FLAG:
                showErrorView(what,UIUtils.getString(R.string.request_server_exception));
                break;
        }
    }

    @Override
    public void finalOnNetworkException(int what) {
        switch (what){
            case FlagUtils.EMPLOYEE_TEACHER_FLAG:
                showErrorView(what,UIUtils.getString(R.string.net_error));
                break;
        }
    }
    /**
     * Clears the dialog shown in finalPreExecute before telling the user what went wrong.
     */
    private void showErrorView(int what,String msg) {
        removeProgressDialog();
        CustomToast.show(msg, Toast.LENGTH_LONG);
    }
    /**
     * 初始化用户信息视图、初始化学业信息
     * @param str
     */
    private void initView(String str){
        // The employee reply nests its data as JSON strings. "employee" supplies realName, jobNum,
        // departName, phone and photo, and each value is parsed a second time from its string.
        JSONObject jsonObject=JSON.parseObject(str);
        JSONObject employee=JSON.parseObject(jsonObject.getString("employee"));
        tv_door_access_username.setText(employee.getString("realName"));//真实姓名
        tv_door_access_jobnum.setText(employee.getString("jobNum"));//学号
        tv_door_access_dept.setText(employee.getString("departName"));//部门
        tv_door_access_dept2.setText(employee.getString("phone"));//电话
        JSONObject campusInfo=JSON.parseObject(jsonObject.getString("campusInfo"));
        // Keeps the unmodified URL for the full-screen preview. Glide loads the address rewritten
        // by Utils.replaceImageUrl.
        headerStr=employee.getString("photo");
        // Loads as a Bitmap into a SimpleTarget so the result can be set directly on the
        // ImageView. On failure, the view falls back to the default header image.
        Glide.with(this).load(Utils.replaceImageUrl(employee.getString("photo"))).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                              iv_door_access_user_header.setImageBitmap(resource);
                          }
                          @Override
                          public void onLoadFailed(Exception e, Drawable errorDrawable) {
                              super.onLoadFailed(e, errorDrawable);
                              iv_door_access_user_header.setImageResource(R.mipmap.default_header);
                          }
                      }
                );
    }
    /*****************************************************初始化其它****************************************************************************************************/
    private void setBasicCusNotif(){
        // Builds a push notification style with a custom status bar icon and registers it with the
        // push SDK under style id 1.
        BasicCustomPushNotification custom = new BasicCustomPushNotification();
        custom.setRemindType(3);// 设置提醒方式
        custom.setStatusBarDrawable(R.mipmap.bedroom_bottom_wangui); //设置状态栏自定义图标
        CustomNotificationBuilder.getInstance().setCustomNotification(1, custom);// 注册自定义通知样式
    }

    /**
     * Needs API 21 or later because of setStatusBarColor, so callers must check the SDK version,
     * as initViews does.
     */
    static void setStatusBarColor(Activity activity,int statusColor){
        Window window = activity.getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(statusColor);
        //设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //让view不根据系统窗口来调整自己的布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The first child of the content frame is the inflated layout root. Clearing
        // fitsSystemWindows and re-requesting insets makes it stop padding itself for the status
        // bar.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks from posting clock updates. purge drops the cancelled
        // tasks, and nulling the field releases the Timer.
        if(timer!=null){
            timer.cancel();//取消定时器
            timer.purge();
            timer=null;
        }
    }

    private void initUserDetailInfo(){

    }

    private void noData(String str){

    }

}
