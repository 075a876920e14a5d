/*
 * Runs a teacher's class-feed screen. It loads the teacher's classes, then pages of posts for the
 * chosen class, and lets the user like, comment on, delete and publish posts. A one-shot map
 * location fix feeds a live weather and forecast header. Every network call goes through
 * RequestUtils with this fragment as callback. finalOnSucess and the two failure handlers branch
 * on the request flag, and for page requests on the animFlag field that requestDynamicsPage sets.
 * The index of the post being liked, commented on or deleted is stored in a temp field before each
 * request and read back when the response arrives. Post lists are mirrored to a per-class JSON
 * file cache, which is the fallback when a page request fails.
 */
package com.soltera.smartschool.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class EnjoyLifeFragmentBak extends BaseFragment implements CircleContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, View.OnTouchListener, View.OnClickListener
        , LocationSource, WeatherSearch.OnWeatherSearchListener, AMapLocationListener, FinalNetCallBack {
    /**
     * True once the sticky header has scrolled more than 60 pixels. onVisible and the scroll
     * listener then show the return-to-top text in the main title and enable it, so tapping the
     * title runs returnTop.
     */
    private boolean isReturnTop = false;
    private RelativeLayout rl_enjoy_life_bodyLayout;
    private RecyclerView recyclerView;
    private BGARefreshLayout mRefreshLayout;
    private LinearLayout ll_circle_edit_comment;
    private EmojiconEditText et_circle_edit_comment;
    private ImageView iv_circle_edit_comment_send;
    private LinearLayoutManager layoutManager;
    /**
     * Height in pixels of the post item being commented on, measured when the edit bar opens.
     * getListviewOffset uses it; if the item is off screen, the previous value stays.
     */
    private int selectCircleItemH;
    /**
     * For replies only: summed distance from the bottom of the replied-to comment view up to the
     * bottom of its post item. It is filled by the parent walk in
     * measureCircleItemHighAndCommentItemOffset.
     */
    private int selectCommentItemOffset;
    /**
     * Target of the comment being typed. It is set by updateEditTextBodyVisible and is null
     * whenever the edit bar is hidden, which stops the keyboard listener from scrolling the list.
     */
    private CommentConfig commentConfig;
    private CirclePresenter presenter;
    /**
     * Last keyboard height computed by the global layout listener. A new layout is acted on only
     * when this value changes.
     */
    private int currentKeyboardH;
    private int screenHeight;
    private int editTextBodyHeight;
    private Guide guide;
    /**
     * Next page number to request. Successful loads set it to the server's currentPage plus one,
     * and modes 1 and 2 of requestDynamicsPage reset it to 1.
     */
    private int page = 1;
    /**
     * Total page count as reported by the server (pageNum). onBGARefreshLayoutBeginLoadingMore
     * compares it with page to decide whether loading more is allowed.
     */
    private int totalPage = 1;
    private CircleAdapter circleAdapter;
    /**
     * Mode of the latest page request: 1 is a full load with progress dialog, 2 is a pull-down
     * refresh and 3 appends the next page. Response handlers read the value current at arrival,
     * not the one at send time.
     */
    private int animFlag = 1;
    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;
    /**
     * Backing list of posts shown by circleAdapter. Every change is made here first and then
     * pushed with setDatas, and updateCache writes this list to the file cache.
     */
    private ArrayList<TalkBean> listDats = new ArrayList<TalkBean>();

    private RelativeLayout rl_enjoy_life_query_weather;
    private TextView tv_enjoy_life_top_city;
    private TextView tv_enjoy_life_top_type;
    private TextView tv_enjoy_life_top_degress;
    private TextView tv_enjoy_life_top_date;

    private RelativeLayout rl_enjoy_life_class;
    public BGABadgeRelativeLayout bga_enjoy_life_class;
    private RelativeLayout rl_enjoy_life_teacher_leave;

    private RelativeLayout rl_enjoy_life_circle;
    private ImageView iv_enjoy_life_header;
    private TextView tv_enjoy_life_name;
    private ImageView iv_enjoy_life_take_photo;
    private LinearLayout ll_enjoy_life_class;
    private TextView tv_enjoy_life_class;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data, rl_enjoy_life_query_route;

    private AMap aMap;
    private MapView mapView;
    private AMapLocationClient mlocationClient;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    private LocalWeatherLive weatherlive;
    private LocalWeatherForecast weatherforecast;
    /**
     * City name for the weather queries. It holds a resource default until onLocationChanged
     * replaces it with the located city.
     */
    private String cityname = UIUtils.getString(R.string.weather_location_default_city);

    private CircleSelectClassAdapter circleSelectClassAdapter;
    private CircleSelectClassDialog circleSelectClassDialog;
    /**
     * Index into the post list of the post being liked or unliked. The praise and single-post
     * responses read it back.
     */
    private int tempPraisePos = 0;
    /**
     * Index of the post receiving a comment. The new-comment and single-post comment-list
     * responses use it.
     */
    private int tempCommPos = 0;
    /**
     * Index of the post being deleted. It is read when the delete response succeeds.
     */
    private int tempDelPos = 0;
    /**
     * Index of the selected class in teacherClassBeanList. It is kept across class-list reloads
     * and passed to every page request and to the upload screen.
     */
    private int tempClassPos = 0;
    private EduInfoBean eduInfoBean;
    private ArrayList<TeacherClassBean> teacherClassBeanList = new ArrayList<TeacherClassBean>();

    /**
     * Counts failed location fixes. It is only incremented in onLocationChanged.
     */
    private int locationFlag = 0;
    /**
     * Set by requestMultCommentList. When true, the comment-list response replaces the comments of
     * the single post at tempCommPos; otherwise it is merged into all posts.
     */
    private boolean tempSingle;
    /**
     * Class whose feed is shown, re-read from teacherClassBeanList by each page or comment
     * request. Its classId builds the cache file path.
     */
    private TeacherClassBean teacherClassBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout and wires the map, the list and the dialog. Visitors get an
        // empty-feed message; other users start the chain class list, then first page, then
        // comments.
        View contentView = inflater.inflate(R.layout.fragment_enjoy_life, container, false);
        LogUtil.d("result", "onCreateView........");
        initViews(contentView);
        mapView = (MapView) contentView.findViewById(R.id.enjoy_life_mapview_weather);
        // MapView needs the host's lifecycle forwarded to it. onCreate is forwarded here, and the
        // resume, pause, save and destroy calls are forwarded in the overrides below.
        mapView.onCreate(savedInstanceState);
        // initParams calls init, which reads mapView.getMap(), so the map view has to be found and
        // created before this call.
        initParams();

        // Visitor accounts get no class selector and no list, only the empty-feed text, and no
        // class request is sent.
        if (UserPremissionUtils.isVisitUser()) {
            ll_enjoy_life_class.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_life_no_circle));
        } else {
            // The class-list response under TEACHER_CLASS_FLAG fills teacherClassBeanList and then
            // triggers the first page load.
            requestClassList();
        }
        LogUtil.d("result", "onInits........");
        // Runs after initParams because the listeners include the item click of
        // circleSelectClassDialog, which initParams creates.
        initListeners();
        return contentView;
    }

    @Override
    protected void onInits() {

    }

    @Override
    protected void initViews(View contentView) {
        // Looks up every view the fragment touches later. rl_enjoy_life_query_route is not looked
        // up here, so initListeners guards it with a null check.
        super.initViews(contentView);
        rl_enjoy_life_bodyLayout = (RelativeLayout) contentView.findViewById(R.id.rl_enjoy_life_bodyLayout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview_enjoy_life);
        mRefreshLayout = (BGARefreshLayout) contentView.findViewById(R.id.refreshLayout_enjoy_life);
        ll_circle_edit_comment = (LinearLayout) contentView.findViewById(R.id.ll_circle_edit_comment);
        et_circle_edit_comment = (EmojiconEditText) contentView.findViewById(R.id.et_circle_edit_comment);
        iv_circle_edit_comment_send = (ImageView) contentView.findViewById(R.id.iv_circle_edit_comment_send);

        rl_enjoy_life_query_weather = (RelativeLayout) contentView.findViewById(R.id.rl_enjoy_life_query_weather);
        tv_enjoy_life_top_city = (TextView) contentView.findViewById(R.id.tv_enjoy_life_top_city);
        tv_enjoy_life_top_type = (TextView) contentView.findViewById(R.id.tv_enjoy_life_top_type);
        tv_enjoy_life_top_degress = (TextView) contentView.findViewById(R.id.tv_enjoy_life_top_degress);
        tv_enjoy_life_top_date = (TextView) contentView.findViewById(R.id.tv_enjoy_life_top_date);

        rl_enjoy_life_class = (RelativeLayout) contentView.findViewById(R.id.rl_enjoy_life_class);
        bga_enjoy_life_class = (BGABadgeRelativeLayout) contentView.findViewById(R.id.bga_enjoy_life_class);
        rl_enjoy_life_teacher_leave = (RelativeLayout) contentView.findViewById(R.id.rl_enjoy_life_teacher_leave);

        rl_enjoy_life_circle = (RelativeLayout) contentView.findViewById(R.id.rl_enjoy_life_circle);
        iv_enjoy_life_header = (ImageView) contentView.findViewById(R.id.iv_enjoy_life_header);
        tv_enjoy_life_name = (TextView) contentView.findViewById(R.id.tv_enjoy_life_name);
        iv_enjoy_life_take_photo = (ImageView) contentView.findViewById(R.id.iv_enjoy_life_take_photo);
        ll_enjoy_life_class = (LinearLayout) contentView.findViewById(R.id.ll_enjoy_life_class);
        tv_enjoy_life_class = (TextView) contentView.findViewById(R.id.tv_enjoy_life_class);
        tv_no_data = (TextView) contentView.findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) contentView.findViewById(R.id.rl_no_data);

        // Until a weather result arrives, the city label shows one of two placeholder texts
        // depending on whether a network connection exists.
        if (Utils.isNetworkConnected(UIUtils.getContext())) {
            tv_enjoy_life_top_city.setText(UIUtils.getString(R.string.weather_no_data));
        } else {
            tv_enjoy_life_top_city.setText(UIUtils.getString(R.string.no_weather_data));
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The edu info id is sent with the class-list request, so it has to be loaded before
        // requestClassList runs.
        eduInfoBean = EduInfoContext.getEduInfoBean();
        init();
        // The presenter gets this fragment as its view, and the adapter gets the presenter, so
        // like, comment and delete actions from list items come back through the update2 methods.
        presenter = new CirclePresenter(this);
        circleAdapter = new CircleAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);

        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        mRefreshLayout.setDelegate(this);

        // The selector adapter is built over teacherClassBeanList. That list is later cleared and
        // refilled in place rather than replaced, and notifyDataSetChanged is called after
        // refilling.
        circleSelectClassAdapter = new CircleSelectClassAdapter(getActivity(), teacherClassBeanList);
        circleSelectClassDialog = new CircleSelectClassDialog(getActivity()).builder();
        circleSelectClassDialog.setCancelable(true);
        circleSelectClassDialog.setTitle(getString(R.string.select_class));
        circleSelectClassDialog.setCancelImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消选课操作

            }
        });
        circleSelectClassDialog.listview_dialog_select_class.setAdapter(circleSelectClassAdapter);
    }

    /**
     * Builds the map and its location wiring only once, while aMap is still null.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        // With this fragment as location source, enabling my-location makes the map call activate,
        // which is where the location client is created and started.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Starts an asynchronous live-weather query for cityname. The result comes back to
     * onWeatherLiveSearched on this fragment.
     */
    private void searchliveweather() {
        mquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    /**
     * Same as the live query but for the forecast type. It replaces mquery and mweathersearch, and
     * its result arrives in onWeatherForecastSearched.
     */
    private void searchforcastsweather() {
        mquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_FORECAST);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops any pending location fix when the screen pauses. onVisible calls startLocation
        // again to get a new fix.
        mlocationClient.stopLocation();//停止定位
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears down, then the map is destroyed
        // and the location client freed through deactivate.
        if (presenter != null) {
            presenter.recycle();
        }
        super.onDestroy();
        mapView.onDestroy();
        deactivate();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's listener so onLocationChanged only acts while activated. The client is
        // built only when none exists, so repeat activations reuse it.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once mode means each startLocation call yields a single fix and then stops.
            // onVisible relies on this to refresh the weather each time the tab shows.
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动单次定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes later location callbacks a no-op. Clearing the client lets a
        // later activate build a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult,
                                      int rCode) {
        // Only a success code with a non-null live result updates the city and weather-type
        // labels. A success code with an empty result shows a toast, and any other code is only
        // logged.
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
     * 获取weatherforecastresult
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
        // Needs a success code and a non-empty forecast list; element 0 is taken as today. For
        // example, day 25 and night 18 show as "25°～18°", and the date reads the today text
        // followed by the weekday from Utils.getWeek in parentheses.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (weatherForecastResult != null && weatherForecastResult.getForecastResult() != null
                    && weatherForecastResult.getForecastResult().getWeatherForecast() != null
                    && weatherForecastResult.getForecastResult().getWeatherForecast().size() > 0) {
                weatherforecast = weatherForecastResult.getForecastResult();
                //显示当天气温和日期
                LocalDayWeatherForecast todayInfo = weatherforecast.getWeatherForecast().get(0);
                StringBuilder temperature = new StringBuilder();
                temperature.append(todayInfo.getDayTemp()).append("°").append("～").append(todayInfo.getNightTemp()).append("°");
                tv_enjoy_life_top_degress.setText(temperature.toString());
                StringBuilder date = new StringBuilder();
                date.append(UIUtils.getString(R.string.today)).append("(").append(Utils.getWeek(todayInfo.getWeek())).append(")");
                tv_enjoy_life_top_date.setText(date.toString());
            } else {
                CustomToast.show(UIUtils.getString(R.string.no_find_result), Toast.LENGTH_LONG);
            }
        }
    }


    /**
     * 定位回调函数，定位成功后按所在城市查询天气
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtil.d("main", "定位。。。。。。。");
        // Acts only between activate and deactivate, since mListener is null otherwise. A
        // successful fix sets cityname and fires the live and forecast searches one after the
        // other.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                LogUtil.d("main", "定位成功。。。。。。。");
                cityname = amapLocation.getCity();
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

    @Override
    protected void onVisible() {
        // Runs each time the tab becomes visible. It refreshes the avatar, the name and the shared
        // title, asks for a new location fix, shows the one-time guide and updates the unread
        // message count.
        super.onVisible();


        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        UserAccountBean userAccountBean = UserAccountContext.getUserBean();
        UserInfoBean userInfoBean = UserInfoContext.getUserBean();
        // Avatar URL comes from the account bean and the display name from the user info bean. The
        // SSO bean is read only as the name fallback.
        String userHeaderImageUrl = userAccountBean.headImg;
        String userName = userInfoBean.realName;

        // With an empty URL the header image is left as it is. Otherwise Glide loads the rewritten
        // URL as a bitmap, showing the default header while loading and on error.
        if (!TextUtils.isEmpty(userHeaderImageUrl)) {
            //获取头像
            Glide.with(this).load(Utils.replaceImageUrl(userHeaderImageUrl)).asBitmap()
                    .error(R.mipmap.default_header)
                    .placeholder(R.mipmap.default_header)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            iv_enjoy_life_header.setImageBitmap(resource);
                        }
                    });

        }
        // Falls back to the SSO username when the real name is empty.
        if (!TextUtils.isEmpty(userName)) {
            tv_enjoy_life_name.setText(userName);
        } else {
            tv_enjoy_life_name.setText(ssoUserBean.username);
        }


        ((MainActivity) getActivity()).rl_title.setVisibility(View.VISIBLE);
        // Restores the title state saved by the scroll listener, because the title bar belongs to
        // MainActivity and is shared with other tabs.
        if (isReturnTop) {
            ((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_life_return_top));
        } else {
            ((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_life));
        }
        ((MainActivity) getActivity()).tv_center_title.setEnabled(isReturnTop);
        // Depends on activate having built mlocationClient. With once-location mode this yields a
        // single new fix, which triggers fresh weather queries.
        mlocationClient.startLocation();

        // Waits 300 ms off the UI thread, then posts to the UI thread and again to the target
        // view's queue, so the guide is built after the circle area has been laid out.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
                Activity activity = getActivity();
                // The fragment may have been detached during the wait, in which case there is no
                // activity to post to and the guide is skipped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rl_enjoy_life_circle.post(new Runnable() {
                            @Override
                            public void run() {
                                // The preference defaults to true and is set to false before
                                // showing, so the guide appears only the first time the tab
                                // becomes visible with no stored flag.
                                if (SharedPreferenceUtil.getInstance().getBoolean("guide_enjoy_life", true)) {
                                    SharedPreferenceUtil.getInstance().setBoolean("guide_enjoy_life", false);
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
     * Dims the screen around rl_enjoy_life_circle with a rounded highlight. Touches outside are
     * blocked, so the guide is closed only by its component's click, which calls dismiss.
     */
    private void showGuideView1() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetViewId(R.id.rl_enjoy_life_circle)
                .setAlpha(150)
                .setHighTargetCorner(10)
                .setHighTargetPadding(-1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        EnjoyLifeCircleComponent enjoyLifeCircleComponent = new EnjoyLifeCircleComponent();
        builder.addComponent(enjoyLifeCircleComponent);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        enjoyLifeCircleComponent.setOnclickListener(new EnjoyLifeCircleComponent.OnClickListener() {
            @Override
            public void onClick() {
                guide.dismiss();
            }
        });
        guide.show(getActivity());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Touches on the list close the comment bar through onTouch, and each click target here is
        // routed through onClick by view id.
        recyclerView.setOnTouchListener(this);
        iv_circle_edit_comment_send.setOnClickListener(this);

        rl_enjoy_life_query_weather.setOnClickListener(this);

        rl_enjoy_life_class.setOnClickListener(this);
        rl_enjoy_life_teacher_leave.setOnClickListener(this);

        // The route entry is registered only when its view reference is present.
        if (rl_enjoy_life_query_route != null) {
            rl_enjoy_life_query_route.setOnClickListener(this);
        }

        ll_enjoy_life_class.setOnClickListener(this);
        iv_enjoy_life_take_photo.setOnClickListener(this);
        ((MainActivity) getActivity()).tv_center_title.setOnClickListener(this);

        // Scrolling the sticky header beyond 60 pixels turns the title into an enabled
        // return-to-top button; at 60 or less it goes back to the plain disabled title.
        mRefreshLayout.mStickyNavLayout.setOnScrollTopListener(new BGAStickyNavLayout.OnScrollTopListener() {
            @Override
            public void onScrollTop(int top) {
                if (top > 60) {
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

        // Picking a class closes the dialog and clears the stored post indexes, since they point
        // into the old class's list. It then runs a full load of the chosen class's page 1.
        circleSelectClassDialog.listview_dialog_select_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选课操作
                circleSelectClassDialog.disMiss();
                tempPraisePos = 0;
                tempCommPos = 0;
                tempDelPos = 0;
                tempSingle = false;
                tempClassPos = position;
                requestDynamicsPage(TYPE_PULLREFRESH, tempClassPos);
            }
        });
        // Installs the keyboard detector last, after the comment bar and layout manager exist.
        setViewTreeObserver();
    }

    private void setViewTreeObserver() {
        // Infers the keyboard height from the visible window frame on every global layout and
        // scrolls the commented post so it sits just above the comment bar.
        ViewTreeObserver swipeRefreshLayoutVTO = rl_enjoy_life_bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rl_enjoy_life_bodyLayout.getWindowVisibleDisplayFrame(r);
                        int statusBarH = getStatusBarHeight();//状态栏高度
                        int screenH = rl_enjoy_life_bodyLayout.getRootView().getHeight();
                        // Forcing the top to the status bar height makes a hidden keyboard measure
                        // as about the status bar height instead of zero.
                        if (r.top != statusBarH) {
                            //统一以状态栏高度作为可见区域顶部
                            r.top = statusBarH;
                        }
                        // Example: screen 1920, visible frame from 72 to 1000, so the keyboard is
                        // 1920 - 928 = 992. With the keyboard hidden, the frame runs 72 to 1920
                        // and the result is 72.
                        int keyboardH = screenH - (r.bottom - r.top);
                        LogUtil.d("main", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                        // Layouts that don't change the keyboard height are ignored, which stops
                        // repeated scrolling while the layout settles.
                        if (keyboardH == currentKeyboardH) {//有变化时才处理

                            return;
                        }

                        currentKeyboardH = keyboardH;
                        screenHeight = screenH;//应用屏幕的高度
                        // The comment bar height is read now, when it is laid out, because
                        // getListviewOffset subtracts it.
                        editTextBodyHeight = ll_circle_edit_comment.getHeight();
                        // Any result under 150 pixels, such as the 72 above, counts as a hidden
                        // keyboard. The comment bar is then hidden and commentConfig cleared.
                        if (keyboardH < 150) {//说明是隐藏键盘的情况
                            updateEditTextBodyVisible(View.GONE, null);
                            return;
                        }

                        // Scrolls the commented post to the offset from getListviewOffset. This is
                        // skipped when no comment target is set.
                        if (layoutManager != null && commentConfig != null) {
                            layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                        }
                    }
                });
    }

    /**
     * Reads the platform's status_bar_height dimension by name and returns 0 when the resource is
     * not found.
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
     * Returns the pixel offset from the list top at which the post should start, so its bottom
     * meets the top of the comment bar. Null config gives 0.
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        //这里如果你的listview上面还有其它占高度的控件，则需要减去该控件高度，listview的headerview除外。
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset - editTextBodyHeight*2;
        }
        return listviewOffset;
    }

    /*------------------------------------------业务抽取----------------------------------------------------------*/

    @Override
    public void update2DeleteCircle(String dynamicsId, int position) {
        // The position is stored before the request so the delete response knows which list entry
        // to remove.
        this.tempDelPos = position;
        requestDeleteDynamic(dynamicsId);
    }

    @Override
    public void update2AddFavorite(int position) {
        // Saves the index and sends a like for that post's id. On success the post is fetched
        // again under DYNAMICS_GET_FLAG and replaced at this index.
        tempPraisePos = position;
        requestConfirmPraise(circleAdapter.getDatas().get(position).id);
    }

    @Override
    public void update2DeleteFavort(int position) {
        // Same flow as adding a like, but the request sends "false".
        tempPraisePos = position;
        requestCancelPraise(circleAdapter.getDatas().get(position).id);
    }

    @Override
    public void update2AddComment(CommentConfig commentConfig, String content, String replyId) {
        // A comment position of -1 means a comment on the post itself. Otherwise the replied-to
        // comment's id is sent as the last argument, so the server can thread the reply.
        tempCommPos = commentConfig.circlePosition;
        TalkBean talkBean = circleAdapter.getDatas().get(commentConfig.circlePosition);
        if (commentConfig.commentPosition == -1) {
            requestComment(talkBean.id, content, replyId, -1);
        } else {
            CommentBean commentBean = talkBean.commentBeanArrayList.get(commentConfig.commentPosition);
            requestComment(talkBean.id, content, replyId, commentBean.id);
        }
        // The input is cleared once the request is sent, whatever the result.
        et_circle_edit_comment.setText("");
    }

    @Override
    public void update2DeleteComment(int circlePos, String commentId) {
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Stores the new target (null when hiding) and measures the selected item while the list
        // still shows it, before the keyboard changes the layout.
        this.commentConfig = commentConfig;
        ll_circle_edit_comment.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);

        if (View.VISIBLE == visibility) {
            et_circle_edit_comment.requestFocus();
            //弹出键盘
            Utils.showSoftInput(et_circle_edit_comment.getContext(), et_circle_edit_comment);

            // When showing, commentConfig must be non-null because replyUser is read. The hint
            // names the replied-to user or shows the generic comment prompt.
            if (commentConfig.replyUser != null) {
                et_circle_edit_comment.setHint(UIUtils.getString(R.string.class_circle_reply) + ":" + commentConfig.replyUser.name);
            } else {
                et_circle_edit_comment.setHint(UIUtils.getString(R.string.class_circle_comment_tip));
            }

        } else if (View.GONE == visibility) {
            //隐藏键盘
            Utils.hideSoftInput(et_circle_edit_comment.getContext(), et_circle_edit_comment);
        }

        // MainActivity's bottom pager container is hidden while typing. When the bar closes it
        // comes back after 300 ms, off the UI thread, and is skipped if the fragment has lost its
        // activity.
        if (visibility == View.VISIBLE) {
            ((MainActivity) getActivity()).ll_main_viewPager.setVisibility(View.GONE);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) activity).ll_main_viewPager.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        }
    }

    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // Nothing is measured without a target, so hiding the bar leaves the last measurements in
        // place.
        if (commentConfig == null)
            return;

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        // For replies the comment list inside the chosen item is searched for the replied-to
        // comment's view.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentlistview_class_circle);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    // Walks up from the comment view to the post item, adding at each level the
                    // gap between the child's bottom and its parent's height. Example: comment
                    // bottom 200 in a 260-high list adds 60, list bottom 900 in a 1000-high item
                    // adds 100, total 160.
                    View parentView = selectCommentItem;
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
    }

    @Override
    public void update2loadData(int loadType) {
        // Maps load types to page modes: a pull refresh becomes mode 2, which resets to page 1 and
        // ends the refresh animation, and load-more becomes mode 3, which appends the next page.
        if (loadType == TYPE_PULLREFRESH) {
            //下拉刷新
            requestDynamicsPage(TYPE_UPLOADREFRESH, tempClassPos);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            //上拉加载更多
            requestDynamicsPage(3, tempClassPos);
        }
    }


    /*------------------------------------------加载网络数据-------------------------------------------------------*/

    private void requestClassList() {
        // Sends the user id and the edu info id. Without user id info no request is made and the
        // class list stays as it was.
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        if (userIdInfoBean != null) {
            RequestUtils.newBuilder(this)
                    .requestTeacherClass(String.valueOf(userIdInfoBean.userId), String.valueOf(eduInfoBean.id));
        }

    }

    public void refreshDynamics() {
        // Public entry for a full reload of the current class. It scrolls to the top first when
        // posts exist, then runs a mode 1 page-1 load.
        if (listDats.size() > 0)
            recyclerView.scrollToPosition(0);
        requestDynamicsPage(TYPE_PULLREFRESH, tempClassPos);
    }

    /**
     * Requires teacherClassBeanList to hold tempClassPos. Modes 1 and 2 reset page to 1, while
     * mode 3 keeps the page number left by the last load, then requests 20 posts for the selected
     * class and updates the class label.
     */
    public void requestDynamicsPage(int animFlag, int tempClassPos) {
        this.animFlag = animFlag;
        if (animFlag == TYPE_PULLREFRESH || animFlag == TYPE_UPLOADREFRESH) {
            page = 1;
        }
        teacherClassBean = teacherClassBeanList.get(tempClassPos);

        tv_enjoy_life_class.setText(teacherClassBean.className);
        RequestUtils.newBuilder(this).requestDynamicsPage(page, "20", teacherClassBean.classId);

    }

    /**
     * Requests the comment lists for the given post ids of the selected class. The single flag
     * decides how finalOnSucess applies the answer.
     */
    private void requestMultCommentList(String commentIds, boolean single) {
        this.tempSingle = single;
        teacherClassBean = teacherClassBeanList.get(tempClassPos);

        RequestUtils.newBuilder(this).requestDynamicsComments(commentIds, teacherClassBean.classId);

    }

    /**
     * Likes and unlikes share one endpoint; the second argument "true" or "false" chooses which.
     */
    private void requestConfirmPraise(String dynamicId) {
        LogUtil.d("main", "点赞");
        RequestUtils.newBuilder(this).requestDynamicsPraise(dynamicId, "true");

    }

    private void requestCancelPraise(String dynamicId) {
        LogUtil.d("main", "取消点赞");
        RequestUtils.newBuilder(this).requestDynamicsPraise(dynamicId, "false");

    }

    private void requestComment(String id, String content, String replyId, int commentId) {
        RequestUtils.newBuilder(this).requestDynamicsComment(id, content, replyId, commentId);

    }

    private void requestDeleteDynamic(String dynamicId) {
        RequestUtils.newBuilder(this).requestDynamicsDelete(dynamicId);
    }

    /**
     * Fetches one post. Used after a like change to refresh its praise data under
     * DYNAMICS_GET_FLAG.
     */
    private void requestUpdateCurrentDynamic(String dynamicId) {
        RequestUtils.newBuilder(this).requestDynamicsGet(dynamicId);
    }

    /*-------------------------------------------UI刷新---------------------------------------------------*/

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //访客用户不刷新；没有班级时先获取班级
        if (!UserPremissionUtils.isVisitUser()) {
            // With classes loaded, a pull refresh goes through the presenter. With none, the class
            // list is fetched again, and its response chains into a full page load.
            if (teacherClassBeanList != null && teacherClassBeanList.size() > 0) {
                presenter.loadData(TYPE_PULLREFRESH);
            } else {
                requestClassList();
            }
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {

        //访客用户不加载更多
        if (!UserPremissionUtils.isVisitUser()) {
            // Page 1 with total 1 only holds before any page has loaded, so nothing is fetched
            // yet.
            if ((page == totalPage) && page == 1) {
                return false;
            }

            // After a load, page is currentPage + 1. For example, loading page 3 of 3 sets page to
            // 4, which is more than 3, so the no-more toast shows. After page 1 of 1, page is 2,
            // so the request is refused without a toast.
            if (page > totalPage) {
                if (page > 2) {
                    CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
                }
                return false;
            } else {
                presenter.loadData(TYPE_UPLOADREFRESH);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //隐藏评论区域
        if (ll_circle_edit_comment.getVisibility() == View.VISIBLE) {
            updateEditTextBodyVisible(View.GONE, null);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches the fragment's clickable views and MainActivity's title view by view id.
        switch (v.getId()) {
            case R.id.iv_circle_edit_comment_send://评论
                dealCommendSend();
                break;
            case R.id.rl_enjoy_life_class:
                dealClass();
                break;
            case R.id.rl_enjoy_life_query_weather:
                dealQueryWeather();
                break;
            case R.id.rl_enjoy_life_teacher_leave:
                dealTeacherLeave();
                break;
            case R.id.iv_enjoy_life_take_photo:
                dealTakePhoto();
                break;
            case R.id.ll_enjoy_life_class:
                dealSelectClass();
                break;
            case R.id.tv_center_title:
                returnTop();
                break;
        }
    }

    private void dealSelectClass() {
        circleSelectClassDialog.show();
    }

    /**
     * Empty or whitespace-only text shows a toast and returns early, leaving the bar open.
     * Otherwise the text and target go to the presenter and the bar is closed.
     */
    private void dealCommendSend() {
        if (presenter != null) {
            String content = et_circle_edit_comment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                CustomToast.show(UIUtils.getString(R.string.class_circle_comment_not_null), Toast.LENGTH_SHORT);
                return;
            }
            presenter.addComment(content, commentConfig);
        }
        updateEditTextBodyVisible(View.GONE, null);
    }

    /**
     * Visitors get a no-permission toast. Other users open the notice screen with the whole class
     * list as the "list" extra, or get a toast when no class is loaded.
     */
    private void dealClass() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_LONG);
            return;
        }

        if (teacherClassBeanList != null && teacherClassBeanList.size() > 0) {
            Intent intent = new Intent(getActivity(), ClassNoticeActivity.class);
            intent.putExtra("list", teacherClassBeanList);
            startActivity(intent);
        } else {
            CustomToast.show(UIUtils.getString(R.string.enjoy_life_no_teach_class), Toast.LENGTH_LONG);
        }
    }

    private void dealMianhuatang() {
    }

    private void dealTiaozaoShop() {
        CustomToast.show(UIUtils.getString(R.string.the_function_is_unavailable), Toast.LENGTH_SHORT);
    }

    private void dealActivities() {
        CustomToast.show(UIUtils.getString(R.string.the_function_is_unavailable), Toast.LENGTH_SHORT);
    }

    private void dealQueryWeather() {
        Intent intent = new Intent(getActivity(), WeatherActivity.class);
        startActivity(intent);
    }

    private void dealTeacherLeave() {

        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_LONG);
            return;
        }

        startActivity(new Intent(getActivity(), TeacherLeaveListActivity.class));
    }

    private void dealQueryRoute() {
        Intent intent = new Intent(getActivity(), RouteActivity.class);
        startActivity(intent);
    }

    private void dealAuditCenterRoute() {
        Intent intent = new Intent(getActivity(), AuditCenterActivity.class);
        startActivity(intent);
    }

    private void dealQuestion() {
        CustomToast.show(UIUtils.getString(R.string.the_function_is_unavailable), Toast.LENGTH_SHORT);
    }

    private void dealCommunity() {
        CustomToast.show(UIUtils.getString(R.string.the_function_is_unavailable), Toast.LENGTH_SHORT);
    }

    /**
     * Visitors are refused. Others open the upload screen with the selected class index as "pos",
     * as a request for result with code 1111.
     */
    private void dealTakePhoto() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
            return;
        }

        Intent intent = new Intent(getActivity(), ClassCircleUploadActivity.class);
        intent.putExtra("pos", tempClassPos);
        startActivityForResult(intent, 1111);
    }

    /**
     * Resets the sticky header first so it expands again, then jumps the list to the first post.
     */
    private void returnTop() {
        mRefreshLayout.mStickyNavLayout.reset();
        recyclerView.scrollToPosition(0);
    }

    /**
     * 请求网络开始
     */
    @Override
    public void finalPreExecute(Request request, int flag) {

        // Page and class-list requests show the progress dialog only in mode 1, so refreshes and
        // load-more rely on the refresh layout's own indicator. Every other request always shows
        // it.
        if (flag == FlagUtils.DYNAMICS_PAGE_FLAG) {
            if (animFlag == TYPE_PULLREFRESH) {
                showProgressDialog(null);
            }
        } else if (flag == FlagUtils.TEACHER_CLASS_FLAG) {
            if (animFlag == TYPE_PULLREFRESH) {
                showProgressDialog(null);
            }
        } else {
            showProgressDialog(null);
        }
    }


    /**
     * 请求网络成功
     */
    @Override
    public void finalOnSucess(Object object, int flag) {
        // Routes each response by request flag. All bodies are BaseBean, with code 200 as success
        // and a JSON string in data.
        BaseBean baseBean = (BaseBean) object;
        if (flag == FlagUtils.TEACHER_CLASS_FLAG) {//获取用户的班级
            mRefreshLayout.endRefreshing();
            // The class list is emptied before the code is checked, so a failed response leaves it
            // empty and noTeacherUI disables the selector.
            teacherClassBeanList.clear();
            if (baseBean.code == 200) {

                // The raw class JSON is stored so the failure handlers can rebuild the list from
                // it when the request errors.
                TeacherClassInfoContext.setTeacherClassBean(baseBean.data);
                List<TeacherClassBean> teacherClassBeanArrayList = JSON.parseArray(baseBean.data, TeacherClassBean.class);
                if (teacherClassBeanArrayList != null && teacherClassBeanArrayList.size() > 0) {

                    ll_enjoy_life_class.setEnabled(true);
                    teacherClassBeanList.clear();

                    teacherClassBeanList.addAll(teacherClassBeanArrayList);

                    LogUtil.d("main", "teacherClassBeanList::" + teacherClassBeanList.size());

                    circleSelectClassAdapter.notifyDataSetChanged();
                    // Reloads the feed of the previously selected class index after every
                    // class-list refresh.
                    requestDynamicsPage(TYPE_PULLREFRESH, tempClassPos);
                } else {
                    noTeacherUI(UIUtils.getString(R.string.enjoy_life_no_class));
                }
            } else {
                noTeacherUI(UIUtils.getString(R.string.enjoy_life_class_load_error));
            }
        } else if (flag == FlagUtils.DYNAMICS_PAGE_FLAG) {
            // A mode 1 success goes through initView, which replaces the list and asks for
            // comments. A failure code drops the dialog and falls back to the cached page.
            if (animFlag == TYPE_PULLREFRESH) {
                if (baseBean.code == 200) {
                    initView(baseBean.data);
                } else {
                    removeProgressDialog();
                    noData(baseBean.desc);
                }
            } else if (animFlag == TYPE_UPLOADREFRESH) {
                // The refresh animation is stopped before the result is applied, whether the code
                // is a success or not.
                mRefreshLayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(baseBean.data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {
                // Mode 3 appends the next page and advances page and totalPage. Comment lists for
                // the appended posts are not requested here.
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
        } else if (flag == FlagUtils.DYNAMICS_COMMENTS_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                List<CommentBean> commentBeanArrayList = JSON.parseArray(baseBean.data, CommentBean.class);
                if (commentBeanArrayList != null && commentBeanArrayList.size() > 0) {
                    // A single-post result replaces that post's comments in place. Otherwise
                    // CircleUtils.resetTalkBean spreads the comments over all posts and the whole
                    // list is swapped.
                    if (tempSingle) {
                        TalkBean tempTalkBean = listDats.get(tempCommPos);

                        if (tempTalkBean.commentBeanArrayList != null) {
                            tempTalkBean.commentBeanArrayList.clear();
                            tempTalkBean.commentBeanArrayList.addAll(commentBeanArrayList);
                        } else {
                            tempTalkBean.commentBeanArrayList = new ArrayList<CommentBean>();
                            tempTalkBean.commentBeanArrayList.addAll(commentBeanArrayList);
                        }


                        // Removing and re-inserting the same object at the same index leaves the
                        // order unchanged before the single item is redrawn.
                        listDats.remove(tempCommPos);
                        listDats.add(tempCommPos, tempTalkBean);

                        LogUtil.d("main", "tempTalkBean:::::::" + tempTalkBean.release_time);

                        circleAdapter.setDatas(listDats);
                        circleAdapter.notifyItemChanged(tempCommPos);
                    } else {
                        ArrayList<TalkBean> talkBeanArrayList = CircleUtils.resetTalkBean(listDats, commentBeanArrayList);
                        LogUtil.d("main", "commentBeen::::::::" + talkBeanArrayList.get(0).commentBeanArrayList.size());
                        listDats.clear();
                        listDats.addAll(talkBeanArrayList);
                        circleAdapter.setDatas(talkBeanArrayList);
                        circleAdapter.notifyDataSetChanged();
                    }
                    // Only a non-empty comment result is written to the cache, so an empty answer
                    // leaves both the list and the cache unchanged.
                    updateCache(listDats);
                }
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (flag == FlagUtils.DYNAMICS_PRAISE_FLAG) {
            if (baseBean.code == 200) {
                // A successful like change keeps the dialog up and fetches the post again. The
                // DYNAMICS_GET response removes the dialog.
                requestUpdateCurrentDynamic(circleAdapter.getDatas().get(tempPraisePos).id);
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (flag == FlagUtils.DYNAMICS_GET_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                OtherTalkBean otherTalkBean = JSON.parseObject(baseBean.data, OtherTalkBean.class);

                // Copies the refreshed fields into the existing entry at tempPraisePos. Its
                // comment list is left as it was.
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


                listDats.remove(tempPraisePos);
                listDats.add(tempPraisePos, tempTalkBean);

                LogUtil.d("main", "tempTalkBean:::::::" + tempTalkBean.release_time);

                circleAdapter.setDatas(listDats);
                circleAdapter.notifyItemChanged(tempPraisePos);
                updateCache(listDats);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }

        } else if (flag == FlagUtils.DYNAMICS_COMMENT_FLAG) {
            // The server's message is shown whatever the code is.
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            if (baseBean.code == 200) {
                // Converts the camel-case response into the list's CommentBean and appends it to
                // the post at tempCommPos, creating the list if the post had none.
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
                if (tempTalkBean.commentBeanArrayList != null) {
                    tempTalkBean.commentBeanArrayList.add(commentBean);
                } else {
                    tempTalkBean.commentBeanArrayList = new ArrayList<CommentBean>();
                    tempTalkBean.commentBeanArrayList.add(commentBean);
                }

                listDats.remove(tempCommPos);
                listDats.add(tempCommPos, tempTalkBean);

                LogUtil.d("main", "tempTalkBean:::::::" + tempTalkBean.release_time);

                circleAdapter.setDatas(listDats);
                circleAdapter.notifyItemChanged(tempCommPos);
                updateCache(listDats);

                // After the local append, the post's full comment list is requested with single
                // set to true, so the server's ordering replaces the local guess.
                requestMultCommentList(tempTalkBean.id, true);
            } else {
                removeProgressDialog();
            }

        } else if (flag == FlagUtils.DYNAMICS_DELETE_FLAG) {
            removeProgressDialog();
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            if (baseBean.code == 200) {
                // When the last post is deleted, the empty-feed message replaces the list;
                // otherwise the adapter is refreshed. The cache is rewritten either way.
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
     * 请求网络异常
     */
    @Override
    public void finalOnException(int arg0, int flag) {

        if (flag == FlagUtils.TEACHER_CLASS_FLAG) {//获取用户的班级
            mRefreshLayout.endRefreshing();
            removeProgressDialog();
            List<TeacherClassBean> teacherClassBeanArrayList = TeacherClassInfoContext.getTeacherClassBean();
            if (teacherClassBeanArrayList != null && teacherClassBeanArrayList.size() > 0) {

                ll_enjoy_life_class.setEnabled(true);
                teacherClassBeanList.clear();

                teacherClassBeanList.addAll(teacherClassBeanArrayList);
                requestDynamicsPage(TYPE_PULLREFRESH, tempClassPos);
            } else {
                noTeacherUI(UIUtils.getString(R.string.enjoy_life_class_load_error));
            }
        } else if (flag == FlagUtils.DYNAMICS_PAGE_FLAG) {
            // Errors on a page request end whichever indicator its mode started. Mode 1 also falls
            // back to the cached page through noData.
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
        } else if (flag == FlagUtils.DYNAMICS_COMMENTS_FLAG) {
            // Every other request only drops the dialog and shows a server-error toast, so local
            // data stays as it was.
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (flag == FlagUtils.DYNAMICS_PRAISE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (flag == FlagUtils.DYNAMICS_GET_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (flag == FlagUtils.DYNAMICS_COMMENT_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (flag == FlagUtils.DYNAMICS_DELETE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    /**
     * 网络异常
     */
    @Override
    public void finalOnNetworkException(int flag) {
        if (flag == FlagUtils.TEACHER_CLASS_FLAG) {//获取用户的班级
            mRefreshLayout.endRefreshing();
            removeProgressDialog();
            List<TeacherClassBean> teacherClassBeanArrayList = TeacherClassInfoContext.getTeacherClassBean();
            if (teacherClassBeanArrayList != null && teacherClassBeanArrayList.size() > 0) {
                ll_enjoy_life_class.setEnabled(true);
                teacherClassBeanList.clear();
                teacherClassBeanList.addAll(teacherClassBeanArrayList);
                requestDynamicsPage(TYPE_PULLREFRESH, tempClassPos);
            } else {
                noTeacherUI(UIUtils.getString(R.string.enjoy_life_class_load_error));
            }
        } else if (flag == FlagUtils.DYNAMICS_PAGE_FLAG) {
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
        } else if (flag == FlagUtils.DYNAMICS_COMMENTS_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (flag == FlagUtils.DYNAMICS_PRAISE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (flag == FlagUtils.DYNAMICS_GET_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (flag == FlagUtils.DYNAMICS_COMMENT_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (flag == FlagUtils.DYNAMICS_DELETE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    /*------------------------------------------数据与缓存处理-----------------------------------------------*/

    private void initView(String result) {
        // Handles a page-1 result. The parsed page is cached under the class's path before the
        // emptiness check, so an empty result also replaces the cache.
        listDats.clear();
        TotalTalkBean totalTalkBean = JSON.parseObject(result, TotalTalkBean.class);
        FileCache.setCache(PathStorage.CLASS_CIRCLE_PATH + teacherClassBean.classId + "/class_circle.json", totalTalkBean);
        if (totalTalkBean != null && totalTalkBean.list != null && totalTalkBean.list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            // Example: currentPage 1 with pageNum 3 sets page to 2 and totalPage to 3, so
            // load-more is allowed.
            page = totalTalkBean.currentPage + 1;
            totalPage = totalTalkBean.pageNum;
            listDats.addAll(totalTalkBean.list);
            circleAdapter.setDatas(listDats);
            circleAdapter.notifyDataSetChanged();
            // Asks for the comments of every shown post at once. The progress dialog stays until
            // that response arrives.
            String commentIds = CircleUtils.getTalkIds(listDats);
            requestMultCommentList(commentIds, false);
        } else {
            // An empty page drops the dialog here because no comment request follows.
            removeProgressDialog();
            recyclerView.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_life_no_circle));
        }
    }

    private void noData(String desc) {
        // Fallback when a page request fails. The cached page for the selected class is shown and
        // its page counters restored; with no cached posts, the given message is shown instead.
        listDats.clear();
        TotalTalkBean totalTalkBeanCache = FileCache.getCacheObjcet(PathStorage.CLASS_CIRCLE_PATH + teacherClassBean.classId + "/class_circle.json", TotalTalkBean.class);
        if (totalTalkBeanCache != null && totalTalkBeanCache.list != null && totalTalkBeanCache.list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            page = totalTalkBeanCache.currentPage + 1;
            totalPage = totalTalkBeanCache.pageNum;
            listDats.addAll(totalTalkBeanCache.list);
            circleAdapter.setDatas(listDats);
            circleAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(desc);
        }
    }

    public void updateCache(ArrayList<TalkBean> list) {
        // Rewrites the cached post list while keeping the cached page counters. When no cache
        // exists, a new TotalTalkBean is written holding only the list.
        TotalTalkBean totalTalkBean1 = FileCache.getCacheObjcet(PathStorage.CLASS_CIRCLE_PATH + teacherClassBean.classId + "/class_circle.json", TotalTalkBean.class);
        if (totalTalkBean1 == null) {
            totalTalkBean1 = new TotalTalkBean();
            totalTalkBean1.list = new ArrayList<TalkBean>();
            totalTalkBean1.list.addAll(list);
            FileCache.setCache(PathStorage.CLASS_CIRCLE_PATH + teacherClassBean.classId + "/class_circle.json", totalTalkBean1);
        } else {
            if (totalTalkBean1.list == null) {
                totalTalkBean1.list = new ArrayList<TalkBean>();
            }
            totalTalkBean1.list.clear();
            totalTalkBean1.list.addAll(list);
            FileCache.setCache(PathStorage.CLASS_CIRCLE_PATH + teacherClassBean.classId + "/class_circle.json", totalTalkBean1);
        }
    }

    public void noTeacherUI(String desc) {
        // Shows the no-class state: dialog removed, class selector disabled, list hidden, the
        // given message in the empty view and the no-class text in the class label.
        removeProgressDialog();
        ll_enjoy_life_class.setEnabled(false);
        recyclerView.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
        tv_enjoy_life_class.setText(UIUtils.getString(R.string.enjoy_life_no_teach_class));
    }
}
