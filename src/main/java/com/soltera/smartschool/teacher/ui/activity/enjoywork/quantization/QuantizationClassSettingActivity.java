/*
 * Lets the user score one class or room against check items, in two panes: a common pane of
 * class-wide items and a personal pane that shows students in a paged four-column grid. Tapping a
 * student opens a bottom popup with that student's items. Each tap marks an item qualified (status
 * 1) or unqualified (status 2) and posts it at once, while the bulk buttons set every item in the
 * visible pane. All requests pass this activity as their callback, and finalOnSucess branches on
 * the request code to refresh classInfo, userListBean and itemCountBean. Those three objects are
 * the shared state read by the edit guards, the back guard and requestFinish.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.schedule.DensityUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.quantization.ItemCountBean;
import com.soltera.smartschool.teacher.bean.quantization.ListBean;
import com.soltera.smartschool.teacher.bean.quantization.UserListBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.SpannableStringUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.NoticeDialog;
import com.soltera.smartschool.teacher.view.dialog.QuantizationBackDialog;
import com.soltera.smartschool.teacher.view.progressdialog.MyProgressDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 班级打分项设置
 */
public class QuantizationClassSettingActivity extends BaseActivity implements FinalNetCallBack, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.tv_btn_qualified)    TextView tvQualified;
    @BindView(R.id.tv_btn_unqualified)  TextView tvUnqualified;
    @BindView(R.id.tv_btn_finish)       TextView tvDone;
    @BindView(R.id.textview_personal)   TextView tvPersonal;
    @BindView(R.id.textview_common)     TextView tvCommon;
    @BindView(R.id.layout_common) LinearLayout layoutCommon;                // 公共区域
    @BindView(R.id.layout_personal) LinearLayout layoutPersonal;            // 个人区域
    @BindView(R.id.common_recycler) RecyclerView commonRecycler;            // 公共区域Item列表
    @BindView(R.id.user_list_recycler) RecyclerView userListRecycler;       // 个人区域列表
    @BindView(R.id.tv_count) TextView tvCount;                              // 项目数量
    @BindView(R.id.tv_count_sign) TextView tvCountSign;                     // 已完成数量
    @BindView(R.id.tv_count_unsign) TextView tvCountUnsign;                 // 未完成数量
    @BindView(R.id.refesh_class_setting) BGARefreshLayout bgaRefershlayout;  // 刷新与加载


    ClassSettingCommonAdapter commonAdapter;     // 公共区域框adapter
    ClassSettingUserListAdapter userListAdapter; // 个人区域列表adapter
    ClassSettingUserAdapter userAdapter;         // 个人区域打分弹窗adapter

    MyProgressDialog progressDialog;
    NoticeDialog noticeDialog;                               // 自定义Dialog
    QuantizationBackDialog backDialog;                  // 自定义Dialog
    ListBean.ClassBean classInfo;                               // 班级信息
    UserListBean userListBean;                                  // 个人区域列表
    /**
     * Student whose popup was opened last; the popup's item clicks check this bean's editStatus
     * before saving.
     */
    UserListBean.UserBean currentUserBean;                      // 当前选中

    private CustomPopWindow userWindow;                         // 个人区域打分弹窗
    /**
     * Stays 0 until initViews sets it to three quarters of the screen height; showUserWindow only
     * caps the popup when it is non-zero.
     */
    private int userWindowHeight = 0;                           // 个人区域打分弹窗高度

    /**
     * True while the common pane is visible; decides whether the bulk qualified/unqualified
     * buttons target class items or every student's items.
     */
    boolean commonFlag = true;          // 公共和个人切换

    /**
     * Holds the status last sent by saveAllCommonItem, so the success branch can apply the same
     * value locally; -1 until a bulk save is made.
     */
    int commonAllItemStatus = -1;       // 公共项全部选择
    /**
     * Same role as commonAllItemStatus, for the bulk save of student items.
     */
    int userAllItemStatus = -1;         // 个人项全部选择

    /**
     * Tells the list-reply handlers whether to end the load-more indicator or the pull-to-refresh
     * indicator; it is reset to false after each reply.
     */
    boolean loadMoreFlag = false;       // 加载更多
    /**
     * Null until the first count reply arrives; requestFinish refuses to run while it is null, and
     * the back guard is skipped.
     */
    ItemCountBean itemCountBean = null;     // 项目统提示
    /**
     * Chooses roomNo instead of className for the title.
     */
    boolean dormitoryFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must precede initParams and initViews, because both touch bound views and the
        // dialogs they create.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quantization_class_setting);
        ButterKnife.bind(this);

        initParams();
        initViews();
        initListeners();

        // Three independent requests go out: the first page of students, the item counts, and
        // fresh class info. Until the class info reply arrives, the common list is the one parsed
        // from the intent.
        requestUserList(true);
        requestItemCount();
        requestClassInfo();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The class arrives as a JSON string extra and is parsed into classInfo, which later
        // server replies may replace.
        classInfo = JSON.parseObject(getIntent().getStringExtra("classInfo"),ListBean.ClassBean.class);
        // Only the exact string "true" turns room mode on; any other value means class mode.
        dormitoryFlag = getIntent().getStringExtra("dormitoryFlag").equals("true");
        LogUtil.d("main", "classInfo: dormitoryFlag=" + getIntent().getStringExtra("dormitoryFlag"));
        if (dormitoryFlag) {
            LogUtil.d("main", "classInfo: roomNo=" + classInfo.roomNo);
        } else {
            LogUtil.d("main", "classInfo: className=" + classInfo.className);
        }

        // Both dialogs are built once and then reused; noticeDialog only has its message changed
        // before each show.
        noticeDialog = new NoticeDialog(this).builder().setBtnText("我知道了");
        backDialog = new QuantizationBackDialog(this).builder();
        userListBean = new UserListBean();
    }

    @Override
    protected void initViews() {
        super.initViews();

        if (dormitoryFlag) {
            tv_center_title.setText(classInfo.roomNo);
        } else {
            tv_center_title.setText(classInfo.className);
        }

        setupRecycler();
        // The common items are drawn from the intent copy of the class, so the pane is filled
        // before any reply arrives.
        commonAdapter.setNewData(factoryCommonItem(classInfo.checkItemMap));        // 公共项

        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour is set only on Lollipop and later, because
            // Window.setStatusBarColor does not exist before API 21.
            setStatusBarColor(this, Color.rgb(66, 163, 233));            // 自定义状态栏
        }

        // For example, a 1920 px screen gives 1920 * 3 / 4 = 1440 px, the height used for long
        // student popups.
        userWindowHeight = DensityUtil.getScreenHeight(UIUtils.getContext()) * 3 / 4;
    }

    /**
     * Clears the translucent status flag and asks the window to draw the bar background, so the
     * solid colour actually shows.
     */
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        // Turning off fitsSystemWindows on the root content child stops it from being padded for
        // the status bar after the colour change; this step is skipped if the layout has no child.
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        tvQualified.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        tvUnqualified.setOnClickListener(this);
        tvCommon.setOnClickListener(this);
        tvPersonal.setOnClickListener(this);

        noticeDialog.setPositiveButton(null);
        // The activity handles both backDialog buttons itself; their ids tv_positive and
        // tv_nagative are routed in onClick.
        backDialog.setNegativeButton(this).setPositiveButton(this);
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("main", "onClick: id=" + v.getId());
        // The back button is intercepted only when counts have loaded, the class is not marked
        // finished, and the class is editable. In that case a leave-confirmation dialog appears
        // instead. false suppresses the locked notice here.
        if (v.getId() == R.id.tv_left_title_layout) {
            if (itemCountBean != null && !itemCountBean.checkStatus && isClassEditEnable(false)) {
                LogUtil.d("main", "请点击完成检查");
                backDialog.show();
                return;
            }
            super.onClick(v);
        } else if (v.getId() == R.id.tv_positive) {
            LogUtil.d("main", "选择了继续操作");
            return;
        } else if (v.getId() == R.id.tv_nagative) {
            LogUtil.d("main", "选择了确认离开");
            // Leaving replays the back click through the base class with the title view, bypassing
            // the guard above so the second attempt really exits.
            super.onClick(findViewById(R.id.tv_left_title_layout));
        } else {
            super.onClick(v);
        }

        // The bulk and finish buttons stop here when the class is locked; isClassEditEnable(true)
        // has already shown the notice.
        switch (v.getId()) {
            case R.id.tv_btn_qualified:         // 合格
            case R.id.tv_btn_finish:            // 完成
            case R.id.tv_btn_unqualified:       // 不合格
                if (!isClassEditEnable(true)) {
                    return;
                }
                break;
        }

        switch (v.getId()) {
            // Switching panes resets both bulk buttons to normal, because their highlight
            // described the pane that is now hidden.
            case R.id.textview_common:      // 切换公共/个人
                LogUtil.d("main", "click common");
                layoutCommon.setVisibility(View.VISIBLE);
                layoutPersonal.setVisibility(View.GONE);
                setRadioButtonStyle(tvQualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                setRadioButtonStyle(tvUnqualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                commonFlag = true;
                break;
            case R.id.textview_personal:
                LogUtil.d("main", "click personal");
                layoutPersonal.setVisibility(View.VISIBLE);
                layoutCommon.setVisibility(View.GONE);
                setRadioButtonStyle(tvQualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                setRadioButtonStyle(tvUnqualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                commonFlag = false;
                break;
            case R.id.tv_btn_finish:        // 完成
                requestFinish();
                break;
            case R.id.tv_btn_qualified:     // 全部合格
                setRadioButtonStyle(tvQualified, R.style.quantization_btn_qualified, R.drawable.quantization_shape_6);
                setRadioButtonStyle(tvUnqualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                // Bulk qualified applies to whichever pane commonFlag says is visible: class
                // items, or every student in the class.
                if (commonFlag) {
                    saveAllCommonItem(1);
                } else {
                    saveAllUserItem(1);
                }
                break;
            case R.id.tv_btn_unqualified:   // 全部不合格
                setRadioButtonStyle(tvQualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                setRadioButtonStyle(tvUnqualified, R.style.quantization_btn_unqualified, R.drawable.quantization_shape_8);
                if (commonFlag) {
                    saveAllCommonItem(2);
                } else {
                    saveAllUserItem(2);
                }
                break;
        }
    }

    /**
     * Restyles a qualified/unqualified toggle. The text appearance and background are always set
     * together, so the two never mismatch.
     */
    private void setRadioButtonStyle(View view, int style, int id) {
        TextView btn = (TextView) view;

        // setTextAppearance(int) needs API 23; older devices use the overload that takes a
        // Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            btn.setTextAppearance(style);
        } else {
            btn.setTextAppearance(QuantizationClassSettingActivity.this, style);
        }
        btn.setBackgroundResource(id);
    }

    private void setupRecycler() {
        commonAdapter = new ClassSettingCommonAdapter(0, 0, null);
        // A one-span grid behaves as a plain vertical list, which is why each branch of the span
        // lookup returns 1.
        GridLayoutManager commonLayoutManager = new GridLayoutManager(this, 1);
        commonRecycler.setLayoutManager(commonLayoutManager);
        commonRecycler.setAdapter(commonAdapter);
        commonAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (commonAdapter.getItem(position) == null) {
                    return 1;
                }
                if (commonAdapter.getItem(position).isHeader) {
                    return 1;
                } else {
                    return 1;  // 每行显示item个数
                }
            }
        });
        // A tap on one common item's button restyles its sibling button (found through the shared
        // parent), clears the bulk highlight, and writes the status into classInfo before posting.
        commonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Locked classes stop here after the notice dialog, so neither the view nor
                // classInfo changes.
                if (!isClassEditEnable(true)) {
                    return;
                }

                LogUtil.d("main", "onItemChildClick: id=" + view.getId() + "pos=" + position);
                final ListBean.ClassBean.CheckItemMap item = commonAdapter.getItem(position).t;
                LinearLayout parent = (LinearLayout) view.getParent();
                TextView qualified = (TextView) parent.findViewById(R.id.tv_btn_common_item_qualified);
                TextView unqualified = (TextView) parent.findViewById(R.id.tv_btn_common_item_unqualified);

                switch (view.getId()) {
                    case R.id.tv_btn_common_item_qualified:
                        setRadioButtonStyle(qualified, R.style.quantization_btn_qualified, R.drawable.quantization_shape_6);
                        setRadioButtonStyle(unqualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                        setRadioButtonStyle(tvQualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                        setRadioButtonStyle(tvUnqualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                        // The status is written into classInfo first, so requestFinish sees it
                        // even before the server replies.
                        classInfo.setCheckItemMapStatus(item.id, 1);
                        saveCommonItem(item);
                        break;
                    case R.id.tv_btn_common_item_unqualified:
                        setRadioButtonStyle(qualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                        setRadioButtonStyle(unqualified, R.style.quantization_btn_unqualified, R.drawable.quantization_shape_8);
                        setRadioButtonStyle(tvQualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                        setRadioButtonStyle(tvUnqualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                        classInfo.setCheckItemMapStatus(item.id, 2);
                        saveCommonItem(item);
                        break;
                }
            }
        });

        userListAdapter = new ClassSettingUserListAdapter(0, 0, null);
        // Four students per row; header entries return span 4 so they fill a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        userListRecycler.setLayoutManager(layoutManager);
        userListRecycler.setAdapter(userListAdapter);
        userListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (userListAdapter.getItem(position) == null) {
                    return 1;
                }
                if (userListAdapter.getItem(position).isHeader) {
                    return 4;
                } else {
                    return 1;  // 每行显示item个数
                }
            }
        });
        userListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored in a field so the popup's item listener can check this student's
                // editStatus.
                currentUserBean = userListAdapter.getItem(position).t;

                LogUtil.d("main", "onItemClick:" + "item=" + currentUserBean.realName + ", btn=" + view.getId());
                showUserWindow(currentUserBean, position);
            }
        });
        userListAdapter.openLoadAnimation();

        userAdapter = new ClassSettingUserAdapter(0, 0, null);
    }

    /**
     * Wraps each class item in a section entry for the adapter. The order is kept, and an empty
     * list gives an empty adapter.
     */
    private List<CommonSectionEntry> factoryCommonItem(List<ListBean.ClassBean.CheckItemMap> checkItemMaps) {
        List<CommonSectionEntry> list = new ArrayList<>();

        for (ListBean.ClassBean.CheckItemMap item : checkItemMaps) {
            list.add(new CommonSectionEntry(item));
        }
        return list;
    }

    /**
     * Same wrapping for students; called with the whole userListBean.list each time a page
     * arrives.
     */
    private List<UserListSectionEntry> factoryUserList(List<UserListBean.UserBean> userBeans) {
        List<UserListSectionEntry> list = new ArrayList<>();

        for (UserListBean.UserBean user : userBeans) {
            list.add(new UserListSectionEntry(user));
        }
        return list;
    }

    private List<UserItemSectionEntry> factoryUserItem(List<UserListBean.UserBean.CheckItemMap> checkItemMaps) {
        List<UserItemSectionEntry> list = new ArrayList<>();

        for (UserListBean.UserBean.CheckItemMap item : checkItemMaps) {
            list.add(new UserItemSectionEntry(item));
        }
        return list;
    }

    /**
     * Builds a fresh bottom popup for one student on every open, reusing the single shared
     * userAdapter. Closing the popup refetches that student, so the grid tile shows the new
     * progress.
     */
    private void showUserWindow(final UserListBean.UserBean userBean, int position) {
        View contentVieww = LayoutInflater.from(this).inflate(R.layout.popup_quantization_user, null);
        // 处理popWindow 显示内容
        RecyclerView recycler = ((RecyclerView) contentVieww.findViewById(R.id.user_recycler));
        recycler.setLayoutManager(new GridLayoutManager(this, 1));
        recycler.setAdapter(userAdapter);
        userAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1; // 每行只显示item个数
            }
        });
        // The listener is replaced on each open. It saves by userBean.id and item id, not through
        // the item object, and resets the bulk buttons because the class is no longer uniformly
        // set.
        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d("main", "onItemChildClick: id=" + view.getId() + "pos=" + position);
                // The lock is checked per student, through currentUserBean, not through the
                // class's editStatus.
                if (!isUserEditEnable(currentUserBean)) {
                    return;
                }
                final UserListBean.UserBean.CheckItemMap item = userAdapter.getItem(position).t;
                LinearLayout parent = (LinearLayout) view.getParent();
                TextView qualified = (TextView) parent.findViewById(R.id.tv_btn_common_item_qualified);
                TextView unqualified = (TextView) parent.findViewById(R.id.tv_btn_common_item_unqualified);

                switch (view.getId()) {
                    case R.id.tv_btn_common_item_qualified:
                        setRadioButtonStyle(qualified, R.style.quantization_btn_qualified, R.drawable.quantization_shape_6);
                        setRadioButtonStyle(unqualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                        setRadioButtonStyle(tvQualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                        setRadioButtonStyle(tvUnqualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                        saveUserItem(userBean.id, item.id, 1);
                        break;
                    case R.id.tv_btn_common_item_unqualified:
                        setRadioButtonStyle(qualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                        setRadioButtonStyle(unqualified, R.style.quantization_btn_unqualified, R.drawable.quantization_shape_8);
                        setRadioButtonStyle(tvQualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                        setRadioButtonStyle(tvUnqualified, R.style.quantization_btn_normal, R.drawable.quantization_shape_5);
                        saveUserItem(userBean.id, item.id, 2);
                        break;
                }
            }
        });

        TextView progress = (TextView) contentVieww.findViewById(R.id.progress);
        // The rate is shown only for a student whose checkStatus is true; otherwise the text is
        // "--".
        if (userBean.checkStatus) {
            progress.setText(userBean.priScopeRate + "%");
        } else {
            progress.setText("--");
        }
        ((TextView) contentVieww.findViewById(R.id.name)).setText(userBean.realName);
        ((TextView) contentVieww.findViewById(R.id.id)).setText(userBean.studentNo);
        final ImageView header = (ImageView) contentVieww.findViewById(R.id.header);
        // The URL is stored as a tag, so a late bitmap is applied only if the tag still matches
        // this student's headImg.
        header.setTag(userBean.headImg);
        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(userBean.headImg))
                .asBitmap()
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap arg0, GlideAnimation<? super Bitmap> arg1) {
                        if (header.getTag() != null && header.getTag().equals(userBean.headImg)) {
                            header.setImageBitmap(arg0);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // On failure the default avatar is shown, the same resource used as
                        // placeholder and error image.
                        header.setImageResource(R.mipmap.default_header);
                    }
                });

        userAdapter.setNewData(factoryUserItem(userBean.checkItemMap));

        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // More than six items caps the popup. For example, 7 items on a 1920 px screen give 1440
        // px; 6 or fewer, or an unset cap, use wrap content.
        if (userBean.checkItemMap.size() > 6 && userWindowHeight != 0) {
            height = userWindowHeight;
        }

        // 创建并显示popWindow
        userWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentVieww)
                .enableBackgroundDark(true)   // 是否显示背景色
                .setAnimationStyle(R.style.bottom_popwindow_anim)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, height)
                .create()
                .showAtLocation(contentVieww, Gravity.BOTTOM, 0, 0);

        // When the popup closes, a request for that student's info goes out; its reply updates
        // userListBean and redraws only that student's tile.
        userWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.d("main", "userWindow.onDismiss ...");
                // 更新当前user打分进度
                requestUserInfo(userBean.id);
                userWindow.dissmiss();
            }
        });
    }

    /**
     * Returns classInfo.editStatus. When isToast is true, a locked class also shows the
     * history-edit notice; the back guard passes false to check silently.
     */
    public boolean isClassEditEnable(boolean isToast) {
        if (!classInfo.editStatus && isToast) {
            noticeDialog.setMsg("不允许修改历史记录").show();
        }
        return classInfo.editStatus;
    }

    /**
     * Unlike isClassEditEnable, this always shows the notice when the student is locked.
     */
    public boolean isUserEditEnable(UserListBean.UserBean user) {

        if (!user.editStatus) {
            noticeDialog.setMsg("不允许修改历史记录").show();
        }
        return user.editStatus;
    }

    /**
     * Fills the three counter labels from a count reply, colouring only the number part of each
     * label.
     */
    private void showItemCount(ItemCountBean bean) {
        LogUtil.d("main", "项目数量:" + bean.totalScopeCount + ", 已完成:" + bean.totalScopeCheckedCount + ", 未完成:" + bean.totalScopeUnCheckedCount);

        SpannableStringBuilder styledText = SpannableStringUtils.getBuilder("项目数量: ")
                .append("" + bean.totalScopeCount)
                .setForegroundColor(ContextCompat.getColor(this, R.color.qualtization_5))
                .create();
        tvCount.setText(styledText);

        styledText = SpannableStringUtils.getBuilder("已完成: ")
                .append("" + bean.totalScopeCheckedCount)
                .setForegroundColor(ContextCompat.getColor(this, R.color.qualtization_5))
                .create();
        tvCountSign.setText(styledText);

        styledText = SpannableStringUtils.getBuilder("未完成: ")
                .append("" + bean.totalScopeUnCheckedCount)
                .setForegroundColor(ContextCompat.getColor(this, R.color.qualtization_5))
                .create();
        tvCountUnsign.setText(styledText);
    }

    // -----------refresh / loadmore------------------
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {// 下拉刷新
        // Pull-down always reloads page 1 and clears loadMoreFlag, so the reply ends the refresh
        // indicator.
        loadMoreFlag = false;
        requestUserList(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {// 上拉加载
        // Returns true only when a further page exists and was requested. For example, currentPage
        // 2 of pageNum 3 loads page 3, while currentPage 3 of 3 returns false.
        if (userListBean.currentPage < userListBean.pageNum) {
            loadMoreFlag = true;
            requestUserList();
            return true;
        }
        return false;
    }

    // ----------网络请求---------------
    private void saveCommonItem(ListBean.ClassBean.CheckItemMap item) {
        // Posts one class item with whatever checkStatus the item object holds when called; on
        // success only the counts are refetched.
        RequestUtils.newBuilder(this).requestQuantizationItem(2, classInfo.id, item.id, item.checkStatus);
    }

    private void saveAllCommonItem(int status) {
        // An empty class item list sends nothing and shows no progress dialog.
        if (classInfo.checkItemMap.size() <= 0) {
            return;
        }
        showProgressDialog(null);
        // Remembered so the success branch can apply the same status to classInfo without
        // refetching the class.
        commonAllItemStatus = status;
        RequestUtils.newBuilder(this).requestQuantizationCommonItemAll(classInfo.id, status);
    }

    private void saveUserItem(String sid, int itemId, int status) {
        RequestUtils.newBuilder(this).requestQuantizationItem(1, sid, itemId, status);
    }

    private void saveAllUserItem(int status) {
        // Skipped when the class has no students; the request itself carries only the class id,
        // not a student list.
        if (userListBean.totalCount <= 0) {
            return;
        }
        showProgressDialog(null);
        userAllItemStatus = status;
        RequestUtils.newBuilder(this).requestQuantizationUserItemAll(classInfo.id, status);
    }

    /**
     * Checks run in order: counts loaded, no common item at 0, no loaded student item at 0, then
     * server counts. Only after all pass is completion posted.
     */
    private void requestFinish() {
        // 完成前先检查是否有缺少  个人列表中有未检查的item(先遍历公共项)
        if (itemCountBean == null) {
            // Without counts nothing can be validated, so the counts are requested again and the
            // user must retry.
            CustomToast.show("网络繁忙，请稍候再试！", Toast.LENGTH_LONG);
            requestItemCount();
            return;
        }
        for (ListBean.ClassBean.CheckItemMap item : classInfo.checkItemMap) {
            if (item.checkStatus == 0) {// 公共项有未打分的item
                noticeDialog.setMsg("公共区域【" + item.checkItem + "】未打分").show();
                return;
            }
        }

        // Only students already paged into userListBean.list are inspected here; the count check
        // below covers the rest.
        for (UserListBean.UserBean user : userListBean.list) {
            for (UserListBean.UserBean.CheckItemMap item : user.checkItemMap) {
                if (item.checkStatus == 0) {// 个人区域有未打分的item
                    noticeDialog.setMsg("个人区域【" + user.realName + "】未打分").show();
                    return;
                }
            }
        }

        // Server counts also cover students on pages not loaded yet. The next page is requested so
        // the user can reach them.
        if (itemCountBean.totalScopeCheckedCount < itemCountBean.totalScopeCount) {
            requestUserList();
            noticeDialog.setMsg("个人区域还有未检查项！").show();
            return;
        }
        showProgressDialog(null);
        RequestUtils.newBuilder(this).requestQuantizationClassFinish(classInfo.id);
    }

    private void requestUserList(boolean isRefresh) {
        // For a refresh, page 1 is always used. Otherwise the next page is used, e.g. currentPage
        // 2 gives page 3, and nothing is sent once that passes pageNum.
        int pagr = 1;

        if (!isRefresh) {
            if (userListBean.currentPage > 0) {
                pagr = userListBean.currentPage + 1;
            }

            if (pagr > userListBean.pageNum) {
                return;
            }
        }

        String params = "wholeId=" + classInfo.id;                  // 当前班级id
        // Pages hold 16 students each; the page number comes from the logic above.
        params += ("&num=" + 16 + "&page=" + pagr);            // 每页数量+页数
        RequestUtils.newBuilder(this).requestQuantizationUserList(params);
    }

    private void requestUserList() {
        requestUserList(false);
    }

    private void requestUserInfo(String userId) {
        RequestUtils.newBuilder(this).requestQuantizationUserInfo(userId);
    }

    private void requestItemCount() {
        String params = "id=" + classInfo.id;
        RequestUtils.newBuilder(this).requestQuantizationItemCount(params);
    }

    private void requestClassInfo() {
        RequestUtils.newBuilder(this).requestQuantizationInfo(classInfo.id);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

    @Override
    public void finalOnSucess(Object response, int requestCode) throws JSONException {
        // Every reply is read as a BaseBean, and code 200 is treated as success; data is a JSON
        // string parsed per branch.
        BaseBean bean = (BaseBean) response;

        if (requestCode == FlagUtils.QUANTIZATION_POST_COMMON_ITEM) {           // 公共区域单项
            if (bean.code == 200) {
                // Single-item saves already updated the view and local data before sending, so
                // success only refreshes the counters.
                requestItemCount();
            } else {
                CustomToast.show("公共区域保存失败", Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.QUANTIZATION_POST_USER_ITEM) {    // 个人区域单项
            if (bean.code == 200) {
                requestItemCount();
            } else {
                CustomToast.show("个人区域保存失败", Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.QUANTIZATION_POST_USER_ITEM_ALL) {    // 个人区域全部
            removeProgressDialog();
            if (bean.code == 200) {
                CustomToast.show("个人区域保存成功", Toast.LENGTH_SHORT);
                // The status remembered in saveAllUserItem is written into userListBean before the
                // grid is redrawn, and the counters are refetched.
                userListBean.setCheckItemMapStatus(null, -1, userAllItemStatus);
                userListAdapter.notifyDataSetChanged();
                requestItemCount();
            } else {
                CustomToast.show("个人区域保存失败", Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.QUANTIZATION_POST_COMMON_ITEM_ALL) {    // 公共区域全部
            removeProgressDialog();
            if (bean.code == 200) {
                CustomToast.show("公共区域保存成功", Toast.LENGTH_SHORT);
                // The remembered bulk status is written into classInfo, and the common list is
                // rebuilt from it.
                classInfo.setCheckItemMapStatus(-1, commonAllItemStatus);
                commonAdapter.setNewData(factoryCommonItem(classInfo.checkItemMap));
                requestItemCount();
            } else {
                CustomToast.show("公共区域保存失败", Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.QUANTIZATION_QUERY_ITEM_COUNT) {    // 项目统计
            if (bean.code == 200) {
                LogUtil.d("main", "统计项获取成功");
                // Stored for requestFinish and the back guard, then shown in the three counters.
                itemCountBean = JSON.parseObject(bean.data, ItemCountBean.class);
                showItemCount(itemCountBean);
            }
        } else if (requestCode == FlagUtils.QUANTIZATION_QUERY_USER_LIST) {    // 个人区域列表
            if (bean.code == 200) {
                UserListBean userList = JSON.parseObject(bean.data, UserListBean.class);

                // A null reply or an empty page leaves the current grid unchanged; otherwise the
                // adapter receives the whole updated list.
                if (userList != null && userList.list.size() > 0) {
                    userListBean.update(userList);
                    userListAdapter.setNewData(factoryUserList(userListBean.list));
                }
            }

            // The indicator ends even when the reply code is not 200, so the refresh view never
            // stays spinning.
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
        } else if (requestCode == FlagUtils.QUANTIZATION_QUERY_USER_INFO) {    // 单个用户信息
            if (bean.code == 200) {
                UserListBean.UserBean user = JSON.parseObject(bean.data, UserListBean.UserBean.class);

                if (user != null) {
                    userListBean.update(user);

                    // A linear search finds the first adapter entry with the same id, and only
                    // that position is redrawn.
                    for (int i = 0; i < userListAdapter.getItemCount(); i++) {
                        if (userListAdapter.getItem(i).t.id.equals(user.id)) {
                            LogUtil.d("main", "userListAdapter.notifyItemChanged: pos=" + i);
                            userListAdapter.notifyItemChanged(i);                      // 更新该项
                            break;
                        }
                    }
                }
            }

            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
        } else if (requestCode == FlagUtils.QUANTIZATION_POST_CLASS_FINISH) {    // 完成检查
            if (bean.code == 200) {
                CustomToast.show("已完成检查", Toast.LENGTH_SHORT);
                // After finishing, the counts are refetched; a new checkStatus in the reply
                // releases the back guard.
                requestItemCount();
            } else {
                CustomToast.show("未完成检查！", Toast.LENGTH_LONG);
            }
            removeProgressDialog();
        } else if (requestCode == FlagUtils.QUANTIZATION_QUERY_INFO) {    // 班级信息
            if (bean.code == 200) {
                ListBean.ClassBean c = JSON.parseObject(bean.data, ListBean.ClassBean.class);
                if (c != null) {
                    LogUtil.d("main", "班级信息刷新成功");
                    // The server copy replaces the intent copy, so later edit checks and
                    // requestFinish use its editStatus and items.
                    classInfo = c;
                    commonAdapter.setNewData(factoryCommonItem(classInfo.checkItemMap));
                }
            }
        }
    }

    @Override
    public void finalOnException(int exception, int requestCode) {
        // The progress dialog is removed on every failure, whichever request it belonged to.
        removeProgressDialog();
        if (requestCode == FlagUtils.QUANTIZATION_QUERY_USER_LIST) {
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
        } else if (requestCode == FlagUtils.QUANTIZATION_POST_COMMON_ITEM_ALL ||
                requestCode == FlagUtils.QUANTIZATION_POST_COMMON_ITEM) {
            CustomToast.show("公共区域保存失败", Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.QUANTIZATION_POST_USER_ITEM_ALL ||
                requestCode == FlagUtils.QUANTIZATION_POST_USER_ITEM) {
            CustomToast.show("个人区域保存失败", Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.QUANTIZATION_POST_CLASS_FINISH) {
            CustomToast.show("未完成检查", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        if (requestCode == FlagUtils.QUANTIZATION_QUERY_USER_LIST) {
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
        } else if (requestCode == FlagUtils.QUANTIZATION_POST_COMMON_ITEM_ALL ||
                requestCode == FlagUtils.QUANTIZATION_POST_COMMON_ITEM) {
            CustomToast.show("公共区域保存失败", Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.QUANTIZATION_POST_USER_ITEM_ALL ||
                requestCode == FlagUtils.QUANTIZATION_POST_USER_ITEM) {
            CustomToast.show("个人区域保存失败", Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.QUANTIZATION_POST_CLASS_FINISH) {
            CustomToast.show("未完成检查", Toast.LENGTH_LONG);
        }
    }
}
