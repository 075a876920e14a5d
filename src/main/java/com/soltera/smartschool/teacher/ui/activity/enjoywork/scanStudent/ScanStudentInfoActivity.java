/*
 * Shows a student's detail page as a hybrid web page inside a BridgeWebView. onCreate reads the
 * "userId" extra, and initParams sets up the web view and asks RequestUtils for a session id while
 * a progress dialog is shown. When finalOnSucess gets the CHECK_LOGIN_FLAG reply with code 200, it
 * puts the session id, the user type from UserInfoContext and the userId into the query string of
 * the page URL and loads it. The page can call the registered returnGlobalMain handler to close
 * the activity. Its file inputs open the system image picker, whose result comes back through
 * onActivityResult to the pending ValueCallback.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.scanStudent;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.msg.MsgNoNumBean;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.bean.waitdo.WaitDoBean;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.http.ConsUrl;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.WaitDealAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;

public class ScanStudentInfoActivity extends BaseActivity implements FinalNetCallBack {
    private BGARefreshLayout bgaRefershlayout;
    private ArrayList<WaitDoBean> listData = new ArrayList<>();
    private WaitDealAdapter adapter;
    private int page = 1;// 请求的页码
    private int totalPage = 1;
    private int animFlag = 1; // 1:正常动画，2下拉刷新，3：上拉加载更多
    private RelativeLayout rl_no_data_container;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private LinearLayout llWaitDealHadDealed;
    private ImageView ivWaitDealHadDealed;//已办的fragment是否显示大图片控件

    /**
     * Request code that links the picker started in openImageChooserActivity to its result in
     * onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private BridgeWebView workWebView;
    /**
     * Overwritten in onCreate by the "userId" extra. If that extra is absent it becomes null, and
     * the concatenation in finalOnSucess then writes the text null into the URL.
     */
    private String userId = "";
    private String mType = "false";
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from the web view's file chooser. It is held here while the picker is open, and
     * cleared once a result has been delivered.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_room);
        userId = getIntent().getStringExtra("userId");
        // Order matters: initViews must find workWebView before initParams configures it and
        // starts the session request.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // setStatusBarColor relies on Window.setStatusBarColor, which exists only from API 21
        // (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(this,Color.rgb(53, 154, 255));
        }
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        workWebView = (BridgeWebView) findViewById(R.id.work_server_room_webview);
        rl_no_data_container = (RelativeLayout) findViewById(R.id.rl_no_data_container);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.my_scan));
        // Starts the session request. The page URL is loaded only later, from finalOnSucess, so
        // the web view stays blank until that reply arrives.
        getSessionId();
        // JavaScript must be on for the page to reach the bridge handlers registered below.
        workWebView.getSettings().setJavaScriptEnabled(true);
        workWebView.setDefaultHandler(new DefaultHandler());
        // Subclassing BridgeWebViewClient and calling super in each override keeps the bridge's
        // own page and URL handling working.
        workWebView.setWebViewClient(new BridgeWebViewClient(workWebView){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //注册handler，以供js后续的调用
                workWebView.registerHandler("returnGlobalMain", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        finish();
                        function.onCallBack("submitFromWeb exe, response data from Java");
                    }
                });
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled, so the page is not shown.
                handler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegates to the bridge client, which recognises the bridge's own URL scheme.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        workWebView.setWebChromeClient(new WebChromeClient() {
            //for android 5.0以上
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams){
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
    }

    private void getSessionId() {
        // The dialog is dismissed in finalOnSucess, finalOnException or finalOnNetworkException,
        // whichever reply comes first.
        showProgressDialog(null);
        RequestUtils.newBuilder(this)
                .getSessionId();//获取授权访问的sessionId
    }

    /**
     * 获取会话未读数量
     */
    private void requestMessageNotreadNum() {
        RequestUtils.newBuilder(this)
                .requestServerRoomMessageNotreadCount();
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and the system-bar-backgrounds flag added, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);

        //设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //让view不根据系统窗口来调整自己的布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The first child of the content view is the root of the inflated layout. Turning off
        // fitsSystemWindows and asking for insets again lets it lay out under the coloured status
        // bar.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void finalPreExecute(Request request, int id) {

    }


    @Override
    public void finalOnSucess(Object response, int id) throws JSONException {

        BaseBean baseBean = (BaseBean) response;
        String data = baseBean.data;
        // The dialog is removed for every reply before its id is checked.
        removeProgressDialog();
        // Only the session reply with code 200 loads the page. Any other id or code leaves the web
        // view empty.
        if (id == FlagUtils.CHECK_LOGIN_FLAG && baseBean.code == 200) {//获取会话session

            JSONObject object = JSON.parseObject(data);
            UserInfoBean userBean = UserInfoContext.getUserBean();

            // Example: sessionId "abc", userType 2 and userId "42" give the base URL followed by
            // /studentDetail/detailIndex?sessionId=abc&userType=2&userId=42&navH=0&appType=android.
            workWebView.loadUrl(ConsUrl.SCHOOL_APP_HYBRID_Url
                    + "/studentDetail/detailIndex" +
                    "?sessionId=" + object.getString("sessionId") +
                    "&userType=" + userBean.userType + "&userId=" + userId +
                    "&navH=0" + "&appType=android");
        }

    }

    @Override
    public void finalOnException(int errorCode, final int id) {
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int id) {
        removeProgressDialog();
    }

    @Override
    public void dealMsgUnreadNum(MsgNoNumBean msgNoNumBean) {
        super.dealMsgUnreadNum(msgNoNumBean);
        // After the base class handles the count, a new unread-count request is sent.
        requestMessageNotreadNum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Ignores picker results when no chooser callback is waiting.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled pick or a missing intent yields null, which tells the page that nothing
            // was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The Uri[] callback is checked first, so when it is set the single-Uri branch is
            // skipped.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Builds the Uri array for the chooser callback. It stays null when the pick was cancelled or
     * returned no intent.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // ClipData carries the selected URIs when the picker returns more than one.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data URI, when present, replaces any array built from the clip data, so
                // the page then gets one element.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Clearing the field makes later picker results with no waiting chooser return early at
        // the check in onActivityResult.
        uploadMessageAboveL = null;
    }
}
