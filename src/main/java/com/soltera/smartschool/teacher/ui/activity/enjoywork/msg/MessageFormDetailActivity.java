/*
 * Shows a message detail page in a JavaScript-bridged WebView. Creation first requests a session
 * id. When a response with the check-login request code and code 200 arrives, the session id, user
 * type and the "msgId" intent extra go into a hybrid URL that the WebView loads. The page can call
 * the "returnGlobalMain" bridge handler to close the activity. Its file inputs open a system image
 * chooser, and onActivityResult passes the chosen URIs back to the pending WebView callback.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.msg;

import android.annotation.SuppressLint;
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
import android.webkit.WebSettings;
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

public class MessageFormDetailActivity extends BaseActivity implements FinalNetCallBack {

    private BridgeWebView workWebView;
    private ArrayList<WaitDoBean> listData = new ArrayList<>();
    private WaitDealAdapter adapter;

    private BGARefreshLayout bgaRefershlayout;
    private int page = 1;
    private int totalPage = 1;
    private int animFlag = 1;

    private RelativeLayout rl_no_data_container;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private ImageView ivWaitDealHadDealed;
    private LinearLayout llWaitDealHadDealed;
    private String mType = "false";
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending file callback from the WebView, held between onShowFileChooser and onActivityResult;
     * it is set to null after each delivery so it is answered only once.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that lets onActivityResult tell the image chooser's result apart from other
     * results.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private int msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_msg_detail);
        // initViews must run first, because initParams uses workWebView and the title view.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Window.setStatusBarColor needs API 21, so older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(this, Color.rgb(53, 154, 255));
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
        tv_center_title.setText(UIUtils.getString(R.string.msg_title));
        // Starts the asynchronous session request; the page URL is only loaded later, in
        // finalOnSucess, once the response arrives.
        getSessionId();
        WebSettings websettings = workWebView.getSettings();
        websettings.setJavaScriptEnabled(true);
        workWebView.setDefaultHandler(new DefaultHandler());
        workWebView.setWebViewClient(new BridgeWebViewClient(workWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The handler is registered after each page finishes loading; it closes this
                // activity and then sends a fixed reply string back to the page.
                workWebView.registerHandler("returnGlobalMain", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        MessageFormDetailActivity.this.finish();
                        function.onCallBack("submitFromWeb exe, response data from Java");  //反馈响应
                    }
                });
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate problem is not
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        workWebView.setWebChromeClient(new WebChromeClient() {
            //For Android 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Keeps the callback for onActivityResult; returning true tells the WebView the
                // app will supply the result itself.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
    }

    private void getSessionId() {
        showProgressDialog(null);
        RequestUtils.newBuilder(this).getSessionId();
    }

    /*获取未读数*/
    private void requestMessageNotreadNum() {
        RequestUtils.newBuilder(this).requestServerRoomMessageNotreadCount();
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The chooser is wrapped with createChooser, and FILE_CHOOSER_RESULT_CODE routes its
        // result back into onActivityResult.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * 设置沉浸式状态栏
     *
     * @param activity
     * @param statusColor
     */
    static void setStatusBarColor(Activity activity, int statusColor) {
        // Sets a solid status bar colour instead of a translucent one; drawing system bar
        // backgrounds must be enabled for setStatusBarColor to take effect.
        Window window = activity.getWindow();
        // 取消设置透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 需要设置这个
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(statusColor);
        // 这个是去掉状态栏覆盖
        View decorView = window.getDecorView();
        // Clears earlier system UI visibility flags so content no longer lays out under the status
        // bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // 计算padding--可以兼容键盘
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            // 注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 使其不为系统 View 预留空间.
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
    public void finalOnSucess(Object object, int requestCode) throws JSONException {
        // The response is assumed to be a BaseBean; the progress dialog is dismissed whatever the
        // request code or status turns out to be.
        BaseBean baseBean = (BaseBean) object;
        String data = baseBean.data;
        removeProgressDialog();
        // Only a successful login check loads the page; other request codes or non-200 codes only
        // dismiss the dialog.
        if (requestCode == FlagUtils.CHECK_LOGIN_FLAG && baseBean.code == 200) {
            JSONObject jsonObject = JSON.parseObject(data);
            UserInfoBean userBean = UserInfoContext.getUserBean();
            String msgId = getIntent().getExtras().getString("msgId");
            // For example, sessionId "abc", userType 1 and msgId "7" give SCHOOL_APP_HYBRID_Url +
            // "/app/appMsgDetail?sessionId=abc&userType=1&navH=0&msgId=7&appType=android".
            workWebView.loadUrl(ConsUrl.SCHOOL_APP_HYBRID_Url + "/app/appMsgDetail?sessionId=" + jsonObject.getString("sessionId") + "&userType=" + userBean.userType + "&navH=" + 0 + "&msgId=" + msgId + "&appType=android");
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

    @Override
    public void dealMsgUnreadNum(MsgNoNumBean msgNumBean) {
        super.dealMsgUnreadNum(msgNumBean);
        // After the base class handles the bean, the unread message count is requested again from
        // the server.
        requestMessageNotreadNum();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Does nothing when no file callback is waiting, for example when this result is not
            // tied to a chooser opened by the page.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A null result means the user cancelled or the chooser returned no intent.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array-based callback takes precedence; the single-URI callback is used only when
            // no array callback is pending.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @SuppressLint("NewApi")
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // If results stays null (cancelled, or no intent), the WebView is told that no file was
        // chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // ClipData carries the URIs when several items are returned; each item's URI
                    // fills one slot of the array.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any ClipData list with a single URI; for
                // example, two clip items plus a data string give an array of one URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Clearing the callback lets the next file chooser from the page start fresh.
        uploadMessageAboveL = null;
    }
}
