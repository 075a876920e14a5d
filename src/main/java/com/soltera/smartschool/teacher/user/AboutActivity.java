/*
 * Shows the app's version and offers four actions: an update check, dialing a phone number,
 * opening the feedback screen and opening online customer service. The update check sends a config
 * request, and finalOnSucess parses the reply, stores it in PullConfigContext and keeps it in
 * pullConfigDataBean. checkUpdateState then either toasts that the app is current or opens a
 * forced or an optional update dialog. Starting a download needs both storage permissions: with
 * them UpdateManager opens its download dialog at once, and otherwise EasyPermissions asks under
 * request code 1001 and onPermissionsGranted starts the same download from pullConfigDataBean's
 * URL. Every request shows a progress dialog that each result callback removes.
 */
package com.soltera.smartschool.teacher.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.qiyu.OpenUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.UpdateManager;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.updateview.UpdateDialog;

import java.util.List;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 关于 界面
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener, FinalNetCallBack ,EasyPermissions.PermissionCallbacks {

    private TextView tv_about_version_name;
    private TextView tv_about_check_new_version;
    private Button btn_about_call_phone;
    private Button btn_about_check_suggestion_feedback;
    private Button btn_about_online_customer;

    /**
     * Set only by a successful config reply; checkUpdateState and onPermissionsGranted read it,
     * and both can only run after such a reply.
     */
    private PullConfigDataBean pullConfigDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Views are bound first because initParams and initListeners use these fields.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_about_version_name = (TextView) findViewById(R.id.tv_about_version_name);
        tv_about_check_new_version = (TextView) findViewById(R.id.tv_about_check_new_version);
        btn_about_call_phone = (Button) findViewById(R.id.btn_about_call_phone);
        btn_about_check_suggestion_feedback = (Button) findViewById(R.id.btn_about_check_suggestion_feedback);
        btn_about_online_customer = (Button) findViewById(R.id.btn_about_online_customer);
        //设置下划线
        tv_about_check_new_version.getPaint().setFlags(tv_about_check_new_version.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.about_title));
        // Version name of this app's own package, shown after the version tip string.
        String versionName = Utils.getVersion(this,this.getPackageName());
        tv_about_version_name.setText(UIUtils.getString(R.string.about_version_tip)+versionName);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_about_check_new_version.setOnClickListener(this);
        btn_about_call_phone.setOnClickListener(this);
        btn_about_check_suggestion_feedback.setOnClickListener(this);
        btn_about_online_customer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All four controls share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.tv_about_check_new_version:
                dealClickCheckVersion();
                break;
            case R.id.btn_about_call_phone:
                dealClickCallPhone();
                break;
            case R.id.btn_about_check_suggestion_feedback:
                dealClickFeedback();
                break;
            case R.id.btn_about_online_customer:
                dealClickOnlineCustomer();
                break;
        }


    }

    /**
     * 拨打电话
     */
    private void dealClickCallPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is requested here.
        Intent phoneIntent = new Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:400-000-0000"));
        //在新任务中启动
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneIntent);

    }

    /**
     * 检查版本更新
     */

    private void dealClickCheckVersion() {
        // The reply arrives in finalOnSucess under PULL_CONFIG_FLAG, or in one of the two
        // exception callbacks.
        RequestUtils.newBuilder(this).requestConfig();
    }

    /**
     * 建议反馈
     */
    private void dealClickFeedback() {
        Intent intent = new Intent(this,FeedBackActivity.class);
        startActivity(intent);

    }

    /**
     * 在线客服
     */
    private void dealClickOnlineCustomer() {
        OpenUtils.initQiyuCustomer(this);
    }


    private void checkUpdateState() {
        // When is_new is true the installed version is current; otherwise forceUpdate picks the
        // kind of dialog, and both kinds use the same download URL.
        if (!pullConfigDataBean.is_new) {
            if (!pullConfigDataBean.forceUpdate) {
                updateDialog(pullConfigDataBean.downloadUrl, false);
            } else {
                updateDialog(pullConfigDataBean.downloadUrl, true);
            }
        } else {
            CustomToast.show(UIUtils.getString(R.string.about_current_is_newest), Toast.LENGTH_LONG);
        }
    }

    private void updateDialog(final String url, boolean isForcedToUpdate) {
        final UpdateDialog dialog = new UpdateDialog(this).builder();
        // The forced dialog is made non-cancelable and gets only the update button.
        if (isForcedToUpdate) {
            dialog.setMsg(getString(R.string.update_dialog_forced_update));
            dialog.setCancelable(false);
            dialog.setPositiveButton(getString(R.string.update_dialog_immediately_play), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.disMiss();

                    // Both storage permissions must be held; if either is missing they are
                    // requested and the download starts from onPermissionsGranted instead.
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(AboutActivity.this, perms)) {
                        UpdateManager updateManager = new UpdateManager(AboutActivity.this, url);
                        updateManager.showDownloadDialog();
                    } else {
                        EasyPermissions.requestPermissions(AboutActivity.this, UIUtils.getString(R.string.down_need_read_and_write_permission),
                                1001, perms);
                    }
                }
            });
        } else {
            // The optional dialog is also non-cancelable but adds a later button next to the
            // update button.
            dialog.setMsg(getString(R.string.update_dialog_select_update));
            dialog.setCancelable(false);
            //立即升级
            dialog.setPositiveButton(getString(R.string.update_dialog_current_update), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.disMiss();
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(AboutActivity.this, perms)) {
                        UpdateManager updateManager = new UpdateManager(AboutActivity.this, url);
                        updateManager.showDownloadDialog();
                    } else {
                        EasyPermissions.requestPermissions(AboutActivity.this, UIUtils.getString(R.string.down_need_read_and_write_permission),
                                1001, perms);
                    }
                }
            });
            //稍后升级
            dialog.setNegativeButton(getString(R.string.update_dialog_later_play), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        dialog.show();
    }

    /**
     * Shows the progress dialog for every request this activity makes; each of the three result
     * callbacks removes it.
     */
    public void finalPreExecute(Request request, int whichRequest) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object data, int method) {
        this.removeProgressDialog();
        final BaseBean baseBean = (BaseBean) data;
        final String dataStr = baseBean.data;

        switch (method) {
            case FlagUtils.PULL_CONFIG_FLAG:
                // Only code 200 carries a config; other codes show the server's desc text and
                // leave pullConfigDataBean unchanged.
                if (baseBean.code == 200) {
                    pullConfigDataBean = JSON.parseObject(dataStr, PullConfigDataBean.class);
                    //保存配置
                    PullConfigContext.setPullConfigDataBean(pullConfigDataBean);
                    checkUpdateState();
                } else {
                    //自定义toast
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
                break;
        }

    }

    /**
     * Server errors and network failures both close the progress dialog and show a fixed toast, so
     * a failed check changes nothing else.
     */
    @Override
    public void finalOnException(int errorCode, int method) {
        //错误处理
        this.removeProgressDialog();
        //自定义toast
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int method) {
        this.removeProgressDialog();
        //自定义toast
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // ll_header_net_state_tip comes from the base activity; it is shown while there is no
        // network and hidden again when the network returns.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //交由EasyPermissions处理，结果回调PermissionCallbacks方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode and perms are not checked because 1001 is the only request made here; the
        // URL comes from the last config reply, the same one the dialog was built from.
        UpdateManager updateManager = new UpdateManager(AboutActivity.this, pullConfigDataBean.downloadUrl);
        updateManager.showDownloadDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The update dialog was already dismissed before the permission request, so after a denial
        // the user must run the check again to retry.
        CustomToast.show(UIUtils.getString(R.string.down_need_read_fail), Toast.LENGTH_SHORT);
    }
}
