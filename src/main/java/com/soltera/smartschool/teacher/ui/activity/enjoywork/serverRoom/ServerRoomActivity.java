/*
 * Loads a hybrid web page for handling server-room applications inside a JS-bridge WebView, and
 * shows a count of pending applications in the header. initParams sets up the WebView, shows a
 * progress dialog and asks for a session id. The reply arrives in finalOnSucess, matched by
 * request id, which closes the dialog and loads the page URL with that session. Each onResume and
 * each unread-message update asks for the pending count, and that reply sets the right-hand title.
 * A file pick requested by the page is stored in uploadMessageAboveL and answered in
 * onActivityResult.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.serverRoom;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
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
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.http.ConsUrl;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import okhttp3.Request;

/**
 * @Description 机房：取得会话后打开机房的 H5 页面（表单申请的办理），标题右侧显示待处理申请数。
 * 布局与 ScanStudentInfoActivity 共用 activity_server_room。
 */
public class ServerRoomActivity extends BaseActivity implements FinalNetCallBack {
    /**
     * Path of the server-room page under the hybrid base the config gives.
     */
    public static final String SERVER_ROOM_PAGE = "/serverRoom/index";
    /**
     * This request code ties the chooser result in onActivityResult back to the page's pending
     * upload.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    private BridgeWebView workWebView;
    /**
     * Holds the page's upload callback from onShowFileChooser until onActivityResult answers it.
     * It is null when no pick is pending.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_room);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        workWebView = (BridgeWebView) findViewById(R.id.work_server_room_webview);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.screens_server_room_title));
        // The page and the bridge both run on JavaScript, so it must be on before any page loads.
        workWebView.getSettings().setJavaScriptEnabled(true);
        // This handler receives page messages that name no registered handler.
        workWebView.setDefaultHandler(new DefaultHandler());
        workWebView.setWebViewClient(new BridgeWebViewClient(workWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Calling super keeps the bridge client's own page-finished handling before the
                // native handler is registered.
                super.onPageFinished(view, url);
                // 页面请求返回首页时关闭本界面
                workWebView.registerHandler("returnGlobalMain", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // The activity is closed first, and then the page's call is answered.
                        finish();
                        function.onCallBack("submitFromWeb exe, response data from Java");
                    }
                });
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled, so the page is not shown over
                // that connection.
                handler.cancel();
            }
        });
        workWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept until the picked file comes back in onActivityResult.
                uploadMessageAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // Only images are offered to the user.
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
                // Returning true tells the WebView that the app will call filePathCallback itself.
                return true;
            }
        });
        // The dialog stays up until one of the callbacks below removes it.
        showProgressDialog(null);
        RequestUtils.newBuilder(this).getSessionId();//获取授权访问的sessionId
    }

    @Override
    protected void onResume() {
        // This also runs on first start, so a count request goes out alongside the session
        // request. Each later return to the screen refreshes the count.
        super.onResume();
        // 办理完申请回来时刷新待处理数
        RequestUtils.newBuilder(this).requestServerRoomMessageNotreadCount();
    }

    @Override
    public void dealMsgUnreadNum(MsgNoNumBean msgNoNumBean) {
        super.dealMsgUnreadNum(msgNoNumBean);
        // After the base class handles the update, the pending count is asked for again.
        RequestUtils.newBuilder(this).requestServerRoomMessageNotreadCount();
    }

    @Override
    public void finalPreExecute(Request request, int id) {
    }

    @Override
    public void finalOnSucess(Object response, int id) {
        // Every response here is handled as a BaseBean. The request id tells which request it
        // answers.
        BaseBean baseBean = (BaseBean) response;
        if (id == FlagUtils.CHECK_LOGIN_FLAG) {//获取会话session
            // The dialog is closed whatever the code is. For any code other than 200, the page is
            // not loaded and the WebView stays blank.
            removeProgressDialog();
            if (baseBean.code == 200) {
                UserInfoBean userBean = UserInfoContext.getUserBean();
                // The URL has this form: base +
                // "/serverRoom/index?sessionId=abc&userType=2&navH=0&appType=android". userType is
                // left empty when no user bean is stored.
                workWebView.loadUrl(ConsUrl.SCHOOL_APP_HYBRID_Url + SERVER_ROOM_PAGE
                        + "?sessionId=" + JSON.parseObject(baseBean.data).getString("sessionId")
                        + "&userType=" + (userBean == null ? "" : String.valueOf(userBean.userType))
                        + "&navH=0" + "&appType=android");
            }
        } else if (id == FlagUtils.MESSAGE_SERVERROOM_NOTREAD_COUNT_FLAG && baseBean.code == 200 && baseBean.data != null) {//待处理申请数
            // The data is read as a decimal integer after trimming. For example, " 3 " gives 3.
            int count = Integer.parseInt(baseBean.data.trim());
            // The badge shows only when the count is above 0, but its text is updated even at 0.
            tv_right_title_layout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            tv_right_title.setText(UIUtils.getString(R.string.screens_server_room_wait, count));
        }
    }

    @Override
    public void finalOnException(int errorCode, int id) {
        // On a server error the dialog closes and nothing else changes. The page stays unloaded if
        // this was the session request.
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int id) {
        // Network failures are handled the same way as server errors.
        removeProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for other request codes, or results that arrive with no pending callback, are
        // ignored.
        if (requestCode == FILE_CHOOSER_RESULT_CODE && uploadMessageAboveL != null) {
            // 取消时回 null，页面可再次选择
            uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            // The field is cleared so a later result cannot answer a callback that has already
            // been used.
            uploadMessageAboveL = null;
        }
    }
}
