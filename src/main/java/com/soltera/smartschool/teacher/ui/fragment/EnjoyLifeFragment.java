/*
 * Shows a teacher's class page: a class picker in the title bar, the selected class's picture and
 * introduction, shortcuts to photos, contacts, new and draft notices, and a date-grouped list of
 * that class's notices. Data arrives through three chained requests handled by the shared
 * FinalNetCallBack methods, told apart by request code. The class list (fetched on create, resume
 * and visibility) leads to the selected class's introduction, and a successful introduction
 * triggers the first notice page. mSelectClassPos indexes teacherClassBeanList and drives the
 * class-specific actions, so it is clamped whenever the list reloads. animFlag records whether a
 * notice request came from first load, pull-to-refresh or load-more, so responses and errors end
 * the matching UI state.
 */
package com.soltera.smartschool.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.classes.ClassBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeListBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeOneBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.circle.bean.CommentConfig;
import com.soltera.smartschool.teacher.circle.mvp.contract.CircleContract;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.TeacherClassInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.ClassActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.StudentContactsActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice.ClassNoticeDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice.DraftClassNoticeActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice.ModifyClassIntroduceActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice.NewClassNoticetivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.notice.NoticeReadListActivity;
import com.soltera.smartschool.teacher.ui.adapter.ClassNoticeAdapter;
import com.soltera.smartschool.teacher.ui.adapter.ClassNoticeSelectClassNewAdapter;
import com.soltera.smartschool.teacher.utils.Fglass;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.teacher.view.groupadapter.holder.BaseViewHolder;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 享受生活页面，展示班级介绍和班级通知
 */
public class EnjoyLifeFragment extends BaseFragment implements CircleContract.View, BGARefreshLayout.BGARefreshLayoutDelegate,
        View.OnTouchListener, View.OnClickListener, LocationSource,
        WeatherSearch.OnWeatherSearchListener, AMapLocationListener,
        FinalNetCallBack, OnclickCallBack {

    private ImageView iv_left_title;
    private TextView tv_left_title;
    private TextView tv_center_title;
    private ImageView iv_center_title;

    private ImageView ivClassNoticeBg;
    private ImageView ivClassNoticeNew;

    private CircleImageView ivClassNoticeHeader;
    private ImageView ivClassNoticeIntroduce;
    private ImageView ivClassNoticeDraft;
    private TextView tvClassNoticeIntroduce;
    private TextView tvClassNoticeIntroduceMore;

    private LinearLayout llClassNoticeSelect;
    private LinearLayout llClassNoticeIntroduceExpand;
    private LinearLayout llClassNoticePhoto;
    private LinearLayout llClassNoticeContact;
    private TextView tvClassNoticeIntroduceExpand;
    private ImageView ivClassNoticeIntroduceExpand;


    private TextView tvClassNoticeTip;
    private RecyclerView recyclerviewClassNoticeList;

    private View viewClassNoticeBg;
    private BGARefreshLayout bgaRefershlayout;

    private TextView tv_class_notice_no_data;
    private RelativeLayout rl_class_notice_no_data;
    private RelativeLayout rl_class_notice_had_data;

    /**
     * Next page number to request: initData resets it to 1 for first load and refresh, and each
     * received page sets it to the server's currentPage + 1, so after page 1 arrives it holds 2.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Grouped adapter over listData: each NoticeOneBean is a date group, and its list holds the
     * NoticeTwoBean notices shown as that group's children.
     */
    private ClassNoticeAdapter adapter;
    private int animFlag = 1;//1 首次加载，不带动画 2 下拉刷新 3 加载更多

    /**
     * Class picker popup holding listview_classes; dealSelectClass shows it under the title, and
     * its dismiss listener turns the title arrow back to ▼.
     */
    private PopupWindow classesListPop;
    private RecyclerView listview_classes;
    private ClassNoticeSelectClassNewAdapter classAdapter;

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * Cleared and refilled by initView, appended to on load-more and edited by removeData; the
     * adapter reads it directly, so each change is followed by notifyDataSetChanged.
     */
    private ArrayList<NoticeOneBean> listData = new ArrayList<>();
    /**
     * Index into teacherClassBeanList that survives reloads; it is set by clickcall and reset to 0
     * when a reloaded list is shorter than it.
     */
    private int mSelectClassPos = 0;//默认列表一项
    private EduInfoBean eduInfoBean;

    private boolean isTop = true;

    /**
     * requestClassIntroduce sets this to null and the introduction response fills it; while it is
     * null, initData shows the empty state and dealModifyIntroduce does nothing.
     */
    private ClassBean mClassBean;//班级的信息

    @Override
    public void update2loadData(int loadType) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_class_notice_fragment, container, false);
        LogUtil.d("result", "onCreateView........");
        // The order matters: initViews binds the views the others use, initPop creates
        // classesListPop and classAdapter, initParams creates adapter and reads eduInfoBean,
        // initListeners attaches to both adapter and classesListPop, and requestClassList reads
        // eduInfoBean.id.
        initViews(view);
        initPop();
        initParams();
        LogUtil.d("result", "onInits........" );
        initListeners();
        requestClassList();
        return view;
    }

    private ImageView iv_right_title;
    private LinearLayout tv_right_title_layout;
    private LinearLayout tv_center_title_layout;
    public RelativeLayout tv_left_title_layout;
    public RelativeLayout rl_title;
    public View view_stroke;

    /**
     * Notice chosen for deletion and its group and child positions, saved by onClickDelete so
     * deleteMsgItem can send its id and removeData can drop it from listData when the delete
     * response arrives.
     */
    public NoticeTwoBean mNoticeTwoBean;
    public int mGroupPos;
    public int mChildPosition;
    private BGARefreshLayout mRefreshLayout;
    @Override
    protected void initViews(View view) {
        super.initViews(view);

        tv_left_title_layout  = view.findViewById(R.id.tv_left_title_layout);
        rl_title  = view.findViewById(R.id.rl_title);
        iv_left_title  = view.findViewById(R.id.iv_left_title);
        tv_left_title = view.findViewById(R.id.tv_left_title);
        tv_center_title = view.findViewById(R.id.tv_center_title);
        iv_center_title = view.findViewById(R.id.iv_center_title);

        iv_right_title = view.findViewById(R.id.iv_right_title);
        view_stroke = view.findViewById(R.id.view_stroke);
        tv_right_title_layout = view.findViewById(R.id.tv_right_title_layout);
        tv_center_title_layout = view.findViewById(R.id.tv_center_title_layout);

        // Two alternate panels: rl_class_notice_had_data holds the introduction and notice list,
        // and rl_no_data replaces it when the introduction cannot be loaded.
        rl_class_notice_had_data = view.findViewById(R.id.rl_class_notice_had_data);
        bgaRefershlayout = view.findViewById(R.id.bga_refershlayout);
        ivClassNoticeBg = view.findViewById(R.id.iv_class_notice_bg);
        ivClassNoticeHeader = view.findViewById(R.id.iv_class_notice_header);
        ivClassNoticeIntroduce = view.findViewById(R.id.iv_class_notice_introduce);
        tvClassNoticeIntroduce = view.findViewById(R.id.tv_class_notice_introduce);
        tvClassNoticeIntroduceMore = view.findViewById(R.id.tv_introduce_expand_more_add);
        llClassNoticeIntroduceExpand = view.findViewById(R.id.ll_class_notice_introduce_expand);
        tvClassNoticeIntroduceExpand = view.findViewById(R.id.tv_class_notice_introduce_expand);
        ivClassNoticeIntroduceExpand = view.findViewById(R.id.iv_class_notice_introduce_expand);
        llClassNoticeSelect = view.findViewById(R.id.ll_class_notice_select);
        llClassNoticePhoto = view.findViewById(R.id.ll_class_notice_photo);
        llClassNoticeContact = view.findViewById(R.id.ll_class_notice_contact);
        tvClassNoticeTip = view.findViewById(R.id.tv_class_notice_tip);
        recyclerviewClassNoticeList = view.findViewById(R.id.recyclerview_class_notice_list);

        ivClassNoticeNew = view.findViewById(R.id.iv_class_notice_new);
        ivClassNoticeDraft = view.findViewById(R.id.iv_class_notice_draft);
        viewClassNoticeBg = view.findViewById(R.id.view_class_notice_bg);
        mRefreshLayout = view.findViewById(R.id.refreshLayout_enjoy_life);

        // Empty-state panel inside the notice area, toggled against recyclerviewClassNoticeList by
        // initView, noData and removeData.
        tv_class_notice_no_data = view.findViewById(R.id.tv_class_notice_no_data);
        rl_class_notice_no_data = view.findViewById(R.id.rl_class_notice_no_data);

        tv_no_data = view.findViewById(R.id.tv_no_data);
        rl_no_data = view.findViewById(R.id.rl_no_data);
    }

    @Override
    protected void onInits() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-runs the whole chain (class list, then introduction, then first notice
        // page), so the screen shows current server data again after returning from any activity
        // this fragment starts.
        requestClassList();
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Same chain as onResume, run each time the BaseFragment visibility hook fires.
        requestClassList();
    }

    private void initPop() {
        View popView = View.inflate(getActivity(), R.layout.pop_transparent_select_list, null);
        classesListPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus a background drawable lets the popup take touches and close on an outside
        // tap; on older platform versions a PopupWindow without a background does not dismiss on
        // outside touch.
        classesListPop.setFocusable(true);
        classesListPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listview_classes = popView.findViewById(R.id.listview_classes);
        listview_classes.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter gets this fragment as its click callback, so picking a row arrives in
        // clickcall, which takes its first argument as the new mSelectClassPos.
        classAdapter = new ClassNoticeSelectClassNewAdapter(teacherClassBeanList, this);
        listview_classes.setAdapter(classAdapter);
        // Returning false consumes no touch here, leaving every event to the popup's normal
        // handling.
        classesListPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        classAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initParams() {
        super.initParams();
        // Read once; requestClassList dereferences eduInfoBean.id, so this must be non-null before
        // any class list request is sent.
        eduInfoBean = EduInfoContext.getEduInfoBean();
        ((MainActivity)getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_class));
        iv_left_title.setVisibility(View.GONE);
        tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_white));
        iv_left_title.setBackgroundResource(R.mipmap.white_arrow_left_icon);
        rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));
        iv_right_title.setVisibility(View.VISIBLE);
        iv_right_title.setImageResource(R.mipmap.class_notice_right_top_icon);
        view_stroke.setVisibility(View.GONE);
        // adapter must exist before initListeners, which registers the child and event click
        // listeners on it.
        adapter = new ClassNoticeAdapter(getActivity(), listData);
        recyclerviewClassNoticeList.setAdapter(adapter);
        recyclerviewClassNoticeList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // With this fragment as delegate, a pull-down calls onBGARefreshLayoutBeginRefreshing.
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All these views route taps to the single onClick switch.
        ivClassNoticeHeader.setOnClickListener(this);
        tv_right_title_layout.setOnClickListener(this);

        llClassNoticePhoto.setOnClickListener(this);
        llClassNoticeContact.setOnClickListener(this);
        tv_center_title_layout.setOnClickListener(this);
        ivClassNoticeNew.setOnClickListener(this);
        ivClassNoticeDraft.setOnClickListener(this);

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {

                // The adapter's group and child positions index listData directly, so listData
                // must match what the adapter displays; the tapped notice goes to the detail
                // screen as the "bean" extra.
                NoticeTwoBean noticeBean = listData.get(groupPosition).list.get(childPosition);
                Intent intent = new Intent(getActivity(), ClassNoticeDetailActivity.class);
                intent.putExtra("bean", noticeBean);
                startActivity(intent);
            }
        });

        adapter.setOnEventClickListener(new ClassNoticeAdapter.OnEventClickListener() {

            @Override
            public void onClickReadStatus(int groupPosition, int childPosition) {
                NoticeTwoBean noticeBean = listData.get(groupPosition).list.get(childPosition);
                Intent intent = new Intent(getActivity(), NoticeReadListActivity.class);
                intent.putExtra("bean", noticeBean);
                // The "type" extra of 0 is added only for notices without a receipt; notices with
                // a receipt carry just the bean.
                if (!noticeBean.receipt) {
                    intent.putExtra("type", 0);
                }
                startActivity(intent);
            }

            @Override
            public void onClickDelete(int groupPosition, int childPosition) {
                // Deletion is deferred: the item and its positions are remembered here, and
                // deleteMsg asks for confirmation before any request is sent.
                mNoticeTwoBean = listData.get(groupPosition).list.get(childPosition);
                mGroupPos = groupPosition;
                mChildPosition = childPosition;
                deleteMsg();
            }
        });

        // However the popup closes (a pick in clickcall or an outside tap), the title arrow
        // returns to ▼.
        classesListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
               selectTitle(false);
            }
        });
    }

    /**
     * Empty implementations required by LocationSource, AMapLocationListener, the weather listener
     * and CircleContract.View; this screen reacts to none of these callbacks.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-to-refresh uses animFlag 2, which resets page to 1; the response replaces the list
        // through initView and ends the refresh indicator.
        initData(2);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {

    }

    @Override
    public void onClick(View v) {
        // Every branch is guarded by a non-empty class list, because the helpers index
        // teacherClassBeanList with mSelectClassPos or pass the list to other screens; with no
        // classes these taps do nothing.
        switch (v.getId()) {

            case R.id.iv_class_notice_new:

                if (teacherClassBeanList != null && teacherClassBeanList.size() > 0) {
                    dealNew();
                }
                break;


            case R.id.iv_class_notice_draft:

                if (teacherClassBeanList != null && teacherClassBeanList.size() > 0) {
                    dealDraft();
                }
                break;

            case R.id.tv_right_title_layout:
                if (teacherClassBeanList != null && teacherClassBeanList.size() > 0) {
                    dealModifyIntroduce();
                }
                break;
            case R.id.ll_class_notice_photo:
                if (teacherClassBeanList != null && teacherClassBeanList.size() > 0) {
                    dealClassPhoto();
                }
                break;

            case R.id.ll_class_notice_contact:
                if (teacherClassBeanList != null && teacherClassBeanList.size() > 0) {
                    dealClassContact();
                }
                break;

            // Tapping the title opens the class picker.
            case R.id.tv_center_title_layout:
                if (teacherClassBeanList != null && teacherClassBeanList.size() > 0) {
                    dealSelectClass();
                }
                break;
            default:

                break;

        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {

    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    /**
     * An empty classPic shows the default header and background colour and hides the overlay.
     * Otherwise Glide, bound to this fragment's lifecycle, loads one bitmap that becomes both the
     * blurred background (Fglass.blur into ivClassNoticeBg with arguments 3 and 6) and the
     * unblurred round header. On a load failure both images fall back to the defaults while the
     * overlay stays visible.
     */
    public void showHeaderAndBg(String classPic) {

        if (TextUtils.isEmpty(classPic)) {
            viewClassNoticeBg.setVisibility(View.GONE);
            ivClassNoticeBg.setBackgroundResource(R.color.quantization_bg_title);
            ivClassNoticeHeader.setImageResource(R.mipmap.default_class_header);
        } else {
            viewClassNoticeBg.setVisibility(View.VISIBLE);
            Glide.with(this).load(Utils.replaceImageUrl(classPic)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Fglass.blur(resource, ivClassNoticeBg, 3, 6);
                    ivClassNoticeHeader.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ivClassNoticeBg.setBackgroundResource(R.color.quantization_bg_title);
                    ivClassNoticeHeader.setImageResource(R.mipmap.default_class_header);
                }
            });
        }
    }

    /**
     * Classes of the current user, replaced on every class list response; it backs the picker
     * adapter, the title and the class-specific actions, and is passed whole to the new and draft
     * notice screens.
     */
    private ArrayList<TeacherClassBean> teacherClassBeanList = new ArrayList<>();

    @Override
    public void finalPreExecute(Request request, int request_code) {
        if (request_code == FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG) {//班级介绍信息
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object data, int request_code) throws JSONException {
        // Every response arrives as a BaseBean whose data is a JSON string; request_code selects
        // how that string is parsed.
        final BaseBean info = (BaseBean) data;
        if (request_code == FlagUtils.TEACHER_CLASS_FLAG) {//班级列表
            removeProgressDialog();

            // The list is cleared before the code is checked, so after a non-200 response the
            // guarded onClick actions do nothing until a later reload succeeds.
            teacherClassBeanList.clear();
            if (info.code == 200) {
                String class_list_data = info.data;
                // The raw JSON is cached in TeacherClassInfoContext; the header lookup below and
                // loadClassIntroduceSuccess read it back from there.
                TeacherClassInfoContext.setTeacherClassBean(class_list_data);
                List<TeacherClassBean> list = JSON.parseArray(class_list_data, TeacherClassBean.class);

                if (list != null && list.size() > 0) {
                    teacherClassBeanList.clear();
                    teacherClassBeanList.addAll(list);

                    LogUtil.d("main", "teacherClassBeanList::" + teacherClassBeanList.size());
                    // Example: with index 3 selected and a reload returning 2 classes, 3 >= 2, so
                    // the first class is selected instead of indexing past the end.
                    if (mSelectClassPos >= teacherClassBeanList.size()) {
                        mSelectClassPos = 0;
                    }
                    selectTitle(false);
                    requestClassIntroduce();
                    // The header is shown right away from the cached classImg; the introduction
                    // response then shows it again using the classImg the server returns for that
                    // class.
                    List<TeacherClassBean> teacherClassBeans = TeacherClassInfoContext.getTeacherClassBean();
                    TeacherClassBean teacherClassBean = teacherClassBeans.get(mSelectClassPos);
                    showHeaderAndBg(teacherClassBean.classImg);

                } else {
                    // With no classes, the empty-state message is shown, the popup and its adapter
                    // are rebuilt by initPop, the dismiss listener is attached to the new popup,
                    // and the title shows the no-class text.
                    noData(UIUtils.getString(R.string.no_data));
                    initPop();
                    classesListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            selectTitle(false);
                        }
                    });
                    tv_center_title.setText(UIUtils.getString(R.string.enjoy_life_no_teach_class));
                }
            }
        } else if (request_code == FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG) {//班级介绍信息
            removeProgressDialog();
            // rl_no_data is disabled after any introduction response and enabled again only after
            // an exception or network failure.
            rl_no_data.setEnabled(false);
            if (info.code == 200) {
                // The notice list is requested only after a class bean exists, because initData
                // sends mClassBean.id with the request.
                mClassBean= JSONObject.parseObject(info.data, ClassBean.class);
                if (mClassBean != null) {//获取班级的信息
                    loadClassIntroduceSuccess();
                    initData(1);
                } else {
                    loadClassIntroduceFail(UIUtils.getString(R.string.request_server_exception));
                }
            } else {
                loadClassIntroduceFail(info.desc);
            }

        } else if (request_code == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {

            // animFlag picks the UI state to end: 1 closes the progress dialog, 2 ends
            // pull-to-refresh; both then replace the list through initView or show the server's
            // desc in the empty state.
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main","::" + info.data);
                if (info.code == 200) {
                    initView(info.data);
                } else {
                    noData(info.desc);
                }
            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (info.code == 200) {
                    initView(info.data);
                } else {
                    noData(info.desc);
                }
            } else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();

                if (info.code == 200) {
                    // Load-more: the page is appended to the existing groups instead of replacing
                    // them.
                    NoticeListBean bean = JSON.parseObject(info.data, NoticeListBean.class);
                    page = bean.currentPage + 1;
                    totalPage = bean.pageNum;
                    ArrayList<NoticeOneBean> tempList = bean.list;

                    int firstPos = listData.size();
                    NoticeOneBean tempFirstBean = tempList.get(0);
                    NoticeOneBean firstBean = listData.get(firstPos - 1);

                    //新一页的首个日期与已有的最后一个日期相同时合并到同一组
                    if (tempFirstBean.date.equals(firstBean.date)) {
                        listData.remove(firstPos - 1);
                        firstBean.list.addAll(tempFirstBean.list);
                        listData.add(firstPos - 1, firstBean);

                        tempList.remove(0);

                        listData.addAll(tempList);
                    } else {
                        listData.addAll(bean.list);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(info.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (request_code == FlagUtils.DELETE_MSG_FLAG) {

            removeProgressDialog();
            if (info.code == 200) {
                // The item is removed locally only when the server returns 200; the server's desc
                // is toasted either way.
                removeData();
            }
            CustomToast.show(info.desc, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnException(int errorCode, int request_code) {
        // Introduction failures swap in the failure panel; notice page failures go through
        // showErrorView, with a retry message only on first load; any other request closes the
        // progress dialog and shows a toast.
        if (request_code == FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG) {//班级介绍信息

            removeProgressDialog();
            rl_no_data.setEnabled(true);
            loadClassIntroduceFail(UIUtils.getString(R.string.request_server_busy_and_please_retry));

        } else if (request_code == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {
            if (animFlag == 1) {
                showErrorView(request_code, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            } else {
                showErrorView(request_code, UIUtils.getString(R.string.request_server_exception));
            }
        } else {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int request_code) {
        // Same routing as finalOnException, with network messages instead of server messages.
        if (request_code == FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG) {//班级介绍信息
            removeProgressDialog();
            rl_no_data.setEnabled(true);
            loadClassIntroduceFail(UIUtils.getString(R.string.net_error_and_please_retry));
        } else if (request_code == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {

            if (animFlag == 1) {
                showErrorView(request_code, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(request_code, UIUtils.getString(R.string.net_error));
            }
        } else {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void clickcall(int viewId, Object data) {
        // Dismissing first triggers the dismiss listener's ▼ reset; the title is set again after
        // mSelectClassPos changes so it shows the new class name, and the introduction request
        // then reloads that class's notices.
        classesListPop.dismiss();
        mSelectClassPos = viewId;
        selectTitle(false);
        requestClassIntroduce();
    }

    /**
     * Appends ▲ while the picker is open and ▼ when closed; requires a non-empty
     * teacherClassBeanList with mSelectClassPos in range.
     */
    private void selectTitle(boolean isShow){
        TeacherClassBean teacherClassBean = teacherClassBeanList.get(mSelectClassPos);
        StringBuilder builder = new StringBuilder();
        if (isShow) {
            builder.append(teacherClassBean.className).append(" ▲");
        } else {
            builder.append(teacherClassBean.className).append(" ▼");
        }
        tv_center_title.setText(builder.toString());
    }

    private void requestClassList() {
        // Nothing is sent without a user bean; the result arrives under TEACHER_CLASS_FLAG.
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        if (userIdInfoBean != null) {
            RequestUtils.newBuilder(this).requestTeacherClass(String.valueOf(userIdInfoBean.userId), String.valueOf(eduInfoBean.id));
        }
    }

    @Override
    public void update2AddFavorite(int circlePosition) {
    }

    @Override
    public void update2DeleteFavort(int circlePosition) {
    }

    @Override
    public void update2AddComment(CommentConfig commentConfig, String commentContent, String receiver) {
    }

    @Override
    public void update2DeleteCircle(String ssid, int circlePosition) {
    }

    @Override
    public void update2DeleteComment(int circlePosition, String ssid) {
    }

    private void requestClassIntroduce() {
        // Clearing first means that while the request is pending, the modify-introduce action does
        // nothing and the draft screen receives null; the result arrives under
        // EDU_CLASSNOTICE_GETBYID_FLAG.
        mClassBean = null;
        TeacherClassBean teacherClassBean = teacherClassBeanList.get(mSelectClassPos);
        RequestUtils.newBuilder(this).requestEduClassNoticeGetById(String.valueOf(teacherClassBean.classId));
    }


    public void loadClassIntroduceSuccess (){
        // Copies the fresh classImg into the cached class list entry whose classId matches, so the
        // next class list response can show the current picture right away.
        List<TeacherClassBean> teacherClassBeans = TeacherClassInfoContext.getTeacherClassBean();
        for (int i = 0; i < teacherClassBeans.size(); i++) {
            TeacherClassBean teacherClassBean = teacherClassBeans.get(i);
            // Both ids go through String.valueOf, so they compare by their text form whatever
            // their field types are.
            if (String.valueOf(mClassBean.id).equals(String.valueOf(teacherClassBean.classId))) {
                teacherClassBean.classImg = mClassBean.classImg;
                // Remove-then-add at i keeps the entry's position, and the updated list is written
                // back to the cache.
                teacherClassBeans.remove(i);
                teacherClassBeans.add(i,teacherClassBean);
                TeacherClassInfoContext.setTeacherClassBean(teacherClassBeans);
                break;
            }
        }
        rl_no_data.setVisibility(View.GONE);
        rl_class_notice_had_data.setVisibility(View.VISIBLE);
        // The edit-introduction entry in the title bar is shown only when the current user is the
        // class's master teacher.
        if (UserIdInfoContext.getUserBean().userId.equals(mClassBean.masterTeacher)) {
            tv_right_title_layout.setVisibility(View.VISIBLE);
        } else {
            tv_right_title_layout.setVisibility(View.GONE);
        }
        showHeaderAndBg(mClassBean.classImg);

        //超过两行时折叠并显示"更多"
        tvClassNoticeIntroduce.setMaxLines(Integer.MAX_VALUE);
        // Unlimited lines and INVISIBLE let the full text be laid out and counted without showing
        // it. The pre-draw listener runs after that layout and before drawing, removes itself so
        // it runs once per call, and returns true so the frame draws. Example: a 5-line text is
        // clipped to 2 lines with an ellipsis and "more" appears; a 2-line text stays whole.
        tvClassNoticeIntroduce.setVisibility(View.INVISIBLE);
        tvClassNoticeIntroduce.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        tvClassNoticeIntroduce.getViewTreeObserver().removeOnPreDrawListener(this);

                        int lineCount = tvClassNoticeIntroduce.getLineCount();
                        if (lineCount > 2) {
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
        // The listener is attached before setText, so it measures the new text; an empty classDes
        // puts the no-data placeholder into the same format string.
        tvClassNoticeIntroduce.setText(
                TextUtils.isEmpty(mClassBean.classDes) ?
                        String.format(UIUtils.getString(R.string.class_notice_introduce), UIUtils.getString(R.string.class_notice_introduce_no_data))
                        :
                        String.format(UIUtils.getString(R.string.class_notice_introduce), mClassBean.classDes)
        );
    }


    public void loadClassIntroduceFail(String msg) {
        // Hides the edit-introduction entry and the class content, and shows msg in the failure
        // panel.
        tv_right_title_layout.setVisibility(View.GONE);
        rl_class_notice_had_data.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }

    private void dealModifyIntroduce() {
        // Does nothing until an introduction response has filled mClassBean.
        if (mClassBean != null) {
            Intent intent = new Intent(getActivity(), ModifyClassIntroduceActivity.class);
            intent.putExtra("bean", mClassBean);
            startActivity(intent);
        }
    }

    private void dealClassPhoto() {
        // Passes the currently selected class.
        TeacherClassBean teacherClassBean = teacherClassBeanList.get(mSelectClassPos);
        Intent intent = new Intent(getActivity(), ClassActivity.class);
        intent.putExtra("bean", teacherClassBean);
        startActivity(intent);
    }

    private void dealClassContact() {
        TeacherClassBean teacherClassBean = teacherClassBeanList.get(mSelectClassPos);
        Intent intent = new Intent(getActivity(), StudentContactsActivity.class);
        intent.putExtra("bean", teacherClassBean);
        startActivity(intent);
    }

    private void dealSelectClass() {//选择班级选项代码
        // Opening the picker flips the arrow to ▲ and highlights the current class before the
        // popup is shown.
        selectTitle(true);
        classAdapter.setSelectPos(mSelectClassPos);
        classAdapter.notifyDataSetChanged();
        // Both measure specs of 0 mean MeasureSpec.UNSPECIFIED, giving the content's natural width
        // before it is shown. The x offset centres the popup under the title: a popup 300 wide
        // under an anchor 200 wide gives -(150 - 100) = -50, moving it 50 pixels left.
        classesListPop.getContentView().measure(0, 0);
        com.djn.http.okhttp.LogUtil.d("main", classesListPop.getContentView().getMeasuredWidth() / 2 + ":::" + tv_center_title_layout.getWidth() / 2);
        classesListPop.showAsDropDown(tv_center_title_layout,-(((classesListPop.getContentView().getMeasuredWidth() / 2) - tv_center_title_layout.getWidth() / 2)),0);
    }

    private void dealDraft() {
        // Passes mClassBean, which is null while an introduction request is pending, together with
        // the whole class list.
        Intent intent = new Intent(getActivity(), DraftClassNoticeActivity.class);
        intent.putExtra("bean", mClassBean);
        intent.putExtra("list", teacherClassBeanList);
        startActivity(intent);
    }

    private void dealNew() {
        // Passes the whole class list rather than the selected class.
        Intent intent = new Intent(getActivity(), NewClassNoticetivity.class);
        intent.putExtra("list", teacherClassBeanList);
        startActivity(intent);
    }

    private void initView(String data) {
        // listData is cleared before parsing, so a null or empty page leaves an empty list behind
        // the empty state.
        rl_class_notice_no_data.setEnabled(false);
        listData.clear();
        NoticeListBean bean = JSON.parseObject(data, NoticeListBean.class);

        if (bean != null && bean.list != null && bean.list.size()>0) {
            recyclerviewClassNoticeList.setVisibility(View.VISIBLE);
            rl_class_notice_no_data.setVisibility(View.GONE);
            // Example: a response with currentPage 1 sets page to 2 for the next load-more.
            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            listData.addAll(bean.list);
            adapter.notifyDataSetChanged();
        } else {
            recyclerviewClassNoticeList.setVisibility(View.GONE);
            rl_class_notice_no_data.setVisibility(View.VISIBLE);
            tv_class_notice_no_data.setText(UIUtils.getString(R.string.no_data));
        }
    }

    private void noData(String message) {
        recyclerviewClassNoticeList.setVisibility(View.GONE);
        rl_class_notice_no_data.setVisibility(View.VISIBLE);
        tv_class_notice_no_data.setText(message);
    }

    public void removeData(){
        // Uses the positions saved by onClickDelete. If the group's last notice was removed, the
        // group goes too; otherwise it is removed and reinserted at the same index. The empty
        // state is shown once no groups remain.
        NoticeOneBean oneBean = listData.get(mGroupPos);
        ArrayList<NoticeTwoBean> list = oneBean.list;
        list.remove(mChildPosition);

        if (list.size() <= 0) {
            listData.remove(mGroupPos);
        } else {
            listData.remove(mGroupPos);
            oneBean.list = list;
            listData.add(mGroupPos, oneBean);
        }

        adapter.notifyDataSetChanged();//去刷新

        if (listData.size() <= 0) {//显示无数据界面
            noData(UIUtils.getString(R.string.no_data));
        } else {
            recyclerviewClassNoticeList.setVisibility(View.VISIBLE);
            rl_class_notice_no_data.setVisibility(View.GONE);
        }
    }

    private void deleteMsg() {//删除通知前确认
        // Only the positive button sends the delete request; the negative button's handler is
        // empty.
        AlertCustomDialog dialog = new AlertCustomDialog(getContext()).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.draft_class_notice_delete_tip));
        dialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               deleteMsgItem();
            }
        }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    private void deleteMsgItem() {
        // The result arrives under DELETE_MSG_FLAG and is handled in finalOnSucess.
        RequestUtils.newBuilder(this).requestDeleteMsgDraft(mNoticeTwoBean.id);
    }

    private void initData(int animFlag) {
        // Stores the flag first so the response and error handlers know which UI state to end.
        // Flags 1 and 2 restart at page 1, while 3 keeps the next page set by the last response.
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        if(mClassBean != null) {
            // Sends the page and the class id; the other arguments are fixed for every call from
            // this fragment.
            RequestUtils.newBuilder(this).requestMessagePage(page, -1, 3,null,String.valueOf(mClassBean.id));
        } else {
            // Without a class bean, the empty state is shown and the refresh indicator is ended in
            // case pull-to-refresh started this call.
            noData(UIUtils.getString(R.string.no_data));
            bgaRefershlayout.endRefreshing();
        }
    }

    private void showErrorView(int request_code, String message) {
        // First load turns the error into the notice area's empty state and closes the progress
        // dialog. Refresh and load-more keep the current list, end their indicator and toast the
        // message instead.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(message);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(message, Toast.LENGTH_LONG);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(message, Toast.LENGTH_LONG);
        }
    }


}
