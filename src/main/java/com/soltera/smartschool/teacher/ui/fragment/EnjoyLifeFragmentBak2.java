/*
 * Builds a teacher's class-life screen. It inflates the class-notice layout and shows the selected
 * class's picture as a blurred banner and a round header. It lists class notices in a grouped
 * recycler view inside a pull-to-refresh layout, and sends taps to activities for photos,
 * contacts, new notices, drafts and the class introduction. onCreateView sets things up in a fixed
 * order: it finds the views, copies the class list from TeacherClassInfoContext, builds the popup
 * and adapters, and attaches listeners last, because the listeners use the adapter and the popup.
 * mSelectClassPos picks the class for every class-specific action, and mClassBean, which is
 * cleared on each resume, gates the introduction actions.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.classes.ClassBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeOneBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.config.TeacherClassInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.ClassActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.StudentContactsActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice.ClassIntroduceActivity;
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
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGAStickyNavLayout;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;

/**
 * The fragment fills four roles, each wired by passing this: refresh delegate in initParams,
 * network callback for RequestUtils builders, row callback for the class popup adapter in initPop,
 * and click listener for its own views in initListeners.
 */
public class EnjoyLifeFragmentBak2 extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack, OnclickCallBack, View.OnClickListener {

    /**
     * Current notice page. initData resets it to 1 for modes 1 and 2 and leaves it unchanged for
     * mode 3, so a load-more request asks for whatever page this already holds.
     */
    private int page = 1;
    private LinearLayout llClassNoticePhoto;
    private LinearLayout llClassNoticeContact;
    private TextView tvClassNoticeTip;
    private RecyclerView recyclerviewClassNoticeList;
    private TextView tvClassNoticeIntroduceMore;
    private RelativeLayout rl_class_notice_had_data;
    private BGARefreshLayout bgaRefershlayout;
    /**
     * Compared with page in onBGARefreshLayoutBeginLoadingMore; while both are 1, load-more is
     * refused.
     */
    private int totalPage = 1;
    /**
     * Load mode last passed to initData: 1 or 2 restart from the first page, 3 loads the next
     * page.
     */
    private int animFlag = 1;
    /**
     * Notice groups backing the adapter. Each NoticeOneBean holds a list of NoticeTwoBean
     * children, which the click handlers look up by group and child position.
     */
    private ArrayList<NoticeOneBean> listData = new ArrayList<>();
    private ClassNoticeAdapter adapter;
    private RecyclerView listview_classes;
    private ClassNoticeSelectClassNewAdapter classAdapter;
    private LinearLayout llClassNoticeSelect;
    private RelativeLayout rl_class_notice_no_data;
    /**
     * Together with the next two fields, records which notice was picked for deletion in
     * onClickDelete, so the choice is kept while the confirmation dialog is open.
     */
    public int mGroupPos;
    public int mChildPosition;
    public NoticeTwoBean mNoticeTwoBean;
    private ImageView ivClassNoticeNew;
    private ImageView ivClassNoticeDraft;
    private ImageView ivClassNoticeIntroduce;
    private TextView tvClassNoticeIntroduce;
    private View viewClassNoticeBg;
    private ImageView ivClassNoticeBg;
    private CircleImageView ivClassNoticeHeader;
    private ImageView ivClassNoticeIntroduceExpand;
    private TextView tvClassNoticeIntroduceExpand;
    private LinearLayout llClassNoticeIntroduceExpand;
    private TextView tv_class_notice_no_data;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    /**
     * Index into teacherClassBeanList of the current class. It starts at 0, so the list must hold
     * at least one class, or the get calls in initParams, selectTitle and the deal methods throw
     * IndexOutOfBoundsException.
     */
    private int mSelectClassPos = 0;
    /**
     * Copy of the shared class list made in onCreateView. The popup adapter and the intents for
     * notices and drafts receive this copy.
     */
    private ArrayList<TeacherClassBean> teacherClassBeanList;
    private PopupWindow classesListPop;
    /**
     * Class introduction data. requestClassIntroduce sets it to null, and dealModifyIntroduce and
     * dealExpandIntroduce do nothing while it is null. initData reads mClassBean.id, so it needs
     * this set first.
     */
    private ClassBean mClassBean;
    /**
     * True while the title has the white at-top color, so onScrollTop changes the color only when
     * the scroll crosses the threshold, not on every scroll event.
     */
    private boolean isTop = true;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.activity_class_notice, container, false);

        LogUtil.d("result", "onCreateView........");

        // 查找控件
        initViews(view);
        // Copied before initPop, because the popup adapter is built on this field. With a copy,
        // adding or removing entries in the shared list does not change the popup rows.
        teacherClassBeanList = new ArrayList<TeacherClassBean>(TeacherClassInfoContext.getTeacherClassBean());
        // Must come before initListeners, which sets the dismiss listener on the popup created
        // here.
        initPop();

        // Creates the notice adapter that initListeners later hooks click listeners onto.
        initParams();
        requestClassList();

        LogUtil.d("result", "onInits........");
        // 点击事件
        initListeners();

        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Each lookup is by id in the inflated layout. A field stays null if the layout lacks that
        // id, and later calls on it would throw.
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
     * Sets the host's title, so the host activity must be a MainActivity or the cast throws
     * ClassCastException. It then wires the list and refresh layout and draws the first class's
     * images.
     */
    @Override
    protected void initParams() {
        super.initParams();
        ((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_life));
        // The adapter keeps the same listData reference, so refilling listData and notifying the
        // adapter updates the list on screen.
        adapter = new ClassNoticeAdapter(getActivity(), listData);
        recyclerviewClassNoticeList.setAdapter(adapter);
        recyclerviewClassNoticeList.setLayoutManager(new LinearLayoutManager(getActivity()));

        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        // With the fragment as delegate, pull-to-refresh and load-more gestures reach the two
        // BGARefreshLayout callbacks below.
        bgaRefershlayout.setDelegate(this);

        // Reads the shared list, not the copy. At position 0 both hold the same first class at
        // this point.
        showHeaderAndBg(TeacherClassInfoContext.getTeacherClassBean().get(mSelectClassPos).classImg);

    }

    /**
     * With a null or empty URL it hides the overlay and shows the default background and header.
     * Otherwise it shows the overlay and loads the image asynchronously with Glide. On success, a
     * blurred copy becomes the banner and the unblurred bitmap becomes the header. On failure it
     * falls back to the defaults but leaves the overlay visible.
     */
    public void showHeaderAndBg(String imgUrl){
        if (TextUtils.isEmpty(imgUrl)) {
            viewClassNoticeBg.setVisibility(View.GONE);
            ivClassNoticeBg.setBackgroundResource(R.mipmap.cottoncondy_top_bg);
            ivClassNoticeHeader.setImageResource(R.mipmap.default_class_header);
        } else {
            viewClassNoticeBg.setVisibility(View.VISIBLE);
            // The URL goes through Utils.replaceImageUrl before loading, and asBitmap makes the
            // SimpleTarget receive a Bitmap instead of a Drawable.
            Glide.with(this).load(Utils.replaceImageUrl(imgUrl))
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The same bitmap feeds both views: a blurred version for the background and
                    // the original for the round header.
                    Fglass.blur(resource, ivClassNoticeBg, 3, 6);
                    ivClassNoticeHeader.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ivClassNoticeBg.setBackgroundResource(R.mipmap.cottoncondy_top_bg);
                    ivClassNoticeHeader.setImageResource(R.mipmap.default_class_header);
                }
            });
        }
    }


    /**
     * Builds the class-selection popup once per view creation. Making it focusable and giving it a
     * non-null transparent background lets an outside touch or the back key dismiss it, and
     * dismissal triggers the listener set in initListeners.
     */
    private void initPop() {

        View pop = View.inflate(getActivity(), R.layout.pop_transparent_select_list, null);
        classesListPop = new PopupWindow(pop,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        classesListPop.setFocusable(true);
        classesListPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listview_classes = (RecyclerView) pop.findViewById(R.id.listview_classes);
        listview_classes.setLayoutManager(new LinearLayoutManager(getActivity()));


        // The adapter receives the fragment as its OnclickCallBack, so row taps arrive in
        // clickcall.
        classAdapter = new ClassNoticeSelectClassNewAdapter(teacherClassBeanList, this);
        listview_classes.setAdapter(classAdapter);

        // Returning false passes every touch on to the popup's normal handling, including
        // dismissal on an outside touch.
        classesListPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        classAdapter.notifyDataSetChanged();
    }


    private void init() {


    }

    @Override
    protected void onInits() {

    }

    /**
     * @param animFlag 1、2:从第一页加载，3:加载下一页
     */
    private void initData(int animFlag) {
        // Saves the mode in the field before the request goes out.
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }

        // Sends the page number and the current class id, with -1, 3 and null as fixed arguments.
        // For example, initData(2) with page at 4 resets page and requests page 1, while
        // initData(3) with page at 4 requests page 4.
        RequestUtils.newBuilder(this).requestMessagePage(page, -1, 3, null, String.valueOf(mClassBean.id));

    }

    /**
     * Shows the class name with an arrow for the popup state. For example, className "Class 3"
     * becomes "Class 3 ▲" while opening and "Class 3 ▼" after dismissal.
     */
    private void selectTitle(boolean isUp) {
        TeacherClassBean teacherClassBean = teacherClassBeanList.get(mSelectClassPos);
        StringBuilder stringBuilder = new StringBuilder();
        if (isUp) {
            stringBuilder.append(teacherClassBean.className).append(" ▲");
        } else {
            stringBuilder.append(teacherClassBean.className).append(" ▼");
        }
        ((MainActivity) getActivity()).tv_center_title.setText(stringBuilder.toString());
    }

    private void requestClassIntroduce() {
        // Cleared first so the introduction actions stay inert until a new result replaces it.
        mClassBean = null;
        TeacherClassBean teacherClassBean = teacherClassBeanList.get(mSelectClassPos);
        // Looks the notice up by the selected class's classId, while initData uses the id of the
        // loaded mClassBean.
        RequestUtils.newBuilder(this).requestEduClassNoticeGetById(String.valueOf(teacherClassBean.classId));

    }

    @Override
    public void finalPreExecute(Request request, int tag) {

    }

    @Override
    public void finalOnSucess(Object result, int tag) throws JSONException {

    }

    @Override
    public void finalOnException(int errNo, int tag) {

    }

    @Override
    public void finalOnNetworkException(int tag) {

    }


    /**
     * Runs on first display after onCreateView and on every return to this fragment, so the
     * introduction is requested again, for example after the modify screen closes.
     */
    @Override
    public void onResume() {

        super.onResume();
        requestClassIntroduce();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {


    }

    /**
     * Returning false keeps the layout from starting a load. If page and totalPage are both 1, it
     * stops silently. If page is past totalPage, it stops and shows the no-more toast only when
     * page is above 2: page 3 with totalPage 2 toasts, page 2 with totalPage 1 does not.
     * Otherwise, for example page 2 with totalPage 5, it calls initData(3) and returns true.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (page == totalPage && page == 1) {
            return false;
        }
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }

        initData(3);
        return true;
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * The title and five views share this fragment's onClick. The notice adapter, the popup and
     * the sticky layout get their own listeners.
     */
    @Override
    protected void initListeners() {

        super.initListeners();
        ((MainActivity) getActivity()).tv_center_title.setOnClickListener(this);
        llClassNoticePhoto.setOnClickListener(this);
        llClassNoticeContact.setOnClickListener(this);
        tvClassNoticeIntroduceMore.setOnClickListener(this);
        ivClassNoticeNew.setOnClickListener(this);
        ivClassNoticeDraft.setOnClickListener(this);

        // Tapping the no-data area retries the introduction request for the current class.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestClassIntroduce();
            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Positions come from the adapter and must match listData's current contents,
                // first the group and then the child within it.
                NoticeTwoBean noticeTwoBean = listData.get(groupPosition).list.get(childPosition);

                Intent intent = new Intent(getActivity(), ClassNoticeDetailActivity.class);
                intent.putExtra("bean", noticeTwoBean);
                startActivity(intent);
            }
        });

        adapter.setOnEventClickListener(new ClassNoticeAdapter.OnEventClickListener() {
            @Override
            public void onClickReadStatus(int groupPos, int childPos) {
                NoticeTwoBean noticeTwoBean = listData.get(groupPos).list.get(childPos);

                Intent intent = new Intent(getActivity(), NoticeReadListActivity.class);
                intent.putExtra("bean", noticeTwoBean);
                // The type extra of 0 is added only for notices without a receipt. For the others,
                // the read-list screen gets no type extra.
                if(!noticeTwoBean.receipt)
                    intent.putExtra("type", 0);
                startActivity(intent);

            }

            @Override
            public void onClickDelete(int groupPos, int childPos) {
                // Stores the notice and its position before the dialog opens, because the dialog's
                // result comes later.
                mNoticeTwoBean = listData.get(groupPos).list.get(childPos);
                mGroupPos = groupPos;
                mChildPosition = childPos;
                deleteMsg();
            }
        });

        // Any dismissal, whether from an outside touch, the back key or code, turns the title
        // arrow back down.
        classesListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectTitle(false);
            }
        });

        // Past 10 px of scroll the title turns black, and at 10 or less it turns white, with isTop
        // making each change happen once. For example, scrolling 5 → 12 switches to black, 12 → 30
        // changes nothing, and 30 → 8 switches back to white.
        this.bgaRefershlayout.mStickyNavLayout.setOnScrollTopListener(new BGAStickyNavLayout.OnScrollTopListener(){

            @Override
            public void onScrollTop(int yDistance) {
                if(yDistance > 10) {

                    if(isTop) {
                        isTop = false;
                        ((MainActivity) getActivity()).tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_black));
                    }
                }else{

                    if(!isTop) {
                        isTop = true;
                        ((MainActivity) getActivity()).tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_white));
                    }
                }
            }
        });

    }
    /**
     * Looks up the platform dimension resource "status_bar_height" by name. getIdentifier returns
     * 0 when it is not found, and the method then returns 0.
     */
    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return getResources().getDimensionPixelSize(id);
        }
        return 0;
    }
    @Override
    public void clickcall(int requestCode, Object respone) {

    }

    private void requestClassList() {
        UserIdInfoContext.getUserBean();
    }

    public void refreshDynamics() {

    }

    /**
     * Chooses the action by view id. An id with no matching case falls to default and is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_title_layout:
                dealModifyIntroduce();
                break;

            case R.id.tv_center_title_layout:
                dealSelectClass();
                break;

            case R.id.tv_introduce_expand_more_add:
                dealExpandIntroduce();
                break;

            case R.id.iv_class_notice_new:
                dealNew();
                break;

            case R.id.iv_class_notice_draft:
                dealDraft();
                break;

            case R.id.ll_class_notice_photo:
                dealClassPhoto();
                break;

            case R.id.ll_class_notice_contact:
                dealClassContact();
                break;

            default:
                break;
        }
    }

    private void deleteMsg(){
        // The setters and show are called on the instance returned by builder().
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity()).builder();
        alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
        alertCustomDialog.setMsg(UIUtils.getString(R.string.draft_class_notice_delete_tip));
        alertCustomDialog.show();

    }

    /**
     * Passes the selected class's TeacherClassBean as "bean" to the class photo screen.
     */
    private void dealClassPhoto() {
        TeacherClassBean teacherClassBean = teacherClassBeanList.get(mSelectClassPos);
        Intent intent = new Intent(getActivity(), ClassActivity.class);
        intent.putExtra("bean", teacherClassBean);
        startActivity(intent);
    }

    /**
     * Passes the selected class as "bean" to the student contacts screen.
     */
    private void dealClassContact() {
        TeacherClassBean teacherClassBean = teacherClassBeanList.get(mSelectClassPos);
        Intent intent = new Intent(getActivity(), StudentContactsActivity.class);
        intent.putExtra("bean", teacherClassBean);
        startActivity(intent);
    }

    /**
     * Flips the title arrow up and marks the current class as the selected row before refreshing
     * the rows.
     */
    private void dealSelectClass() {

        selectTitle(true);

        classAdapter.setSelectPos(mSelectClassPos);
        classAdapter.notifyDataSetChanged();

        // measure(0, 0) uses the UNSPECIFIED spec in both directions, so the content view reports
        // its natural size.
        classesListPop.getContentView().measure(0, 0);
        classesListPop.getContentView().getMeasuredWidth();

    }

    /**
     * Sends mClassBean, which is still null if the introduction has not arrived since the last
     * resume, along with the full class list.
     */
    private void dealDraft() {
        Intent intent = new Intent(getActivity(), DraftClassNoticeActivity.class);
        intent.putExtra("bean", mClassBean);
        intent.putExtra("list", teacherClassBeanList);
        startActivity(intent);
    }

    /**
     * The new-notice screen gets only the class list, with no selected class.
     */
    private void dealNew() {
        Intent intent = new Intent(getActivity(), NewClassNoticetivity.class);
        intent.putExtra("list", teacherClassBeanList);
        startActivity(intent);
    }

    /**
     * Does nothing until requestClassIntroduce's result has set mClassBean.
     */
    private void dealModifyIntroduce() {
        if(mClassBean != null) {
            Intent intent = new Intent(getActivity(), ModifyClassIntroduceActivity.class);
            intent.putExtra("bean", mClassBean);
            startActivity(intent);
        }
    }

    /**
     * Like dealModifyIntroduce, it opens the introduction screen only once mClassBean is set.
     */
    private void dealExpandIntroduce() {
        if(mClassBean != null) {
            Intent intent = new Intent(getActivity(), ClassIntroduceActivity.class);
            intent.putExtra("bean", mClassBean);
            startActivity(intent);
        }
    }

}
