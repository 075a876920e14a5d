/*
 * Collects a feedback entry (a type, a required description, optional phone and QQ, and up to
 * three images) and submits it to the server. Tapping an image slot records the slot in flag,
 * checks camera and storage permissions and then creates a PortraitDialog. The camera, gallery and
 * crop results come back in onActivityResult, which stores each file path in picList at index flag
 * - 1 and shows it in the matching ImageView. On submit the description is validated and sent with
 * the images through RequestUtils. The finalOn* callbacks handle the progress dialog and close the
 * screen only when the server answers with code 200.
 */
package com.soltera.smartschool.teacher.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.bean.userinfo.UserBean;
import com.soltera.smartschool.teacher.config.UserConfigContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.teacher.view.photo.PortraitDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @类名： FeedBackActivity
 * @Description : (意见反馈界面)
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, FinalNetCallBack,
        pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    private RadioGroup radiogroup_feedback;//反馈类型
    private EditText et_feedback_suggestion_content;  //输入内容
    private ImageView iv_feedback_upload_pic_one, iv_feedback_upload_pic_two, iv_feedback_upload_pic_three; //上传图片
    private EditText et_feedback_phone, et_feedback_qq;  //用户手机／QQ
    private Button btn_feedback_submit; //提交
    private PortraitDialog portraitDialog;
    private String type = "1";//反馈类型 ， 1： 建议， 2问题， 3请求
    private String mDes; //意见反馈的内容
    private String mPhone; //联系电话
    private String mQQ; //联系QQ

    private UserBean userBean;//用户信息

    /**
     * Holds local file paths, one per image slot, at index slot - 1; the whole list is passed to
     * requestFeedback on submit.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Holds the slot (1 to 3) last tapped. onActivityResult reads it to choose the list index and
     * ImageView, so it must not change between the tap and the returned image.
     */
    private int flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // initViews must run first, because initParams and initListeners both use the views it
        // looks up.
        initViews();
        initParams();
        initListeners();

    }

    /**
     * 初始化View
     */
    @Override
    protected void initViews() {
        super.initViews();
        radiogroup_feedback = (RadioGroup) findViewById(R.id.radiogroup_feedback);
        et_feedback_suggestion_content = (EditText) findViewById(R.id.et_feedback_suggestion_content);
        iv_feedback_upload_pic_one = (ImageView) findViewById(R.id.iv_feedback_upload_pic_one);
        iv_feedback_upload_pic_two = (ImageView) findViewById(R.id.iv_feedback_upload_pic_two);
        iv_feedback_upload_pic_three = (ImageView) findViewById(R.id.iv_feedback_upload_pic_three);
        et_feedback_phone = (EditText) findViewById(R.id.et_feedback_phone);
        et_feedback_qq = (EditText) findViewById(R.id.et_feedback_qq);
        btn_feedback_submit = (Button) findViewById(R.id.btn_feedback_submit);

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.feedback_title));
        // Kept in a field, but requestSubmit reads the user data it sends from UserIdInfoContext
        // instead.
        userBean = UserConfigContext.getUserBean();
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        iv_feedback_upload_pic_one.setOnClickListener(this);
        iv_feedback_upload_pic_two.setOnClickListener(this);
        iv_feedback_upload_pic_three.setOnClickListener(this);
        btn_feedback_submit.setOnClickListener(this);
        radiogroup_feedback.setOnCheckedChangeListener(this);
        et_feedback_suggestion_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * RadioButton监听器
     * @param radioGroup
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other id leaves type as it was, so it stays at its default "1" until a radio button
        // is checked.
        switch (checkedId) {
            case R.id.rb_feedback_suggestion:
                type = "1"  ;
                break;
            case R.id.rb_feedback_problem:
                type = "2"  ;
                break;
            case R.id.rb_feedback_request:
                type = "3";
                break;
        }
    }

    /**
     * 监听器
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All three permissions must be held before a picture can be taken or picked;
        // EasyPermissions asks for them together under request code 5000.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};//调用权限
        switch (v.getId()) {
            case R.id.iv_feedback_upload_pic_one:
                //用户中心-支持上传拍照或从相册获取
                flag = 1;
                // If the permissions are already held, the dialog is created right away, named
                // with the current time. Otherwise onPermissionsGranted creates it later, and it
                // relies on the flag set just above.
                if (EasyPermissions.hasPermissions(this, perms)) {
                    //已经打开权限
                    portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
                } else {
                    //没有打开相关权限、申请权限
                    EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
                }
                break;
            case R.id.btn_feedback_submit:
                //意见反馈 提交按钮
                dealClickSubmit();
                break;
            case R.id.iv_feedback_upload_pic_two:
                //用户中心-支持上传拍照或从相册获取
                flag = 2;
                if (EasyPermissions.hasPermissions(this, perms)) {
                    //已经打开权限
                    portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
                } else {
                    //没有打开相关权限、申请权限
                    EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
                }
                break;
            case R.id.iv_feedback_upload_pic_three:
                //用户中心-支持上传拍照或从相册获取
                flag = 3;
                if (EasyPermissions.hasPermissions(this, perms)) {
                    //已经打开权限
                    portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
                } else {
                    //没有打开相关权限、申请权限
                    EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is ignored for every request code, but super is still called at the
        // end.
        if (resultCode != RESULT_CANCELED)
            switch (requestCode) {
                // Camera result: the captured file is stored and shown as it is, with no crop or
                // compression.
                case 2:        //相机
                    File file = portraitDialog.getPickCameraFile();
                    // 已选过的位置替换原图片
                    if (picList.size() > flag - 1) {
                        picList.set(flag - 1, file.getAbsolutePath());
                    } else {
                        picList.add(flag - 1, file.getAbsolutePath());
                    }
                    // If the file cannot be loaded, the add-image icon is shown both while loading
                    // and on error.
                    DrawableTypeRequest<String> load = Glide.with(this)
                            .load(file.getAbsolutePath());
                    DrawableRequestBuilder<String> placeholder =
                            load.placeholder(R.mipmap.feedback_add_image);
                    DrawableRequestBuilder<String> stringDrawableRequestBuilder1 =
                            placeholder.error(R.mipmap.feedback_add_image);
                    // Filling slot one reveals slot two, and filling slot two reveals slot three;
                    // slot three reveals nothing, so the form holds at most three images.
                    if (flag == 1) {
                        stringDrawableRequestBuilder1.into(iv_feedback_upload_pic_one);
                        iv_feedback_upload_pic_two.setVisibility(View.VISIBLE);
                    } else if (flag == 2) {
                        stringDrawableRequestBuilder1.into(iv_feedback_upload_pic_two);
                        iv_feedback_upload_pic_three.setVisibility(View.VISIBLE);
                    } else {
                        stringDrawableRequestBuilder1.into(iv_feedback_upload_pic_three);
                    }
                    break;
                // Gallery result: the chosen URI goes to the crop step, whose output returns later
                // with request code 1; no slot is filled here.
                case 0:            //从相册中选择图片
                    portraitDialog.startPhotoZoom(data.getData());
                    break;
                case 1:          //剪切之后展示
                    // Scales the picked file to at most 720x960 as JPEG at quality 80. The output
                    // keeps the capture file's name inside COMPRESS_IMAGE_PATH, and that directory
                    // is deleted when this screen is destroyed.
                    File path = new CompressHelper.Builder(this)
                            .setMaxWidth(720)
                            .setMaxHeight(960)
                            .setQuality(80)
                            .setFileName(portraitDialog.getPickCameraFile().getName())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                            .build()
                            .compressToFile(portraitDialog.getPickCameraFile());
                    // The compressed copy, not the original capture, is what gets displayed and
                    // uploaded.
                    DrawableTypeRequest<String> load1 = Glide.with(this)
                            .load(path.getAbsolutePath());
                    DrawableRequestBuilder<String> placeholder1 =
                            load1.placeholder(R.mipmap.feedback_add_image);
                    DrawableRequestBuilder<String> stringDrawableRequestBuilder =
                            placeholder1.error(R.mipmap.feedback_add_image);
                    // 已选过的位置替换原图片
                    if (picList.size() > flag - 1) {
                        picList.set(flag - 1, path.getAbsolutePath());
                    } else {
                        picList.add(flag - 1, path.getAbsolutePath());
                    }
                    if (flag == 1) {
                        stringDrawableRequestBuilder.into(iv_feedback_upload_pic_one);
                        iv_feedback_upload_pic_two.setVisibility(View.VISIBLE);
                    } else if (flag == 2) {
                        stringDrawableRequestBuilder.into(iv_feedback_upload_pic_two);
                        iv_feedback_upload_pic_three.setVisibility(View.VISIBLE);
                    } else {
                        stringDrawableRequestBuilder.into(iv_feedback_upload_pic_three);
                    }
                    break;
            }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 处理点击提交的逻辑
     */
    private void dealClickSubmit() {
        // The values are trimmed, so input made only of spaces counts as empty.
        mDes = et_feedback_suggestion_content.getText().toString().trim();
        mPhone = et_feedback_phone.getText().toString().trim();
        mQQ = et_feedback_qq.getText().toString().trim();

        //1.判断输入内容不为空
        if (!TextUtils.isEmpty(mDes)) {
            //2.判断输入内容不能有表情
            if (Utils.containsEmoji(mDes)) {//不允许有表情
                CustomToast.show(UIUtils.getString(R.string.feedback_desc_no_emoji), Toast.LENGTH_LONG);
            } else {
                // Only the description is validated; phone and QQ may be empty and are sent as
                // trimmed strings.
                requestSubmit();
            }
        } else {
            CustomToast.show(UIUtils.getString(R.string.feedback_not_write_des), Toast.LENGTH_LONG);
        }
    }


    /**
     * 2.请求服务器：提交意见
     */
    private void requestSubmit() {
        // This local variable shadows the field. If no id info is stored, nothing is sent and a
        // data-error toast is shown.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        if(userBean!=null){
            // The campus id is sent as text. The answer arrives through the finalOn* callbacks
            // below.
            RequestUtils.newBuilder(this)
                    .requestFeedback(picList, type, mDes, mPhone, mQQ, String.valueOf(userBean.campusId), userBean.campusName, userBean.username, userBean.userId);
        }else{
            CustomToast.show(UIUtils.getString(R.string.data_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // Hides the no-network banner from the base header once connectivity returns.
        ll_header_net_state_tip.setVisibility(View.GONE);

    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void finalPreExecute(Request request, int requestId) {
        // A progress dialog is shown for the request; every outcome callback below removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestId) {
        removeProgressDialog();
        // The compressed images are kept until this screen is destroyed, so a retry can upload
        // them again.
        BaseBean<Object> baseBean = (BaseBean) result;
        // Only code 200 counts as success. Any other code shows the server's desc text and leaves
        // the form filled in so it can be resubmitted.
        if (baseBean.code == 200) {
            //如果返回成功，直接关闭当前的界面
            CustomToast.show(UIUtils.getString(R.string.feedback_submit_success), Toast.LENGTH_LONG);
            finish();
        } else {
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestId) {
        // On a server or network failure the screen stays open with its inputs kept, so the user
        // can submit again.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestId) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    @Override
    protected void onDestroy() {
        // The compressed files are deleted before the base class tears down the screen.
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //打开权限页面  如果部分开启 部分未开启 以及 全部开启 都走该方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
     }


    //已开启全部权限
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //再次判断
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //已经打开权限
            portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
        } else {
            // Reached when only part of the request was granted, because EasyPermissions can
            // report the granted subset while another permission is still missing.
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }

    }

    //未开启权限
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial creates no dialog; tapping a slot again asks for the permissions again.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);

    }
}
