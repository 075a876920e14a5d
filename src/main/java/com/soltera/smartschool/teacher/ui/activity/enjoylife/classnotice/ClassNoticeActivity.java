/*
 * Shows one class's notice page for a teacher: a header with the class image and introduction,
 * shortcuts to photos, contacts, new and draft notices, and a paged list of notices grouped by
 * date. The classes come from the "list" intent extra, and mSelectClassPos picks the current one;
 * choosing another class in the drop-down popup reloads everything. Each onResume first requests
 * the class record, and only a successful response with a non-null ClassBean goes on to request
 * the first notice page using that record's id. Responses arrive in the FinalNetCallBack methods
 * and are split by request code. Notice-page responses are further split by animFlag: 1 is the
 * first load, 2 is pull-to-refresh and 3 is load-more.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.classes.ClassBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeListBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeOneBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.config.TeacherClassInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.ClassActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.StudentContactsActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.notice.NoticeReadListActivity;
import com.soltera.smartschool.teacher.ui.adapter.ClassNoticeAdapter;
import com.soltera.smartschool.teacher.ui.adapter.ClassNoticeSelectClassNewAdapter;
import com.soltera.smartschool.teacher.utils.Fglass;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.teacher.view.groupadapter.holder.BaseViewHolder;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGAStickyNavLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 班级通知主页面
 *
 */
public class ClassNoticeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack,OnclickCallBack {
    private RelativeLayout rl_class_notice_had_data;
    private BGARefreshLayout bgaRefershlayout;

    private ImageView ivClassNoticeBg;
    private CircleImageView ivClassNoticeHeader;
    private ImageView ivClassNoticeIntroduce;
    private TextView tvClassNoticeIntroduce;
    private TextView tvClassNoticeIntroduceMore;

    private LinearLayout llClassNoticeIntroduceExpand;
    private TextView tvClassNoticeIntroduceExpand;
    private ImageView ivClassNoticeIntroduceExpand;
    private LinearLayout llClassNoticeSelect;
    private LinearLayout llClassNoticePhoto;
    private LinearLayout llClassNoticeContact;

    private TextView tvClassNoticeTip;
    private RecyclerView recyclerviewClassNoticeList;
    private ClassNoticeAdapter adapter;
    private ImageView ivClassNoticeNew;
    private ImageView ivClassNoticeDraft;
    private View viewClassNoticeBg;

    /**
     * Next page to request. After a page arrives it becomes currentPage+1, so it runs one ahead of
     * the last page shown. initData resets it to 1 for modes 1 and 2.
     */
    private int page=1;
    /**
     * Page count reported by the server (pageNum). Together with page it decides whether load-more
     * may fire.
     */
    private int totalPage=1;
    /**
     * Mode of the latest notice-page request. A response is handled according to the mode of the
     * most recent initData call, not the call that produced it.
     */
    private int animFlag=1;
    /**
     * Date groups shown by ClassNoticeAdapter, each holding its own child list. The adapter holds
     * this same list, so it is changed in place and then followed by notifyDataSetChanged.
     */
    private ArrayList<NoticeOneBean> listData=new ArrayList<>();
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    private TextView tv_class_notice_no_data;
    private RelativeLayout rl_class_notice_no_data;
    private PopupWindow classesListPop;
    private RecyclerView listview_classes;
    private ClassNoticeSelectClassNewAdapter classAdapter;
    private ArrayList<TeacherClassBean> teacherClassBeanList;
    /**
     * Class record from the last successful by-id request. It is reset to null at the start of
     * each request, so the introduction actions do nothing until a record arrives.
     */
    private ClassBean mClassBean;

    /**
     * Set in onClickDelete. Read when the delete is confirmed and again by removeData once the
     * delete response returns.
     */
    public NoticeTwoBean mNoticeTwoBean;
    public int mGroupPos;
    public int mChildPosition;
    /**
     * Index of the shown class in teacherClassBeanList. initParams also uses it on
     * TeacherClassInfoContext's list.
     */
    private int mSelectClassPos=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_notice);
        // The list must hold at least one class, because selectTitle in initParams reads index
        // mSelectClassPos right away and the popup adapter is built from the same list.
        teacherClassBeanList=(ArrayList<TeacherClassBean>) getIntent().getSerializableExtra("list");
        // Order matters: initParams needs the views bound here and creates the notice adapter, and
        // initListeners attaches to that adapter and to the popup created in initPop.
        initViews();
        initPop();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_class_notice_had_data=(RelativeLayout)findViewById(R.id.rl_class_notice_had_data);
        bgaRefershlayout=(BGARefreshLayout)findViewById(R.id.bga_refershlayout);
        ivClassNoticeBg=(ImageView)findViewById(R.id.iv_class_notice_bg);
        ivClassNoticeHeader=(CircleImageView)findViewById(R.id.iv_class_notice_header);
        ivClassNoticeIntroduce=(ImageView)findViewById(R.id.iv_class_notice_introduce);
        tvClassNoticeIntroduce=(TextView)findViewById(R.id.tv_class_notice_introduce);

        tvClassNoticeIntroduceMore=(TextView)findViewById(R.id.tv_introduce_expand_more_add);

        llClassNoticeIntroduceExpand=(LinearLayout)findViewById(R.id.ll_class_notice_introduce_expand);
        tvClassNoticeIntroduceExpand=(TextView)findViewById(R.id.tv_class_notice_introduce_expand);
        ivClassNoticeIntroduceExpand=(ImageView)findViewById(R.id.iv_class_notice_introduce_expand);
        llClassNoticeSelect=(LinearLayout)findViewById(R.id.ll_class_notice_select);
        llClassNoticePhoto=(LinearLayout)findViewById(R.id.ll_class_notice_photo);
        llClassNoticeContact=(LinearLayout)findViewById(R.id.ll_class_notice_contact);
        tvClassNoticeTip=(TextView)findViewById(R.id.tv_class_notice_tip);
        recyclerviewClassNoticeList=(RecyclerView)findViewById(R.id.recyclerview_class_notice_list);
        ivClassNoticeNew=(ImageView)findViewById(R.id.iv_class_notice_new);
        ivClassNoticeDraft=(ImageView)findViewById(R.id.iv_class_notice_draft);
        viewClassNoticeBg=findViewById(R.id.view_class_notice_bg);


        tv_class_notice_no_data=(TextView)findViewById(R.id.tv_class_notice_no_data);
        rl_class_notice_no_data=(RelativeLayout)findViewById(R.id.rl_class_notice_no_data);
        tv_no_data=(TextView)findViewById(R.id.tv_no_data);
        rl_no_data=(RelativeLayout)findViewById(R.id.rl_no_data);
    }
    private void initPop() {
        // Drop-down of the teacher's classes. Making it focusable lets outside taps and back
        // dismiss it, which fires the dismiss listener that turns the title arrow back down. The
        // background drawable is what allows outside-touch dismissal on older Android releases.
        View popLayout = View.inflate(this, R.layout.pop_transparent_select_list, null);
        classesListPop=new PopupWindow(popLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        classesListPop.setFocusable(true);
        classesListPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        listview_classes=(RecyclerView)popLayout.findViewById(R.id.listview_classes);
        listview_classes.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // The adapter gets this activity as its OnclickCallBack, so tapping a class row reaches
        // clickcall.
        classAdapter =new ClassNoticeSelectClassNewAdapter(teacherClassBeanList,this);
        listview_classes.setAdapter(classAdapter);

        // Returning false leaves every touch to the popup's normal handling.
        classesListPop.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        classAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initParams() {
        super.initParams();

        // The title starts white on a transparent bar with a white back arrow so it sits over the
        // header image. The scroll listener in initListeners swaps these once the list scrolls.
        tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_white));
        selectTitle(false);

        iv_left_title.setBackgroundResource(R.mipmap.white_arrow_left_icon);

        rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));
        iv_right_title.setVisibility(View.VISIBLE);
        iv_right_title.setImageResource(R.mipmap.class_notice_right_top_icon);
        view_stroke.setVisibility(View.GONE);

        // Because the adapter holds listData itself, later edits to the list need only
        // notifyDataSetChanged.
        adapter=new ClassNoticeAdapter(this,listData);
        recyclerviewClassNoticeList.setAdapter(adapter);
        recyclerviewClassNoticeList.setLayoutManager(new LinearLayoutManager(this));

        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(),true));
        bgaRefershlayout.setDelegate(this);
        // Shows the cached image for the selected class before the class request returns. It reads
        // TeacherClassInfoContext's list at the same index used for teacherClassBeanList.
        showHeaderAndBg(TeacherClassInfoContext.getTeacherClassBean().get(mSelectClassPos).classImg);
    }

    /**
     * Appends ▲ while the class popup is open (isolate true) and ▼ otherwise. For example, a class
     * named "Grade 1" reads "Grade 1 ▼" while the popup is closed.
     */
    private void selectTitle(boolean isolate) {
        TeacherClassBean bean=teacherClassBeanList.get(mSelectClassPos);
        StringBuilder sb=new StringBuilder();
        if(isolate){
            sb.append(bean.className).append(" ▲");
        }else{
            sb.append(bean.className).append(" ▼");
        }
        tv_center_title.setText(sb.toString());
    }

    private void requestClassIntroduce() {
        // Clearing the record first makes the modify and expand actions no-ops until the new one
        // arrives. The response is handled under EDU_CLASSNOTICE_GETBYID_FLAG and, on success,
        // leads into the first notice page.
        mClassBean=null;
        TeacherClassBean bean= teacherClassBeanList.get(mSelectClassPos);
        RequestUtils.newBuilder(this).requestEduClassNoticeGetById(String.valueOf(bean.classId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the whole chain reruns each time: class record
        // first, then the first notice page in mode 1.
        requestClassIntroduce();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Clicks from these views go to onClick below, which dispatches them by view id.
        tv_right_title_layout.setOnClickListener(this);
        tv_center_title_layout.setOnClickListener(this);

        llClassNoticePhoto.setOnClickListener(this);
        llClassNoticeContact.setOnClickListener(this);

        tvClassNoticeIntroduceMore.setOnClickListener(this);

        ivClassNoticeNew.setOnClickListener(this);
        ivClassNoticeDraft.setOnClickListener(this);
        // Retry for the class request. The panel is enabled only after an exception or network
        // failure and is disabled again when any success response arrives.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestClassIntroduce();
            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Group and child positions index straight into listData, so they must match what
                // the adapter currently shows.
                NoticeTwoBean bean=listData.get(groupPosition).list.get(childPosition);
                Intent intent=new Intent(ClassNoticeActivity.this,ClassNoticeDetailActivity.class);
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });

        adapter.setOnEventClickListener(new ClassNoticeAdapter.OnEventClickListener() {
            @Override
            public void onClickReadStatus(int groupPosition, int childPosition) {
                NoticeTwoBean bean=listData.get(groupPosition).list.get(childPosition);
                Intent intent=new Intent(ClassNoticeActivity.this,NoticeReadListActivity.class);
                intent.putExtra("bean",bean);
                // The extra "type" = 0 is added only for notices without a receipt; other notices
                // pass just the bean.
                if(!bean.receipt){
                    intent.putExtra("type",0);
                }
                startActivity(intent);
            }

            @Override
            public void onClickDelete(int mGroupPos, int mChildPosition) {
                // Positions are kept on the activity because the delete request is sent later from
                // the dialog, and removeData needs them when the response comes back.
                mNoticeTwoBean=listData.get(mGroupPos).list.get(mChildPosition);
                ClassNoticeActivity.this.mGroupPos=mGroupPos;
                ClassNoticeActivity.this.mChildPosition=mChildPosition;
                deleteMsg();
            }
        });

        classesListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, whether by outside tap, back or clickcall, turns the arrow back
                // to ▼.
                selectTitle(false);
            }
        });

        bgaRefershlayout.mStickyNavLayout.setOnScrollTopListener(new BGAStickyNavLayout.OnScrollTopListener() {
            @Override
            public void onScrollTop(int opacity) {
                // Above 10 the bar turns white with a black title and gray icons; at 10 or below
                // it goes back to the transparent look. isTop records the current look, so
                // resources are only set on a change and not on every scroll event.
                if(opacity>10){
                    if(isTop){
                        isTop=false;
                        rl_title.setBackgroundColor(UIUtils.getColor(R.color.comm_white));
                        tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_black));
                        iv_left_title.setBackgroundResource(R.mipmap.comm_title_back);
                        iv_right_title.setImageResource(R.mipmap.class_notice_right_top_gray_icon);
                    }
                }else{
                    if(!isTop){
                        isTop=true;
                        rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));
                        tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_white));
                        iv_left_title.setBackgroundResource(R.mipmap.white_arrow_left_icon);
                        iv_right_title.setImageResource(R.mipmap.class_notice_right_top_icon);
                    }
                }

            }
        });
    }
    /**
     * True while the title bar shows its transparent, over-image look. It starts true to match
     * initParams.
     */
    private boolean isTop=true;

    private void deleteMsg() {
        // Asks for confirmation first. Only the positive button sends the delete for
        // mNoticeTwoBean, and its response is handled under DELETE_MSG_FLAG; the negative button
        // sends nothing.
        AlertCustomDialog dialog=new AlertCustomDialog(this).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.draft_class_notice_delete_tip));
        dialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestUtils.newBuilder(ClassNoticeActivity.this).requestDeleteMsgDraft(mNoticeTwoBean.id);
            }
        }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids first; only the ids below are acted on here, and any
        // other id falls through.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_title_layout:
                dealModifyIntroduce();
                break;
            case R.id.tv_introduce_expand_more_add:
                dealExpandIntroduce();
                break;
            case R.id.tv_center_title_layout:
                dealSelectClass();
                break;



            case R.id.ll_class_notice_photo:
                dealClassPhoto();
                break;
            case R.id.ll_class_notice_contact:
                dealClassContact();
                break;


            case R.id.iv_class_notice_new:
                dealNew();
                break;
            case R.id.iv_class_notice_draft:
                dealDraft();
                break;
        }
    }
    private void dealClassPhoto(){
        // Passes the currently selected class to the next screen as "bean".
        TeacherClassBean bean=teacherClassBeanList.get(mSelectClassPos);
        Intent intent=new Intent(this, ClassActivity.class);
        intent.putExtra("bean",bean);
        startActivity(intent);
    }
    private void dealClassContact(){
        TeacherClassBean bean=teacherClassBeanList.get(mSelectClassPos);
        Intent intent=new Intent(this, StudentContactsActivity.class);
        intent.putExtra("bean",bean);
        startActivity(intent);
    }
    private void dealSelectClass() {
        // Marks the title as open and highlights the current class in the popup before it is
        // shown.
        selectTitle(true);
        classAdapter.setSelectPos(mSelectClassPos);
        classAdapter.notifyDataSetChanged();
        // measure(0, 0) passes unspecified specs, so the content view reports its natural width
        // before it has ever been shown.
        classesListPop.getContentView().measure(0, 0);
        int width=classesListPop.getContentView().getMeasuredWidth();
        int popWidth=width/2;
        int contentWidth=tv_center_title_layout.getWidth()/2;
        LogUtil.d("main",popWidth+":::"+contentWidth);
        // The offset centres the popup under the title. For example, a 300 px popup and a 200 px
        // title give popWidth 150 and contentWidth 100, so xoff is -50.
        classesListPop.showAsDropDown(tv_center_title_layout, -(popWidth-contentWidth), 0);
    }

    private void dealDraft() {
        Intent intent=new Intent(this,DraftClassNoticeActivity.class);
        // mClassBean may still be null here if no class record has loaded yet; it is passed as it
        // is.
        intent.putExtra("bean",mClassBean);
        intent.putExtra("list",teacherClassBeanList);
        startActivity(intent);
    }

    private void dealNew() {
        Intent intent=new Intent(this,NewClassNoticetivity.class);
        intent.putExtra("list",teacherClassBeanList);
        startActivity(intent);
    }

    private void dealModifyIntroduce() {
        // Opens only once a class record is loaded. The trigger itself is visible only to the
        // class's master teacher, as set in loadClassIntroduceSuccess.
        if(mClassBean!=null){
            Intent intent=new Intent(this,ModifyClassIntroduceActivity.class);
            intent.putExtra("bean",mClassBean);
            startActivity(intent);
        }
    }

    private void dealExpandIntroduce() {
        if(mClassBean!=null){
            Intent intent=new Intent(this,ClassIntroduceActivity.class);
            intent.putExtra("bean",mClassBean);
            startActivity(intent);
        }
    }


    public void showHeaderAndBg(String imgUrl) {
        // With no image URL, the dim overlay is hidden and the default background and default
        // header are shown.
        if (TextUtils.isEmpty(imgUrl)) {
            viewClassNoticeBg.setVisibility(View.GONE);
            ivClassNoticeBg.setBackgroundResource(R.mipmap.cottoncondy_top_bg);
            ivClassNoticeHeader.setImageResource(R.mipmap.default_class_header);
        } else {
            viewClassNoticeBg.setVisibility(View.VISIBLE);
            // Loads the image as a bitmap so the same picture can be blurred into the background
            // by Fglass.blur and shown unblurred in the round header.
            Glide.with(this)
                    .load(Utils.replaceImageUrl(imgUrl))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //处理资源图片
                            Fglass.blur(resource, ivClassNoticeBg, 3f, 6f);
                            ivClassNoticeHeader.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // A failed load falls back to the same defaults as an empty URL. The
                            // overlay stays visible because it was already shown above.
                            ivClassNoticeBg.setBackgroundResource(R.mipmap.cottoncondy_top_bg);
                            ivClassNoticeHeader.setImageResource(R.mipmap.default_class_header);
                        }
                    });
        }
    }
    /**请求数据
     *
     * @param animFlag
     */
    private void initData(int animFlag) {
        // Stored before the request so that finalPreExecute and the response handlers see this
        // call's mode.
        this.animFlag=animFlag;
        // Modes 1 and 2 restart from page 1; mode 3 keeps the page set by the last response.
        if(animFlag==1||animFlag==2){
            page=1;
        }
        // Reads mClassBean.id, so it depends on a class record having been loaded.
        RequestUtils.newBuilder(this)
                .requestMessagePage(page, -1,
                        3, null,String.valueOf(mClassBean.id));
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    /**
     * Worked cases: initially page 1 and totalPage 1 give false. After page 1 of 3 arrives, page
     * is 2, so loading goes ahead. After page 3, page is 4, which is more than 3, so "no more" is
     * toasted. When only one page exists, page is 2 and more than 1, so it returns false without a
     * toast because page is not above 2.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if(page==totalPage&&page==1){
            return false;
        }else if(page>totalPage){
            if(page>2){
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        initData(3);
        return true;
    }
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The class request always shows a progress dialog. A notice-page request shows one only
        // on the first load, since refresh and load-more have their own indicators.
        if(requestCode==FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG){
            showProgressDialog(null);
        }else{
            if(animFlag==1){
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        BaseBean bean=(BaseBean)data;
        if(requestCode==FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG){
            removeProgressDialog();
            // A response arrived, so the retry panel is disabled whatever its code.
            rl_no_data.setEnabled(false);
            if(bean.code==200){
                // A 200 response whose data parses to null is reported as a server exception, and
                // no notices are requested.
                mClassBean= JSONObject.parseObject(bean.data, ClassBean.class);
                if(mClassBean!=null){
                    loadClassIntroduceSuccess();
                    initData(1);
                }else{
                    String desc=UIUtils.getString(R.string.request_server_exception);
                    loadClassIntroduceFail(desc);
                }
            }else{
                loadClassIntroduceFail(bean.desc);
            }
        }else if(requestCode==FlagUtils.MESSAGE_USERMSG_PAGE_FLAG){
            // Each mode first closes its own indicator (dialog, refresh header or load-more
            // footer) and then handles the data.
            if(animFlag==1){
                removeProgressDialog();
                com.soltera.smartschool.teacher.utils.LogUtil.d("main","::"+bean.data);
                if(bean.code==200){
                    initView(bean.data);
                }else{
                    noData(bean.desc);
                }
            }else if(animFlag==2){
                bgaRefershlayout.endRefreshing();
                if(bean.code==200){
                    initView(bean.data);
                }else{
                    noData(bean.desc);
                }
            }else if(animFlag==3){
                bgaRefershlayout.endLoadingMore();
                if(bean.code==200){
                    // Load-more appends to listData instead of replacing it, and moves page and
                    // totalPage forward the same way initView does.
                    NoticeListBean noticeListBean = JSON.parseObject(bean.data,NoticeListBean.class);
                    page=noticeListBean.currentPage+1;
                    totalPage=noticeListBean.pageNum;

                    ArrayList<NoticeOneBean> newData=noticeListBean.list;
                    int oldSize=listData.size();
                    // If a day's notices span two pages, the groups are merged. For example, an
                    // existing last group dated D with 3 notices and a new first group dated D
                    // with 2 become one group of 5, and the rest of the new groups are appended.
                    // Without this, D would appear under two headers.
                    if(!newData.isEmpty()&&oldSize>0&&newData.get(0).date.equals(listData.get(oldSize-1).date)){
                        NoticeOneBean newBean=newData.get(0);
                        NoticeOneBean oldBean=listData.get(oldSize-1);
                        //新一页首组与已有末组同一天时，合并到末组
                        listData.remove(oldSize-1);
                        oldBean.list.addAll(newBean.list);
                        // oldBean is the same object, put back at the same index after its
                        // children were added.
                        listData.add(oldSize-1,oldBean);

                        // Dropping the merged group from newData keeps addAll from adding it a
                        // second time.
                        newData.remove(0);
                        listData.addAll(newData);
                    }else{
                        listData.addAll(noticeListBean.list);
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    CustomToast.show(bean.desc,Toast.LENGTH_LONG);
                }

            }
        }else if(requestCode==FlagUtils.DELETE_MSG_FLAG){
            removeProgressDialog();
            if(bean.code==200){
                // removeData uses the positions recorded in onClickDelete. The server's desc is
                // toasted whether or not the delete succeeded.
                removeData();
            }
            CustomToast.show(bean.desc,Toast.LENGTH_LONG);
        }

    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if(requestCode==FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG){
            removeProgressDialog();
            // Failure enables the retry panel, so tapping it requests the class record again.
            rl_no_data.setEnabled(true);
            String desc=UIUtils.getString(R.string.request_server_busy_and_please_retry);
            loadClassIntroduceFail(desc);
        }else if(requestCode==FlagUtils.MESSAGE_USERMSG_PAGE_FLAG){
            // The first load gets a retry-style message shown in the empty panel. Refresh and
            // load-more get a generic message as a toast, via showErrorView.
            if(animFlag==1){
                String desc=UIUtils.getString(R.string.request_server_busy_and_please_retry);
                showErrorView(requestCode,desc);
            }else{
                String desc=UIUtils.getString(R.string.request_server_exception);
                showErrorView(requestCode,desc);
            }
        }else{
            // Any other request code, such as the delete, closes the dialog and toasts a generic
            // message.
            removeProgressDialog();
            String desc=UIUtils.getString(R.string.request_server_exception);
            CustomToast.show(desc,Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if(requestCode==FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG){
            removeProgressDialog();
            // Mirrors finalOnException but with network-error texts.
            rl_no_data.setEnabled(true);
            String desc=UIUtils.getString(R.string.net_error_and_please_retry);
            loadClassIntroduceFail(desc);
        }else if(requestCode==FlagUtils.MESSAGE_USERMSG_PAGE_FLAG){
            if(animFlag==1){
                String desc=UIUtils.getString(R.string.net_error_and_please_retry);
                showErrorView(requestCode,desc);
            }else{
                String desc=UIUtils.getString(R.string.net_error);
                showErrorView(requestCode,desc);
            }
        }else{
            removeProgressDialog();
            String desc=UIUtils.getString(R.string.request_server_exception);
            CustomToast.show(desc,Toast.LENGTH_LONG);
        }

    }

    public void loadClassIntroduceSuccess() {
        //更新缓存的数据
        List<TeacherClassBean> teacherClassBeans= TeacherClassInfoContext.getTeacherClassBean();
        // Ids are compared as strings, so they match even if the two beans store them with
        // different types. The first match gets the new classImg, and the list is written back to
        // TeacherClassInfoContext so initParams and other screens see the new image.
        for(int i=0;i<teacherClassBeans.size();i++){
            TeacherClassBean teacherClassBean=teacherClassBeans.get(i);
            if(String.valueOf(mClassBean.id).equals(String.valueOf(teacherClassBean.classId))){
                teacherClassBean.classImg=mClassBean.classImg;
                teacherClassBeans.remove(i);
                teacherClassBeans.add(i,teacherClassBean);
                TeacherClassInfoContext.setTeacherClassBean(teacherClassBeans);
                break;
            }
        }
        rl_no_data.setVisibility(View.GONE);
        rl_class_notice_had_data.setVisibility(View.VISIBLE);
        // Only the class's master teacher gets the edit-introduction action in the title bar.
        if(UserIdInfoContext.getUserBean().userId.equals(mClassBean.masterTeacher)){
            tv_right_title_layout.setVisibility(View.VISIBLE);
        }else{
            tv_right_title_layout.setVisibility(View.GONE);
        }

        //展示背景和标题
        showHeaderAndBg(mClassBean.classImg);


        // Unlimited lines and INVISIBLE let the full text be laid out and measured without the
        // user seeing it before it is cut.
        tvClassNoticeIntroduce.setMaxLines(Integer.MAX_VALUE);
        tvClassNoticeIntroduce.setVisibility(View.INVISIBLE);
        tvClassNoticeIntroduce.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the check runs once, on the first draw
                // after the text is set.
                tvClassNoticeIntroduce.getViewTreeObserver().removeOnPreDrawListener(this);
                // For example, a four-line introduction is cut to two lines with an ellipsis and
                // the "more" link is shown, while a two-line introduction stays whole and the link
                // is hidden.
                if (tvClassNoticeIntroduce.getLineCount() > 2) {
                    tvClassNoticeIntroduce.setMaxLines(2);
                    tvClassNoticeIntroduce.setEllipsize(TextUtils.TruncateAt.END);
                    tvClassNoticeIntroduceMore.setVisibility(View.VISIBLE);
                } else {
                    tvClassNoticeIntroduce.setMaxLines(Integer.MAX_VALUE);
                    tvClassNoticeIntroduceMore.setVisibility(View.GONE);
                }
                tvClassNoticeIntroduce.setVisibility(View.VISIBLE);
                return true;
            }
        });

        // An empty description fills the same template with a placeholder, so the label text never
        // comes out blank.
        String des=TextUtils.isEmpty(mClassBean.classDes)?String.format(
                UIUtils.getString(R.string.class_notice_introduce),
                UIUtils.getString(R.string.class_notice_introduce_no_data)):String.format(
                UIUtils.getString(R.string.class_notice_introduce),
                mClassBean.classDes);
        tvClassNoticeIntroduce.setText(des);

    }
    public void loadClassIntroduceFail(String desc) {
        // Hides the whole loaded area and the edit action, and shows desc in the full-page retry
        // panel.
        tv_right_title_layout.setVisibility(View.GONE);
        rl_class_notice_had_data.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }

    /**请求网络错误时 处理方式
     *
     * @param requestCode
     * @param desc
     */
    private void showErrorView(int requestCode, String desc) {
        // Mode 1 turns on the retry panel and shows desc in the empty-list panel. Modes 2 and 3
        // end their indicator and keep the current list, showing desc as a toast.
        if(animFlag==1){
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(desc);
        }else if(animFlag==2){
            bgaRefershlayout.endRefreshing();
            CustomToast.show(desc, Toast.LENGTH_LONG);
        }else{
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(desc,Toast.LENGTH_LONG);
        }
    }

    /**解析数据并更新UI
     *
     * @param datas
     */
    private void initView(String datas) {
        // listData is cleared before parsing, so a refresh replaces the list. A null or empty
        // result leaves the list empty, shows "no data" and leaves page and totalPage unchanged.
        rl_class_notice_no_data.setEnabled(false);
        listData.clear();
        NoticeListBean noticeListBean = JSON.parseObject(datas,NoticeListBean.class);
        if(noticeListBean==null||noticeListBean.list==null||noticeListBean.list.size()<=0){
            recyclerviewClassNoticeList.setVisibility(View.GONE);
            rl_class_notice_no_data.setVisibility(View.VISIBLE);
            tv_class_notice_no_data.setText(UIUtils.getString(R.string.no_data));
        }else{
            recyclerviewClassNoticeList.setVisibility(View.VISIBLE);
            rl_class_notice_no_data.setVisibility(View.GONE);
            // currentPage+1 is the next page to ask for. For example, currentPage 1 and pageNum 4
            // give page 2 and totalPage 4.
            page=noticeListBean.currentPage+1;
            totalPage=noticeListBean.pageNum;

           listData.addAll(noticeListBean.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**无数据显示
     *
     * @param desc 描述
     */
    private void noData(String desc) {
        // Only the notice area is swapped for the message; the class header stays visible.
        recyclerviewClassNoticeList.setVisibility(View.GONE);
        rl_class_notice_no_data.setVisibility(View.VISIBLE);
        tv_class_notice_no_data.setText(desc);
    }

    public void removeData() {
        // The child is removed from its group. If that group is now empty, the group itself is
        // dropped, so no date header is left without notices.
        NoticeOneBean groupBean=listData.get(mGroupPos);
        ArrayList<NoticeTwoBean> caches=groupBean.list;
        caches.remove(mChildPosition);
        if(caches.size()<=0){
            listData.remove(mGroupPos);
        }else{
            listData.remove(mGroupPos);
            groupBean.list=caches;
            listData.add(mGroupPos,groupBean);
        }
        adapter.notifyDataSetChanged();
        // After the last notice is gone, the empty panel replaces the list.
        if(listData.size()<=0){
            noData(UIUtils.getString(R.string.no_data));
        }else{
            recyclerviewClassNoticeList.setVisibility(View.VISIBLE);
            rl_class_notice_no_data.setVisibility(View.GONE);
        }

    }

    @Override
    public void clickcall(int selectPos, Object data) {
        // Called by the class popup adapter with the tapped row's index. The popup is closed, the
        // new class is recorded, and its record and first notice page are requested again.
        classesListPop.dismiss();
        mSelectClassPos=selectPos;
        selectTitle(false);
        requestClassIntroduce();
    }
}
