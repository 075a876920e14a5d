/*
 * Shows a teacher's class circle feed of posts, with a weather header and shortcut buttons to
 * other screens. On view creation it asks the server for the teacher's classes. Each success,
 * server error or network error comes back through one of the three FinalNetCallBack methods, told
 * apart by request code, and a class list then triggers a page request for the selected class. A
 * loaded page fills listDats and the adapter, then a batched comment request attaches comments.
 * Praise, comment and delete actions store the affected row in a temp position field that the
 * matching response handler reads back. Each class's feed is mirrored to a file cache, which a
 * failed first-page load falls back to.
 */
package com.soltera.smartschool.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.circle.CommentBean;
import com.soltera.smartschool.teacher.bean.circle.OtherCommentBean;
import com.soltera.smartschool.teacher.bean.circle.OtherTalkBean;
import com.soltera.smartschool.teacher.bean.circle.TalkBean;
import com.soltera.smartschool.teacher.bean.circle.TotalTalkBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.user.UserAccountBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.cache.FileCache;
import com.soltera.smartschool.teacher.circle.adapter.CircleAdapter;
import com.soltera.smartschool.teacher.circle.bean.CommentConfig;
import com.soltera.smartschool.teacher.circle.mvp.contract.CircleContract;
import com.soltera.smartschool.teacher.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.teacher.circle.widgets.CommentListView;
import com.soltera.smartschool.teacher.circle.widgets.DivItemDecoration;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.TeacherClassInfoContext;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.map.RouteActivity;
import com.soltera.smartschool.teacher.map.WeatherActivity;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.ClassCircleUploadActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter.AuditCenterActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice.ClassNoticeActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave.TeacherLeaveListActivity;
import com.soltera.smartschool.teacher.ui.adapter.CircleSelectClassAdapter;
import com.soltera.smartschool.teacher.utils.CircleUtils;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.UserPremissionUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.Guide.Guide;
import com.soltera.smartschool.teacher.view.Guide.GuideBuilder;
import com.soltera.smartschool.teacher.view.Guide.style.EnjoyLifeCircleComponent;
import com.soltera.smartschool.teacher.view.dialog.CircleSelectClassDialog;
import com.soltera.smartschool.teacher.view.point.BGABadgeRelativeLayout;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGAStickyNavLayout;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 主界面（享生活模块）
 */
public class EnjoyLifeFragment_pyq extends BaseFragment implements CircleContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate,
        View.OnTouchListener, View.OnClickListener, LocationSource,
        WeatherSearch.OnWeatherSearchListener, AMapLocationListener,
        FinalNetCallBack {
    public BGABadgeRelativeLayout bga_enjoy_life_class;
    private RecyclerView recyclerView;
    private BGARefreshLayout mRefreshLayout;
    private LinearLayoutManager layoutManager;
    private CircleAdapter circleAdapter;
    private CirclePresenter presenter;
    private LinearLayout ll_circle_edit_comment;
    private EmojiconEditText et_circle_edit_comment;
    private ImageView iv_circle_edit_comment_send;
    /**
     * True once the sticky header has scrolled more than 60 pixels. It decides whether the main
     * activity's centre title reads as return-to-top and whether that title accepts clicks, and
     * onVisible reapplies it each time the fragment shows.
     */
    private boolean isReturnTop = false;
    private MapView mapView;
    private AMap aMap;
    private RelativeLayout rl_enjoy_life_query_weather;
    /**
     * Set by activate and cleared by deactivate; while it is null, onLocationChanged ignores every
     * fix, so no weather query runs.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and set up for one high-accuracy fix per start; onVisible
     * restarts it, onPause stops it, and deactivate destroys it and sets it back to null.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Starts as the default city string resource and is replaced by the city of a successful
     * location fix; both weather queries read it when they build their query.
     */
    private String cityname = UIUtils.getString(R.string.weather_location_default_city);
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    private LocalWeatherLive weatherlive;
    private LocalWeatherForecast weatherforecast;
    private TextView tv_enjoy_life_top_city;
    private TextView tv_enjoy_life_top_type;
    private TextView tv_enjoy_life_top_degress;
    private TextView tv_enjoy_life_top_date;
    private RelativeLayout rl_enjoy_life_class;
    private RelativeLayout rl_enjoy_life_circle;
    private RelativeLayout rl_enjoy_life_teacher_leave;
    private ImageView iv_enjoy_life_header;
    private TextView tv_enjoy_life_name;
    private ImageView iv_enjoy_life_take_photo;
    private RelativeLayout rl_enjoy_life_bodyLayout;
    private LinearLayout ll_enjoy_life_class;
    private TextView tv_enjoy_life_class;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    /**
     * Next page number to ask the server for. Page flags 1 and 2 reset it to 1, and each
     * successful load sets it to the response's currentPage plus 1, so after page 1 it holds 2.
     */
    private int page = 1;
    /**
     * Page count from the last page response or cache; load-more compares page against it to
     * decide whether more data exists.
     */
    private int totalPage = 1;
    /**
     * Kind of the pending page request: 1 is a first load with a progress dialog, 2 a pull-down
     * refresh, 3 a load-more append. Pre-execute, success and both error handlers branch on it, so
     * it must be set before the request goes out.
     */
    private int animFlag = 1;
    /**
     * Used both as a presenter load type and as an animFlag value, and the two meanings differ:
     * load type 1 is sent as page flag 2 by update2loadData.
     */
    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;
    /**
     * The posts on screen. The same list object is handed to the adapter, and every temp position
     * field below is an index into it.
     */
    private ArrayList<TalkBean> listDats = new ArrayList<>();
    /**
     * Row index of the post whose praise response is pending; the later single-post fetch updates
     * this same row.
     */
    private int tempPraisePos = 0;
    /**
     * Row index of the post being commented on; both the comment response and the follow-up
     * comment list refresh write into this row.
     */
    private int tempCommPos = 0;
    private int tempDelPos = 0;
    /**
     * Index into teacherClassBeanList of the class being shown; 0 picks the first class until the
     * user chooses another in the dialog.
     */
    private int tempClassPos = 0;
    /**
     * Height of the soft keyboard from the last layout pass that changed it; the global layout
     * listener compares against it so it acts only on changes.
     */
    private int currentKeyboardH;
    private int screenHeight;
    private int editTextBodyHeight;
    private int selectCircleItemH;
    /**
     * Distance from the reply target's comment view to the bottom of its post row, summed up the
     * view tree; used only for REPLY offsets.
     */
    private int selectCommentItemOffset;
    /**
     * Target of the open comment box (row, comment, reply user and type); null while the box is
     * hidden.
     */
    private CommentConfig commentConfig;
    private EduInfoBean eduInfoBean;
    /**
     * Chooses how the next comment list response is applied: true replaces the comments of the row
     * at tempCommPos only, false merges comments into every loaded post.
     */
    private boolean tempSingle;
    /**
     * Shared with the class selection adapter, so it is cleared and refilled in place and never
     * replaced, or the dialog would keep showing the old list.
     */
    private ArrayList<TeacherClassBean> teacherClassBeanList = new ArrayList<TeacherClassBean>();
    private CircleSelectClassAdapter circleSelectClassAdapter;
    private CircleSelectClassDialog circleSelectClassDialog;
    private Guide guide;
    /**
     * Class of the most recent page or comment request; its classId builds the cache file path, so
     * cache reads and writes follow the class last requested.
     */
    private TeacherClassBean teacherClassBean;

    /**
     * Asks for the classes of the current user id in the school from eduInfoBean, which initParams
     * must already have loaded. Without a user bean nothing is sent, and the reply comes back
     * under TEACHER_CLASS_FLAG.
     */
    private void requestClassList() {
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();

        if (userBean != null) {
            RequestUtils.newBuilder(this).requestTeacherClass(String.valueOf(userBean.userId), String.valueOf(eduInfoBean.id));
        }
    }

    /**
     * Inflates the layout and wires it up in a fixed order: views first, then the map view's
     * onCreate, then initParams, which reads the map, then the first class request, and listeners
     * last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enjoy_life, container, false);
        LogUtil.d("result", "onCreateView........");
        initViews(view);
        mapView = (MapView) view.findViewById(R.id.enjoy_life_mapview_weather);
        // The map view must get onCreate with the saved state before getMap is called in init, and
        // init runs inside initParams on the next line.
        mapView.onCreate(savedInstanceState);
        initParams();

        // Visitor accounts get the empty state with the no-circle text and never request classes,
        // so no feed request follows for them.
        if (UserPremissionUtils.isVisitUser()) {
            ll_enjoy_life_class.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_life_no_circle));
        } else {
            requestClassList();
        }
        LogUtil.d("result", "onInits........");
        // Runs after initParams because it attaches an item listener to the class dialog created
        // there.
        initListeners();

        return view;
    }

    @Override
    protected void onInits() {

    }

    /**
     * Binds every view the fragment uses. The route shortcut's click listener is set here, while
     * the others are set in initListeners.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        rl_enjoy_life_bodyLayout = (RelativeLayout) view.findViewById(R.id.rl_enjoy_life_bodyLayout);
        recyclerView = (RecyclerView) view
                .findViewById(R.id.recyclerview_enjoy_life);
        mRefreshLayout = (BGARefreshLayout) view
                .findViewById(R.id.refreshLayout_enjoy_life);
        ll_circle_edit_comment = (LinearLayout) view
                .findViewById(R.id.ll_circle_edit_comment);
        et_circle_edit_comment = (EmojiconEditText) view.findViewById(R.id.et_circle_edit_comment);
        iv_circle_edit_comment_send = (ImageView) view.findViewById(R.id.iv_circle_edit_comment_send);
        rl_enjoy_life_query_weather = (RelativeLayout) view.findViewById(R.id.rl_enjoy_life_query_weather);
        view.findViewById(R.id.rl_enjoy_life_query_route).setOnClickListener(this);
        tv_enjoy_life_top_city = (TextView) view.findViewById(R.id.tv_enjoy_life_top_city);
        tv_enjoy_life_top_type = (TextView) view.findViewById(R.id.tv_enjoy_life_top_type);
        tv_enjoy_life_top_degress = (TextView) view.findViewById(R.id.tv_enjoy_life_top_degress);
        tv_enjoy_life_top_date = (TextView) view.findViewById(R.id.tv_enjoy_life_top_date);
        rl_enjoy_life_class = (RelativeLayout) view.findViewById(R.id.rl_enjoy_life_class);
        bga_enjoy_life_class = (BGABadgeRelativeLayout) view.findViewById(R.id.bga_enjoy_life_class);
        rl_enjoy_life_teacher_leave = (RelativeLayout) view.findViewById(R.id.rl_enjoy_life_teacher_leave);
        rl_enjoy_life_circle = (RelativeLayout) view.findViewById(R.id.rl_enjoy_life_circle);
        iv_enjoy_life_header = (ImageView) view.findViewById(R.id.iv_enjoy_life_header);
        tv_enjoy_life_name = (TextView) view.findViewById(R.id.tv_enjoy_life_name);
        iv_enjoy_life_take_photo = (ImageView) view.findViewById(R.id.iv_enjoy_life_take_photo);
        ll_enjoy_life_class = (LinearLayout) view.findViewById(R.id.ll_enjoy_life_class);
        tv_enjoy_life_class = (TextView) view.findViewById(R.id.tv_enjoy_life_class);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);

        // The city label shows a placeholder that depends on connectivity until a live weather
        // result writes the real city over it.
        if (Utils.isNetworkConnected(UIUtils.getContext())) {
            tv_enjoy_life_top_city.setText(UIUtils.getString(R.string.weather_no_data));
        } else {
            tv_enjoy_life_top_city.setText(UIUtils.getString(R.string.no_weather_data));
        }
    }

    /**
     * Sets up the map, presenter, feed list, refresh layout and class selection dialog;
     * eduInfoBean is loaded first so that later class requests can read its id.
     */
    @Override
    protected void initParams() {
        super.initParams();
        eduInfoBean = EduInfoContext.getEduInfoBean();
        init();
        presenter = new CirclePresenter(this);
        circleAdapter = new CircleAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The presenter was built with this fragment as its view, and the adapter gets it so that
        // row actions go through the same presenter.
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);
        mRefreshLayout
                .setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        // Makes this fragment receive the pull-down refresh and load-more callbacks below.
        mRefreshLayout.setDelegate(this);

        // 初始化适配器，数据源暂时设置为空
        circleSelectClassAdapter = new CircleSelectClassAdapter(getActivity(), teacherClassBeanList);
        // Built once and reused; its list view gets the class adapter below, and the item click
        // handler is added in initListeners.
        circleSelectClassDialog = new CircleSelectClassDialog(getActivity()).builder();
        circleSelectClassDialog.setCancelable(true);
        circleSelectClassDialog.setTitle(getString(R.string.select_class));
        circleSelectClassDialog.setCancelImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消选择班级事件
            }
        });

        // 设置适配器
        circleSelectClassDialog.listview_dialog_select_class.setAdapter(circleSelectClassAdapter);
    }


    /**
     * Fetches the map only while aMap is still null, so the location source and my-location layer
     * are set up only once per fragment instance.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * Registering this fragment as the location source and turning on the my-location layer makes
     * the map call activate, which starts the location client.
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * 实时天气查询
     */
    private void searchliveweather() {
        // Each call builds a new live-weather query for the current cityname and replaces the
        // previous search object; the result arrives in onWeatherLiveSearched.
        mquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); // 异步搜索
    }

    /**
     * 查询预报天气
     */
    private void searchforcastsweather() {
        // Same as the live query but of forecast type; the result arrives in
        // onWeatherForecastSearched.
        mquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_FORECAST);
        mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); // 异步搜索
    }

    /**
     * The map view needs the host's lifecycle calls forwarded to it by hand.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops any location fix in progress while the fragment is paused; onVisible starts it
        // again.
        mlocationClient.stopLocation();// 关闭定位
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Releases the presenter before the base teardown, then the map view, and finally deactivate
     * stops and destroys the location client.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.recycle();
        }
        super.onDestroy();
        mapView.onDestroy();
        deactivate();
    }

    /**
     * Called by the map once the my-location layer is on. The client is created only while
     * mlocationClient is null, and it is set to return a single fix, so every later startLocation
     * yields one new fix.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();// 启动定位
        }
    }

    /**
     * Clears the listener first so that a late fix is ignored, then stops and destroys the client
     * and nulls it so a later activate builds a new one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();// 关闭定位
            mlocationClient.onDestroy();// 销毁定位客户端。
        }
        mlocationClient = null;
    }

    /**
     * On success with a live result, shows its city and weather text. A successful call with no
     * result shows a no-result toast, and a failure code is only logged, keeping the placeholder
     * text.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                LogUtil.d("main", "获取城市和天气成功。。。。。。。");
                weatherlive = weatherLiveResult.getLiveResult();
                tv_enjoy_life_top_city.setText(weatherlive.getCity());
                tv_enjoy_life_top_type.setText(weatherlive.getWeather());
            } else {
                LogUtil.d("main", "获取城市和天气失败。。。。。。。");
                CustomToast.show(UIUtils.getString(R.string.no_find_result), Toast.LENGTH_LONG);
            }
        } else {
            LogUtil.d("main", "获取城市和天气失败。。。。。。。");
        }
    }

    /**
     * Uses the first forecast entry as today. The temperature reads day then night, so a day value
     * of 25 and a night value of 18 give 25°～18°, and the date label is the today string followed
     * by Utils.getWeek of that entry's week value in parentheses.
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (weatherForecastResult != null && weatherForecastResult.getForecastResult() != null
                    && weatherForecastResult.getForecastResult().getWeatherForecast() != null
                    && weatherForecastResult.getForecastResult().getWeatherForecast().size() > 0) {

                weatherforecast = weatherForecastResult.getForecastResult();
                LocalDayWeatherForecast localDayWeatherForecast = weatherforecast.getWeatherForecast().get(0);

                StringBuilder builder = new StringBuilder();
                builder.append(localDayWeatherForecast.getDayTemp()).
                        append("°")
                        .append("～").append(localDayWeatherForecast.getNightTemp()).append("°");
                tv_enjoy_life_top_degress.setText(builder.toString());

                StringBuilder builder1 = new StringBuilder();
                builder1.append(UIUtils.getString(R.string.today)).append("(")
                        .append(Utils.getWeek(localDayWeatherForecast.getWeek())).append(")");
                tv_enjoy_life_top_date.setText(builder1.toString());
            } else {
                CustomToast.show(UIUtils.getString(R.string.no_find_result), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Counts fixes that came back with an error code.
     */
    private int locationFlag = 0;

    /**
     * A successful fix replaces cityname before both weather queries are built, so they search for
     * the located city. A fix with an error code only bumps locationFlag, and the weather header
     * keeps its previous text.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtil.d("main", "定位。。。。。。。");
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                LogUtil.d("main", "定位成功。。。。。。。");
                String city = amapLocation.getCity();
                cityname = city;// 城市
                searchliveweather();
                searchforcastsweather();
            } else {
                LogUtil.d("main", "定位失败。。。。。。。");
                locationFlag++;
            }
        } else {
            LogUtil.d("main", "mListener==null,amapLocation == null定位失败。。。。。。。");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    /**
     * Runs each time the fragment becomes visible. It reloads the avatar and name from the user
     * contexts, reapplies the shared title state, starts a new location fix, schedules the
     * first-run guide and asks the main activity to refresh its unread count.
     */
    @Override
    protected void onVisible() {
        super.onVisible();

        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        UserAccountBean userBean = UserAccountContext.getUserBean();
        UserInfoBean userInfoBean = UserInfoContext.getUserBean();

        // The avatar loads only when a head image path exists. Glide decodes it as a bitmap into a
        // SimpleTarget that sets the image view, with the default header shown as placeholder and
        // on error.
        if (!TextUtils.isEmpty(userBean.headImg)) {
            Glide.with(this).load(Utils.replaceImageUrl(userBean.headImg)).asBitmap().
                    error(R.mipmap.default_header).placeholder(R.mipmap.default_header)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            iv_enjoy_life_header.setImageBitmap(resource);
                        }
                    });
        }

        // The real name wins and the SSO username is the fallback when it is empty.
        if (!TextUtils.isEmpty(userInfoBean.realName)) {
            tv_enjoy_life_name.setText(userInfoBean.realName);
        } else {
            tv_enjoy_life_name.setText(ssoUserBean.username);
        }

        ((MainActivity) getActivity()).rl_title.setVisibility(View.VISIBLE);
        // The title bar belongs to the main activity, so the text and enabled state this page set
        // while scrolling are written again on every return.
        if (isReturnTop) {
            ((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_life_return_top));
        } else {
            ((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_life));
        }
        ((MainActivity) getActivity()).tv_center_title.setEnabled(isReturnTop);
        mlocationClient.startLocation();// 启动定位

        // Waits 300 ms off the main thread, then posts to the circle shortcut's queue so the guide
        // measures a laid-out target. The null activity check stops it when the fragment has
        // detached during the wait.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }

                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rl_enjoy_life_circle.post(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is written false before the guide shows, so the guide
                                // appears at most once while that stored value stays false.
                                if (SharedPreferenceUtil.getInstance().getBoolean("guide_enjoy_life", true)) {
                                    SharedPreferenceUtil.getInstance().setBoolean("guide_enjoy_life", false);//更改为false
                                    showGuideView1();
                                }
                            }
                        });
                    }
                });
            }
        }).start();
        ((MainActivity) getActivity()).requestMessageNotreadNum();
    }

    /**
     * Builds an overlay that highlights the circle shortcut with alpha 150 out of 255, corner
     * radius 10 and padding -1, blocks touches outside, and is closed by the component's own
     * click.
     */
    private void showGuideView1() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetViewId(R.id.rl_enjoy_life_circle)
                .setAlpha(150)
                .setHighTargetCorner(10)
                .setHighTargetPadding(-1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        EnjoyLifeCircleComponent component = new EnjoyLifeCircleComponent();
        builder.addComponent(component);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        component.setOnclickListener(new EnjoyLifeCircleComponent.OnClickListener() {
            @Override
            public void onClick() {
                guide.dismiss();
            }
        });
        guide.show(getActivity());
    }

    /**
     * Wires clicks, touch, sticky-header scrolling, class selection and keyboard detection; it
     * needs the views from initViews and the dialog from initParams.
     */
    @Override
    protected void initListeners() {
        super.initListeners();

        recyclerView.setOnTouchListener(this);
        iv_circle_edit_comment_send.setOnClickListener(this);
        rl_enjoy_life_query_weather.setOnClickListener(this);
        rl_enjoy_life_class.setOnClickListener(this);
        rl_enjoy_life_teacher_leave.setOnClickListener(this);
        ll_enjoy_life_class.setOnClickListener(this);
        iv_enjoy_life_take_photo.setOnClickListener(this);
        ((MainActivity) getActivity()).tv_center_title.setOnClickListener(this);
        mRefreshLayout.mStickyNavLayout.setOnScrollTopListener(new BGAStickyNavLayout.OnScrollTopListener() {
            @Override
            public void onScrollTop(int currentScrollY) {

                // Threshold of 60 pixels: a scroll of 61 enables the title and shows the
                // return-to-top text, while 60 or less restores the normal title and disables it.
                if (currentScrollY > 60) {
                    isReturnTop = true;
                    ((MainActivity) getActivity()).tv_center_title.setEnabled(isReturnTop);
                    ((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_life_return_top));
                } else {
                    isReturnTop = false;
                    ((MainActivity) getActivity()).tv_center_title.setEnabled(isReturnTop);
                    ((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_life));
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        // 班级选择的ListView事件
        circleSelectClassDialog.listview_dialog_select_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Choosing a class closes the dialog, clears the row positions left from the previous
            // class, and loads page 1 of the chosen class with flag 1, so the progress dialog
            // shows and the list is replaced.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                circleSelectClassDialog.disMiss();
                tempPraisePos = 0;
                tempCommPos = 0;
                tempDelPos = 0;
                tempSingle = false;
                tempClassPos = position;
                requestDynamicsPage(TYPE_PULLREFRESH, tempClassPos);
            }
        });

        setViewTreeObserver();
    }

    // 设置根布局的监听
    private void setViewTreeObserver() {
        // Detects the soft keyboard on each global layout pass by comparing the root view's height
        // with the visible window frame, then hides the comment box or scrolls the target row
        // above it.
        rl_enjoy_life_bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rl_enjoy_life_bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();
                // 获取屏幕高度
                int screenH = rl_enjoy_life_bodyLayout.getRootView().getHeight();
                // The visible frame's top is forced to the status bar height, so a frame that
                // starts elsewhere does not distort the keyboard height.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                // For example, with a root height of 1920, a status bar of 72 and a frame bottom
                // of 1100, the visible height is 1028 and keyboardH is 892. With no keyboard the
                // bottom is 1920, which gives 72.
                int keyboardH = screenH - (r.bottom - r.top);

                LogUtil.d("main", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                // Layout passes repeat often, and acting only when the height changes keeps the
                // list from being scrolled again on every pass.
                if (keyboardH == currentKeyboardH) {// 有变化时才处理
                    return;
                }

                currentKeyboardH = keyboardH;
                screenHeight = screenH;// 应用屏幕的高度
                // Stores the values getListviewOffset reads; they must be current before the
                // scroll below uses them.
                editTextBodyHeight = ll_circle_edit_comment.getHeight();

                // Heights under 150 pixels count as no keyboard; the 72 from the example falls
                // here, so the comment box is hidden and its config cleared.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                if (layoutManager != null && commentConfig != null) {
                    // Scrolls the commented row so that its bottom, or the reply target, sits
                    // right above the edit box.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when the resource is
     * absent.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 计算listview需要偏移的距离
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        // Gives the top offset that places the row's bottom just above the edit box. With a screen
        // of 1920, a row of 600, a keyboard of 800 and a box of 120, the result is 400, and the
        // row ends at 1000, where the box begins.
        if (commentConfig == null)
            return 0;
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        // For replies the target comment's distance to the row bottom is added and twice the box
        // height taken off. With an offset of 200, the 400 above becomes 400 + 200 - 240 = 360.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论时加上所选评论项的偏移量
            listviewOffset = listviewOffset + selectCommentItemOffset - editTextBodyHeight * 2;
        }
        return listviewOffset;
    }

    /**
     * 删除动态
     */
    @Override
    public void update2DeleteCircle(String dynamicId, int pos) {
        // Stores the row so the delete response knows which entry of listDats to remove.
        tempDelPos = pos;
        requestDeleteDynamic(dynamicId);
    }

    /**
     * The praise response does not carry the post, so the row stored here is refetched once the
     * server confirms.
     */
    @Override
    public void update2AddFavorite(int pos) {
        tempPraisePos = pos;
        TalkBean talkBean = circleAdapter.getDatas().get(pos);
        requestConfirmPraise(talkBean.id);
    }

    @Override
    public void update2DeleteFavort(int pos) {
        tempPraisePos = pos;
        TalkBean talkBean = circleAdapter.getDatas().get(pos);
        requestCancelPraise(talkBean.id);
    }

    /**
     * A commentPosition of -1 comments on the post itself and sends reply id -1. Otherwise the id
     * of the comment at that position is sent as the reply target, and content2 goes out as the
     * request's dynamicImageId. The input is cleared at once.
     */
    @Override
    public void update2AddComment(CommentConfig commentConfig, final String content, String content2) {
        tempCommPos = commentConfig.circlePosition;
        TalkBean tempTalkBean = circleAdapter.getDatas().get(commentConfig.circlePosition);
        if (commentConfig.commentPosition == -1) {//评论动态
            requestComment(tempTalkBean.id, content, content2, -1);
        } else {//评论的评论
            CommentBean commentBean = tempTalkBean.commentBeanArrayList.get(commentConfig.commentPosition);
            requestComment(tempTalkBean.id, content, content2, commentBean.id);
        }
        et_circle_edit_comment.setText("");
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
    }

    /**
     * Stores the config (null when hiding) and measures the target row before the keyboard opens,
     * so the global layout callback has item heights to work with.
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        ll_circle_edit_comment.setVisibility(visibility);

        measureCircleItemHighAndCommentItemOffset(commentConfig);

        if (View.VISIBLE == visibility) {
            et_circle_edit_comment.requestFocus();
            //弹出键盘
            Utils.showSoftInput(et_circle_edit_comment.getContext(), et_circle_edit_comment);
            // A reply user turns the hint into the reply label and that user's name; otherwise the
            // plain comment hint shows.
            if (commentConfig.replyUser != null) {
                et_circle_edit_comment.setHint(UIUtils.getString(R.string.class_circle_reply) + ":" + commentConfig.replyUser.name);
            } else {
                et_circle_edit_comment.setHint(UIUtils.getString(R.string.class_circle_comment_tip));
            }
        } else if (View.GONE == visibility) {
            Utils.hideSoftInput(et_circle_edit_comment.getContext(), et_circle_edit_comment);
        }

        // The main activity's ll_main_viewPager is hidden while the box is open. Restoring it
        // waits 300 ms on a background thread and uses the activity captured beforehand, so the
        // delayed call does not depend on getActivity.
        if (visibility == View.VISIBLE) {
            ((MainActivity) getActivity()).ll_main_viewPager.setVisibility(View.GONE);
        } else {
            final MainActivity mainActivity = (MainActivity) getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainActivity.ll_main_viewPager.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * 测量circleItem的高度、选中的commentItem的偏移量
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentlistview_class_circle);
            if (commentLv == null)
                return;
            //找到要回复的评论view,计算出该view距离所属动态底部的距离
            View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
            if (selectCommentItem != null) {
                //选择的commentItem距选择的CircleItem底部的距离
                selectCommentItemOffset = 0;
                View parentView = selectCommentItem;
                // Walks up from the comment view toward the row view, adding each parent's height
                // minus the child's bottom. A comment ending at 80 in a list 200 high adds 120,
                // and a list ending at 500 in a row 520 high adds 20, for a total of 140.
                do {
                    int subItemBottom = parentView.getBottom();
                    parentView = (View) parentView.getParent();
                    if (parentView != null) {
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                    }
                } while (parentView != null && parentView != selectCircleItem);
            }
        }
    }

    /**
     * Maps presenter load types to page flags: a pull-down refresh becomes flag 2, which resets to
     * page 1, and load more becomes flag 3, which appends the next page.
     */
    @Override
    public void update2loadData(int loadType) {
        if (loadType == TYPE_PULLREFRESH) {//下拉刷新
            requestDynamicsPage(TYPE_UPLOADREFRESH, tempClassPos);
        } else if (loadType == TYPE_UPLOADREFRESH) {//上拉加载更多
            requestDynamicsPage(3, tempClassPos);
        }
    }

    /**
     * Jumps to the top when the list has items, then reloads page 1 of the current class with the
     * progress dialog.
     */
    public void refreshDynamics() {
        if (listDats.size() > 0)
            recyclerView.scrollToPosition(0);
        requestDynamicsPage(TYPE_PULLREFRESH, tempClassPos);
    }

    /**
     * 请求班圈列表
     */
    public void requestDynamicsPage(int animFlag, int pos) {
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2)
            page = 1;
        teacherClassBean = teacherClassBeanList.get(pos);
        tv_enjoy_life_class.setText(teacherClassBean.className);
        RequestUtils.newBuilder(this).requestDynamicsPage(page, "20", teacherClassBean.classId);
    }

    /**
     * 请求动态评论列表
     */
    private void requestMultCommentList(String ids, boolean single) {
        tempSingle = single;
        teacherClassBean = teacherClassBeanList.get(tempClassPos);
        RequestUtils.newBuilder(this).requestDynamicsComments(ids, teacherClassBean.classId);
    }

    /**
     * 确认点赞
     */
    private void requestConfirmPraise(String dynamicId) {
        // Sends a praise as the string true; the dismissal below sends false to the same endpoint.
        LogUtil.d("main", "点赞");
        RequestUtils.newBuilder(this).requestDynamicsPraise(dynamicId, "true");
    }

    /**
     * 取消点赞
     */
    private void requestCancelPraise(String dynamicId) {
        LogUtil.d("main", "取消点赞");
        RequestUtils.newBuilder(this).requestDynamicsPraise(dynamicId, "false");
    }

    /**
     * 评论
     */
    private void requestComment(String dynamicId, String content, String dynamicImageId, int replayId) {
        RequestUtils.newBuilder(this).requestDynamicsComment(dynamicId, content, dynamicImageId, replayId);
    }

    /**
     * 删除动态
     */
    private void requestDeleteDynamic(String dynamicId) {
        RequestUtils.newBuilder(this).requestDynamicsDelete(dynamicId);
    }

    /**
     * 请求动态
     */
    private void requestUpdateCurrentDynamic(String dynamicId) {
        RequestUtils.newBuilder(this).requestDynamicsGet(dynamicId);
    }

    /**
     * With classes loaded it hands a pull-down refresh load to the presenter; without any it
     * retries the class list first. Visitors trigger neither.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {//下拉刷新
        if (!UserPremissionUtils.isVisitUser()) {
            if (teacherClassBeanList != null && teacherClassBeanList.size() > 0) {
                presenter.loadData(TYPE_PULLREFRESH);
            } else {
                requestClassList();
            }
        }
    }

    /**
     * Returning false tells the refresh layout not to show loading-more. A single page (page and
     * totalPage both 1) stops quietly. After page 2 of 2, page is 3, so the no-more toast shows;
     * after page 1 of 1, page is 2 and it stops without the toast. Page 2 of 3 loads.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {//上拉加载更多
        if (!UserPremissionUtils.isVisitUser()) {
            if (page == totalPage && page == 1) {
                return false;
            }

            if (page > totalPage) {
                if (page > 2) {
                    CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
                }
                return false;
            }
            presenter.loadData(TYPE_UPLOADREFRESH);
            return true;
        }
        return false;
    }

    /**
     * A touch on the list while the comment box is open closes the box and consumes the touch, so
     * that touch does not reach the list.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (ll_circle_edit_comment.getVisibility() == View.VISIBLE) {
            updateEditTextBodyVisible(View.GONE, null);
            return true;
        }
        return false;
    }

    /**
     * Routes every registered click by view id; the centre title only reaches here while enabled,
     * that is, after scrolling past 60 pixels.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_circle_edit_comment_send://发送
                dealCommendSend();
                break;
            case R.id.rl_enjoy_life_query_weather://查询天气
                dealQueryWeather();
                break;
            case R.id.rl_enjoy_life_query_route://查询路线
                dealQueryRoute();
                break;
            case R.id.iv_enjoy_life_take_photo://照相
                dealTakePhoto();
                break;
            case R.id.rl_enjoy_life_class://班级公告
                dealClass();
                break;
            case R.id.rl_enjoy_life_teacher_leave://老师请假
                dealTeacherLeave();
                break;
            case R.id.tv_center_title://返回顶部
                returnTop();
                break;
            case R.id.ll_enjoy_life_class://顶部班级选择切换
                dealSelectClass();
                break;
            default:
                break;
        }
    }

    private void dealSelectClass() {
        circleSelectClassDialog.show();
    }

    /**
     * The sticky header is reset as well, because scrolling the list alone leaves the header
     * collapsed.
     */
    private void returnTop() {
        mRefreshLayout.mStickyNavLayout.reset();
        recyclerView.scrollToPosition(0);
    }

    /**
     * An empty or whitespace-only comment shows a toast and returns with the box still open;
     * otherwise the text and current config go to the presenter and the box closes.
     */
    private void dealCommendSend() {
        if (presenter != null) {
            String contentStr = et_circle_edit_comment.getText().toString().trim();
            if (TextUtils.isEmpty(contentStr)) {
                CustomToast.show(UIUtils.getString(R.string.class_circle_comment_not_null), Toast.LENGTH_SHORT);
                return;
            }
            presenter.addComment(contentStr, commentConfig);
        }
        updateEditTextBodyVisible(View.GONE, null);
    }

    /**
     * 处理班级公告
     */
    private void dealClass() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_LONG);
        } else {
            if (teacherClassBeanList == null || teacherClassBeanList.size() <= 0) {
                CustomToast.show(UIUtils.getString(R.string.enjoy_life_no_teach_class), Toast.LENGTH_LONG);
                return;
            }
            Intent intent = new Intent(getActivity(), ClassNoticeActivity.class);
            intent.putExtra("list", teacherClassBeanList);
            startActivity(intent);
        }
    }

    /**
     * 处理跳蚤市场
     */
    private void dealTiaozaoShop() {
        // Shows the feature-unavailable toast.
        CustomToast.show(UIUtils.getString(R.string.the_function_is_unavailable), Toast.LENGTH_SHORT);
    }

    private void dealMianhuatang() {

    }

    /**
     * 处理班级活动
     */
    private void dealActivities() {
        CustomToast.show(UIUtils.getString(R.string.the_function_is_unavailable), Toast.LENGTH_SHORT);
    }

    /**
     * 处理查询天气
     */
    private void dealQueryWeather() {
        startActivity(new Intent(getActivity(), WeatherActivity.class));
    }

    /**
     * 处理老师请假
     */
    private void dealTeacherLeave() {
        // Visitors get the no-permission toast; others open the leave list.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_LONG);
        } else {
            Intent intent = new Intent(getActivity(), TeacherLeaveListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 处理查询路线
     */
    private void dealQueryRoute() {
        startActivity(new Intent(getActivity(), RouteActivity.class));
    }

    /**
     * 处理审核中心
     */
    private void dealAuditCenterRoute() {
        startActivity(new Intent(getActivity(), AuditCenterActivity.class));
    }

    /**
     * 处理小区问卷
     */
    private void dealQuestion() {
        CustomToast.show(UIUtils.getString(R.string.the_function_is_unavailable), Toast.LENGTH_SHORT);
    }

    /**
     * 处理社区
     */
    private void dealCommunity() {
        CustomToast.show(UIUtils.getString(R.string.the_function_is_unavailable), Toast.LENGTH_SHORT);
    }

    /**
     * 拍照
     */
    private void dealTakePhoto() {

        // Non-visitors open the upload screen with the current class index under pos and request
        // code 1111.
        if (!UserPremissionUtils.isVisitUser()) {
            Intent intent = new Intent(getActivity(), ClassCircleUploadActivity.class);
            intent.putExtra("pos", tempClassPos);
            startActivityForResult(intent, 1111);
        } else {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Page and class requests show the progress dialog only when animFlag is 1, because pull
     * refresh and load more have their own indicators; every other request always shows it.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        if (requestCode == FlagUtils.DYNAMICS_PAGE_FLAG) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        } else if (requestCode == FlagUtils.TEACHER_CLASS_FLAG) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        } else {
            showProgressDialog(null);
        }
    }

    /**
     * Every result is cast to BaseBean and handled by request code, and a code of 200 counts as
     * success. Several handlers keep the progress dialog open on purpose until a chained follow-up
     * request finishes.
     */
    @Override
    public void finalOnSucess(Object result, int requestCode) {
        BaseBean baseBean = (BaseBean) result;
        if (requestCode == FlagUtils.TEACHER_CLASS_FLAG) {
            // The class list can be reloaded by pull-down, so the refresh indicator ends here
            // whatever the outcome.
            mRefreshLayout.endRefreshing();
            teacherClassBeanList.clear();
            if (baseBean.code == 200) {
                // Keeps the raw class JSON so that both error handlers can rebuild the class list
                // from it when a later request fails.
                TeacherClassInfoContext.setTeacherClassBean(baseBean.data);

                List<TeacherClassBean> teacherClassBeanS = JSON.parseArray(baseBean.data, TeacherClassBean.class);
                if (teacherClassBeanS != null && teacherClassBeanS.size() > 0) {
                    ll_enjoy_life_class.setEnabled(true);
                    teacherClassBeanList.clear();
                    teacherClassBeanList.addAll(teacherClassBeanS);
                    LogUtil.d("main", "teacherClassBeanList::" + teacherClassBeanList.size());
                    circleSelectClassAdapter.notifyDataSetChanged();
                    // Loads the class at tempClassPos, which keeps the user's earlier choice when
                    // the class list is reloaded.
                    requestDynamicsPage(TYPE_PULLREFRESH, tempClassPos);
                } else {
                    noTeacherUI(UIUtils.getString(R.string.enjoy_life_no_class));
                }
            } else {
                noTeacherUI(UIUtils.getString(R.string.enjoy_life_class_load_error));
            }
        } else if (requestCode == FlagUtils.DYNAMICS_PAGE_FLAG) {
            // A successful first load goes to initView, which keeps the progress dialog up until
            // the comment batch response removes it. A failure removes the dialog itself and falls
            // back to the cache.
            if (animFlag == TYPE_PULLREFRESH) {
                if (baseBean.code == 200) {
                    initView(baseBean.data);
                } else {
                    removeProgressDialog();
                    noData(baseBean.desc);
                }
            } else if (animFlag == TYPE_UPLOADREFRESH) {
                // A pull refresh replaces the list like a first load; any dialog still up is
                // removed later by the comment batch response.
                mRefreshLayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(baseBean.data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {
                // Load more appends the new page and advances page and totalPage, but sends no
                // comment request for the appended posts.
                mRefreshLayout.endLoadingMore();
                if (baseBean.code == 200) {
                    TotalTalkBean totalTalkBean = JSON.parseObject(baseBean.data, TotalTalkBean.class);
                    page = totalTalkBean.currentPage + 1;
                    totalPage = totalTalkBean.pageNum;

                    listDats.addAll(totalTalkBean.list);
                    circleAdapter.setDatas(listDats);
                    circleAdapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (requestCode == FlagUtils.DYNAMICS_COMMENTS_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                // An empty or missing comment list leaves the rows and the cache as they are.
                List<CommentBean> commentBeanS = JSON.parseArray(baseBean.data, CommentBean.class);
                if (commentBeanS != null && commentBeanS.size() > 0) {
                    if (tempSingle) {//局部刷新
                        // Replaces the stored row's comment list with the server list, or creates
                        // one when the row had none, then redraws only that row.
                        TalkBean tempTalkBean = listDats.get(tempCommPos);
                        if (tempTalkBean.commentBeanArrayList == null) {//没有评论刷新数据
                            tempTalkBean.commentBeanArrayList = new ArrayList<CommentBean>();
                            tempTalkBean.commentBeanArrayList.addAll(commentBeanS);
                        } else {//有评论刷新数据
                            tempTalkBean.commentBeanArrayList.clear();
                            tempTalkBean.commentBeanArrayList.addAll(commentBeanS);
                        }

                        listDats.remove(tempCommPos);//刷新数据
                        listDats.add(tempCommPos, tempTalkBean);//刷新数据

                        LogUtil.d("main", "tempTalkBean:::::::" + tempTalkBean.release_time);
                        circleAdapter.setDatas(listDats);
                        circleAdapter.notifyItemChanged(tempCommPos);
                    } else {//整体刷新
                        // CircleUtils.resetTalkBean attaches the batch of comments to the loaded
                        // posts, and its result replaces listDats before the full redraw.
                        ArrayList<TalkBean> commentBeen = CircleUtils.resetTalkBean(listDats, commentBeanS);
                        LogUtil.d("main", "commentBeen::::::::" + commentBeen.get(0).commentBeanArrayList.size());
                        listDats.clear();
                        listDats.addAll(commentBeen);
                        circleAdapter.setDatas(commentBeen);
                        circleAdapter.notifyDataSetChanged();
                    }
                    // Saves the list with its new comments so the cache fallback shows them too.
                    updateCache(listDats);
                }
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.DYNAMICS_PRAISE_FLAG) {
            // A confirmed praise chains a fetch of that post to get the new count and praise
            // state; the dialog stays until that response, and only a failure removes it here.
            if (baseBean.code == 200) {//确认点赞成功
                TalkBean talkBean = circleAdapter.getDatas().get(tempPraisePos);
                requestUpdateCurrentDynamic(talkBean.id);
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.DYNAMICS_GET_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                // Copies the server's camelCase fields onto the snake_case row at tempPraisePos;
                // the row's comment list is left untouched.
                OtherTalkBean otherTalkBean = JSON.parseObject(baseBean.data, OtherTalkBean.class);
                TalkBean tempTalkBean = listDats.get(tempPraisePos);
                tempTalkBean.id = otherTalkBean.id;
                tempTalkBean.release_time = otherTalkBean.releaseTime;
                tempTalkBean.praise = otherTalkBean.praise;
                tempTalkBean.class_id = otherTalkBean.classId;
                tempTalkBean.content = otherTalkBean.content;
                tempTalkBean.img_url = otherTalkBean.imgUrl;
                tempTalkBean.praise_total = otherTalkBean.praiseTotal;
                tempTalkBean.releaser_id = otherTalkBean.releaserId;
                tempTalkBean.releaser_image = otherTalkBean.releaserImage;
                tempTalkBean.releaser_name = otherTalkBean.releaserName;

                listDats.remove(tempPraisePos);//刷新数据
                listDats.add(tempPraisePos, tempTalkBean);//刷新数据
                LogUtil.d("main", "tempTalkBean:::::::" + tempTalkBean.release_time);
                circleAdapter.setDatas(listDats);
                circleAdapter.notifyItemChanged(tempPraisePos);
                updateCache(listDats);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.DYNAMICS_COMMENT_FLAG) {
            // The server's message shows whether or not the call succeeded.
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            if (baseBean.code == 200) {
                // Builds the new comment from the response and appends it to the row at once; the
                // follow-up request then replaces the row's comments with the server's list, and
                // the dialog stays open until it answers.
                OtherCommentBean otherCommentBean = JSON.parseObject(baseBean.data, OtherCommentBean.class);
                CommentBean commentBean = new CommentBean();
                commentBean.campus_id = otherCommentBean.campusId;
                commentBean.class_id = otherCommentBean.classId;
                commentBean.com_user_id = otherCommentBean.comUserId;
                commentBean.com_user_image = otherCommentBean.comUserImage;
                commentBean.com_user_name = otherCommentBean.comUserName;
                commentBean.comment = otherCommentBean.comment;
                commentBean.comment_id = otherCommentBean.commentId;
                commentBean.comment_time = otherCommentBean.commentTime;
                commentBean.comment_type = otherCommentBean.commentType;
                commentBean.dynamics_id = otherCommentBean.dynamicsId;
                commentBean.id = otherCommentBean.id;
                commentBean.reply_user_id = otherCommentBean.replyUserId;
                commentBean.reply_user_name = otherCommentBean.replyUserName;

                TalkBean tempTalkBean = listDats.get(tempCommPos);
                if (tempTalkBean.commentBeanArrayList == null) {//没有评论刷新数据
                    tempTalkBean.commentBeanArrayList = new ArrayList<CommentBean>();
                    tempTalkBean.commentBeanArrayList.add(commentBean);
                } else {//有评论刷新数据
                    tempTalkBean.commentBeanArrayList.add(commentBean);
                }

                listDats.remove(tempCommPos);//刷新数据
                listDats.add(tempCommPos, tempTalkBean);//刷新数据
                LogUtil.d("main", "tempTalkBean:::::::" + tempTalkBean.release_time);
                circleAdapter.setDatas(listDats);
                circleAdapter.notifyItemChanged(tempCommPos);
                updateCache(listDats);
                //请求评论列表数据,partUpdate
                requestMultCommentList(tempTalkBean.id, true);
            } else {
                removeProgressDialog();
            }
        } else if (requestCode == FlagUtils.DYNAMICS_DELETE_FLAG) {
            removeProgressDialog();
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            if (baseBean.code == 200) {//删除动态
                // Removes the row at tempDelPos; when nothing is left the empty state replaces the
                // list. The cache is saved either way.
                listDats.remove(tempDelPos);
                if (listDats.size() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    tv_no_data.setText(UIUtils.getString(R.string.enjoy_life_no_circle));
                } else {
                    circleAdapter.setDatas(listDats);
                    circleAdapter.notifyDataSetChanged();
                }
                updateCache(listDats);
            }
        }
    }

    /**
     * Handles server errors. A failed class request falls back to the class list saved by the last
     * success. A failed first load falls back to the page cache, and a failed refresh or load-more
     * keeps the current list and shows a toast.
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode == FlagUtils.TEACHER_CLASS_FLAG) {
            mRefreshLayout.endRefreshing();
            removeProgressDialog();
            // Rebuilds the classes from the JSON stored after the last successful class response;
            // without one the no-class UI shows the load-error text.
            List<TeacherClassBean> teacherClassBeanS = TeacherClassInfoContext.getTeacherClassBean();
            if (teacherClassBeanS != null && teacherClassBeanS.size() > 0) {
                ll_enjoy_life_class.setEnabled(true);
                teacherClassBeanList.clear();
                teacherClassBeanList.addAll(teacherClassBeanS);

                requestDynamicsPage(TYPE_PULLREFRESH, tempClassPos);
            } else {
                noTeacherUI(UIUtils.getString(R.string.enjoy_life_class_load_error));
            }
        } else if (requestCode == FlagUtils.DYNAMICS_PAGE_FLAG) {
            if (animFlag == TYPE_PULLREFRESH) {
                removeProgressDialog();
                noData(UIUtils.getString(R.string.data_load_fail));
            } else if (animFlag == TYPE_UPLOADREFRESH) {
                mRefreshLayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            } else if (animFlag == 3) {
                mRefreshLayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.DYNAMICS_COMMENTS_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.DYNAMICS_PRAISE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.DYNAMICS_GET_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.DYNAMICS_COMMENT_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.DYNAMICS_DELETE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    /**
     * Mirrors finalOnException branch for branch, using the network-error text instead.
     */
    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.TEACHER_CLASS_FLAG) {
            mRefreshLayout.endRefreshing();
            removeProgressDialog();
            List<TeacherClassBean> teacherClassBeanS = TeacherClassInfoContext.getTeacherClassBean();
            if (teacherClassBeanS != null && teacherClassBeanS.size() > 0) {
                ll_enjoy_life_class.setEnabled(true);
                teacherClassBeanList.clear();
                teacherClassBeanList.addAll(teacherClassBeanS);

                requestDynamicsPage(TYPE_PULLREFRESH, tempClassPos);
            } else {
                noTeacherUI(UIUtils.getString(R.string.enjoy_life_class_load_error));
            }
        } else if (requestCode == FlagUtils.DYNAMICS_PAGE_FLAG) {
            if (animFlag == TYPE_PULLREFRESH) {
                removeProgressDialog();
                noData(UIUtils.getString(R.string.net_error));
            } else if (animFlag == TYPE_UPLOADREFRESH) {
                mRefreshLayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            } else if (animFlag == 3) {
                mRefreshLayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.DYNAMICS_COMMENTS_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.DYNAMICS_PRAISE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.DYNAMICS_GET_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.DYNAMICS_COMMENT_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.DYNAMICS_DELETE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }


    /**
     * Replaces the list with a freshly loaded page. The parsed page is written to the per-class
     * cache file before the empty check, so an empty result is cached too.
     */
    private void initView(String result) {
        listDats.clear();
        TotalTalkBean totalTalkBean = JSON.parseObject(result, TotalTalkBean.class);
        FileCache.setCache(PathStorage.CLASS_CIRCLE_PATH + teacherClassBean.classId + "/class_circle.json", totalTalkBean);
        if (totalTalkBean != null && totalTalkBean.list != null && totalTalkBean.list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = totalTalkBean.currentPage + 1;
            totalPage = totalTalkBean.pageNum;
            listDats.addAll(totalTalkBean.list);
            circleAdapter.setDatas(listDats);
            circleAdapter.notifyDataSetChanged();

            // The progress dialog stays open here; the comment batch response removes it.
            requestMultCommentList(CircleUtils.getTalkIds(listDats), false);
        } else {
            removeProgressDialog();
            recyclerView.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_life_no_circle));
        }
    }

    /**
     * Used when a first load or refresh fails. Cached posts and paging for the current class are
     * restored if present, and the given message shows only when there is no cache.
     */
    private void noData(String desc) {
        listDats.clear();
        TotalTalkBean cacheObjcet = FileCache.getCacheObjcet(PathStorage.CLASS_CIRCLE_PATH + teacherClassBean.classId + "/class_circle.json", TotalTalkBean.class);
        if (cacheObjcet != null && cacheObjcet.list != null && cacheObjcet.list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = cacheObjcet.currentPage + 1;
            totalPage = cacheObjcet.pageNum;
            listDats.addAll(cacheObjcet.list);
            circleAdapter.setDatas(listDats);
            circleAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(desc);
        }
    }

    /**
     * Rewrites only the post list of the current class's cache file and keeps the cached paging
     * values. Without a cache file, a new bean holding just the list is written.
     */
    public void updateCache(ArrayList<TalkBean> list) {
        TotalTalkBean cacheObjcet = FileCache.getCacheObjcet(PathStorage.CLASS_CIRCLE_PATH + teacherClassBean.classId + "/class_circle.json", TotalTalkBean.class);
        if (cacheObjcet == null) {
            TotalTalkBean totalTalkBean = new TotalTalkBean();

            totalTalkBean.list = new ArrayList<TalkBean>();
            totalTalkBean.list.addAll(list);

            FileCache.setCache(PathStorage.CLASS_CIRCLE_PATH + teacherClassBean.classId + "/class_circle.json", totalTalkBean);
        } else {
            if (cacheObjcet.list == null)
                cacheObjcet.list = new ArrayList<TalkBean>();

            cacheObjcet.list.clear();
            cacheObjcet.list.addAll(list);
            FileCache.setCache(PathStorage.CLASS_CIRCLE_PATH + teacherClassBean.classId + "/class_circle.json", cacheObjcet);
        }
    }

    /**
     * Disables the class selector and shows the given message in place of the feed; the class
     * label shows the no-teaching-class text.
     */
    public void noTeacherUI(String desc) {
        removeProgressDialog();
        ll_enjoy_life_class.setEnabled(false);
        recyclerView.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
        tv_enjoy_life_class.setText(UIUtils.getString(R.string.enjoy_life_no_teach_class));
    }
}
