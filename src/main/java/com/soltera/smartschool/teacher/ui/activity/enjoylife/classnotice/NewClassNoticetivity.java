/*
 * Lets a teacher compose a class notice: a title with at most one image, body text with up to nine
 * images, a read-receipt toggle, and the target classes picked from a list passed in the intent.
 * If the intent carries an existing notice bean, its fields prefill the form and its id is sent
 * back with the request. Picked images are compressed to JPEG in a shared directory and uploaded.
 * The returned server URLs are put at the front of the photo lists, and the network callbacks tell
 * the requests apart by their FlagUtils request codes. Saving a draft and publishing build the
 * same JSON body and differ only in the request sent; a 200 reply closes the screen. Back
 * navigation asks in a dialog whether to save a draft or leave without saving.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.image.ImageBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.ui.adapter.UploadPhotoAdapter;
import com.soltera.smartschool.teacher.utils.NoticeUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.edit.XEditText;
import com.soltera.smartschool.teacher.view.listener.RecyclerItemClickListener;
import com.soltera.smartschool.teacher.view.scrollviewconfict.ExStaggeredGridLayoutManager;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullViewHolder;
import com.bramerel.lib.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 教师端新建班级通知界面
 */
public class NewClassNoticetivity extends BaseActivity implements FinalNetCallBack {
    /**
     * Notice being edited, read from the "bean" extra. It is null for a new notice, and in that
     * case no "id" key goes into the save or publish body.
     */
    private NoticeTwoBean mNoticeTwoBean;
    private XEditText etNewClassNoticeTitle;
    private RecyclerView recycleviewNewClassNoticeTitle;
    /**
     * Title image URLs. The same list object is handed to titleAdapter, so changing it and then
     * calling notifyDataSetChanged is what refreshes the grid.
     */
    private ArrayList<String> titleSelectedPhotos = new ArrayList<>();
    /**
     * Local paths of the compressed title images from the latest pick. The list is cleared at the
     * start of each upload, and only its first entry is sent.
     */
    private ArrayList<String> titleCompressPhotos = new ArrayList<>();
    /**
     * Free title slots, computed when the add cell is tapped as titleMax minus the current count.
     * With no image yet this gives 1 - 0 = 1, which becomes the picker's photo limit.
     */
    private int titleExtraSelectNum;
    /**
     * Title image cap. Whenever the list size reaches it, the adapter's add cell is hidden.
     */
    private final int titleMax = 1;
    private UploadPhotoAdapter titleAdapter;
    private XEditText etNewClassNoticeContent;
    private RecyclerView recycleviewNewClassNoticeContent;
    /**
     * Content image URLs, shared with contentAdapter in the same way as the title list.
     */
    private ArrayList<String> contentSelectedPhotos = new ArrayList<>();
    /**
     * Compressed local paths of the latest content pick. All of them are uploaded together in one
     * request.
     */
    private ArrayList<String> contentCompressPhotos = new ArrayList<>();
    /**
     * Free content slots. For example, with 4 images already present it is 9 - 4 = 5, so the
     * picker allows five more.
     */
    private int contentExtraSelectNum;
    /**
     * Content image cap. Reaching it hides the add cell.
     */
    private final int contentMax = 9;
    private UploadPhotoAdapter contentAdapter;
    /**
     * Permissions checked before the picker opens; if any is missing, all of them are requested
     * with code 5000.
     */
    private String[] perms = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private RelativeLayout rlNewClassNoticeReadAndFeedback;
    private ImageView ivNewClassNoticeReadAndFeedback;
    /**
     * Read-receipt flag. It starts from the edited notice, is flipped by the receipt row, and is
     * sent as the string "true" or "false".
     */
    private boolean isReadNotice;
    private TextView tvNewClassNoticeConfirm;
    private NestFullListView listNewClassNoticeClass;
    /**
     * Every class the teacher can target, read from the "list" extra. Class row positions index
     * into this list.
     */
    private ArrayList<TeacherClassBean> teacherClassBeanList = null;
    /**
     * Classes chosen as recipients. isExist decides membership by classId text, not by object
     * identity.
     */
    private ArrayList<TeacherClassBean> selectClasses = new ArrayList<>();
    /**
     * Tapping either row focuses the matching edit text and opens the keyboard, so the whole row
     * acts as an input target.
     */
    private RelativeLayout llNewClassNoticeTitle, llNewClassNoticeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window instead of resizing the layout when the keyboard shows, and
        // the keyboard stays hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_new_class_notice);
        // Views must be looked up before initParams fills them, and adapters must exist before
        // initListeners reads them, so this call order matters.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        etNewClassNoticeTitle = (XEditText) findViewById(R.id.et_new_class_notice_title);
        recycleviewNewClassNoticeTitle = (RecyclerView) findViewById(R.id.recycleview_new_class_notice_title);
        llNewClassNoticeTitle = (RelativeLayout) findViewById(R.id.rl_new_class_notice_title);

        llNewClassNoticeContent = (RelativeLayout) findViewById(R.id.ll_new_class_notice_content);
        etNewClassNoticeContent = (XEditText) findViewById(R.id.et_new_class_notice_content);
        recycleviewNewClassNoticeContent = (RecyclerView) findViewById(R.id.recycleview_new_class_notice_content);

        rlNewClassNoticeReadAndFeedback = (RelativeLayout) findViewById(R.id.rl_new_class_notice_read_and_feedback);
        ivNewClassNoticeReadAndFeedback = (ImageView) findViewById(R.id.iv_new_class_notice_read_and_feedback);

        listNewClassNoticeClass = (NestFullListView) findViewById(R.id.list_new_class_notice_class);

        tvNewClassNoticeConfirm = (TextView) findViewById(R.id.tv_new_class_notice_confirm);
    }

    @Override
    protected void initParams() {
        super.initParams();

        // Both extras are casts of Serializable values; when editing, the bean supplies the
        // prefill values below.
        mNoticeTwoBean = (NoticeTwoBean) getIntent().getSerializableExtra("bean");
        teacherClassBeanList = (ArrayList<TeacherClassBean>) getIntent().getSerializableExtra("list");

        tv_center_title.setText(UIUtils.getString(R.string.publish));

        tv_right_title.setText(UIUtils.getString(R.string.new_class_notice_save_draft));
        tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_blue));

        // Both photo adapters are built over the list fields themselves rather than copies, which
        // is why later code only changes the lists and calls notifyDataSetChanged.
        titleAdapter = new UploadPhotoAdapter(this, titleSelectedPhotos);
        titleAdapter.setNet(true);
        // Six-column vertical staggered grid for the image thumbnails.
        recycleviewNewClassNoticeTitle.setLayoutManager(new ExStaggeredGridLayoutManager(6, OrientationHelper.VERTICAL));
        recycleviewNewClassNoticeTitle.setAdapter(titleAdapter);

        contentAdapter = new UploadPhotoAdapter(this, contentSelectedPhotos);
        contentAdapter.setNet(true);
        recycleviewNewClassNoticeContent.setLayoutManager(new ExStaggeredGridLayoutManager(6, OrientationHelper.VERTICAL));
        recycleviewNewClassNoticeContent.setAdapter(contentAdapter);

        // Each class row shows its name and a selected or normal icon chosen by isExist. The icons
        // are only recomputed when updateUI is called.
        listNewClassNoticeClass.setAdapter(new NestFullListViewAdapter<TeacherClassBean>(R.layout.item_mult_class, teacherClassBeanList) {
            @Override
            public void onBind(int pos, TeacherClassBean teacherClassBean, NestFullViewHolder holder) {
                holder.setText(R.id.tv_class_circle_upload_class, teacherClassBean.className);
                if (isExist(teacherClassBean)) {
                    holder.setImageResource(R.id.iv_class_circle_upload_class, R.mipmap.select_mult_class_select_icon);
                } else {
                    holder.setImageResource(R.id.iv_class_circle_upload_class, R.mipmap.select_mult_class_normal_icon);
                }
            }
        });

        // Prefill from the edited notice. The receipt icon is set here directly, because
        // dealClickReadNotice only runs on a tap.
        if (mNoticeTwoBean != null) {
            //标题文本
            etNewClassNoticeTitle.setText(mNoticeTwoBean.title);
            //文本
            etNewClassNoticeContent.setText(mNoticeTwoBean.content);
            //是否已读回执
            isReadNotice = mNoticeTwoBean.receipt;
            if (mNoticeTwoBean.receipt) {
                ivNewClassNoticeReadAndFeedback.setImageResource(R.mipmap.select_mult_class_select_icon);
            } else {
                ivNewClassNoticeReadAndFeedback.setImageResource(R.mipmap.select_mult_class_normal_icon);
            }
            //标题图片
            if (!TextUtils.isEmpty(mNoticeTwoBean.title_img)) {
                titleSelectedPhotos.add(mNoticeTwoBean.title_img);
            }
            //文本图片
            if (!TextUtils.isEmpty(mNoticeTwoBean.content_urls)) {
                // content_urls holds a JSON array of URL strings, the same shape
                // dealClickSaveDraft writes under "contentUrls".
                List<String> urls = JSON.parseArray(mNoticeTwoBean.content_urls, String.class);
                contentSelectedPhotos.addAll(urls);
            }
            //可见班级id
            if (!TextUtils.isEmpty(mNoticeTwoBean.getter)) {
                // getter holds a JSON object mapping class id to class name. A LinkedHashMap keeps
                // the stored key order, and NoticeUtils turns the pairs into class beans for the
                // selection.
                LinkedHashMap<String, String> classObj = JSONArray.parseObject(mNoticeTwoBean.getter,
                        new TypeReference<LinkedHashMap<String, String>>() {
                        });
                ArrayList<TeacherClassBean> list = NoticeUtils.getNoticeClassesList(classObj);
                selectClasses.addAll(list);
            }
        }

        // After prefill, a full list hides its add cell. For example, a draft with one title image
        // leaves no title add cell, because 1 >= titleMax.
        if (titleSelectedPhotos.size() >= titleMax) {
            titleAdapter.setShowSelectView(false);
        }
        if (contentSelectedPhotos.size() >= contentMax) {
            contentAdapter.setShowSelectView(false);
        }
        // Both grids and the class list are refreshed once, after all prefill changes are made.
        titleAdapter.notifyDataSetChanged();
        contentAdapter.notifyDataSetChanged();
        listNewClassNoticeClass.updateUI();
    }

    /**
     * Linear scan that compares classIds through String.valueOf. Beans built from the intent list
     * and beans built from the saved getter therefore match on id even though they are different
     * objects.
     */
    public boolean isExist(TeacherClassBean teacherClassBean) {
        for (TeacherClassBean teacherClassBean1 : selectClasses) {
            if (String.valueOf(teacherClassBean1.classId).equals(String.valueOf(teacherClassBean.classId))) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The right title bar button, the publish button and the receipt row all go through this
        // activity's onClick switch.
        tv_right_title_layout.setOnClickListener(this);
        tvNewClassNoticeConfirm.setOnClickListener(this);
        rlNewClassNoticeReadAndFeedback.setOnClickListener(this);
        llNewClassNoticeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNewClassNoticeTitle.requestFocus();
                Utils.showSoftInput(NewClassNoticetivity.this, v);
            }
        });
        llNewClassNoticeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNewClassNoticeContent.requestFocus();
                Utils.showSoftInput(NewClassNoticetivity.this, v);
            }
        });
        //标题图片
        recycleviewNewClassNoticeTitle.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // 类型1为添加图片按钮
                        if (titleAdapter.getItemViewType(position) == 1) {
                            titleExtraSelectNum = titleMax - titleSelectedPhotos.size();
                            if (EasyPermissions.hasPermissions(NewClassNoticetivity.this, perms)) {

                                // This picker starts without an explicit code, while the content
                                // picker passes 244. onActivityResult routes
                                // PhotoPicker.REQUEST_CODE to the title upload and everything else
                                // to the content upload, so the two codes must stay distinct.
                                PhotoPicker.builder()
                                        .setPhotoCount(titleExtraSelectNum)
                                        .setShowCamera(true)
                                        .setShowGif(true)
                                        .setPreviewEnabled(true)
                                        .start(NewClassNoticetivity.this);

                            } else {
                                EasyPermissions.requestPermissions(NewClassNoticetivity.this, getString(R.string.camera_not_use_reset),
                                        5000, perms);
                            }
                        } else {
                            CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                            // Type 1 passed to the preview matches the type that dealDeleteImages
                            // treats as the title list, so deletions made in the preview reach the
                            // right list.
                            CirclePreImageActivity.startImagePagerActivity(NewClassNoticetivity.this, 1, titleSelectedPhotos, position, imageSize, true, true, false);
                        }
                    }
                }));
        // 文本图片
        recycleviewNewClassNoticeContent.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (contentAdapter.getItemViewType(position) == 1) {
                            // Computed on each tap, so the picker limit always reflects the
                            // current count.
                            contentExtraSelectNum = contentMax - contentSelectedPhotos.size();
                            if (EasyPermissions.hasPermissions(NewClassNoticetivity.this, perms)) {

                                PhotoPicker.builder()
                                        .setPhotoCount(contentExtraSelectNum)
                                        .setShowCamera(true)
                                        .setShowGif(true)
                                        .setPreviewEnabled(true)
                                        .start(NewClassNoticetivity.this, 244);

                            } else {
                                EasyPermissions.requestPermissions(NewClassNoticetivity.this, getString(R.string.camera_not_use_reset),
                                        5000, perms);
                            }
                        } else {
                            CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                            // Type 2 marks the content list for dealDeleteImages, whose else
                            // branch handles it.
                            CirclePreImageActivity.startImagePagerActivity(NewClassNoticetivity.this, 2, contentSelectedPhotos, position, imageSize, true, true, false);
                        }
                    }
                }));

        //选择班级列表
        listNewClassNoticeClass.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView parent, View view, int position) {
                // Toggles the tapped class in or out of the selection, then updateUI redraws every
                // row so the icons match the new state.
                TeacherClassBean teacherClassBean = teacherClassBeanList.get(position);
                if (isExist(teacherClassBean)) {
                    selectClasses.remove(teacherClassBean);
                } else {
                    selectClasses.add(teacherClassBean);
                }

                listNewClassNoticeClass.updateUI();

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Single dispatcher for the title bar and form clicks. Ids that are not listed are
        // ignored.
        switch (view.getId()) {
            case R.id.tv_left_title_layout://返回
                dealBack();
                break;
            case R.id.tv_right_title_layout://保存草稿
                dealClickSaveDraft();
                break;
            case R.id.tv_new_class_notice_confirm://确认发布
                dealClickConfirmPublish();
                break;
            case R.id.rl_new_class_notice_read_and_feedback://手动标识已读
                dealClickReadNotice();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the confirmation dialog, so the system back button and
        // the title back button behave the same.
        dealBack();
    }

    private void dealClickReadNotice() {
        //标识已读
        isReadNotice = !isReadNotice;
        if (isReadNotice) {
            ivNewClassNoticeReadAndFeedback.setImageResource(R.mipmap.select_mult_class_select_icon);
        } else {
            ivNewClassNoticeReadAndFeedback.setImageResource(R.mipmap.select_mult_class_normal_icon);
        }
    }

    /**
     * 请求标题图片
     */
    private void requestTitleImg(final ArrayList<String> imgs) {
        // Each picked file is compressed to a JPEG no larger than 720x960 at quality 80 and
        // written to COMPRESS_IMAGE_PATH. That directory is deleted again in every upload callback
        // branch.
        LogUtil.d("main", imgs.toString());
        titleCompressPhotos.clear();
        // The progress dialog is shown here, before compressing, because finalPreExecute skips it
        // for the upload flags.
        showProgressDialog(null);
        for (int i = 0; i < imgs.size(); i++) {
            File file = new File(imgs.get(i));
            file = new CompressHelper.Builder(this)
                    .setMaxWidth(720f)  // 图片最大宽度
                    .setMaxHeight(960f) // 最大高度
                    .setQuality(80)    // 质量
                    .setFileName(file.getName()) // 压缩后的文件名
                    .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置压缩格式
                    .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                    .build()
                    .compressToFile(file);
            titleCompressPhotos.add(file.getAbsolutePath());
        }
        LogUtil.d("main", titleCompressPhotos.toString());
        // Only the first compressed path is uploaded. The picker limit came from
        // titleExtraSelectNum, which is at most titleMax, i.e. one.
        String path = titleCompressPhotos.get(0);
        RequestUtils.newBuilder(this)
                .requestSchoolUploadImg(path);
    }

    /**
     * 请求文本图片
     */
    private void requestContentImg(final ArrayList<String> imgs) {
        LogUtil.d("main", imgs.toString());
        contentCompressPhotos.clear();
        showProgressDialog(null);
        for (int i = 0; i < imgs.size(); i++) {
            File file = new File(imgs.get(i));
            file = new CompressHelper.Builder(this)
                    .setMaxWidth(720f)  // 图片最大宽度
                    .setMaxHeight(960f) // 最大高度
                    .setQuality(80)    // 质量
                    .setFileName(file.getName()) // 压缩后的文件名
                    .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置压缩格式
                    .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                    .build()
                    .compressToFile(file);
            contentCompressPhotos.add(file.getAbsolutePath());
        }
        LogUtil.d("main", contentCompressPhotos.toString());
        // Every compressed content image goes in one multi-file request. The callbacks handle its
        // reply under SCHOOL_FILE_EVERYLIST_FLAG, which serves as the content-image branch.
        RequestUtils.newBuilder(this)
                .requestSchoolUploadImgMult(contentCompressPhotos);
    }

    private void dealClickSaveDraft() {
        // Checks run in the order title, content, classes. The first empty one shows its toast and
        // nothing is sent.
        String messageTitle = etNewClassNoticeTitle.getText().toString().trim();
        String messageContent = etNewClassNoticeContent.getText().toString().trim();
        if (TextUtils.isEmpty(messageTitle)) {
            CustomToast.show(UIUtils.getString(R.string.new_class_notice_write_title_tip), Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(messageContent)) {
            CustomToast.show(UIUtils.getString(R.string.new_class_notice_write_content_tip), Toast.LENGTH_LONG);
        } else if (selectClasses.size() <= 0) {
            CustomToast.show(UIUtils.getString(R.string.new_class_notice_select_class_tip), Toast.LENGTH_LONG);
        } else {
            // The body holds the URLs already uploaded, not local files, so any images must have
            // been uploaded before saving.
            Map<String, Object> mapSaveDraft = new HashMap<>();
            if (mNoticeTwoBean != null) {
                mapSaveDraft.put("id", mNoticeTwoBean.id);//消息id
            }
            mapSaveDraft.put("title", messageTitle);
            if (titleSelectedPhotos != null && titleSelectedPhotos.size() > 0) {
                mapSaveDraft.put("titleImg", titleSelectedPhotos.get(0));
            }
            mapSaveDraft.put("content", messageContent);
            if (contentSelectedPhotos != null && contentSelectedPhotos.size() > 0) {
                // The content URLs are stored as a JSON array string, which initParams parses back
                // from content_urls.
                mapSaveDraft.put("contentUrls", JSON.toJSONString(contentSelectedPhotos));
            }
            // The receipt is sent as a string, not a JSON boolean.
            mapSaveDraft.put("receipt", String.valueOf(isReadNotice));
            mapSaveDraft.put("actionType", 3);
            if (selectClasses.size() > 0) {
                // Builds the getter object from the selected classes, keyed by class id. For
                // example, classes 12 "A" and 15 "B" give {"12":"A","15":"B"}. Duplicate ids
                // collapse into one key, and since this is a HashMap the key order is not kept.
                Map<String, String> mapClassName = new HashMap<>();
                for (TeacherClassBean selectClass : selectClasses) {
                    mapClassName.put(String.valueOf(selectClass.classId), selectClass.className);
                }
                String json = JSON.toJSONString(mapClassName);
                mapSaveDraft.put("getter", json);
            }
            // The whole body is serialized into one JSON string, and that string is what the
            // request method receives.
            String draftParams = JSON.toJSONString(mapSaveDraft);
            RequestUtils.newBuilder(this)
                    .requestCreateAndModifyMsg(draftParams);
        }
    }

    /**
     * Same checks and the same body as the draft save, including actionType 3. Only the request
     * method called at the end differs.
     */
    private void dealClickConfirmPublish() {
        String messageTitle = etNewClassNoticeTitle.getText().toString().trim();
        String messageContent = etNewClassNoticeContent.getText().toString().trim();
        if (TextUtils.isEmpty(messageTitle)) {
            CustomToast.show(UIUtils.getString(R.string.new_class_notice_write_title_tip), Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(messageContent)) {
            CustomToast.show(UIUtils.getString(R.string.new_class_notice_write_content_tip), Toast.LENGTH_LONG);
        } else if (selectClasses.size() <= 0) {
            CustomToast.show(UIUtils.getString(R.string.new_class_notice_select_class_tip), Toast.LENGTH_LONG);
        } else {
            Map<String, Object> mapPublish = new HashMap<>();
            if (mNoticeTwoBean != null) {
                mapPublish.put("id", mNoticeTwoBean.id);//消息id
            }
            mapPublish.put("title", messageTitle);
            if (titleSelectedPhotos != null && titleSelectedPhotos.size() > 0) {
                mapPublish.put("titleImg", titleSelectedPhotos.get(0));
            }
            mapPublish.put("content", messageContent);
            if (contentSelectedPhotos != null && contentSelectedPhotos.size() > 0) {
                mapPublish.put("contentUrls", JSON.toJSONString(contentSelectedPhotos));
            }
            mapPublish.put("receipt", String.valueOf(isReadNotice));
            mapPublish.put("actionType", 3);
            if (selectClasses.size() > 0) {
                Map<String, String> mapClassName = new HashMap<>();
                for (TeacherClassBean selectClass : selectClasses) {

                    mapClassName.put(String.valueOf(selectClass.classId), selectClass.className);
                }
                String json = JSON.toJSONString(mapClassName);
                mapPublish.put("getter", json);

            }
            String publishParams = JSON.toJSONString(mapPublish);
            // Its reply arrives in the MESSAGE_SAVEANDRELEASE_FLAG branch, which closes the screen
            // on code 200.
            RequestUtils.newBuilder(this)
                    .requestCreateAndPublishMsg(publishParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing, so no upload or progress dialog starts.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Codes 244 and 666 share one branch with the title code, and inside it anything other
        // than PhotoPicker.REQUEST_CODE is handled as a content pick.
        switch (requestCode) {
            case PhotoPicker.REQUEST_CODE:
            case 244:
            case 666:
                if (requestCode == PhotoPicker.REQUEST_CODE) {//选择图片返回结果
                    if (data != null) {
                        // SELECTED_PHOTOS carries the local file paths chosen in the picker.
                        final ArrayList<String> imgs = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (imgs != null) {
                            requestTitleImg(imgs);//请求标题图片
                        }
                    }
                } else {//文本图片
                    if (data != null) {
                        final ArrayList<String> imgs = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (imgs != null) {
                            requestContentImg(imgs);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The upload requests already showed the dialog before compression, so only the save and
        // publish requests open it here.
        if (requestCode != FlagUtils.SCHOOL_UPLOAD_IMG_FLAG
                && requestCode != FlagUtils.SCHOOL_FILE_EVERYLIST_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object successMsg, int requestCode) {
        // The dialog is dismissed on every reply, before the branch on the request code.
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) successMsg;
        if (requestCode == FlagUtils.SCHOOL_UPLOAD_IMG_FLAG) {//标题图片
            // The compressed files are deleted whether or not the server accepted the upload, so
            // nothing is reused from a failed attempt.
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            if (baseBean.code == 200) {
                ImageBean imageBean = JSON.parseObject(baseBean.data, ImageBean.class);
                // The returned URL is put at the front of the list. Once the size equals titleMax,
                // the add cell is hidden.
                titleSelectedPhotos.add(0, imageBean.url);
                if (titleSelectedPhotos.size() == titleMax) {
                    titleAdapter.setShowSelectView(false);
                }
                titleAdapter.notifyDataSetChanged();
            }
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.SCHOOL_FILE_EVERYLIST_FLAG) {//文本图片
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            if (baseBean.code == 200) {
                ImageBean imageBean = JSON.parseObject(baseBean.data, ImageBean.class);
                // The reply's urls field is itself a JSON array string. The new URLs are put at
                // the front in reply order; for example, 3 existing images plus 2 uploaded show
                // the 2 new ones first.
                List<String> photos = JSON.parseArray(imageBean.urls, String.class);
                contentSelectedPhotos.addAll(0, photos);
                // The add cell is hidden only when the size equals contentMax exactly; below that
                // it stays visible.
                if (contentSelectedPhotos.size() == contentMax) {
                    contentAdapter.setShowSelectView(false);
                }
                contentAdapter.notifyDataSetChanged();
            }
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.MESSAGE_SAVEANDRELEASE_FLAG) {
            if (baseBean.code == 200) {
                NewClassNoticetivity.this.finish();
            }
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.MESSAGE_SAVE_FLAG) {
            if (baseBean.code == 200) {
                NewClassNoticetivity.this.finish();
            }
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnException(int exceptionCode, int requestCode) {
        // On a server error the photo lists stay unchanged, the compressed files are removed, and
        // a generic message is shown. Nothing is retried.
        removeProgressDialog();
        if (requestCode == FlagUtils.SCHOOL_UPLOAD_IMG_FLAG) {//标题图片
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.SCHOOL_FILE_EVERYLIST_FLAG) {//文本图片
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.MESSAGE_SAVEANDRELEASE_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.MESSAGE_SAVE_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Same cleanup as a server error, but with the network error message.
        removeProgressDialog();
        if (requestCode == FlagUtils.SCHOOL_UPLOAD_IMG_FLAG) {//标题图片
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.SCHOOL_FILE_EVERYLIST_FLAG) {//文本图片
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.MESSAGE_SAVEANDRELEASE_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.MESSAGE_SAVE_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void dealDeleteImages(int type, int clickPos) {
        // The type comes from the preview screen: 1 means the title list and anything else the
        // content list. The image at clickPos is removed, then the add cell is shown again unless
        // the size still equals the cap. For example, 9 content images minus one leaves 8, so the
        // add cell returns.
        if (type == 1) {//标题图片
            titleSelectedPhotos.remove(clickPos);
            if (titleSelectedPhotos.size() == titleMax) {
                titleAdapter.setShowSelectView(false);
            } else {
                titleAdapter.setShowSelectView(true);
            }
            CustomToast.show(UIUtils.getString(R.string.delete_success), Toast.LENGTH_LONG);
            titleAdapter.notifyDataSetChanged();
        } else {//文本图片
            contentSelectedPhotos.remove(clickPos);
            if (contentSelectedPhotos.size() == contentMax) {
                contentAdapter.setShowSelectView(false);
            } else {
                contentAdapter.setShowSelectView(true);
            }
            CustomToast.show(UIUtils.getString(R.string.delete_success), Toast.LENGTH_LONG);
            contentAdapter.notifyDataSetChanged();
        }
    }

    private void dealBack() {
        // The positive button runs dealClickSaveDraft. That method leaves the screen open if
        // validation fails and closes it only after a 200 reply; the negative button finishes at
        // once without saving.
        AlertCustomDialog builder = new AlertCustomDialog(this).builder();
        builder.setTitle(UIUtils.getString(R.string.tip));
        builder.setMsg(UIUtils.getString(R.string.new_class_notice_exit_tip));
        builder.setPositiveButton(UIUtils.getString(R.string.new_class_notice_exit_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealClickSaveDraft();
            }
        })
                .setNegativeButton(UIUtils.getString(R.string.new_class_notice_exit_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NewClassNoticetivity.this.finish();
                    }
                });
        builder.show();
    }
}
