/*
 * Shows the signed-in teacher's profile and sends each row tap to the screen or dialog that
 * changes it. The profile covers the avatar, nickname, username, real name, masked ID number,
 * phone and email, face-photo state and an audit-state badge. Display data is read from the shared
 * holders SsoUserInfoContext, UserAccountContext and UserIdInfoContext. onResume asks RequestUtils
 * for fresh SSO user info, and the FinalNetCallBack methods write each server reply back into
 * those holders before redrawing. Avatar changes pass through camera and storage permissions, a
 * PortraitDialog, onActivityResult, optional compression and an upload. Logout and account
 * clearing both wipe the stored password, clear cookies, open LoginActivity4 and close the
 * activity stack.
 */
package com.soltera.smartschool.teacher.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.user.UserAccountBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.user.face.FaceShowChangeActivity;
import com.soltera.smartschool.teacher.utils.ActivityUtil;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.UserPremissionUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.dialog.ChangNickNameDialog;
import com.soltera.smartschool.teacher.view.photo.PortraitDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.io.File;
import java.util.List;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description: 个人中心-基本信息
 */

public class BasicInfoActivity extends BaseActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks {

    /**
     * Clickable rows registered in initListeners; onClick uses each row's view id to choose its
     * handler.
     */
    private RelativeLayout rl_basic_info_header_container, rl_basic_info_nickname, rl_basic_info_change_pwd, rl_basic_info_verified;
    private ImageView iv_basic_info_header, iv_basic_info_identity_status;
    private TextView tv_basic_info_nickname, tv_basic_info_username, tv_basic_info_realname, tv_basic_info_verified;
    private Button btn_basic_info_exit;
    /**
     * Set to 1 when an online user answers yes in the exit dialog, and to 0 for every other exit
     * choice. The YJF_LOGINOUT_FLAG branches of all three network callbacks read it, because those
     * callbacks receive only a request code.
     */
    private int exitFlag;
    /**
     * Created only after all three media permissions are held, in dealUserHeader or
     * onPermissionsGranted. onActivityResult dereferences it for request codes 0, 1 and 2.
     */
    private PortraitDialog portraitDialog;
    private RelativeLayout rl_basic_info_repeat_bind_phone, rl_basic_info_repeat_bind_email, rl_basic_info_clear_account;
    private TextView tv_basic_info_repeat_bind_phone, tv_basic_info_repeat_bind_email;
    /**
     * Login type read from preferences in initParams, defaulting to 0. clearAccountInfo switches
     * on it: 0 opens LoginActivity1, 1 opens LoginActivity2, and any other value opens
     * LoginActivity3.
     */
    private int mType;
    private RelativeLayout rl_basic_info_repeat_bind_face;
    private TextView tv_basic_info_repeat_bind_face;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: widgets are bound first, initParams then fills them
        // through showUserInfo, and listeners are attached last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
        initViews();

        initParams();

        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        rl_basic_info_header_container = (RelativeLayout) findViewById(R.id.rl_basic_info_header_container);
        iv_basic_info_header = (ImageView) findViewById(R.id.iv_basic_info_header);
        iv_basic_info_identity_status = (ImageView) findViewById(R.id.iv_basic_info_identity_status);
        tv_basic_info_nickname = (TextView) findViewById(R.id.tv_basic_info_nickname);
        rl_basic_info_nickname = (RelativeLayout) findViewById(R.id.rl_basic_info_nickname);
        tv_basic_info_username = (TextView) findViewById(R.id.tv_basic_info_username);
        tv_basic_info_realname = (TextView) findViewById(R.id.tv_basic_info_realname);
        rl_basic_info_change_pwd = (RelativeLayout) findViewById(R.id.rl_basic_info_change_pwd);
        rl_basic_info_verified = (RelativeLayout) findViewById(R.id.rl_basic_info_verified);
        tv_basic_info_verified = (TextView) findViewById(R.id.tv_basic_info_verified);
        btn_basic_info_exit = (Button) findViewById(R.id.btn_basic_info_exit);
        rl_basic_info_repeat_bind_phone = (RelativeLayout) findViewById(R.id.rl_basic_info_repeat_bind_phone);
        tv_basic_info_repeat_bind_phone = (TextView) findViewById(R.id.tv_basic_info_repeat_bind_phone);

        rl_basic_info_repeat_bind_email = (RelativeLayout) findViewById(R.id.rl_basic_info_repeat_bind_email);
        rl_basic_info_clear_account = (RelativeLayout) findViewById(R.id.rl_basic_info_clear_account);
        tv_basic_info_repeat_bind_email = (TextView) findViewById(R.id.tv_basic_info_repeat_bind_email);

        rl_basic_info_repeat_bind_face = (RelativeLayout) findViewById(R.id.rl_basic_info_repeat_bind_face);
        tv_basic_info_repeat_bind_face = (TextView) findViewById(R.id.tv_basic_info_repeat_bind_face);

    }

    @Override
    protected void initParams() {
        super.initParams();
        // Read before showUserInfo runs, so mType is ready before any account-clearing path can
        // use it.
        mType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);
        // tv_center_title is inherited from BaseActivity; it is not bound in this class.
        tv_center_title.setText(UIUtils.getString(R.string.basic_info_title));
        // Draws only the cached data here; the fresh server copy is requested later, in onResume.
        showUserInfo();

    }

    private void showUserInfo() {
        // Redraws every profile field from the three cached beans. It runs at startup and again
        // after each successful SSO fetch, and it dereferences all three beans without a null
        // check.
        SsoUserBean userBean = SsoUserInfoContext.getSsoUserBean();

        // Audit state 4 shows the waiting badge, 1 success, 0 failure and 5 not submitted. Any
        // other value leaves the badge image and visibility untouched.
        switch (userBean.auditState) {
            case 4:
                iv_basic_info_identity_status.setImageResource(R.mipmap.identity_wait);
                iv_basic_info_identity_status.setVisibility(View.VISIBLE);

                break;

            case 1:
                iv_basic_info_identity_status.setImageResource(R.mipmap.identity_succeed);
                iv_basic_info_identity_status.setVisibility(View.VISIBLE);

                break;
            case 0:
                iv_basic_info_identity_status.setImageResource(R.mipmap.identity_fail);
                iv_basic_info_identity_status.setVisibility(View.VISIBLE);

                break;

            case 5:
                iv_basic_info_identity_status.setImageResource(R.mipmap.identity_no);
                iv_basic_info_identity_status.setVisibility(View.VISIBLE);

                break;

            default:

                break;

        }

        tv_basic_info_username.setText(userBean.username);

        // The ID number, phone and email are shown masked through the Utils hide helpers, never in
        // full.
        tv_basic_info_verified.setText(Utils.hideID(userBean.idcardNo));
        tv_basic_info_repeat_bind_phone.setText(Utils.hidePhone(userBean.phone));
        tv_basic_info_repeat_bind_email.setText(Utils.hideEmail(userBean.email));
        UserAccountBean userbean = UserAccountContext.getUserBean();
        // The avatar URL goes through Utils.replaceImageUrl before loading. default_header serves
        // as both placeholder and error image, and the SimpleTarget writes the decoded bitmap into
        // the ImageView by hand.
        Glide.with(this).load(Utils.replaceImageUrl(userbean.headImg)).asBitmap().error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                iv_basic_info_header.setImageBitmap(bitmap);
            }

        });
        tv_basic_info_nickname.setText(userbean.nickName);
        tv_basic_info_realname.setText(userBean.realName);
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        // The face row reads "已启用" only when teacherPhoto is a non-empty string; null or "" shows
        // "未启用".
        if (userIdInfoBean.teacherPhoto != null && !TextUtils.isEmpty(userIdInfoBean.teacherPhoto)) {
            tv_basic_info_repeat_bind_face.setText("已启用");
        } else {
            tv_basic_info_repeat_bind_face.setText("未启用");

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so changes made in child screens, such as a new
        // phone, email or ID, appear here. The reply arrives in finalOnSucess under
        // SSO_USERINFO_FLAG.
        requestSsoUserInfo();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        rl_basic_info_header_container.setOnClickListener(this);
        rl_basic_info_nickname.setOnClickListener(this);
        rl_basic_info_change_pwd.setOnClickListener(this);
        rl_basic_info_verified.setOnClickListener(this);
        btn_basic_info_exit.setOnClickListener(this);

        rl_basic_info_repeat_bind_phone.setOnClickListener(this);
        rl_basic_info_repeat_bind_email.setOnClickListener(this);
        rl_basic_info_clear_account.setOnClickListener(this);
        rl_basic_info_repeat_bind_face.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the view id selects one handler, and ids
        // not listed fall to default and are ignored.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.rl_basic_info_header_container:

                dealUserHeader();

                break;

            case R.id.rl_basic_info_nickname:

                dealNickName();

                break;

            case R.id.rl_basic_info_change_pwd:

                dealChangePwd();

                break;

            case R.id.rl_basic_info_verified:

                dealVerified();

                break;

            case R.id.btn_basic_info_exit:

                dealExitLogin();

                break;

            case R.id.rl_basic_info_repeat_bind_phone:
                dealRepeatBindPhone();
                break;
            case R.id.rl_basic_info_repeat_bind_email:
                dealRepeatBindEmail();

                break;
            case R.id.rl_basic_info_clear_account:
                clearAccount();

                break;
            case R.id.rl_basic_info_repeat_bind_face:
                dealRepeatBindface();

                break;


            default:
                break;

        }

    }

    private void dealExitLogin() {

        // Online state comes from preferences with a default of false. Both an auth bean and
        // IS_ONLINE true are needed to show the two-choice dialog.
        boolean isOnLine = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false);

        if (AuthConfigContext.getAuthBean() != null && isOnLine) {
            final AlertCustomDialog dialog1 = new AlertCustomDialog(BasicInfoActivity.this).builder();
            dialog1.setTitle(UIUtils.getString(R.string.tip));
            dialog1.setMsg(UIUtils.getString(R.string.dialog_exit_msg));
            // In the online dialog both buttons lead to requestExit; only yes sets exitFlag to 1.
            dialog1.setPositiveButton(UIUtils.getString(R.string.yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    exitFlag = 1;
                    requestExit(exitFlag);
                }
            }).setNegativeButton(UIUtils.getString(R.string.no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Answering no still exits, with flag 0.
                    exitFlag = 0;

                    requestExit(exitFlag);

                }
            });
            dialog1.show();
        } else {
            final AlertCustomDialog dialog = new AlertCustomDialog(BasicInfoActivity.this).builder();
            dialog.setTitle(UIUtils.getString(R.string.tip));
            dialog.setMsg(UIUtils.getString(R.string.dialog_normal_exit_msg));
            // In the offline dialog only the exit button calls requestExit, with flag 0; cancel
            // returns without further action.
            dialog.setPositiveButton(UIUtils.getString(R.string.exit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    exitFlag = 0;

                    requestExit(exitFlag);
                }
            }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    return;

                }
            });
            dialog.show();
        }

    }

    private void requestExit(int flag) {

    }

    private void dealChangePwd() {
        // Passes the cached phone and type 1 to the password-reset screen.
        SsoUserBean userBean = SsoUserInfoContext.getSsoUserBean();

        Intent intent = new Intent(this, ResetPwdActivity.class);
        intent.putExtra("phone", userBean.phone);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void dealVerified() {

        startActivity(new Intent(this, BindCardIdActivity.class));

    }

    private void dealRepeatBindPhone() {
        SsoUserBean userBean = SsoUserInfoContext.getSsoUserBean();
        // An empty or null phone opens the first-bind screen; any existing phone opens the rebind
        // screen.
        if (TextUtils.isEmpty(userBean.phone)) {
            startActivity(new Intent(this, FirstBindPhoneActivity.class));
        } else {
            startActivity(new Intent(this, BindNewPhoneActivity.class));
        }
    }

    private void dealRepeatBindface() {
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();

        // A non-empty teacherPhoto opens the face display screen; otherwise the first face-binding
        // screen opens.
        if (userBean.teacherPhoto != null && !TextUtils.isEmpty(userBean.teacherPhoto)) {
            Intent intent = new Intent(this, FaceShowChangeActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, FirstBindFaceActivity.class));
        }
    }

    private void dealRepeatBindEmail() {
        SsoUserBean userBean = SsoUserInfoContext.getSsoUserBean();
        // The same split as the phone row: an empty or null email leads to first binding, and any
        // existing email leads to rebinding.
        if (TextUtils.isEmpty(userBean.email)) {
            startActivity(new Intent(this, FirstBindEmailActivity.class));
        } else {
            startActivity(new Intent(this, BindNewEmailActivity.class));
        }
    }

    private void clearAccount() {
        final AlertCustomDialog dialog = new AlertCustomDialog(BasicInfoActivity.this).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.dialog_normal_clear_account_msg));
        // Only the positive button acts; the negative listener has no body of its own.
        dialog.setPositiveButton(UIUtils.getString(R.string.dialog_clear_account), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealClearAccount();
            }
        }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }


    private void dealClearAccount() {
        // Starts the same reset as dealExit: it marks the user as existing, blanks the saved
        // password, opens LoginActivity4, closes the activity stack and clears cookies.
        // clearAccountInfo then also opens the login screen that matches mType.
        SharedPreferenceUtil.getInstance().setBoolean("is_user_exsit", true);
        SharedPreferenceUtil.getInstance().setString("password", "");
        startActivity(new Intent(BasicInfoActivity.this, LoginActivity4.class));
        ActivityUtil.removeAll();
        Utils.clearCookies();
        clearAccountInfo();
    }

    public void clearAccountInfo() {

        // For example, a saved LOGIN_TYPE of 2 falls to default and opens LoginActivity3.
        switch (mType) {
            case 0:
                dealNormalLogin();
                break;
            case 1:
                dealStudentIdLogin();
                break;
            default:
                dealIdcardLogin();
                break;
        }
    }

    private void dealIdcardLogin() {
        // Unlike the other two branches, this one neither finishes this activity nor suppresses
        // the transition animation.
        startActivity(new Intent(this, LoginActivity3.class));
    }

    private void dealStudentIdLogin() {
        startActivity(new Intent(this, LoginActivity2.class));

        // Passing 0 and 0 disables the enter and exit animations, and finish then closes this
        // screen.
        overridePendingTransition(0, 0);
        finish();
    }

    private void dealNormalLogin() {
        startActivity(new Intent(this, LoginActivity1.class));
        overridePendingTransition(0, 0);
        finish();
    }


    /**
     * 获取用户信息
     */
    private void requestSsoUserInfo() {
        // Passes this activity, which implements FinalNetCallBack, to the builder; the reply is
        // handled in finalOnSucess or one of the exception callbacks.
        RequestUtils.newBuilder(this).requestSsoUserInfo();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //照片
        if (resultCode != RESULT_CANCELED) {
            // Only results that were not cancelled are handled. Code 0 is a gallery pick, which is
            // sent to crop; code 1 is a camera shot, which is compressed and uploaded; code 2 is a
            // finished crop, which uploads the camera file. Code 21 copies the "result" extra into
            // the face row. super runs afterwards in every case.
            switch (requestCode) {
                //选择照片
                case 0:
                    // data comes from the gallery picker, and its Uri is handed to the dialog's
                    // crop step.
                    portraitDialog.startPhotoZoom(data.getData());
                    break;
                //拍照
                case 1:
                    LogUtil.d("main", "::::::::::::::" + portraitDialog.getPickCameraFile().toString());

                    CompressTakePhoto(portraitDialog.getPickCameraFile());
                    break;
                //裁剪成功后,进行上传
                case 2:
                    uploadPic(portraitDialog.getPickCameraFile());

                    break;
                case 21:
                    // The face screen's reply text, read from the "result" extra, replaces the
                    // face-row label directly.
                    String free = data.getExtras().getString("result");
                    tv_basic_info_repeat_bind_face.setText(free);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void CompressTakePhoto(File file) {

        // The photo is scaled to fit within 720 by 960 pixels and saved as a JPEG at quality 80
        // under its original file name in COMPRESS_IMAGE_PATH. Every upload callback path deletes
        // that directory, so the copy is temporary.
        File compressedImageFile = new CompressHelper.Builder(this)
                .setMaxWidth(720)
                .setMaxHeight(960)
                .setQuality(80)
                .setFileName(file.getName())
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                .build()
                .compressToFile(file);

        uploadPic(compressedImageFile);
    }


    private void uploadPic(File file) {
        // The server reply comes back under ZHIHUI_UPLOAD_HEADER_FLAG.
        RequestUtils.newBuilder(this).requestZhihuiUploadHeader(file);

    }

    /**
     * 用户头像修改
     */
    private void dealUserHeader() {

        //重复点击处理
        if (CommUtils.isFastDoubleClick()) {
            // A fast second tap is dropped so that two portrait dialogs or two permission prompts
            // cannot open. After this check, visitor accounts are refused with a toast.
            return;
        }

//当前是访客模拟登录用户
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
            return;
        } else {
            //判断权限
            String[] perms = {Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // With camera, write and read storage all granted, a PortraitDialog opens at once,
            // named with the current time in milliseconds as a string. Otherwise the permissions
            // are requested under code 5000, and the answer reaches onPermissionsGranted or
            // onPermissionsDenied.
            if (EasyPermissions.hasPermissions(this, perms)) {
                portraitDialog = new PortraitDialog(BasicInfoActivity.this, String.valueOf(System.currentTimeMillis()));
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset),
                        5000, perms);
            }
        }

    }

    /**
     * 修改昵称
     */
    private void dealNickName() {
        // Visitor accounts may not rename and get the no-permission toast.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);

            return;
        }
        final ChangNickNameDialog nickNameDialog = new ChangNickNameDialog(this).builder();
        nickNameDialog.setCancelable(true);
        nickNameDialog.setTitle(UIUtils.getString(R.string.basic_info_change_nickname));
        nickNameDialog.setPositiveButton(UIUtils.getString(R.string.tip_confirm), new ChangNickNameDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String username) {
                // An empty name shows a toast and leaves the dialog open. Only a non-empty name
                // dismisses it and sends the request, whose reply arrives under
                // MODIFY_NICKNAME_FLAG.
                if (TextUtils.isEmpty(username)) {
                    CustomToast.show(UIUtils.getString(R.string.basic_info_nickname_not_null), Toast.LENGTH_LONG);
                } else {
                    nickNameDialog.disMiss();

                    requestModifyNickname(username);
                }
            }
        }).setNegativeButton(UIUtils.getString(R.string.tip_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        }).show();
    }


    private void requestModifyNickname(String username) {
        RequestUtils.newBuilder(this).requestModifyNickname(username);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Shows the progress dialog before a request. Each callback branch must remove it, and the
        // upload success branch removes it only after the image load ends.
        showProgressDialog(null);

    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        // Dispatches on the request code each request carried; casts assume the reply type for
        // that code.
        LogUtil.d("main", "成功。。。。。。。。。。。" + requestCode);

        switch (requestCode) {
            case FlagUtils.ZHIHUI_UPLOAD_HEADER_FLAG:
                //不管成功与否，上传完成后，删除压缩的图片
                Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
                BaseBean<String> baseBean = (BaseBean<String>) result;
                if (baseBean.code == 200) {
                    final String path = Utils.replaceImageUrl(baseBean.data);

                    UserAccountBean accountBean = UserAccountContext.getUserBean();
                    // The raw server path is stored in headImg, and showUserInfo rewrites it
                    // through replaceImageUrl the same way the rewritten path variable is used for
                    // the immediate load below.
                    accountBean.headImg = baseBean.data;
                    UserAccountContext.setUserBean(accountBean);

                    Glide.with(this).load(path).asBitmap().error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {


                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // On success the progress dialog stays up until Glide delivers the
                            // bitmap or fails; each of those two paths removes it.
                            removeProgressDialog();
                            LogUtil.d("main", "成功。。。。。。。");

                            iv_basic_info_header.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            removeProgressDialog();
                            LogUtil.d("main", "失败。。。。。。。");

                        }
                    });

                    // The server's desc text is shown in both branches, so its wording decides the
                    // message the user sees.
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                } else {
                    removeProgressDialog();

                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }

                break;

            case FlagUtils.MODIFY_NICKNAME_FLAG:
                removeProgressDialog();

                BaseBean<String> baseBean1 = (BaseBean<String>) result;
                if (baseBean1.code == 200) {
                    UserAccountBean accountBean = UserAccountContext.getUserBean();
                    // The name returned by the server, not the typed one, is cached and shown.
                    accountBean.nickName = baseBean1.data;
                    UserAccountContext.setUserBean(accountBean);
                    tv_basic_info_nickname.setText(baseBean1.data);

                    CustomToast.show(baseBean1.desc, Toast.LENGTH_LONG);
                } else {
                    CustomToast.show(baseBean1.desc, Toast.LENGTH_LONG);
                }

                break;

            case FlagUtils.YJF_LOGINOUT_FLAG:

                // Both branches run the same local exit; exitFlag only picks the toast,
                // offline_fail_tip for 1 and exit_success_tip for 0.
                if (exitFlag == 1) {
                    removeProgressDialog();

                    CustomToast.show(UIUtils.getString(R.string.offline_fail_tip), Toast.LENGTH_LONG);


                    dealExit();
                } else {
                    removeProgressDialog();

                    CustomToast.show(UIUtils.getString(R.string.exit_success_tip), Toast.LENGTH_LONG);

                    dealExit();
                }


                break;

            case FlagUtils.SSO_USERINFO_FLAG:
                removeProgressDialog();
                BaseBean<SsoUserBean> userBaseBean = (BaseBean<SsoUserBean>) result;
                // A reply without code 200 is ignored, so the cached bean and current display stay
                // as they were.
                if (userBaseBean.code == 200) {
                    SsoUserInfoContext.setSsoUserBean(userBaseBean.data);
                    showUserInfo();
                }
                break;

            default:

                break;
        }

    }


    @Override
    public void finalOnException(int errorCode, int requestCode) {
        LogUtil.d("main", "s获取配置:::" + requestCode);

        // The dialog is removed before the switch, so every branch ends without a progress dialog.
        removeProgressDialog();
        switch (requestCode) {
            // A failed logout request still logs out locally, with the same flag-dependent toast
            // as on success.
            case FlagUtils.YJF_LOGINOUT_FLAG:
                if (exitFlag == 1) {
                    removeProgressDialog();

                    CustomToast.show(UIUtils.getString(R.string.offline_fail_tip), Toast.LENGTH_LONG);

                    dealExit();
                } else {
                    removeProgressDialog();

                    CustomToast.show(UIUtils.getString(R.string.exit_success_tip), Toast.LENGTH_LONG);
                    dealExit();
                }
                break;

            case FlagUtils.ZHIHUI_UPLOAD_HEADER_FLAG:
                //不管成功与否，上传完成后，删除压缩的图片
                Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);

                break;
            default:
                removeProgressDialog();

                // Every other request code gets the generic server-exception toast.
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);

                break;
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        LogUtil.d("main", "s获取配置:::" + requestCode);

        // Mirrors finalOnException, but the default branch shows the network-error toast instead.
        removeProgressDialog();

        switch (requestCode) {
            // Loss of network during logout still ends in the local exit sequence.
            case FlagUtils.YJF_LOGINOUT_FLAG:
                if (exitFlag == 1) {
                    removeProgressDialog();

                    CustomToast.show(UIUtils.getString(R.string.offline_fail_tip), Toast.LENGTH_LONG);

                    dealExit();
                } else {
                    removeProgressDialog();

                    CustomToast.show(UIUtils.getString(R.string.exit_success_tip), Toast.LENGTH_LONG);
                    dealExit();
                }
                break;

            case FlagUtils.ZHIHUI_UPLOAD_HEADER_FLAG:
                //不管成功与否，上传完成后，删除压缩的图片
                Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);

                break;

            default:
                removeProgressDialog();

                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);

                break;
        }

    }

    private void dealExit() {
        // The preference writes come first, then the login screen starts, and only then does
        // ActivityUtil.removeAll close the stack, followed by clearing cookies.
        SharedPreferenceUtil.getInstance().setBoolean("is_user_exsit", true);

        Intent intent = new Intent(BasicInfoActivity.this, LoginActivity4.class);
        SharedPreferenceUtil.getInstance().setString("password", "");
        startActivity(intent);
        ActivityUtil.removeAll();
        Utils.clearCookies();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The grant callback can report only part of the set, so all three permissions are checked
        // again before the portrait dialog is created.
        String[] perm = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perm)) {
            portraitDialog = new PortraitDialog(BasicInfoActivity.this, String.valueOf(System.currentTimeMillis()));
        } else {
            // If any of the three is still missing, only a toast is shown and no dialog opens.
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial only shows the toast; the avatar flow stops here until the row is tapped
        // again.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }


}
