/*
 * Shows one class's photo album as a three-column grid and uploads photos that the teacher picks.
 * Startup reads the class from the intent and asks for the class details. Once that answer
 * arrives, or fails, the first page of photos is requested. Every server reply comes back through
 * the FinalNetCallBack methods and is routed by its request flag. animFlag records which kind of
 * photo load is running (1 first load, 2 pull-to-refresh, 3 load-more), so replies can stop the
 * right indicator and either replace or extend the list. page and totalPage are shared between
 * those replies and the load-more check.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.classes.ClassBean;
import com.soltera.smartschool.teacher.bean.classes.ClassPhotoBean;
import com.soltera.smartschool.teacher.bean.classes.TotalClassPhotoBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.cache.FileCache;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.adapter.PhotoAdapter;
import com.soltera.smartschool.teacher.utils.AnimationUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.teacher.view.listener.RecyclerItemClickListener;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.bramerel.lib.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

public class ClassActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, EasyPermissions.PermissionCallbacks {
    private BGARefreshLayout bga_refershlayout;
    private TextView tv_class_date, tv__class_upload_tip, tv_no_data;
    private ImageView iv_class_upload, iv_no_data_tip;
    private RecyclerView recyclerview_class;
    private PhotoAdapter photoAdapter;
    private LinearLayout ll_circle_item_bottom_tip;
    private RelativeLayout rl_no_data;

    /**
     * Absolute paths returned by the photo picker for the current upload. The list is replaced on
     * each picker result.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Paths of the compressed copies that are actually uploaded. The list is rebuilt on every
     * upload, and the files are deleted when the upload answers.
     */
    private ArrayList<String> compressPhotos = new ArrayList<>();
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Number of the next page to request. After a page is received it holds currentPage + 1, so
     * loading page 2 of 5 leaves it at 3.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Stays null until the class-info request succeeds. Until then, photo requests and uploads
     * send blanks and zeros in place of the campus, college, major and class names.
     */
    private ClassBean classBean;
    private TeacherClassBean teacherClassBean;
    private ArrayList<ClassPhotoBean> classPhotoBeanList = new ArrayList<>();
    /**
     * Kind of photo load in flight: 1 is the first load with a progress dialog, 2 is
     * pull-to-refresh, 3 is load-more.
     */
    private int animFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_class_upload = (ImageView) findViewById(R.id.iv_class_upload);
        tv_class_date = (TextView) findViewById(R.id.tv_class_date);
        recyclerview_class = (RecyclerView) findViewById(R.id.recyclerview_class);
        ll_circle_item_bottom_tip = (LinearLayout) findViewById(R.id.ll_circle_item_bottom_tip);
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        tv__class_upload_tip = (TextView) findViewById(R.id.tv__class_upload_tip);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The activity must be started with a TeacherClassBean under "bean". Without it, the next
        // line throws.
        teacherClassBean = (TeacherClassBean) getIntent().getSerializableExtra("bean");
        tv_center_title.setText(teacherClassBean.className);
        photoAdapter = new PhotoAdapter(this, classPhotoBeanList);
        // Vertical scrolling is switched off, so the grid never scrolls by itself and shows all
        // loaded rows.
        recyclerview_class.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerview_class.setAdapter(photoAdapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);

        // Class info is fetched before any photos, so that the later photo and upload requests can
        // carry the class's names.
        requestClassInfo();
    }

    /**
     * 请求图片
     */
    private void requestPhotos(int flag) {
        // Set before the user check, so the callbacks read the flag of the most recent call.
        animFlag = flag;
        // The first load and a refresh start again from page 1. Load-more (3) keeps the page left
        // by the previous reply.
        if (flag == 1 || flag == 2) {
            page = 1;
        }
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        if (userBean == null) {
            return;
        }
        // Without class details, only the campus id, class id and page identify the album.
        if (classBean == null) {
            RequestUtils.newBuilder(this).requestClassPhotoPage("", "", userBean.campusId, "", 0, "", 0, "", teacherClassBean.classId, "", page);
        } else {
            RequestUtils.newBuilder(this).requestClassPhotoPage("", "", userBean.campusId, classBean.campusName, classBean.collegeId, classBean.collegeName, classBean.majorId, classBean.majorName, teacherClassBean.classId, classBean.className, page);
        }
    }

    /**
     * 请求班级信息
     */
    private void requestClassInfo() {
        RequestUtils.newBuilder(this).requestGetClassInfo(String.valueOf(teacherClassBean.classId));
    }


    /**
     * 请求班级相册上传
     */
    private void requestUploadPic() {
        LogUtil.d("main", selectedPhotos.toString());
        // Each selected photo is compressed within this same call, before the upload request is
        // sent.
        compressPhotos.clear();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            File actualImage = new File(selectedPhotos.get(i));
            // The copy is limited to 720x960, saved as JPEG at quality 80, and keeps the original
            // file name inside the compress folder.
            File compressedImage = new CompressHelper.Builder(this)
                    .setMaxWidth(720)
                    .setMaxHeight(960)
                    .setQuality(80)
                    .setFileName(actualImage.getName())
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                    .build()
                    .compressToFile(actualImage);
            compressPhotos.add(compressedImage.getAbsolutePath());
        }
        LogUtil.d("main", compressPhotos.toString());
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        if (userBean == null) {
            return;
        }
        if (classBean == null) {
            RequestUtils.newBuilder(this).requestClassUploadPhoto(compressPhotos, "", "", String.valueOf(userBean.campusId), "", "0", "", "0", "", String.valueOf(teacherClassBean.classId), "");
        } else {
            RequestUtils.newBuilder(this).requestClassUploadPhoto(compressPhotos, "", "", String.valueOf(userBean.campusId), classBean.campusName, String.valueOf(classBean.collegeId), classBean.collegeName, String.valueOf(classBean.majorId), classBean.majorName, String.valueOf(teacherClassBean.classId), classBean.className);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_center_title_layout.setOnClickListener(this);
        iv_class_upload.setOnClickListener(this);
        tv_right_title_layout.setOnClickListener(this);
        // Taps open the preview screen with the whole loaded list, the tapped index and the tapped
        // cell's measured size.
        recyclerview_class.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClassPreImageActivity.ImageSize imgSize = new ClassPreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                ClassPreImageActivity.startImagePagerActivity(ClassActivity.this, 0, classPhotoBeanList, position, imgSize);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the upload icon is handled here; the title clicks registered above fall through to
        // the base class.
        switch (v.getId()) {
            case R.id.iv_class_upload:
                dealUpload();
                break;
        }
    }

    /**
     * 处理图片上传
     */
    private void dealUpload() {
        // Up to 10 photos may be picked, with camera and GIFs allowed. If any of the three
        // permissions is missing, they are requested with code 5000, and the answer arrives in
        // onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, perms)) {
            PhotoPicker.builder()
                    .setPhotoCount(10)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(this);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233: photo picker, 666: photo preview
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            // The picker's list replaces the previous selection. The upload tip then slides in
            // while compression and the upload run.
            selectedPhotos.clear();
            if (null != data) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            showView();
            requestUploadPic();
        }
    }

    /**
     * 显示上传
     */
    public void showView() {
        // The tip slides in from its animation and stays visible until hideView is called by the
        // upload's reply or error.
        tv__class_upload_tip.setText(UIUtils.getString(R.string.class_is_uploading));
        tv__class_upload_tip.startAnimation(AnimationUtil.moveToViewLocation());
        tv__class_upload_tip.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏上传
     */
    public void hideView(String tipMessage) {
        // The server's or error message is set just before the tip slides out and is hidden.
        tv__class_upload_tip.setText(tipMessage);
        tv__class_upload_tip.startAnimation(AnimationUtil.moveToViewBottom());
        tv__class_upload_tip.setVisibility(View.GONE);
    }

    @Override
    public void finalPreExecute(final Request request, final int requestFlag) {
        // Uploads show no dialog because the sliding tip serves as their indicator. Photo pages
        // show a dialog only on the first load, since refresh and load-more use the refresh
        // layout's own indicators.
        switch (requestFlag) {
            case FlagUtils.CLASS_UPLOAD_PIC_FLAG:

                break;
            case FlagUtils.QUERY_CLASS_FLAG:
                showProgressDialog(null);
                break;
            case FlagUtils.CLASS_PHOTO_PAGE_FLAG:
                if (animFlag == 1) {
                    showProgressDialog(null);
                }
                break;
            case FlagUtils.CLASS_DELETE_PHOTO_FLAG:
                showProgressDialog(null);
                break;
            default:
                showProgressDialog(null);
                break;
        }
    }

    @Override
    public void finalOnSucess(final Object resultObj, final int requestFlag) {
        // Every reply is handled as a BaseBean whose data field holds the payload as JSON text.
        BaseBean mBaseBean = (BaseBean) resultObj;
        switch (requestFlag) {
            case FlagUtils.CLASS_UPLOAD_PIC_FLAG:
                // Compressed copies are removed whatever the result code. Only a 200 reloads the
                // album from page 1.
                Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
                hideView(mBaseBean.desc);
                if (mBaseBean.code == 200) {
                    requestPhotos(1);
                }
                break;
            case FlagUtils.QUERY_CLASS_FLAG:
                removeProgressDialog();
                // The class details are parsed from data and then the first photo page is loaded,
                // so that request includes the class names.
                classBean = JSON.parseObject(mBaseBean.data, ClassBean.class);
                requestPhotos(1);
                break;
            case FlagUtils.CLASS_PHOTO_PAGE_FLAG:
                // First loads and refreshes replace the grid through showPhotoView. On failure,
                // noData falls back to the cache only when the grid is empty.
                if (animFlag == 1) {
                    removeProgressDialog();
                    if (mBaseBean.code == 200) {
                        showPhotoView(mBaseBean.data);
                    } else {
                        noData(mBaseBean.desc);
                    }
                } else if (animFlag == 2) {
                    bga_refershlayout.endRefreshing();
                    if (mBaseBean.code == 200) {
                        showPhotoView(mBaseBean.data);
                    } else {
                        noData(mBaseBean.desc);
                    }
                } else if (animFlag == 3) {
                    bga_refershlayout.endLoadingMore();
                    if (mBaseBean.code == 200) {
                        // Load-more appends instead of replacing. For example, with currentPage 3
                        // and pageNum 3, page becomes 4, which is above 2, and currentPage equals
                        // pageNum, so the bottom tip is shown.
                        TotalClassPhotoBean mTotalClassPhotoBean = JSON.parseObject(mBaseBean.data, TotalClassPhotoBean.class);
                        page = mTotalClassPhotoBean.currentPage + 1;
                        totalPage = mTotalClassPhotoBean.pageNum;
                        classPhotoBeanList.addAll(mTotalClassPhotoBean.list);
                        photoAdapter.notifyDataSetChanged();
                        if (page > 2) {
                            if (mTotalClassPhotoBean.currentPage == mTotalClassPhotoBean.pageNum) {
                                ll_circle_item_bottom_tip.setVisibility(View.VISIBLE);
                            } else {
                                ll_circle_item_bottom_tip.setVisibility(View.GONE);
                            }
                        } else {
                            ll_circle_item_bottom_tip.setVisibility(View.GONE);
                        }
                    } else {
                        // A failed load-more keeps the photos already shown and only shows a
                        // toast.
                        CustomToast.show(mBaseBean.desc, Toast.LENGTH_LONG);
                    }
                }
                break;
            case FlagUtils.CLASS_DELETE_PHOTO_FLAG:
                removeProgressDialog();

                break;
            default:

                break;
        }
    }

    @Override
    public void finalOnException(final int exceptionFlag, final int requestFlag) {
        showErrorView(requestFlag, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(final int requestFlag) {
        showErrorView(requestFlag, UIUtils.getString(R.string.net_error));
    }

    /**
     * Shared by both failure callbacks. An upload failure cleans up the compressed files and
     * slides the tip out with the message. Every other failure shows a toast and closes the
     * dialog.
     */
    public void showErrorView(int requestFlag, String tipMessage) {
        switch (requestFlag) {
            case FlagUtils.CLASS_UPLOAD_PIC_FLAG:
                Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
                hideView(tipMessage);
                break;
            default:
                CustomToast.show(tipMessage, Toast.LENGTH_LONG);
                removeProgressDialog();
                if (requestFlag == FlagUtils.QUERY_CLASS_FLAG) {
                    // A failed class-info request still loads photos, with classBean left null.
                    requestPhotos(1);
                } else if (requestFlag == FlagUtils.CLASS_PHOTO_PAGE_FLAG) {
                    // The indicator matching the running load is stopped, and then the cache
                    // fallback is tried.
                    if (animFlag == 2) {
                        bga_refershlayout.endRefreshing();
                    } else if (animFlag == 3) {
                        bga_refershlayout.endLoadingMore();
                    }
                    noData(tipMessage);
                }
                break;
        }
    }

    /**
     * 没有数据
     */
    private void noData(String noDataMessage) {
        LogUtil.d("main", "class_photo::noData");
        // Photos already in the grid, and their paging, are kept as they are.
        if (!classPhotoBeanList.isEmpty()) {
            return;
        }
        // When the server gives no photos and the grid is empty, a cached album is shown instead,
        // and paging continues from the cached page numbers.
        TotalClassPhotoBean mTotalClassPhotoBean = FileCache.getCacheObjcet(PathStorage.CLASS_PHOTO_PATH, TotalClassPhotoBean.class);
        if (mTotalClassPhotoBean != null && mTotalClassPhotoBean.list != null && mTotalClassPhotoBean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = mTotalClassPhotoBean.currentPage + 1;
            totalPage = mTotalClassPhotoBean.pageNum;
            // The list is empty here, so the cached photos fill it.
            classPhotoBeanList.addAll(mTotalClassPhotoBean.list);
            if (page > 2) {
                if (mTotalClassPhotoBean.currentPage == mTotalClassPhotoBean.pageNum) {
                    ll_circle_item_bottom_tip.setVisibility(View.VISIBLE);
                } else {
                    ll_circle_item_bottom_tip.setVisibility(View.GONE);
                }
            } else {
                ll_circle_item_bottom_tip.setVisibility(View.GONE);
            }
            photoAdapter.notifyDataSetChanged();
        } else {
            // No cache is available either, so the no-data panel replaces the refresh layout and
            // shows the given message.
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(noDataMessage);
            iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.no_photo_image));
        }
    }

    /**
     * 显示图片
     */
    private void showPhotoView(String resultMessage) {
        LogUtil.d("main", "class_photo::showPhotoView");
        // The grid is cleared first, so a successful first load or refresh always replaces what
        // was shown.
        classPhotoBeanList.clear();
        TotalClassPhotoBean mTotalClassPhotoBean = JSON.parseObject(resultMessage, TotalClassPhotoBean.class);
        // A missing, null or empty photo list shows the no-data panel with its own fixed text, not
        // the server's.
        if (mTotalClassPhotoBean == null || mTotalClassPhotoBean.list == null || mTotalClassPhotoBean.list.size() <= 0) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.class_photo_no_photo));
            iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.no_photo_image));
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = mTotalClassPhotoBean.currentPage + 1;
            totalPage = mTotalClassPhotoBean.pageNum;
            classPhotoBeanList.addAll(mTotalClassPhotoBean.list);
            // The bottom tip appears only when the reply reached the last page and at least page 2
            // was loaded. A single-page album (currentPage 1, so page 2) never shows it.
            if (page > 2) {
                if (mTotalClassPhotoBean.currentPage == mTotalClassPhotoBean.pageNum) {
                    ll_circle_item_bottom_tip.setVisibility(View.VISIBLE);
                } else {
                    ll_circle_item_bottom_tip.setVisibility(View.GONE);
                }
            } else {
                ll_circle_item_bottom_tip.setVisibility(View.GONE);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 and replaces the grid when the reply arrives.
        requestPhotos(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout not to show a loading-more state. page and
        // totalPage are both 1 only before any page has arrived.
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            // For example, after page 2 of 3, page is 3 and totalPage is 3, so page 3 is
            // requested.
            requestPhotos(3);
            return true;
        }
    }

    @Override
    protected void dealDeleteImages(int position, int itemPosition) {
        // The item is removed by itemPosition. If photos remain, the album is reloaded from page 1
        // so the paging matches the server again.
        classPhotoBeanList.remove(itemPosition);
        // Removing the last photo shows the no-data panel and sends no reload.
        if (classPhotoBeanList.size() <= 0) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.class_photo_no_photo));
            iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.no_photo_image));
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            photoAdapter.notifyDataSetChanged();
            requestPhotos(1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The granted callback can report only part of the requested permissions, so all three are
        // checked again before the picker opens.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Have permission, do the thing!
            PhotoPicker.builder()
                    .setPhotoCount(10)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(this);
        } else {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }
}
