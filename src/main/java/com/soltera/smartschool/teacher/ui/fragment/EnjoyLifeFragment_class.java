/*
 * Builds the teacher's class-notice screen from a single layout and fills its title bar, notice
 * list and class-picker popup. onCreateView runs initViews, initPop, initParams and then
 * initListeners, and this order matters. initParams calls selectTitle, which reads
 * teacherClassBeanList, and that list is created only in initPop. The chosen class is kept as the
 * index mSelectClassPos into that list, and selectTitle turns it into the centre title text. The
 * fragment takes part in several callback interfaces (refresh, location, weather, network, circle
 * and item clicks), and their bodies leave the fragment's state unchanged.
 */
package com.soltera.smartschool.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.classes.ClassBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeOneBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.circle.bean.CommentConfig;
import com.soltera.smartschool.teacher.circle.mvp.contract.CircleContract;
import com.soltera.smartschool.teacher.config.TeacherClassInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.ui.adapter.ClassNoticeAdapter;
import com.soltera.smartschool.teacher.ui.adapter.ClassNoticeSelectClassNewAdapter;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;

/**
 * Takes part in the refresh, touch, click, map location, weather, network and circle-view
 * callbacks, so one instance can be handed to each of those sources.
 */
public class EnjoyLifeFragment_class extends BaseFragment implements CircleContract.View, BGARefreshLayout.BGARefreshLayoutDelegate
		,View.OnTouchListener
		,View.OnClickListener
		,LocationSource
        ,WeatherSearch.OnWeatherSearchListener
		,AMapLocationListener,
		FinalNetCallBack,OnclickCallBack
{
    /**
     * 标题
     */
    public RelativeLayout tv_left_title_layout;
    /**
     * Thin divider under the title bar; initParams hides it.
     */
    public View view_stroke;
    public RelativeLayout rl_title;

    private ImageView iv_left_title;
    private TextView tv_left_title;
    private LinearLayout tv_center_title_layout;
    private TextView tv_center_title;
    private ImageView iv_center_title;
    private ImageView iv_right_title;

	/**
	 * 班级通知控件
	 */
	private RelativeLayout rl_class_notice_had_data;//有数据
    private BGARefreshLayout bgaRefershlayout;//刷新控件
	private ImageView ivClassNoticeBg;
	private ImageView ivClassNoticeDraft;
	private ImageView ivClassNoticeNew;
	private RecyclerView recyclerviewClassNoticeList;
	private CircleImageView ivClassNoticeHeader;//头像
	private TextView tvClassNoticeTip;//面向班级对象提示
	private LinearLayout llClassNoticeContact;//联系家长
	private LinearLayout llClassNoticePhoto;//拍照
	private LinearLayout llClassNoticeSelect;//选择发送对象
	private TextView tvClassNoticeIntroduceExpand;//简介文字
    private TextView tvClassNoticeIntroduceMore;
	private LinearLayout llClassNoticeIntroduceExpand;//展开与收缩
	private ImageView ivClassNoticeIntroduceExpand;//展开收缩箭头
    private ImageView ivClassNoticeIntroduce;//班牌按钮
    private TextView tvClassNoticeIntroduce;
	private View viewClassNoticeBg;

	/**
	 * Built in initParams over listData, so it cannot be used before onCreateView has run.
	 */
	private ClassNoticeAdapter adapter;
	/**
	 * Starts empty and is the list handed to ClassNoticeAdapter in initParams.
	 */
	private ArrayList<NoticeOneBean> listData = new ArrayList<>();
	
    /**
     * Paging counters both start at 1, meaning the first page out of one known page.
     */
    private int page = 1;
    private int totalPage = 1;
	private int anim_flag = 1;
	private boolean isTop = true;
	private TextView tv_no_data;
    private RelativeLayout rl_no_data;

	private TextView tv_class_notice_no_data;
	private RelativeLayout rl_class_notice_no_data;
    /**
     * Public notice item and its group and child positions, so code outside this class can read or
     * set them directly.
     */
    public  NoticeTwoBean mNoticeTwoBean;
    public  int mGroupPos;
    public  int mChildPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passes attachToRoot false so the container does not get the view twice; the fragment
		// system attaches the returned view itself.
		View view = inflater.inflate(R.layout.activity_class_notice_fragment, container, false);
        LogUtil.d("result","onCreateView........");
        initViews(view);
        initPop();
        initParams();
        LogUtil.d("result","onInits........");
        initListeners();
		return view;
	}

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Every lookup below casts to the widget type the layout is expected to hold, so a changed
        // layout id or type fails here with a ClassCastException or leaves a null field.
        tv_left_title_layout = (RelativeLayout) view.findViewById(R.id.tv_left_title_layout);//标题布局
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);//标题布局
        iv_left_title = (ImageView) view.findViewById(R.id.iv_left_title);//返回
        tv_left_title = (TextView) view.findViewById(R.id.tv_left_title);//返回
        tv_center_title = (TextView) view.findViewById(R.id.tv_center_title);//标题
        iv_center_title = (ImageView) view.findViewById(R.id.iv_center_title);//标题下面的小箭头
        iv_right_title = (ImageView) view.findViewById(R.id.iv_right_title);//标题右边
        view_stroke = view.findViewById(R.id.view_stroke);//标题的一条细线

		rl_class_notice_had_data = (RelativeLayout) view.findViewById(R.id.rl_class_notice_had_data);

		bgaRefershlayout = (BGARefreshLayout) view.findViewById(R.id.bga_refershlayout);
		
		ivClassNoticeBg = (ImageView) view.findViewById(R.id.iv_class_notice_bg);
		ivClassNoticeHeader = (CircleImageView) view.findViewById(R.id.iv_class_notice_header);
        ivClassNoticeIntroduce = (ImageView) view.findViewById(R.id.iv_class_notice_introduce);
        tvClassNoticeIntroduce = (TextView) view.findViewById(R.id.tv_class_notice_introduce);

		tvClassNoticeIntroduceMore = (TextView) view.findViewById(R.id.tv_introduce_expand_more_add);

		llClassNoticeIntroduceExpand = (LinearLayout) view.findViewById(R.id.ll_class_notice_introduce_expand);
		tvClassNoticeIntroduceExpand = (TextView) view.findViewById(R.id.tv_class_notice_introduce_expand);
		ivClassNoticeIntroduceExpand = (ImageView) view.findViewById(R.id.iv_class_notice_introduce_expand);
		
		llClassNoticeSelect = (LinearLayout) view.findViewById(R.id.ll_class_notice_select);
		llClassNoticePhoto = (LinearLayout) view.findViewById(R.id.ll_class_notice_photo);
		llClassNoticeContact = (LinearLayout) view.findViewById(R.id.ll_class_notice_contact);
		
		tvClassNoticeTip = (TextView) view.findViewById(R.id.tv_class_notice_tip);
		recyclerviewClassNoticeList = (RecyclerView) view.findViewById(R.id.recyclerview_class_notice_list);
		
		ivClassNoticeNew = (ImageView) view.findViewById(R.id.iv_class_notice_new);
		ivClassNoticeDraft = (ImageView) view.findViewById(R.id.iv_class_notice_draft);
		
		viewClassNoticeBg = view.findViewById(R.id.view_class_notice_bg);

		tv_class_notice_no_data = (TextView) view.findViewById(R.id.tv_class_notice_no_data);
		rl_class_notice_no_data = (RelativeLayout) view.findViewById(R.id.rl_class_notice_no_data);

        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);

    }

    /**
     * Popup listing the teacher's classes, with its RecyclerView, adapter and data list; initPop
     * creates all four.
     */
    private PopupWindow classesListPop;
    private RecyclerView listview_classes;
    private ClassNoticeSelectClassNewAdapter classAdapter;
    private ArrayList<TeacherClassBean> teacherClassBeanList;

    /**
     * Starts at 0, so the first class in teacherClassBeanList is selected and titled until
     * something changes it.
     */
    private int mSelectClassPos = 0;//选择的班级

    private ClassBean mClassBean;//选择班级的JavaBean

    //pop
    @SuppressLint("InflateParams")
    private void initPop() {

        View contentView = View.inflate(getActivity(), R.layout.pop_transparent_select_list, null);
        // WRAP_CONTENT in both directions sizes the popup to its list instead of filling the
        // screen.
        classesListPop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        classesListPop.setFocusable(true);
        // Setting a background drawable, here a transparent one, is what lets a focusable
        // PopupWindow close on outside touches and the back key on older Android releases.
        classesListPop.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        listview_classes = (RecyclerView) contentView.findViewById(R.id.listview_classes);
        listview_classes.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Copies the context's class entries into a fresh ArrayList, so adding to or removing from
        // this list does not change the context's list.
        teacherClassBeanList = new ArrayList<>(TeacherClassInfoContext.getTeacherClassBean());
        // Hands the adapter this fragment as its OnclickCallBack along with the copied list.
        classAdapter = new ClassNoticeSelectClassNewAdapter(teacherClassBeanList, EnjoyLifeFragment_class.this);
        listview_classes.setAdapter(classAdapter);

        classesListPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false consumes nothing, so touches still reach the popup's normal
                // handling.
                return false;
            }
        });
        classAdapter.notifyDataSetChanged();//刷新数据，显示listview
    }

    @Override
    public void clickcall(int position, Object object) {

    }

    @Override
    protected void initParams() {
        super.initParams();

        // The back arrow stays hidden; the icon set a few lines below only appears if something
        // later makes it visible.
        iv_left_title.setVisibility(View.GONE);

        tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_white));

        // Sets the title with the down arrow, the closed-list state; this needs initPop to have
        // filled teacherClassBeanList already.
        selectTitle(false);

        iv_left_title.setBackgroundResource(R.mipmap.white_arrow_left_icon);//左标题的返回按钮

        // A transparent title bar lets the background image behind it show through.
        rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));

        iv_right_title.setVisibility(View.VISIBLE);//右标题的设置

        iv_right_title.setImageResource(R.mipmap.class_notice_right_top_icon);

        view_stroke.setVisibility(View.GONE);

		// The adapter and the layout manager must both be present before RecyclerView lays out any
		// rows; here the adapter is set first.
		adapter = new ClassNoticeAdapter(getActivity(),listData);
        recyclerviewClassNoticeList.setAdapter(adapter);

		//用系统的,就是一行一行的描述
		recyclerviewClassNoticeList.setLayoutManager(new LinearLayoutManager(getActivity()));

        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));

        // Pull-down calls onBGARefreshLayoutBeginRefreshing, and pull-up calls
        // onBGARefreshLayoutBeginLoadingMore on this fragment.
        bgaRefershlayout.setDelegate(this);

        // Indexes the context's list directly, not the copy, so both lists must hold an entry at
        // mSelectClassPos; an empty list throws IndexOutOfBoundsException here.
        TeacherClassBean teacherClassBean = TeacherClassInfoContext.getTeacherClassBean().get(mSelectClassPos);//获得选中的班级


    }

    //设置Title
    private void selectTitle(boolean arrouUp) {

        // Throws IndexOutOfBoundsException if the list is empty or mSelectClassPos is past its
        // end.
        TeacherClassBean classBean = teacherClassBeanList.get(mSelectClassPos);

        StringBuilder titleBuilder = new StringBuilder();
        // arrouUp picks the arrow. For a className of "Class 3", true gives "Class 3 ▲" and false
        // gives "Class 3 ▼".
        if (arrouUp) {
            titleBuilder.append(classBean.className).append(" ▲");
        } else {
            titleBuilder.append(classBean.className).append(" ▼");
        }
        tv_center_title.setText(titleBuilder.toString());
    }

    /**
     * AMap location callback; the new location does not change any field or view here.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

    }

    /**
     * FinalNetCallBack hooks for the start, success and failure of a request, told apart by
     * requestCode or flag; none of them touches the screen's state.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }


    @Override
    public void finalOnSucess(Object result, int requestCode) throws JSONException {

    }

    @Override
    public void finalOnNetworkException(int flag) {

    }

    @Override
    public void finalOnException(int code, int flag) {
    }

    /**
     * LocationSource pair; activate gets the listener the map would notify, and this class does
     * not keep it.
     */
    @Override
    public void deactivate() {
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {

    }

    /**
     * Pull-down refresh hook; the body does not reload listData or page.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false; // 能拖上,不能加载数据
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onInits() {

    }

    /**
     * Returning false leaves the touch unconsumed, so the touched view's own handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * CircleContract.View updates for comments, favourites and deletions; none of them changes
     * listData or the adapter here.
     */
    @Override
    public void update2AddComment(CommentConfig commentConfig, String commentId, String toUserName) {

    }

    @Override
    public void update2DeleteCircle(String dynamicId, int position) {

    }

    @Override
    public void update2AddFavorite(int position) {

    }

    @Override
    public void update2DeleteFavort(int position) {

    }

    @Override
    public void update2loadData(int loadType) {

    }

    @Override
    public void update2DeleteComment(int commentPosition, String commentId) {

    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {

    }

    /**
     * Weather search results from AMap, one for live data and one for the forecast; the int is the
     * result code, and neither result is shown.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {

    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }
}
