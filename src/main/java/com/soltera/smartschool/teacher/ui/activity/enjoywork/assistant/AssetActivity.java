/*
 * Screen for filing a fixed-asset application: the user picks up to three photos, types a
 * description and chooses a reviewer, then submits. Submitting runs two network requests in a row.
 * First the photos are compressed on the spot and uploaded. Then the urls and keys from that
 * upload's response are sent with the description and the reviewer's user id. selectedPhotos feeds
 * both the photo grid and the submit checks, and the reviewer row's visibility records whether a
 * reviewer is set. Compressed files are deleted in each success or failure callback.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.asset.AssetBean;
import com.soltera.smartschool.teacher.bean.assistant.OrganizesBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.ui.adapter.UploadPhotoAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.teacher.view.listener.RecyclerItemClickListener;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.bramerel.lib.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述 申请固定资产
 */
public class AssetActivity extends BaseActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks  {
    private RecyclerView recyclerviewAssetUpload;
    /**
     * Paths of the picked photos. This list object is handed to the adapter and to the image
     * viewer, and its size decides whether the add tile shows.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Absolute paths of the compressed copies, rebuilt on every submit; these are what get
     * uploaded, not the originals.
     */
    private ArrayList<String> compressPhotos = new ArrayList<>();
    private UploadPhotoAdapter adapter;
    private EditText etAssetDesc;
    private RelativeLayout rlAssetAddReview;
    private LinearLayout llAssetReviewPeople;
    private TextView tvAssetReviewPeople;
    private ImageView ivAssetDeleteReview;
    private Button btnAssetSubmit;
    /**
     * Holds one picker result just long enough to append it to selectedPhotos.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Parsed from the upload response; its urls and keys are passed on with the application.
     */
    private AssetBean assetBean;
    /**
     * Reviewer returned by AddReviewActivity: department_name is displayed and user_id is
     * submitted.
     */
    private OrganizesBean organizesBean;
    /**
     * Trimmed description captured at submit time and reused after the upload finishes.
     */
    private String desc;
    private UserIdInfoBean userIdInfoBean;
    /**
     * Photo cap; the picker is only allowed max minus the number already chosen.
     */
    private final int max = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset);

        // Order matters: initParams uses the RecyclerView found here, and the item listener reads
        // the adapter created in initParams.
        initViews();
        initParams();
        initListeners();

    }

    @Override
    protected void initViews() {
        super.initViews();

        recyclerviewAssetUpload = findViewById(R.id.recyclerview_asset_upload);
        etAssetDesc = findViewById(R.id.et_asset_desc);
        rlAssetAddReview = findViewById(R.id.rl_asset_add_review);
        llAssetReviewPeople = findViewById(R.id.ll_asset_review_people);
        tvAssetReviewPeople = findViewById(R.id.tv_asset_review_people);
        ivAssetDeleteReview = findViewById(R.id.iv_asset_delete_review);
        btnAssetSubmit = findViewById(R.id.btn_asset_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        userIdInfoBean = UserIdInfoContext.getUserBean();
        tv_center_title.setText(UIUtils.getString(R.string.asset_title));

        // Three-column vertical staggered grid, so the three photos plus the add tile wrap onto a
        // second row.
        adapter = new UploadPhotoAdapter(this,selectedPhotos);
        //设置瀑布流管理器
        recyclerviewAssetUpload.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        recyclerviewAssetUpload.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rlAssetAddReview.setOnClickListener(this);
        ivAssetDeleteReview.setOnClickListener(this);
        btnAssetSubmit.setOnClickListener(this);

        recyclerviewAssetUpload.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // 类型1为添加图片项
                if(adapter.getItemViewType(position) == 1){
                    // With 1 photo already chosen, 3 - 1 = 2 more may be picked; this count is
                    // stored in a field so the permission callback can reuse it.
                    extraSelectNum = max - selectedPhotos.size();
                    if (EasyPermissions.hasPermissions(AssetActivity.this,perms)){
                        PhotoPicker.builder().setPhotoCount(extraSelectNum).setShowCamera(true).setShowGif(true).setPreviewEnabled(true).start(AssetActivity.this);
                    }else{
                        // Request code 5000; the result comes back through
                        // onRequestPermissionsResult to onPermissionsGranted or
                        // onPermissionsDenied.
                        EasyPermissions.requestPermissions(AssetActivity.this, getString(R.string.camera_not_use_reset),5000, perms);
                    }
                }else{
                    //查看大图
                    CirclePreImageActivity.ImageSize size = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    // Opens the viewer on the tapped photo, with the measured tile size passed
                    // along.
                    CirclePreImageActivity.startImagePagerActivity(AssetActivity.this, 1,selectedPhotos, position, size, true, true, true);
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_asset_add_review:
                dealClickAddReview();
                break;
            case R.id.iv_asset_delete_review:
                dealClickDeleteReviewPeople();
                break;
            case R.id.btn_asset_submit:
                dealClickSubmitReview();
                break;
        }

    }

    /**
     * 添加审核人
     */
    private void dealClickAddReview() {
        Intent intent = new Intent(this, AddReviewActivity.class);
        // Request code 3000. The result is recognised in onActivityResult by resultCode 4000, not
        // by this code.
        startActivityForResult(intent,3000);
    }

    /**
     * 删除所选人
     */
    private void dealClickDeleteReviewPeople() {
        // Only hides the row. Submit treats a hidden row as "no reviewer". A later pick overwrites
        // organizesBean and shows the row again.
        llAssetReviewPeople.setVisibility(View.GONE);
    }

    /**
     * 提交
     */
    private void dealClickSubmitReview() {
        // Checks run in this order: at least one photo, a non-empty description, a reviewer, then
        // no emoji. The first failure shows a toast and stops.
        desc = etAssetDesc.getText().toString().trim();

        if (selectedPhotos.size() <= 0) {
            CustomToast.show(UIUtils.getString(R.string.asset_photo),Toast.LENGTH_LONG);
            return;
        }

        if(TextUtils.isEmpty(desc)){
            CustomToast.show(UIUtils.getString(R.string.asset_desc_is_null),Toast.LENGTH_LONG);
            return;
        }

        if(llAssetReviewPeople.getVisibility() == View.GONE){
            CustomToast.show(UIUtils.getString(R.string.add_review_tip),Toast.LENGTH_LONG);
            return;
        }
        if(Utils.containsEmoji(desc)){
            CustomToast.show(UIUtils.getString(R.string.asset_desc_no_emoji),Toast.LENGTH_LONG);
            return;
        }
        requestSubmit();

    }

    private void requestSubmit() {
        LogUtil.d("main",selectedPhotos.toString());
        // Cleared first so a retried submit does not upload the previous round's files twice.
        compressPhotos.clear();
        // The dialog is dismissed in the network callbacks, not here.
        showProgressDialog(null);

        //同步压缩图片
        for (int i = 0; i < selectedPhotos.size(); i++) {
            // Each photo is compressed one after another on this thread before any request is
            // made. The output is JPEG at quality 80, at most 720x960, keeps the original file
            // name and lands in COMPRESS_IMAGE_PATH.
            File oldFile = new File(selectedPhotos.get(i));
            //压缩保存图片
            File newFile = new CompressHelper.Builder(this)
                    .setMaxWidth(720)  // 最大宽度为720
                    .setMaxHeight(960) // 最大高度为960
                    .setQuality(80)    // 压缩质量为80
                    .setFileName(oldFile.getName()) // 沿用原文件名
                    .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                    .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)// 设置压缩后文件存储位置
                    .build()
                    .compressToFile(oldFile);
            compressPhotos.add(newFile.getAbsolutePath());
        }
        LogUtil.d("main",compressPhotos.toString());
        // The response arrives in finalOnSucess under ASSET_UPLOAD_IMAGE_FLAG, which then calls
        // requestAssetSubmit.
        RequestUtils.newBuilder(this).requestAssetUploadImages(compressPhotos);

    }

    /**
     * Needs assetBean from the upload and organizesBean from the reviewer screen. The content JSON
     * holds only the description, e.g. {"desc":"broken projector"}, and the description is also
     * sent as its own argument.
     */
    private void requestAssetSubmit() {
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("desc", desc);
        String content = JSON.toJSONString(contentMap);
        RequestUtils.newBuilder(this).requestAssetApplicationSubmit(assetBean.urls,assetBean.keys,desc,organizesBean.user_id,content);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts either the picker's request code or 666. New paths are appended to the existing
        // ones, which stays within max because the picker was limited to the remaining count.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            photos.clear();
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.addAll(photos);

            UpdateUI();


        } else if (resultCode == 4000) {//审核界面返回
            organizesBean = (OrganizesBean) data.getSerializableExtra("review");
            llAssetReviewPeople.setVisibility(View.VISIBLE);
            tvAssetReviewPeople.setText(organizesBean.department_name);
        }
    }

    /**
     * Hides the add tile only when exactly max photos are chosen. With 3 it is hidden; with 2 it
     * is shown.
     */
    private void UpdateUI(){
        if(selectedPhotos.size() == max){
            adapter.setShowSelectView(false);
        }else{
            adapter.setShowSelectView(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void dealDeleteImages(int currentItem, int position) {
        // Removes by list position; currentItem is not used. The add tile is then toggled the same
        // way as in UpdateUI.
        selectedPhotos.remove(position);
        if(selectedPhotos.size() == max){
            adapter.setShowSelectView(false);
        }else{
            adapter.setShowSelectView(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finalPreExecute(Request request, int taskId) {

    }

    @Override
    public void finalOnSucess(Object t, int taskId) {

        // Compressed copies are deleted as soon as any success response arrives, before the result
        // code is checked.
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);

        // Dismissed even after a successful upload, while the second request is still pending.
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) t;
        if (taskId == FlagUtils.ASSET_UPLOAD_IMAGE_FLAG) {
            if (baseBean.code == 200) {
                // On code 200 the data field is parsed into AssetBean and the application request
                // starts at once. Any other code just shows the server's desc.
                assetBean = JSON.parseObject(baseBean.data, AssetBean.class);
                requestAssetSubmit();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }else if(taskId == FlagUtils.ASSET_APPLICATION_SUBMIT_FLAG){
            // A successful application shows the server's message and closes the screen.
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
                finish();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int taskId) {
        // Server errors also clean up the compressed files and dismiss the dialog.
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int taskId) {
        // A network failure cleans up the same way, with a network error toast.
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    /**
     * Set when the add tile is tapped and read again in onPermissionsGranted.
     */
    private int extraSelectNum;
    private String[] perms = new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // All three permissions are checked again because this callback can fire when only some of
        // them were granted. The picker opens only when all three are held.
        if(EasyPermissions.hasPermissions(this,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PhotoPicker.builder().setPhotoCount(extraSelectNum).setShowCamera(true).setShowGif(true).setPreviewEnabled(true).start(AssetActivity.this);
        }else {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast; the picker is not opened.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }
}
