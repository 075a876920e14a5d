/*
 * Edits one class's introduction text and header image, then saves both in a single request. The
 * class arrives as the "bean" extra. Tapping the header checks camera and storage permissions and
 * opens PortraitDialog; its gallery, camera and crop results come back through onActivityResult
 * and end in an image upload. A successful upload replaces mClassBean.classImg with the returned
 * URL, so the next save sends the new image along with the text. Every request opens a progress
 * dialog in finalPreExecute, and each callback branch closes it.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.classes.ClassBean;
import com.soltera.smartschool.teacher.bean.image.ImageBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.view.edit.XEditText;
import com.soltera.smartschool.teacher.view.photo.PortraitDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.io.File;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

public class ModifyClassIntroduceActivity  extends BaseActivity implements FinalNetCallBack {


    private RelativeLayout rlModifyClassIntroduceHeader;
    private CircleImageView ivModifyClassIntroduceHeader;
    private TextView tvModifyClassIntroduceClass;
    private LinearLayout llModifyClassIntroduce;
    private TextView tvModifyClassIntroduceTip;
    private XEditText etModifyClassIntroduceContent;

    /**
     * Its classImg is overwritten after a successful upload and is sent as it stands when saving.
     */
    private ClassBean mClassBean;
    /**
     * Created only on a header tap where all permissions are already granted; onActivityResult
     * reads its camera file and crop helper.
     */
    private PortraitDialog portraitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_class_introduce);
        initViews();
        initParams();
        initListeners();
    }


    @Override
    protected void initViews() {
        super.initViews();
        rlModifyClassIntroduceHeader = (RelativeLayout) findViewById(R.id.rl_modify_class_introduce_header);
        ivModifyClassIntroduceHeader = (CircleImageView) findViewById(R.id.iv_modify_class_introduce_header);
        tvModifyClassIntroduceClass = (TextView)findViewById(R.id.tv_modify_class_introduce_class);
        llModifyClassIntroduce = (LinearLayout)findViewById(R.id.ll_modify_class_introduce);
        tvModifyClassIntroduceTip = (TextView)findViewById(R.id.tv_modify_class_introduce_tip);
        etModifyClassIntroduceContent = (XEditText)findViewById(R.id.et_modify_class_introduce_content);
    }

    @Override
    protected void initParams() {
        super.initParams();
        mClassBean = (ClassBean) getIntent().getSerializableExtra("bean");
        tv_center_title.setText(UIUtils.getString(R.string.modify_class_introduce_title));
        tv_right_title.setText(UIUtils.getString(R.string.save));
        tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));
        // The tip string is formatted with an empty argument.
        tvModifyClassIntroduceTip.setText(String.format(UIUtils.getString(R.string.class_notice_introduce),""));

        // Loads the current image as a bitmap, showing the default class header while loading and
        // on error.
        Glide.with(this).load(Utils.replaceImageUrl(mClassBean.classImg)).asBitmap().error(R.mipmap.default_class_header).placeholder(R.mipmap.default_class_header).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ivModifyClassIntroduceHeader.setImageBitmap(resource);
            }
        });

        tvModifyClassIntroduceClass.setText(mClassBean.className);

        // Prefills the existing introduction and puts the cursor after its last character.
        if (!TextUtils.isEmpty(mClassBean.classDes)) {
            etModifyClassIntroduceContent.setText(mClassBean.classDes);
            etModifyClassIntroduceContent.setSelection(mClassBean.classDes.length());
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The save button and the header go to this activity's onClick; a tap anywhere on the
        // content row focuses the editor and opens the keyboard.
        tv_right_title_layout.setOnClickListener(this);
        rlModifyClassIntroduceHeader.setOnClickListener(this);
        llModifyClassIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etModifyClassIntroduceContent.requestFocus();
                Utils.showSoftInput(ModifyClassIntroduceActivity.this, view);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_modify_class_introduce_header:
                dealClickHeader();
                break;
            case R.id.tv_right_title_layout:
                dealClickSave();
                break;

        }
    }

private void dealClickHeader() {
    // Ignores a repeated quick tap so two dialogs or permission prompts are not opened.
    if (CommUtils.isFastDoubleClick()) {
        return;
    }
    // If any of the three permissions is missing, they are requested with code 5000 and no dialog
    // is created on this tap.
    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    if (EasyPermissions.hasPermissions(this, perms)) {
        portraitDialog = new com.soltera.smartschool.teacher.view.photo.PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
    } else {
        EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset),
                5000, perms);
    }
}

    private void dealClickSave() {
        String content = etModifyClassIntroduceContent.getText().toString();
        // Sends the class id, the current image URL (the uploaded one if an upload succeeded) and
        // the text as typed, even if it is empty.
        RequestUtils.newBuilder(this).requestEduClassNoticeModify(String.valueOf(mClassBean.id),mClassBean.classImg,content);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are skipped. Code 0 (gallery) starts cropping the picked image, code 1
        // (camera) compresses and uploads, and code 2 (crop) uploads the file at getPickCameraFile
        // as it is.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 2://裁剪后返回
                    uploadPic(portraitDialog.getPickCameraFile());
                    break;
                case 1://调用相机
                    LogUtil.d("main", "::::::::::::::" + portraitDialog.getPickCameraFile().toString());
                    CompressTakePhoto(portraitDialog.getPickCameraFile());
                    break;
                case 0:
                    portraitDialog.startPhotoZoom(data.getData());
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Scales the photo to at most 720 wide by 960 high and writes it as a JPEG at quality 80 under
     * COMPRESS_IMAGE_PATH, keeping the original file name, then uploads the copy.
     */
    public void CompressTakePhoto(File file) {
        File out = new CompressHelper.Builder(this)
                .setMaxWidth(720f)  // 最大宽度为720
                .setMaxHeight(960f) // 最大高度为960
                .setQuality(80)    // 压缩质量为80
                .setFileName(file.getName()) // 保留原文件名
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                .build()
                .compressToFile(file);
        uploadPic(out);
    }

    private void uploadPic(File out) {
        RequestUtils.newBuilder(ModifyClassIntroduceActivity.this).requestSchoolUploadImg(out.getAbsolutePath());
    }

    @Override
    public void finalPreExecute(Request request, int type) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int type) {
        BaseBean baseBean = (BaseBean) result;
        if (type == FlagUtils.SCHOOL_UPLOAD_IMG_FLAG) {
            // The compressed-image directory is cleared after every upload reply, success or not;
            // both exception callbacks do the same.
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            if (baseBean.code == 200) {
                ImageBean imageBean = JSON.parseObject(baseBean.data, ImageBean.class);
                mClassBean.classImg = imageBean.url;
                // The dialog stays open until Glide finishes, so it is closed in onResourceReady
                // or onLoadFailed rather than here.
                Glide.with(this).load(Utils.replaceImageUrl(mClassBean.classImg)).asBitmap().error(R.mipmap.default_class_header).placeholder(R.mipmap.default_class_header).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        removeProgressDialog();
                        LogUtil.d("main","成功。。。。。。。");
                        ivModifyClassIntroduceHeader.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        removeProgressDialog();
                        LogUtil.d("main","失败。。。。。。。");
                    }
                });
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }else if (type == FlagUtils.EDU_CLASSNOTICE_MODIFYBYID_FLAG){
            // The screen closes only on code 200; otherwise it stays open for a retry, and the
            // server's message is shown in both cases.
            removeProgressDialog();
            if (baseBean.code == 200) {
                finish();
            }
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnException(int exceptionType, int type) {
        // Any failure closes the dialog and shows a generic message; for an upload, the compressed
        // files are also deleted.
        removeProgressDialog();
        if (type == FlagUtils.SCHOOL_UPLOAD_IMG_FLAG) {
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        }
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int type) {
        removeProgressDialog();
        if (type == FlagUtils.SCHOOL_UPLOAD_IMG_FLAG) {
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        }
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }
}
