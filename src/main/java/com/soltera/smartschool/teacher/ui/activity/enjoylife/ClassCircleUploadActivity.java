/*
 * Lets a teacher post a class-circle entry made of text, up to nine photos shown in a four-column
 * grid, and one or more target classes. During setup it asks the server for the teacher's classes,
 * and the reply fills the class list and preselects the class at the intent's "pos" index. On send
 * it validates the input, compresses each photo to JPEG in the compress directory, and submits the
 * compressed paths with the comma-joined class ids. The FinalNetCallBack methods branch on the
 * request code, clear the compress directory after every success and after failed uploads, and
 * close the screen with result 2222 when the upload returns code 200. Picking photos needs camera
 * and storage permissions; when they are missing they are requested, and the picker is opened
 * later from onPermissionsGranted.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.TeacherClassInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.adapter.UploadDynamicsAdapter;
import com.soltera.smartschool.teacher.ui.adapter.UploadPhotoAdapter;
import com.soltera.smartschool.teacher.utils.CommUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.teacher.view.listener.RecyclerItemClickListener;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.bramerel.lib.PhotoPicker;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 班级圈动态上传
 */
public class ClassCircleUploadActivity extends BaseActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks {

    private RecyclerView recyclerview_class_circle_upload;
    private EmojiconEditText et_class_circle_upload_desc;
    private ListView listview_class_circle_upload;

    private UploadPhotoAdapter adapter;
    /**
     * Holds the chosen photo paths in display order and is the list passed to UploadPhotoAdapter
     * and to the preview screen, so each change here is followed by notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Rebuilt on each send with the absolute paths of the compressed copies; these paths, not the
     * originals, are uploaded.
     */
    private ArrayList<String> compressPhotos = new ArrayList<>();
    /**
     * Cap on photos per post; the picker is only allowed the remaining slots.
     */
    private final int max = 9;
    /**
     * Set when the add cell is tapped and read again in onPermissionsGranted, because the
     * permission answer arrives after that tap handler has returned.
     */
    private int extraSelectNum;

    private EduInfoBean eduInfoBean;

    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Last batch returned by the picker, merged into selectedPhotos in onActivityResult.
     */
    private List<String> photos = new ArrayList<>();

    /**
     * Null means the class request has not yet succeeded, and an empty list means the server
     * returned no classes; the send check shows a different message for each case.
     */
    private ArrayList<TeacherClassBean> teacherClassBeanList = null;
    private UploadDynamicsAdapter uploadDynamicsAdapter = null;

    /**
     * Index of the class to preselect once the class list loads; defaults to 0 when the intent has
     * no "pos" extra.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_circle_upload);

        // Views must be found before initParams sets adapters on them, and both adapters must
        // exist before initListeners uses them.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerview_class_circle_upload = (RecyclerView) findViewById(R.id.recyclerview_class_circle_upload);
        et_class_circle_upload_desc = (EmojiconEditText) findViewById(R.id.et_class_circle_upload_desc);
        listview_class_circle_upload = (ListView) findViewById(R.id.listview_class_circle_upload);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Read before requestClassList runs at the end of this method, which sends eduInfoBean.id
        // to the server.
        eduInfoBean = EduInfoContext.getEduInfoBean();

        pos = getIntent().getIntExtra("pos", 0);
        tv_center_title.setText(UIUtils.getString(R.string.class_circle_upload_title));
        tv_right_title.setText(UIUtils.getString(R.string.send));
        tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));
        tv_right_title.setVisibility(View.VISIBLE);

        adapter = new UploadPhotoAdapter(this, selectedPhotos);
        recyclerview_class_circle_upload.setLayoutManager(new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL));
        recyclerview_class_circle_upload.setAdapter(adapter);

        // Built with a null list; rows appear only after the class response passes real data
        // through setListData.
        uploadDynamicsAdapter = new UploadDynamicsAdapter(this, teacherClassBeanList);
        listview_class_circle_upload.setAdapter(uploadDynamicsAdapter);
        //请求所有班级信息--任课老师端
        requestClassList();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
        recyclerview_class_circle_upload.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 is the add cell, and every other cell is an existing photo.
                if (adapter.getItemViewType(position) == 1) {//添加
                    // With 3 photos already chosen, the picker is limited to 9 - 3 = 6 more.
                    extraSelectNum = max - selectedPhotos.size();
                    if (EasyPermissions.hasPermissions(ClassCircleUploadActivity.this, perms)) {
                        //已经打开权限
                        PhotoPicker.builder()
                                .setPhotoCount(extraSelectNum)
                                .setShowCamera(true)
                                .setShowGif(true)
                                .setPreviewEnabled(true)
                                .start(ClassCircleUploadActivity.this);
                    } else {
                        //没有打开相关权限、申请权限
                        EasyPermissions.requestPermissions(ClassCircleUploadActivity.this, getString(R.string.camera_not_use_reset), 5000, perms);
                    }
                } else {//预览大图
                    // The tapped cell's measured size is passed so the preview screen knows the
                    // size of the thumbnail it opens from.
                    CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    // position indexes selectedPhotos directly, so grid positions of photo cells
                    // must match list indexes.
                    CirclePreImageActivity.startImagePagerActivity(ClassCircleUploadActivity.this, 1, selectedPhotos, position, imageSize, true, true, true);
                }
            }
        }));

        listview_class_circle_upload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap before the class list has loaded retries the request instead of selecting
                // anything.
                if (teacherClassBeanList == null) {
                    requestClassList();
                } else if (teacherClassBeanList.size() > 0) {
                    // Row 0 is not treated as a class; row n maps to list index n - 1, so row 1 is
                    // the first class.
                    if (position != 0) {
                        TeacherClassBean teacherClassBean = teacherClassBeanList.get(position - 1);
                        // Selection is kept as classId strings, and a tap toggles: an id already
                        // present is removed, otherwise it is added.
                        if (uploadDynamicsAdapter.selectDatas.contains(String.valueOf(teacherClassBean.classId))) {
                            uploadDynamicsAdapter.selectDatas.remove(String.valueOf(teacherClassBean.classId));
                        } else {
                            uploadDynamicsAdapter.selectDatas.add(String.valueOf(teacherClassBean.classId));
                        }
                        uploadDynamicsAdapter.notifyDataSetChanged();
                        listview_class_circle_upload.setSelection(position);
                    }
                }
            }
        });
    }

    /**
     * 请求所有班级信息--任课老师端
     */
    private void requestClassList() {
        //1.用户信息
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        // Without a logged-in user no request is made, the list stays null, and send reports the
        // class error.
        if (userBean != null) {//已登录
            RequestUtils.newBuilder(this).requestTeacherClass(String.valueOf(userBean.userId), String.valueOf(eduInfoBean.id));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right_title_layout) {
            dealClickSend();
        }
    }

    /**
     * 点击发送按钮
     */
    private void dealClickSend() {
        // Repeated taps within the double-click window are dropped so the post is not submitted
        // twice.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        //校验
        String desc = et_class_circle_upload_desc.getText().toString().trim();
        //1.校验班级
        if (teacherClassBeanList == null) {
            CustomToast.show(UIUtils.getString(R.string.class_circle_upload_error_class), Toast.LENGTH_LONG);
            return;
        }

        // Only reached once the list is non-null; an empty list means there is nothing to post to.
        if (teacherClassBeanList.size() <= 0) {
            CustomToast.show(UIUtils.getString(R.string.class_circle_upload_no_class), Toast.LENGTH_LONG);
            return;
        }

        //1.校验班级必选
        if (uploadDynamicsAdapter.selectDatas.size() <= 0) {
            CustomToast.show(UIUtils.getString(R.string.class_circle_upload_please_select_class), Toast.LENGTH_LONG);
            return;
        }

        //2.校验照片和文字
        if (!(TextUtils.isEmpty(desc) && selectedPhotos.size() <= 0)) {//参数不为空--有文字或者图片
            //2.1拼接
            StringBuilder sb = new StringBuilder();
            // Joins the selected ids with commas and no trailing comma, e.g. ["3","7"] gives "3,7"
            // and a single "3" gives "3".
            for (int i = 0; i < uploadDynamicsAdapter.selectDatas.size(); i++) {
                String id = uploadDynamicsAdapter.selectDatas.get(i);
                if (i == uploadDynamicsAdapter.selectDatas.size() - 1) {//后面没必要append",",除最后一个
                    sb.append(id);
                } else {
                    sb.append(id).append(",");
                }
            }
            //2.2请求动态发布
            requestDynamicsAdd(selectedPhotos, desc, sb.toString());
        } else {
            CustomToast.show(UIUtils.getString(R.string.class_circle_upload_no_data), Toast.LENGTH_LONG);
        }
    }

    /**
     * 请求动态发布
     */
    private void requestDynamicsAdd(ArrayList<String> photos, String desc, String toClassList) {
        LogUtil.d("main", photos.toString());
        //1.本地压缩处理
        compressPhotos.clear();

        //本地压缩处理
        showProgressDialog(null);
        // Compression runs in this loop on the thread that handled the send tap, before the upload
        // request is built.
        for (int i = 0; i < photos.size(); i++) {
            String filePath = photos.get(i);
            File file = new File(filePath);

            // Each image is scaled to fit within 720x960 and saved as JPEG at quality 80 under its
            // original file name in the shared compress directory.
            File thumbnailFile = new CompressHelper.Builder(this)
                    .setMaxWidth(720f)  // 最大宽度为720
                    .setMaxHeight(960f) // 最大高度为960
                    .setQuality(80)    // 压缩质量为80
                    .setFileName(file.getName()) // 设置你需要修改的文件名
                    .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                    .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                    .build()
                    .compressToFile(file);
            // Keeps the same order as the selected photos, so the upload order matches the grid.
            compressPhotos.add(thumbnailFile.getAbsolutePath());
        }

        LogUtil.d("main", compressPhotos.toString());
        //2.请求网络接口进行数据发布
        RequestUtils.newBuilder(this).requestDynamicsAdd(compressPhotos, toClassList, desc);
    }

    /**
     * 图片选择调用后的回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from either request code are handled the same way; cancelled or failed picks
        // leave the photo list unchanged.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            photos.clear();

            if (data != null) {
                // The picker returns its chosen paths under the "SELECTED_PHOTOS" extra.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            // New picks are inserted at the front, so the latest batch appears ahead of earlier
            // photos.
            selectedPhotos.addAll(0, photos);
            requestNetData();
        }
    }

    /***
     * 刷新适配器界面
     */
    private void requestNetData() {
        //当前选中的图片已经是max的个数--不可继续添加
        if (selectedPhotos.size() == max) {
            // Hides the add cell once the cap is reached; the cell is shown again only from
            // dealDeleteImages.
            adapter.setShowSelectView(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void dealDeleteImages(int type, int position) {
        // Removes the photo at the given grid position from the list shared with the adapter, then
        // recomputes whether the add cell is visible.
        selectedPhotos.remove(position);
        //如果当前集合size为最大值的时候，当前的适配器默认是最后一个为+
        if (selectedPhotos.size() == max) {//当前集合有效大小为max
            adapter.setShowSelectView(false);//界面设置不显示最后一个为+号（显示max个大小）
        } else {//当前再次返回则应该显示最后一个为+
            adapter.setShowSelectView(true);
        }
        CustomToast.show(UIUtils.getString(R.string.delete_success), Toast.LENGTH_LONG);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Runs for every request, both the class list and the upload, so the callbacks below
        // always remove the dialog.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        // 删除当前压缩文件夹下面全部的的缓存文件(无论是否上传成功)
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        removeProgressDialog();
        // Both request codes handled here are read as BaseBean, using code, desc and data.
        BaseBean baseBean = (BaseBean) result;
        switch (requestCode) {
            case FlagUtils.DYNAMICS_ADD_FLAG:
                //1.校验
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                if (baseBean.code == 200) {//成功
                    // Result 2222 with an empty intent tells the caller the post succeeded; for
                    // any other code the screen stays open with the server's desc shown.
                    setResult(2222, new Intent());
                    finish();
                }
                break;
            case FlagUtils.TEACHER_CLASS_FLAG://请求所有班级信息--任课老师端
                if (baseBean.code == 200) {//成功
                    //1.请求成功--缓存一份
                    TeacherClassInfoContext.setTeacherClassBean(baseBean.data);
                    //2.数据处理
                    List<TeacherClassBean> classBeanList = JSON.parseArray(baseBean.data, TeacherClassBean.class);
                    // A new list replaces the null marker, so from here on the send check and the
                    // list tap treat the classes as loaded.
                    teacherClassBeanList = new ArrayList<>();
                    teacherClassBeanList.clear();
                    if (classBeanList != null && classBeanList.size() > 0) {
                        teacherClassBeanList.addAll(classBeanList);
                    }
                    uploadDynamicsAdapter.setListData(teacherClassBeanList);
                    uploadDynamicsAdapter.notifyDataSetChanged();
                    //初始化
                    if (teacherClassBeanList.size() > 0) {
                        // Preselects the class at pos and scrolls to it, so the post defaults to
                        // the class the screen was opened for.
                        uploadDynamicsAdapter.selectDatas.add(String.valueOf(teacherClassBeanList.get(pos).classId));
                        listview_class_circle_upload.setSelection(pos);
                    }
                } else {//失败
                    // On a non-200 reply the list stays null and is only redrawn.
                    uploadDynamicsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        // Both request codes show the same server-error toast.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
        switch (requestCode) {
            case FlagUtils.DYNAMICS_ADD_FLAG:
                // 删除当前压缩文件夹下面全部的的缓存文件(无论是否上传成功)
                Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
                break;
            case FlagUtils.TEACHER_CLASS_FLAG://请求所有班级信息--任课老师端
                // The list stays null, so a later tap on it or a send attempt triggers a retry or
                // an error message.
                uploadDynamicsAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Network failure follows the same branches as a server exception, with a different toast.
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
        switch (requestCode) {
            case FlagUtils.DYNAMICS_ADD_FLAG:
                // 删除当前压缩文件夹下面全部的的缓存文件(无论是否上传成功)
                Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
                break;
            case FlagUtils.TEACHER_CLASS_FLAG://请求所有班级信息--任课老师端
                uploadDynamicsAdapter.notifyDataSetChanged();
                break;
        }
    }

    /****
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Checks all three permissions again, since the granted list may cover only part of the
        // request; the picker opens only when all are held.
        if (EasyPermissions.hasPermissions(ClassCircleUploadActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //有权限--进行权限操作
            PhotoPicker.builder()
                    .setPhotoCount(extraSelectNum)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(ClassCircleUploadActivity.this);
        } else {//无权限
            // Shown when some permissions are still missing after a partial grant.
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows the same hint to enable the camera permission, and no picker is opened.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }
}
