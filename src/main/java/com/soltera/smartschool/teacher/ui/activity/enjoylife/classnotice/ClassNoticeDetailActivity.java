/*
 * Shows one class-circle notice taken from the intent (title, editor, time, text and images),
 * marks it read, and lists its comments page by page with pull-to-refresh and load-more. Every
 * request goes through RequestUtils with this activity as the callback, and the final* callbacks
 * branch on the request-type flag and on animFlag (first load, refresh or load more) to pick which
 * indicator to stop and how to show the result. The activity is the view given to CirclePresenter,
 * and its update2AddComment and update2DeleteComment become add and delete requests; each success
 * reloads page 1. A global layout listener tracks keyboard height to hide the comment box when the
 * keyboard closes and to scroll the chosen item above the box.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeCommentBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeCommentListBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.circle.bean.CommentConfig;
import com.soltera.smartschool.teacher.circle.mvp.contract.CircleContract;
import com.soltera.smartschool.teacher.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.teacher.circle.widgets.DivItemDecoration;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.notice.adapter.NoticeCommentAdapter;
import com.soltera.smartschool.teacher.notice.wedgets.NoticeCommentListView;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.aligntextview.AlignTextView;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 班级圈二级界面(班级圈通知详情)
 */
public class ClassNoticeDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack, CircleContract.View {
    private BGARefreshLayout bga_refershlayout;
    private RecyclerView recyclerview_notice_detail_list;
    private NoticeCommentAdapter circleAdapter;

    private LinearLayoutManager layoutManager;
    private CirclePresenter presenter;

    /**
     * Next page to request. Each successful load sets it to currentPage + 1, and a first load or a
     * refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Server's page count (pageNum). Together with page, it decides in
     * onBGARefreshLayoutBeginLoadingMore whether another page exists.
     */
    private int totalPage = 1;
    private int totalNum = 0;
    //1:首次加载，2：下拉刷新，3：加载更多
    private int animFlag = 1;
    /**
     * Holds every comment loaded so far. initView clears it and load-more appends to it. The
     * adapter is given this same list each time.
     */
    private ArrayList<NoticeCommentBean> listData = new ArrayList<NoticeCommentBean>();

    /**
     * Must be present in the intent under "bean". initParams and the request methods read its
     * fields directly.
     */
    private NoticeTwoBean noticeTwoBean;
    private ImageView iv_no_data_tip;
    private LinearLayout ll_no_data;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;

    /**
     * Set to 2 while the comment box is shown by updateEditTextBodyVisible and back to 1 when it
     * is hidden. The send button reads it to decide whether to build a top-level comment config
     * first.
     */
    private int mType = 1;//1:评论通知，2：回复评论
    private LinearLayout ll_notice_edit_comment;
    private EmojiconEditText et_notice_edit_comment;
    private TextView tv_notice_edit_send;
    private RelativeLayout rl_notice_detail_bodyLayout;
    /**
     * Screen, box and keyboard sizes are captured by the layout listener, and the item and comment
     * offsets by measureCircleItemHighAndCommentItemOffset. getListviewOffset combines them.
     */
    private int screenHeight;
    private int editTextBodyHeight;
    private int currentKeyboardH;
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    /**
     * Last config passed to updateEditTextBodyVisible, or null once the box is hidden with null. A
     * null value stops the list scroll in the layout listener. dealCommendSend passes it to
     * presenter.addComment.
     */
    private CommentConfig commentConfig;

    private AlignTextView tv_notice_detail_title;
    private TextView tv_notice_detail_edit_person;
    private TextView tv_notice_detail_time;
    private TextView tv_notice_detail_content;
    private NestFullListView listview_notice_img;
    private TextView tv_notice_detail_total_comment;

    /**
     * Image URLs parsed from the notice's content_urls JSON array. This is the backing list of the
     * image adapter.
     */
    private ArrayList<String> contentPhotos = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_notice_detail);

        // The order matters. initParams writes into the views that initViews looks up, and
        // initListeners needs the views and the presenter.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_notice_detail_bodyLayout = (RelativeLayout) findViewById(R.id.rl_notice_detail_bodyLayout);
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        tv_notice_detail_title = (AlignTextView) findViewById(R.id.tv_notice_detail_title);
        tv_notice_detail_edit_person = (TextView) findViewById(R.id.tv_notice_detail_edit_person);
        tv_notice_detail_time = (TextView) findViewById(R.id.tv_notice_detail_time);
        tv_notice_detail_content = (TextView) findViewById(R.id.tv_notice_detail_content);
        listview_notice_img = (NestFullListView) findViewById(R.id.listview_notice_img);
        tv_notice_detail_total_comment = (TextView) findViewById(R.id.tv_notice_detail_total_comment);
        recyclerview_notice_detail_list = (RecyclerView) findViewById(R.id.recyclerview_notice_detail_list);
        tv_notice_edit_send = (TextView) findViewById(R.id.tv_notice_edit_send);
        ll_notice_edit_comment = (LinearLayout) findViewById(R.id.ll_notice_edit_comment);
        et_notice_edit_comment = (EmojiconEditText) findViewById(R.id.et_notice_edit_comment);

        iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.notice_no_comment_icon));
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The whole notice arrives as a serialized extra. No fallback exists if it is absent.
        noticeTwoBean = (NoticeTwoBean) getIntent().getSerializableExtra("bean");
        tv_center_title.setText(UIUtils.getString(R.string.notice_detail_class_title));

        presenter = new CirclePresenter(this);

        circleAdapter = new NoticeCommentAdapter(this, noticeTwoBean);
        layoutManager = new LinearLayoutManager(this);
        recyclerview_notice_detail_list.setLayoutManager(layoutManager);
        recyclerview_notice_detail_list.addItemDecoration(new DivItemDecoration(2, true));
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        circleAdapter.setCirclePresenter(presenter);
        recyclerview_notice_detail_list.setAdapter(circleAdapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bga_refershlayout.setDelegate(this);

        // Shows the comment count carried by the notice until the first comment page arrives and
        // replaces it with the server total.
        showTotalComment(noticeTwoBean.comment_total);

        // 通知详情
        tv_notice_detail_title.setText(noticeTwoBean.title);
        tv_notice_detail_edit_person.setText(noticeTwoBean.editer_name);
        tv_notice_detail_time.setText(Utils.getYearAndDate(noticeTwoBean.push_time));
        tv_notice_detail_content.setText(noticeTwoBean.content);

        if (!TextUtils.isEmpty(noticeTwoBean.content_urls)) {
            // content_urls is a JSON array of strings. For example, ["a.jpg","b.jpg"] adds two
            // entries and so two image rows.
            List<String> contentStrList = JSON.parseArray(noticeTwoBean.content_urls, String.class);
            contentPhotos.addAll(contentStrList);
        }

        listview_notice_img.setAdapter(new NestFullListViewAdapter<String>(R.layout.item_class_notice_content_img, contentPhotos) {
            @Override
            public void onBind(int pos, String noticePhotoUrl, NestFullViewHolder holder) {
                // Each URL passes through Utils.replaceImageUrl before loading. The default image
                // is shown both while loading and on error.
                Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(noticePhotoUrl))
                        .error(R.mipmap.default_image).placeholder(R.mipmap.default_image).into((ImageView) holder.getView(R.id.iv_img));
            }
        });
        // Marks the notice read, then loads page 1 with animFlag 1, which shows the progress
        // dialog.
        requestReaded();
        initData(animFlag);
    }

    public void requestReaded() {
        // Only unread notices (readed == 0) send the read request. finalOnSucess reads its
        // response code but does not act on it.
        if (noticeTwoBean.readed == 0) {
            RequestUtils.newBuilder(this).requestMessageAppMsgRead(noticeTwoBean.id);
        }
    }

    // 添加回复评论&删除评论
    public void requestCommentAdd(String pushMsgId, String content, int type, String parentId) {
        // The input is cleared before the request is sent, so the typed text is gone whether or
        // not the add succeeds. type 1 is a comment with no parent, and type 2 is a reply to
        // parentId.
        et_notice_edit_comment.setText("");
        RequestUtils.newBuilder(this).requestMessageCommentAdd(pushMsgId, content, type, parentId);
    }

    public void requestCommentDelete(String commentId) {
        RequestUtils.newBuilder(this).requestMessageCommentDelete(commentId);
    }

    private void initData(int flag) {
        // animFlag is stored so the callbacks know whether this was a first load (1), a refresh
        // (2) or a load-more (3). Only one page request's mode is kept at a time.
        this.animFlag = flag;
        // Modes 1 and 2 restart from page 1. Mode 3 uses the page advanced by the last successful
        // load.
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(this).requestMessageCommentPage(page, noticeTwoBean.id);
    }

    public void showTotalComment(int total) {
        // The string resource takes the total as text. A total of 5 is formatted as "5" into the
        // resource's placeholder.
        String totalComment = String.format(getResources().getString(R.string.notice_detail_total_comment), String.valueOf(total));
        tv_notice_detail_total_comment.setText(totalComment);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        setViewTreeObserver();
        tv_notice_edit_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box hidden (mType 1), a config with circlePosition -1 is built.
                // update2AddComment treats that value as a top-level comment rather than a reply.
                if (mType == 1) {
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = -1;
                    config.commentType = CommentConfig.Type.PUBLIC;
                    presenter.showEditTextBody(config);
                }
                dealCommendSend();
            }
        });
    }

    private void dealCommendSend() {
        if (presenter != null) {
            // Input is trimmed, so text made only of spaces counts as empty.
            String contentStr = et_notice_edit_comment.getText().toString().trim();

            if (TextUtils.isEmpty(contentStr)) {
                CustomToast.show(UIUtils.getString(R.string.class_circle_comment_not_null), Toast.LENGTH_SHORT);
                // On empty text the method returns early, and the box and keyboard stay open.
                return;
            }
            presenter.addComment(contentStr, commentConfig);
        }
        // Hides the box and keyboard and clears commentConfig and mType. This also runs when
        // presenter is null.
        updateEditTextBodyVisible(View.GONE, null);
    }

    private void setViewTreeObserver() {
        rl_notice_detail_bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rl_notice_detail_bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = rl_notice_detail_bodyLayout.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                // Keyboard height is the root view height minus the visible frame. For example,
                // screenH 1920, top 72 and bottom 1100 give 1920 − 1028 = 892. With no keyboard,
                // bottom 1920 gives 72.
                int keyboardH = screenH - (r.bottom - r.top);
                LogUtil.d("main", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
                if (keyboardH == currentKeyboardH) {//有变化时才处理，否则会陷入死循环
                    return;
                }
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                // The box height is read here, after layout, so getListviewOffset uses its real
                // size.
                editTextBodyHeight = ll_notice_edit_comment.getHeight();

                // Values under 250 px, such as the 72 left by the status bar alone, count as a
                // closed keyboard. The box is then hidden and commentConfig cleared.
                if (keyboardH < 250) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }

                //偏移listview
                if (layoutManager != null && commentConfig != null) {
                    // Places the selected item so it ends just above the comment box. The offset
                    // is computed by getListviewOffset.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension "status_bar_height" and returns 0 if the resource is not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) return 0;
        //这里如果不减去 回复框的高度 会发现 回复后 您的这条评论已经在可见区域 但是 屏幕还是会往上滚动 高度为回复框的高度
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset - editTextBodyHeight * 2;
        }
        return listviewOffset;
    }

    /**
     * 测量选中条目的高度及所选评论距条目底部的距离
     *
     * @param commentConfig
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        // Child views exist only for visible rows, so the adapter position is turned into a child
        // index by subtracting the first visible position. If the row is not visible,
        // selectCircleItemH keeps its old value.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            NoticeCommentListView commentLv = (NoticeCommentListView) selectCircleItem.findViewById(R.id.commentlistview_class_circle);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView = selectCommentItem;
                    // Walks up from the comment view and adds each parent's height minus the
                    // child's bottom, stopping at the item or the root. For example, a comment
                    // ending at 200 in a 260-high list, and a list ending at 500 in a 540-high
                    // item, give 60 + 40 = 100.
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
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down always reloads from page 1.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page 1 with totalPage 1 is the state before any page has loaded. No request is made
        // then.
        if (page == totalPage && page == 1) {
            return false;
        }
        // After loading page p, page holds p + 1. With pageNum 3, loads fetch pages 2 and 3, then
        // page 4 > 3 shows "no more". With pageNum 1, page 2 > 1 returns quietly, because the
        // toast needs page > 2.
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
    public void finalPreExecute(Request request, int requestType) {
        // Among page requests, only the first load shows the dialog, since refresh and load-more
        // use the refresh layout's indicator. The read request shows nothing. Add, delete and any
        // other type show the dialog.
        switch (requestType) {
            case FlagUtils.MESSAGE_COMMENT_PAGE_FLAG:
                if (animFlag == 1) {
                    showProgressDialog(null);
                }
                break;
            case FlagUtils.MESSAGE_APP_MSG_READ_FLAG:
                break;

            case FlagUtils.MESSAGE_COMMENT_ADD_FLAG:
                showProgressDialog(null);
                break;
            case FlagUtils.MESSAGE_COMMENT_DEL_FLAG:
                showProgressDialog(null);
                break;

            default:
                showProgressDialog(null);
                break;
        }

    }

    @Override
    public void finalOnSucess(Object response, int requestType) {
        // Every response is treated as a BaseBean whose data field is a JSON string, and code 200
        // means success.
        BaseBean baseBean = (BaseBean) response;
        String data = baseBean.data;
        if (requestType == FlagUtils.MESSAGE_COMMENT_PAGE_FLAG) {
            // Each mode first stops the indicator it started: the dialog for 1, the refresh header
            // for 2 and the load-more footer for 3.
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    // Load-more appends to listData instead of replacing it. A failed load-more
                    // only shows a toast and keeps the list shown.
                    NoticeCommentListBean userPageBean = JSON.parseObject(data, NoticeCommentListBean.class);
                    page = userPageBean.currentPage + 1;
                    totalPage = userPageBean.pageNum;
                    totalNum = userPageBean.totalCount;
                    listData.addAll(userPageBean.list);
                    circleAdapter.setDatas(listData);
                    circleAdapter.notifyDataSetChanged();
                    showTotalComment(totalNum);
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }

        } else if (requestType == FlagUtils.MESSAGE_COMMENT_ADD_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                // After a successful add, page 1 is reloaded as a first load, so the list and
                // count come from the server and the dialog shows again.
                initData(1);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestType == FlagUtils.MESSAGE_COMMENT_DEL_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                // Deletion reloads page 1 the same way as adding.
                initData(1);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }

        } else if (requestType == FlagUtils.MESSAGE_APP_MSG_READ_FLAG) {
            int code = baseBean.code;
        }
    }

    @Override
    public void finalOnException(int errorType, int requestType) {
        if (requestType == FlagUtils.MESSAGE_COMMENT_PAGE_FLAG) {
            // A failed first load replaces the list with a message asking to refresh. Refresh and
            // load-more failures only show a toast and keep the current list.
            if (animFlag == 1) {
                removeProgressDialog();
                noData(UIUtils.getString(R.string.request_server_exception_and_please_refresh));

            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);

            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);

            }
        } else if (requestType == FlagUtils.MESSAGE_COMMENT_ADD_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestType == FlagUtils.MESSAGE_COMMENT_DEL_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int requestType) {
        // Follows the same pattern as finalOnException but uses the network-error strings.
        if (requestType == FlagUtils.MESSAGE_COMMENT_PAGE_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                noData(UIUtils.getString(R.string.net_error_and_please_refresh));

            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);

            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);

            }
        } else if (requestType == FlagUtils.MESSAGE_COMMENT_ADD_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestType == FlagUtils.MESSAGE_COMMENT_DEL_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }


    private void initView(String data) {
        // Cleared before parsing. An empty or missing list then shows the no-comment view with a
        // count of 0, and page and totalPage keep their previous values.
        listData.clear();
        NoticeCommentListBean userPageBean = JSON.parseObject(data, NoticeCommentListBean.class);
        // A null result, a null list or an empty list all lead to the no-comment view.
        if (userPageBean != null && userPageBean.list != null && userPageBean.list.size() > 0) {
            recyclerview_notice_detail_list.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);

            // For example, currentPage 1 sets page to 2, which the next load-more requests.
            page = userPageBean.currentPage + 1;
            totalPage = userPageBean.pageNum;
            totalNum = userPageBean.totalCount;
            listData.addAll(userPageBean.list);
            circleAdapter.setDatas(listData);
            circleAdapter.notifyDataSetChanged();
        } else {
            recyclerview_notice_detail_list.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.notice_detail_no_comment));
            // Only the shown count is zeroed. page and totalPage keep their earlier values.
            totalNum = 0;
        }
        showTotalComment(totalNum);
    }

    /**
     * Hides the list and shows msg. listData and the shown total are left unchanged.
     */
    private void noData(String msg) {
        recyclerview_notice_detail_list.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }



    // 圈子评论或回复
    @Override
    public void update2AddFavorite(int circlePosition) {

    }

    @Override
    public void update2DeleteFavort(int circlePosition) {
    }

    @Override
    public void update2AddComment(CommentConfig config, String content, String flag) {
        // circlePosition -1 marks a top-level comment (type 1, no parent). Any other value is a
        // reply (type 2) whose parent is replyUser.commentId, so replyUser must be set.
        if (config.circlePosition == -1) {
            //评论
            requestCommentAdd(noticeTwoBean.id, content, 1, null);
        } else {
            //回复
            requestCommentAdd(noticeTwoBean.id, content, 2, config.replyUser.commentId);
        }
    }

    @Override
    public void update2DeleteComment(int circlePosition, String parentCommentId) {
        // The id passed in as parentCommentId is the one sent for deletion.
        requestCommentDelete(parentCommentId);
    }

    @Override
    public void update2DeleteCircle(String parentCommentId, int circlePosition) {

    }

    @Override
    public void update2loadData(int loadType) {

    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Stores the config, which may be null, and measures the selected item before the keyboard
        // opens. The layout listener then has the heights it needs when the keyboard height
        // changes.
        this.commentConfig = commentConfig;
        measureCircleItemHighAndCommentItemOffset(commentConfig);

        // VISIBLE focuses the input, opens the keyboard and sets the hint to "reply: name" when
        // replyUser is set, or to the comment tip otherwise.
        if (View.VISIBLE == visibility) {
            mType = 2;
            //弹出键盘
            et_notice_edit_comment.requestFocus();
            Utils.showSoftInput(et_notice_edit_comment.getContext(), et_notice_edit_comment);
            if (commentConfig.replyUser != null) {
                et_notice_edit_comment.setHint(UIUtils.getString(R.string.class_circle_reply) + ":" + commentConfig.replyUser.name);
            } else {
                et_notice_edit_comment.setHint(UIUtils.getString(R.string.class_circle_comment_tip));
            }

        } else if (View.GONE == visibility) {
            // GONE restores mType 1 and the default hint and closes the keyboard. Other visibility
            // values only store and measure the config.
            mType = 1;
            et_notice_edit_comment.setHint(UIUtils.getString(R.string.class_circle_comment_tip));
            //隐藏键盘
            Utils.hideSoftInput(et_notice_edit_comment.getContext(), et_notice_edit_comment);
        }
    }
}
