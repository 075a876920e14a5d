/*
 * Drives the start of login: it requests the school list, fills the school field's dropdown, and
 * when a school is picked it saves that school and asks for its configuration. The configuration
 * reply rewrites the global service URLs on ConsUrl and then either loads the ordinary
 * configuration or shows an update dialog. Downloading an update needs storage permissions, which
 * go through EasyPermissions and come back via onRequestPermissionsResult. mSchoolData must be
 * filled before a dropdown pick can match, and mUpdateConfig must be set before a permission grant
 * starts the download.
 */
package com.soltera.smartschool.teacher.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.config.PullConfigDataBean;
import com.soltera.smartschool.teacher.bean.mutischool.SchoolBean;
import com.soltera.smartschool.teacher.bean.mutischool.SchoolConfig;
import com.soltera.smartschool.teacher.circle.spannable.SpannableClickable;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.fliter.FilterAdapter;
import com.soltera.smartschool.teacher.http.ConsUrl;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.UpdateManager;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.updateview.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

public abstract class AbsLoginActivity extends BaseActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks {

    /**
     * Agreement checkbox that always starts unchecked; its label carries the two clickable
     * agreement links built in setStringAgreement.
     */
    protected CheckBox mRbAgreement;

    // 学校名称和编号
    public AutoCompleteTextView mSchoolNameAndNum;
    // 学校列表信息
    public SchoolBean mSchoolData;
    // 登录的学校信息
    public SchoolBean.ListBean mLoginSchool;

    /**
     * Parsed ordinary configuration, also handed to PullConfigContext so code elsewhere can read
     * it.
     */
    private PullConfigDataBean mPullConfigDataBean;

    /**
     * 升级配置
     * <p>是 -> 不升级，否 -> 提示可以升级
     */
    private SchoolConfig mUpdateConfig;

    @Override
    protected void onCreate(Bundle bundle) {
        // The status bar is tinted after the base class has finished its own creation work.
        super.onCreate(bundle);
        //更改了status bar的背景颜色
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.comm_blue));
    }

    @Override
    protected void initViews() {
        // Both views must be found before setStringAgreement and setUpSchoolName run, because
        // those methods write into them.
        mSchoolNameAndNum = (AutoCompleteTextView) findViewById(R.id.at_login_school_number);
        mRbAgreement = (CheckBox) findViewById(R.id.activity_login_rb_agreement);
        mRbAgreement.setChecked(false);
        setStringAgreement();
        // Fills the field with the school saved by saveSchoolBean, if one was stored.
        setUpSchoolName();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The list reply comes back through onSuccessNetwork, whose GET_SCHOOL_LIST branch builds
        // the dropdown.
        requestSchoolList();
    }

    private void requestSchoolList() {
        RequestUtils.newBuilder(this).requestSchoolList();
    }

    //协议点击
    private void setStringAgreement() {
        // Spans are placed by fixed character offsets, so the login_agreement text must be at
        // least 14 characters long; otherwise setSpan throws. Characters 2 to 7 form the first
        // link and 8 to 13 the second.
        SpannableString spannableStringBuilder = new SpannableString(getString(R.string.login_agreement));

        //第一个参数是点击器,第二个参数是文本中的开始位置,第三个参数是文本的结束位置,第四个参数是一个标志位
        spannableStringBuilder.setSpan(new SpannableClickable() {
            @Override
            public void onClick(View view) {
                // The "type" extra tells AgreementActivity which agreement to show: "1" for the
                // first link, "2" for the second.
                Intent intent = new Intent(AbsLoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        }, 2, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new SpannableClickable() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AbsLoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        }, 8, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //字体颜色的设置
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 2, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The white colour spans cover the same ranges as the click spans, so only the link text
        // changes colour.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 8, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置点击事件
        mRbAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mRbAgreement.setText(spannableStringBuilder);
    }

    private void setUpSchoolName() {
        SchoolBean.ListBean information = PullConfigContext.getSchoolInformation();
        if (information != null) {
            mSchoolNameAndNum.setText(information.getCampus_name());
        }
    }

    private void requestSchoolConfig(int campusId) {
        RequestUtils.newBuilder(this).requestSchoolConfig(campusId);
    }

    private void requestOldConfig() {
        RequestUtils.newBuilder(this).requestConfig();
    }

    /**
     * Picks a branch by request flag. A reply whose code is not 200 leaves the progress dialog and
     * every field as they were.
     */
    protected void onSuccessNetwork(int method, BaseBean data) {
        if (method == FlagUtils.GET_SCHOOL_LIST) {
            if (data.code == 200) {
                removeProgressDialog();
                // The parsed list becomes the source both for the dropdown entries and for
                // matching a pick in the item listener.
                mSchoolData = JSON.parseObject(data.data, SchoolBean.class);
                setUpAutoCompleteTextView();
            }
        } else if (method == FlagUtils.PULL_CONFIG_FLAG) {
            if (data.code == 200) {
                removeProgressDialog();
                mPullConfigDataBean = JSON.parseObject(data.data, PullConfigDataBean.class);
                PullConfigContext.setPullConfigDataBean(mPullConfigDataBean);
            }
        } else if (method == FlagUtils.GET_SCHOOL_CONFIG) {
            if (data.code == 200) {
                // The base URL and hybrid URL are static fields on ConsUrl, so this overwrites
                // them for every reader. checkUpdateState then decides what to request next.
                removeProgressDialog();
                //解析最新配置信息
                mUpdateConfig = JSON.parseObject(data.data, SchoolConfig.class);
                //配置前缀
                ConsUrl.SCHOOL_BASE_URL = mUpdateConfig.getApp_service_url();
                //混合App
                ConsUrl.SCHOOL_APP_HYBRID_Url = mUpdateConfig.getApp_hybrid_applet_url();
                //检查版本状态
                checkUpdateState();
            }
        }
    }

    private List<String> getSchoolNameList() {

        // Each entry has the form name&code; for example, a campus named "East" with code "07"
        // gives "East&07".
        List<String> listName = new ArrayList<>();

        // A missing bean or list gives an empty dropdown instead of an exception.
        if (mSchoolData != null && mSchoolData.getList() != null) {
            for (SchoolBean.ListBean bean : mSchoolData.getList()) {
                listName.add(bean.getCampus_name() + "&" + bean.getCampus_code());
            }
        }
        return listName;
    }

    private void setUpAutoCompleteTextView() {

        // Uses the platform's single-line dropdown layout, with the text in android.R.id.text1.
        FilterAdapter adapter = new FilterAdapter<>(this, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, getSchoolNameList());

        mSchoolNameAndNum.setAdapter(adapter);
        mSchoolNameAndNum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //[学校]如果下拉项告诉你点了，点了过后你就要开始网络请求了
                String text = mSchoolNameAndNum.getText().toString();
                for (SchoolBean.ListBean bean : mSchoolData.getList()) {
                    if (bean.getCampus_name().equals(text)) {
                        mLoginSchool = bean;
                        mLoginSchool.setApp_service_url(mLoginSchool.getApp_service_url());
                        //保存选择学校信息
                        saveSchoolBean();
                        //请求学校对应信息
                        requestSchoolConfig(mLoginSchool.getId());
                        break;
                    }
                }
            }
        });
    }

    //保存学校
    private void saveSchoolBean() {
        // Stored as a JSON string; setUpSchoolName reads it back through getSchoolInformation on a
        // later start.
        PullConfigContext.setSchoolInformation(JSON.toJSONString(mLoginSchool));
    }

    //判断输入的学校是否为空
    protected boolean hasInputSchool() {
        // Returns true when the school field is empty.
        return TextUtils.isEmpty(mSchoolNameAndNum.getText().toString());
    }

    /**
     * 检查更新状态
     */
    private void checkUpdateState() {
        //先判断是否更新
        if (!mUpdateConfig.isIs_new()) {
            //判断是否强制更新
            if (!mUpdateConfig.isForce_update()) {
                // Only reached when isIs_new is false. force_update chooses between the optional
                // dialog (false here) and the forced one. When isIs_new is true, the ordinary
                // configuration is requested directly.
                updateDialog(mUpdateConfig.getUrl(), false);
            } else {
                updateDialog(mUpdateConfig.getUrl(), true);
            }
        } else {
            //请求原本配置
            requestOldConfig();
        }
    }


    /**
     * 版本更新dialog
     */
    private void updateDialog(final String url, boolean isUpdate) {
        // Both variants share this dialog. Each positive button dismisses it, then either starts
        // the download or asks for permissions.
        final UpdateDialog updateDialog = new UpdateDialog(this).builder();
        if (isUpdate) {
            updateDialog.setMsg(getString(R.string.update_dialog_forced_update));
            // Back and outside touches cannot close the dialog. In this forced variant there is
            // only the update button, so the user has no path that skips the update.
            updateDialog.setCancelable(false);
            updateDialog.setPositiveButton(getString(R.string.update_dialog_immediately_play), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.disMiss();
                    // When the permissions are missing, request code 1001 is used. The answer
                    // arrives in onRequestPermissionsResult and from there in onPermissionsGranted
                    // or onPermissionsDenied.
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(AbsLoginActivity.this, perms)) {
                        new UpdateManager(AbsLoginActivity.this, url).showDownloadDialog();
                    } else {
                        // Ask for both permissions
                        EasyPermissions.requestPermissions(AbsLoginActivity.this,
                                UIUtils.getString(R.string.down_need_read_and_write_permission),
                                1001, perms);
                    }
                }
            });
        } else {
            updateDialog.setMsg(getString(R.string.update_dialog_select_update));
            // Also not cancelable, so the user must choose update now or later.
            updateDialog.setCancelable(false);
            updateDialog.setPositiveButton(getString(R.string.update_dialog_current_update), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.disMiss();
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(AbsLoginActivity.this, perms)) {
                        new UpdateManager(AbsLoginActivity.this, url).showDownloadDialog();
                    } else {
                        // Ask for both permissions
                        EasyPermissions.requestPermissions(AbsLoginActivity.this,
                                UIUtils.getString(R.string.down_need_read_and_write_permission),
                                1001, perms);
                    }
                }
            });
            updateDialog.setNegativeButton(getString(R.string.update_dialog_later_play), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing later continues the same way as when the app is already current:
                    // the ordinary configuration is loaded.
                    requestOldConfig();
                }
            });
        }
        updateDialog.show();
    }

    /**
     * Callback for when a permission is granted using the EasyPermissions
     * library.
     *
     * @param perms The requested permission list. Never null.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reads the URL from mUpdateConfig instead of the dialog's url argument. Both hold the
        // same value, because updateDialog is only called with mUpdateConfig.getUrl(). requestCode
        // is not checked.
        new UpdateManager(this, mUpdateConfig.getUrl()).showDownloadDialog();
    }

    /**
     * Callback for when a permission is denied using the EasyPermissions
     * library.
     *
     * @param perms The denied permission list. Never null.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When storage permissions are refused, no download happens. The only button closes this
        // activity.
        AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.down_need_read_fail));
        dialog.setPositiveButton(UIUtils.getString(R.string.setting_after_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
