/*
 * Lets the signed-in user bind a real name and ID number, with an ID photo, to their account.
 * Tapping the photo checks camera and storage permissions, then opens a PortraitDialog. Its
 * results come back through onActivityResult, and the chosen image is uploaded. A successful
 * upload stores the returned photoUrl in mIdPic and shows a preview. Submit validates both fields
 * and sends them with mIdPic. A successful bind refreshes the cached SsoUserBean and closes the
 * screen. Every network reply comes through the FinalNetCallBack methods, told apart by request
 * code.
 */
package com.soltera.smartschool.teacher.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.teacher.utils.input.EditTextUtils;
import com.soltera.smartschool.teacher.view.photo.PortraitDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.io.File;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own click, focus, network and permission callback, so each RequestUtils
 * builder gets `this` and every reply comes back to the final* methods below.
 */
public class BindCardIdActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, FinalNetCallBack, EasyPermissions.PermissionCallbacks {


    private TextView tv_bind_id_username;
    private TextView tv_bind_id_phone;
    private EditText et_bind_id_real_name;
    private ImageView iv_bind_id_real_name;
    private EditText et_bind_id_real_id;
    private ImageView iv_bind_id_real_id;
    private ImageView iv_bind_id_id_img;
    private Button btn_bind_id_bind;
    private PortraitDialog portraitDialog;
    /**
     * Set only by result code 2 in onActivityResult.
     */
    private File picPath;
    private String mRealName;
    private String mRealID;
    /**
     * Server URL of the uploaded ID photo. It stays null until an upload succeeds, and
     * requestSubmit sends it as is.
     */
    private String mIdPic;
    /**
     * Read once in initParams to fill the username and masked phone.
     */
    private SsoUserBean ssoUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_id);
        // Views must be looked up before initParams and initListeners use the fields.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_bind_id_username = (TextView) findViewById(R.id.tv_bind_id_username);
        tv_bind_id_phone = (TextView) findViewById(R.id.tv_bind_id_phone);
        et_bind_id_real_name = (EditText) findViewById(R.id.et_bind_id_real_name);
        iv_bind_id_real_name = (ImageView) findViewById(R.id.iv_bind_id_real_name);
        et_bind_id_real_id = (EditText) findViewById(R.id.et_bind_id_real_id);
        iv_bind_id_real_id = (ImageView) findViewById(R.id.iv_bind_id_real_id);
        iv_bind_id_id_img = (ImageView) findViewById(R.id.iv_bind_id_id_img);
        btn_bind_id_bind = (Button) findViewById(R.id.btn_bind_id_bind);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.bind_card_id_title));
        ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        tv_bind_id_username.setText(ssoUserBean.username);
        // The phone is shown through Utils.hidePhone, not in full.
        tv_bind_id_phone.setText(Utils.hidePhone(ssoUserBean.phone));
        et_bind_id_real_name.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        iv_bind_id_id_img.setOnClickListener(this);
        btn_bind_id_bind.setOnClickListener(this);

        setInputListener(et_bind_id_real_name);
        setInputListener(et_bind_id_real_id);

        et_bind_id_real_name.setOnFocusChangeListener(this);
        et_bind_id_real_id.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class sees the click first. Only the photo and submit ids are handled here;
        // others fall through.
        switch (v.getId()) {
            case R.id.iv_bind_id_id_img:
                dealClickIDImage();
                break;

            case R.id.btn_bind_id_bind:
                dealClickSubmit();
                break;

        }
    }

    private void setInputListener(final EditText editText) {
        // Each field gets its own watcher, and the switch on the field's id sends the new text to
        // that field's handler.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                switch (editText.getId()) {
                    case R.id.et_bind_id_real_name:
                        dealRealNameInput(text);
                        break;

                    case R.id.et_bind_id_real_id:
                        dealIdInput(text);
                        break;


                    default:
                        break;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void dealRealNameInput(String s) {
        // Trims only leading or trailing spaces. For " Li", the text becomes "Li" and the cursor
        // goes to 2. "Li Ming" already equals its trim and is kept. setText fires this watcher
        // again, but the trimmed text then fails the check, so it does not loop.
        if (s.contains(" ") && !s.equals(s.trim())) {
            et_bind_id_real_name.setText(s.trim());
            et_bind_id_real_name.setSelection(s.trim().length());
        }

        // Any typing restores the focus background, which clears the error shape set by
        // dealClickSubmit.
        EditTextUtils.setBackground(et_bind_id_real_name, R.drawable.custom_editext_focus_shape);
    }

    private void dealIdInput(String s) {
        // Same trimming rule as dealRealNameInput, applied to the ID field.
        if (s.contains(" ") && !s.equals(s.trim())) {
            et_bind_id_real_id.setText(s.trim());
            et_bind_id_real_id.setSelection(s.trim().length());
        }

        EditTextUtils.setBackground(et_bind_id_real_id, R.drawable.custom_editext_focus_shape);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field swaps its icon and background between selected and normal as focus comes and
        // goes.
        switch (v.getId()) {
            case R.id.et_bind_id_real_name:
                if (hasFocus) {
                    //更换图标,聚焦效果修改背景
                    iv_bind_id_real_name.setImageResource(R.mipmap.input_user_icon_selected);
                    EditTextUtils.setBackground(et_bind_id_real_name, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_bind_id_real_name.setImageResource(R.mipmap.input_user_icon);
                    EditTextUtils.setBackground(et_bind_id_real_name, R.drawable.custom_editext_normal_shape);
                }
                break;

            case R.id.et_bind_id_real_id:
                if (hasFocus) {

                    iv_bind_id_real_id.setImageResource(R.mipmap.input_card_id_icon_select);
                    EditTextUtils.setBackground(et_bind_id_real_id, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_bind_id_real_id.setImageResource(R.mipmap.input_card_id_icon);
                    EditTextUtils.setBackground(et_bind_id_real_id, R.drawable.custom_editext_normal_shape);

                }
                break;

            default:
                break;
        }
    }

    private void dealClickIDImage() {
        // Ignores a second tap in quick succession.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The dialog is built only when all three permissions are held. Otherwise the request,
        // with code 5000, comes back through onRequestPermissionsResult to onPermissionsGranted or
        // onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, perms)) {
            portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result except RESULT_CANCELED is handled. portraitDialog must already exist, which
        // holds once dealClickIDImage or onPermissionsGranted has built it.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // The camera file is compressed first, and the smaller copy is uploaded.
                case 1://相机
                    LogUtil.d("main", "::::::::::::::" + portraitDialog.getPickCameraFile().toString());

                    CompressTakePhoto(portraitDialog.getPickCameraFile());
                    break;
                // Passes the returned Uri to the dialog's startPhotoZoom; this case reads data, so
                // it must not be null.
                case 0:
                    portraitDialog.startPhotoZoom(data.getData());
                    break;
                // Uploads the dialog's file directly without compressing it, and keeps it in
                // picPath.
                case 2:
                    picPath = portraitDialog.getPickCameraFile();
                    uploadPic(picPath);
                    break;
            }
        }
        // The superclass gets the result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void CompressTakePhoto(File file) {

        // The compressed copy keeps the source file's name but is written into
        // COMPRESS_IMAGE_PATH. The upload callbacks delete that directory after each attempt.
        File compressedFile = new CompressHelper.Builder(this)
                .setMaxWidth(720.0F)  // 最大宽度720
                .setMaxHeight(960.0F) // 最大高度960
                .setQuality(80)    // 压缩质量80
                .setFileName(file.getName()) // 设置你需要修改的文件名
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                .build()
                .compressToFile(file);
        uploadPic(compressedFile);
    }

    private void dealClickSubmit() {
        // Both values are trimmed before validation and submission.
        mRealName = et_bind_id_real_name.getText().toString().trim();
        mRealID = et_bind_id_real_id.getText().toString().trim();

        // Only the first failing field is reported. If the name is invalid, the ID error is not
        // shown until the name passes.
        if (Utils.isRealName(mRealName) && Utils.isIdCard(mRealID)) {
            //提交绑定
            requestSubmit(mRealName, mRealID);
        } else {
            if (!Utils.isRealName(mRealName)) {
                CustomToast.show(getString(R.string.real_name_style_error), Toast.LENGTH_LONG);
                EditTextUtils.setBackground(et_bind_id_real_name, R.drawable.custom_editext_error_shape);
            } else if (!Utils.isIdCard(mRealID)) {
                CustomToast.show(getString(R.string.id_style_error), Toast.LENGTH_LONG);
                EditTextUtils.setBackground(et_bind_id_real_id, R.drawable.custom_editext_error_shape);
            }
        }
    }

    private void uploadPic(File file) {
        // Only the absolute path is passed. The reply arrives in the callbacks under
        // FlagUtils.YJF_UPLOAD_ID_PIC_FLAG.
        String basePath = file.getAbsolutePath();
        RequestUtils.newBuilder(this).requestYjfUploadIdPic(basePath);
    }

    private void requestSubmit(String name, String id) {
        // mIdPic is whatever the last successful upload set, or null if none has.
        RequestUtils.newBuilder(this).requestYjfBindId(name, id, mIdPic);
    }

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // The header network tip is hidden when the network returns and shown in dealNoNetWork.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void finalPreExecute(Request request, int requeastCode) {
        // One progress dialog per request. Each callback path below removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + requestCode);
        removeProgressDialog();
        // The reply is cast to BaseBean for both request codes.
        BaseBean bean = (BaseBean) data;

        // 127: 上传证件照片, 128: 提交绑定
        if (requestCode == FlagUtils.YJF_UPLOAD_ID_PIC_FLAG) {
            // The compressed images are deleted whatever the reply code.
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            if (bean.code == 200) {
                try {
                    // bean.data is parsed as JSON. If photoUrl is missing, JSONException is
                    // thrown; the dialog is removed with no toast, and mIdPic keeps its old value.
                    JSONObject jsonObject = new JSONObject(bean.data);
                    mIdPic = jsonObject.getString("photoUrl");
                    // The preview loads the dialog's local camera file, not the server URL. The
                    // success toast appears only once that bitmap is ready.
                    Glide.with(this).load(portraitDialog.getPickCameraFile().getAbsolutePath()).asBitmap().placeholder(R.mipmap.identity_default_img).error(R.mipmap.identity_default_img).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            iv_bind_id_id_img.setImageBitmap(resource);
                            removeProgressDialog();
                            CustomToast.showOne(UIUtils.getString(R.string.bind_card_submit_pic_success), Toast.LENGTH_LONG);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            removeProgressDialog();
                        }
                    });


                } catch (JSONException e) {
                    removeProgressDialog();
                }
            } else {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.bind_card_submit_pic_fail), Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.YJF_BIND_ID_FLAG) {
            // Both 200 and 201 count as a successful bind.
            if (bean.code == 200 || bean.code == 201) {
                // The cached user is replaced only when data is non-empty and not the literal text
                // "null". The toast and finish happen either way.
                if (!TextUtils.isEmpty(bean.data) && !"null".equals(bean.data)) {
                    SsoUserInfoContext.setSsoUserBean(bean.data);
                }
                CustomToast.show(UIUtils.getString(R.string.bind_card_submit_id_success), Toast.LENGTH_LONG);
                finish();
            } else {
                // On any other code the server's desc is shown and the screen stays open.
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
            removeProgressDialog();
        }
    }

    @Override
    public void finalOnException(int e, int requestCode) {
        // Same handling as finalOnNetworkException: clear the progress dialog, delete the
        // compressed images after a failed upload, and toast a failure message for the request
        // code.
        removeProgressDialog();
        if (requestCode == FlagUtils.YJF_UPLOAD_ID_PIC_FLAG) {
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            CustomToast.show(UIUtils.getString(R.string.bind_card_submit_pic_fail), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.YJF_BIND_ID_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        if (requestCode == FlagUtils.YJF_UPLOAD_ID_PIC_FLAG) {
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            CustomToast.show(UIUtils.getString(R.string.bind_card_submit_pic_fail), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.YJF_BIND_ID_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant can cover only some of the three permissions, so all three are checked again
        // before the dialog is built.
        if (EasyPermissions.hasPermissions(BindCardIdActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
        } else {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial only shows the toast; no dialog is built.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }

}
