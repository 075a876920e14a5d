/*
 * Shows one notice or announcement passed in the intent as "bean", renders its HTML body in a
 * WebView, marks it read on the server and pages through its comments with a comment and reply
 * box. Requests go out through RequestUtils, which is given this activity, and their results come
 * back to finalPreExecute, finalOnSucess, finalOnException and finalOnNetworkException, keyed by
 * request code. For comment pages the handling also depends on animFlag, which initData sets
 * before each request. A global layout listener works out the keyboard height and scrolls the list
 * so the selected item stays above the input box, using heights measured when the box is shown.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.notice;

import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.notice.adapter.NoticeCommentAdapter;
import com.soltera.smartschool.teacher.notice.wedgets.NoticeCommentListView;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.aligntextview.AlignTextView;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;

import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NoticeDetailActivity extends BaseActivity implements
		BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack,
		CircleContract.View {
	private RelativeLayout rl_notice_detail_bodyLayout;

	private BGARefreshLayout bga_refershlayout;

	private AlignTextView tv_notice_detail_title;

	private TextView tv_notice_detail_edit_person;

	private TextView tv_notice_detail_time;

	private WebView tv_notice_detail_content;

	private TextView tv_notice_detail_total_comment;

	private RecyclerView recyclerview_notice_detail_list;

	private TextView tv_notice_edit_send;

	private LinearLayout ll_notice_edit_comment;

	private EmojiconEditText et_notice_edit_comment;

	private ImageView iv_no_data_tip;
	private TextView tv_no_data;
	private RelativeLayout rl_no_data;
	private LinearLayout ll_no_data;

	private NoticeTwoBean mNoticeTwoBean;

	private WebSettings mWebSettings;

	/**
	 * Next comment page to request: initData resets it to 1, and each successful load sets it to
	 * the server's currentPage plus one.
	 */
	private int page = 1;

	/**
	 * Page count reported by the last non-empty load; load-more compares page against it.
	 */
	private int totalPage = 1;

	private int totalNum = 0;

	private CirclePresenter presenter;

	private NoticeCommentAdapter circleAdapter;

	/**
	 * Kind of the latest comment-page request: 1 initial load, 2 pull refresh, 3 load more; the
	 * page callbacks read it to decide which indicator to close and how to show the result.
	 */
	private int animFlag = 1;

	private ArrayList<NoticeCommentBean> listData = new ArrayList<NoticeCommentBean>();

	/**
	 * Layout measurements kept between the layout listener,
	 * measureCircleItemHighAndCommentItemOffset and getListviewOffset, in pixels.
	 */
	private int screenHeight;
	private int editTextBodyHeight;
	private int currentKeyboardH;
	private int selectCircleItemH;
	private int selectCommentItemOffset;

	private LinearLayoutManager layoutManager;

	/**
	 * Target of the comment being written; null while the input box is hidden, because
	 * updateEditTextBodyVisible(GONE, null) clears it.
	 */
	private CommentConfig commentConfig;

	/**
	 * 1 while the input box is hidden and 2 while it is shown; the send button builds a new public
	 * comment config only in state 1.
	 */
	private int mType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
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
		tv_notice_detail_content = (WebView) findViewById(R.id.tv_notice_detail_content);
		tv_notice_detail_total_comment = (TextView) findViewById(R.id.tv_notice_detail_total_comment);
		recyclerview_notice_detail_list = (RecyclerView) findViewById(R.id.recyclerview_notice_detail_list);
		tv_notice_edit_send = (TextView) findViewById(R.id.tv_notice_edit_send);
		ll_notice_edit_comment = (LinearLayout) findViewById(R.id.ll_notice_edit_comment);
		et_notice_edit_comment = (EmojiconEditText) findViewById(R.id.et_notice_edit_comment);
		iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
		ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
		//　设置默认图片
		iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.notice_no_comment_icon));
	}

	/**
	 * Read from the "action_type" extra, defaulting to 1; 1 picks the notice title, any other
	 * value the announcement title.
	 */
	private int mActionType;

	@Override
	protected void initParams() {
		super.initParams();
		mActionType = getIntent().getIntExtra("action_type", 1);
		// The "bean" extra must be present: its fields are read below without a null check.
		mNoticeTwoBean = (NoticeTwoBean) getIntent().getSerializableExtra("bean");
		if (mActionType == 1){
			tv_center_title.setText(UIUtils
					.getString(R.string.notice_detail_notice_title));
		}else{
			tv_center_title.setText(UIUtils
					.getString(R.string.notice_detail_announce_title));
		}

		presenter = new CirclePresenter(this);

		circleAdapter = new NoticeCommentAdapter(this,mNoticeTwoBean);
		layoutManager = new LinearLayoutManager(
				NoticeDetailActivity.this);
		recyclerview_notice_detail_list.setLayoutManager(layoutManager);
		recyclerview_notice_detail_list
				.addItemDecoration(new DivItemDecoration(2, true));
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		circleAdapter.setCirclePresenter(presenter);
		recyclerview_notice_detail_list.setAdapter(circleAdapter);

		bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(
				this, true));
		bga_refershlayout.setDelegate(this);
		showTotalComment(mNoticeTwoBean.comment_total);
		tv_notice_detail_title.setText(mNoticeTwoBean.title);
		tv_notice_detail_edit_person.setText(mNoticeTwoBean.editer_name);
		tv_notice_detail_time.setText(Utils.getYearAndDate(mNoticeTwoBean.push_time));
		mWebSettings = tv_notice_detail_content.getSettings();
		mWebSettings.setSupportZoom(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

		// The body goes through getNewContent first so images are resized before the WebView lays
		// them out.
		tv_notice_detail_content.loadDataWithBaseURL(null, getNewContent(mNoticeTwoBean.content), "text/html", "utf-8",  null);
		tv_notice_detail_content.setWebViewClient( new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}
		});
		// The read mark is sent before the first comment page is requested; its response is
		// ignored by every callback.
		requestReaded();
		initData(1);
	}

	/**
	 * Parses the HTML with Jsoup and sets width 100% and height auto on every img tag so images
	 * scale to the WebView width. If parsing throws, the unchanged input is returned. The result
	 * is the whole serialized document, not just the fragment.
	 */
	public String getNewContent(String htmltext){
		try {
			Document doc= Jsoup.parse(htmltext);
			Elements elements=doc.getElementsByTag("img");
			for (Element element : elements) {

				element.attr("width","100%").attr("height","auto");
			}

			return doc.toString();
		} catch (Exception e) {
			return htmltext;
		}

	}

	// 告诉服务器，已读状态
	public void requestReaded() {
		// Only an unread item (readed equal to 0) triggers the read request, so reopening a read
		// item sends nothing.
		if (mNoticeTwoBean.readed.intValue() == 0) {
			RequestUtils.newBuilder(this).requestMessageAppMsgRead(mNoticeTwoBean.id);
		}
	}

	// 添加评论或回复
	public void requestCommentAdd(String id, String content, int type,
			String commentId) {
		// The input is cleared before the request, so a failed add does not give the typed text
		// back.
		et_notice_edit_comment.setText("");
		RequestUtils.newBuilder(this).requestMessageCommentAdd(id, content, type, commentId);
	}

	// 删除评论或回复
	public void requestCommentDelete(String commentId) {
		RequestUtils.newBuilder(this).requestMessageCommentDelete(commentId);
	}

	// 默认加载传1,下拉刷新传2,加载更多传3
	private void initData(int type) {
		// Set first, because the page callbacks dispatch on animFlag when the response arrives.
		animFlag = type;
		// Types 1 and 2 restart at the first page; type 3 keeps the page value left by the last
		// successful load.
		if (type == 1 || type == 2) {
			page = 1;
		}
		RequestUtils.newBuilder(this).requestMessageCommentPage(page, mNoticeTwoBean.id);
	}

	// 显示总评论数量
	public void showTotalComment(int totalCount) {
		String format = getResources().getString(
				R.string.notice_detail_total_comment);
		// The count is formatted into the string resource as text, for example 12 becomes "12" in
		// the format.
		String string = String.format(format, String.valueOf(totalCount));
		tv_notice_detail_total_comment.setText(string);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		setViewTreeObserver();
		tv_notice_edit_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With the box hidden, a public comment config with circlePosition -1 is passed to
				// the presenter before sending; update2AddComment treats -1 as a top-level
				// comment.
				if (mType == 1){
					CommentConfig config = new CommentConfig();
					config.circlePosition = -1;
					config.commentType = CommentConfig.Type.PUBLIC;
					presenter.showEditTextBody(config);
				}
				dealCommendSend();
			}
		});
	}

	/**
	 * Blank or whitespace-only text shows a toast and returns without hiding the box. Otherwise
	 * the text goes to presenter.addComment with the current commentConfig, and the box is hidden.
	 * This also happens when presenter is null.
	 */
	private void dealCommendSend() {
		if (presenter != null) {
			String content = et_notice_edit_comment.getText().toString()
					.trim();
			if (TextUtils.isEmpty(content)) {
				CustomToast.show(
						UIUtils.getString(R.string.class_circle_comment_not_null),
						Toast.LENGTH_SHORT);
				return;
			}
			presenter.addComment(content, commentConfig);
		}
		updateEditTextBodyVisible(View.GONE, null);
	}

	/**
	 * 监听布局变化，判断键盘的弹出与收起
	 */
	private void setViewTreeObserver() {
		// 监听布局
		rl_notice_detail_bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// 获得可见区域
						Rect r = new Rect();
						rl_notice_detail_bodyLayout.getWindowVisibleDisplayFrame(r);
						int statusBarH = getStatusBarHeight();// 状态栏高度
						// 当前屏幕的高度
						int screenH = rl_notice_detail_bodyLayout.getRootView().getHeight();
						// If the visible frame's top differs from the status bar height (for
						// example 0 with an immersive status bar), it is replaced so the status
						// bar is not counted as keyboard.
						if (r.top != statusBarH) {
							// 沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
							r.top = statusBarH;
						}
						// Example: root height 1920, visible bottom 1100, top 72 gives 1920 -
						// (1100 - 72) = 892, so a keyboard is open; with bottom 1920 the result is
						// 72.
						int keyboardH = screenH - (r.bottom - r.top);
						LogUtil.d("main", "screenH＝ "  + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
						// Layout passes repeat without changes, so only a new keyboard height is
						// handled; doing the work each time would loop, as the original note says.
						if (keyboardH == currentKeyboardH) {// 有变化时才处理，否则会陷入死循环
							return;
						}
						currentKeyboardH = keyboardH;
						screenHeight = screenH;//应用区域高度
						editTextBodyHeight = ll_notice_edit_comment.getHeight();

						// Differences under 250 px, such as the 72 from the status bar above, are
						// taken to mean the keyboard is closed, and the box is hidden.
						if (keyboardH < 250) {// 高度差过小，说明键盘已收起
							updateEditTextBodyVisible(View.GONE, null);
							return;
						}
						// Scrolls the item being commented on so it sits just above the keyboard
						// and input box, using the offset from getListviewOffset.
						if (layoutManager != null && commentConfig != null) {
							//RecyclerView滚动到选中的位置
							layoutManager.scrollToPositionWithOffset(
									commentConfig.circlePosition,
									getListviewOffset(commentConfig));
						}
					}
				});
	}

	/**
	 * 获取状态栏的高度
	 * @return 如果没有获取到状态栏高度则返回0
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
	 * Space left above the keyboard and input box after the selected item. Example: 1920 - 300 -
	 * 892 - 120 = 608. A negative result means the item is pushed up past the top.
	 */
	private int getListviewOffset(CommentConfig commentConfig) {
		if (commentConfig == null) {
			return 0;
		}
		//这里如果listviewOffset是负值 说明评论框超出了屏幕 ,listview要被顶上去
		int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
		// For a reply the offset is shifted by the reply target's distance from the item bottom
		// and reduced by two more box heights. Example: 608 + 80 - 240 = 448.
		if (commentConfig.commentType == CommentConfig.Type.REPLY) {
			//回复评论的情况
			listviewOffset = listviewOffset + selectCommentItemOffset - editTextBodyHeight * 2;//在Activity中，再多减去一个评论框的高度
		}
		return listviewOffset;
	}

	//测量出选中的评论Item的高度以及需要偏移的Y值
	private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
		if (commentConfig == null) {
			return;
		}
		//找到第一个可见Item的下标
		int firstPosition = layoutManager.findFirstVisibleItemPosition();
		View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);//get选中circleItem
		if (selectCircleItem != null) {
			selectCircleItemH = selectCircleItem.getHeight();
		}
		// For replies, the nested comment list inside the selected item is searched for the
		// comment view at commentPosition.
		if (commentConfig.commentType == CommentConfig.Type.REPLY) {
			//回复评论的情况
			NoticeCommentListView commentLv = (NoticeCommentListView) selectCircleItem.findViewById(R.id.commentlistview_class_circle);
			if (commentLv == null) {
				return;
			}
			//找到要回复的评论view,计算出该view距离所属动态底部的距离
			View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
			if (selectCommentItem != null) {
				//选择的commentItem距选择的CircleItem底部的距离
				selectCommentItemOffset = 0;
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

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		initData(2);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			BGARefreshLayout refreshLayout) {
		// Returning false tells the refresh layout not to start loading more. page 1 with
		// totalPage 1 is the state before any page has loaded, or after an empty result.
		if (page == totalPage && page == 1) {
			return false;
		} else if (page > totalPage) {
			if (page > 2) {
				CustomToast.show(this.getString(R.string.no_more),
						Toast.LENGTH_SHORT);
			}
			return false;
		} else {
			initData(3);
			return true;
		}
	}

	@Override
	public void finalPreExecute(Request request, int requestCode) {
		// Comment-page requests get a dialog only for the initial load, because refresh and
		// load-more show the refresh layout's own indicator.
		if (requestCode == FlagUtils.MESSAGE_APP_MSG_READ_FLAG) {
		} else if (requestCode == FlagUtils.MESSAGE_COMMENT_ADD_FLAG) {
			showProgressDialog(null);
		} else if (requestCode == FlagUtils.MESSAGE_COMMENT_DEL_FLAG) {
			showProgressDialog(null);
		} else if (requestCode == FlagUtils.MESSAGE_COMMENT_PAGE_FLAG) {//评论分页
			if (animFlag == 1) {
				showProgressDialog(null);
			}
		} else {
			showProgressDialog(null);
		}

	}

	@Override
	public void finalOnSucess(Object obj, int requestCode) {
		// Every response is cast to BaseBean, and data holds the JSON payload that the page
		// branches parse.
		BaseBean baseBean = (BaseBean) obj;
		String data = baseBean.data;
		if (requestCode == FlagUtils.MESSAGE_APP_MSG_READ_FLAG) {
			//  do nothing
		} else if (requestCode == FlagUtils.MESSAGE_COMMENT_ADD_FLAG) {
			removeProgressDialog();
			if (baseBean.code == 200) {
				// A successful add or delete reloads from page 1 with animFlag 1, so the list and
				// total are refreshed from the server.
				initData(1);
			} else {
				CustomToast.show(baseBean.desc,
						Toast.LENGTH_LONG);
			}
		} else if (requestCode == FlagUtils.MESSAGE_COMMENT_DEL_FLAG) {
			removeProgressDialog();
			if (baseBean.code == 200) {
				initData(1);
			} else {
				CustomToast.show(baseBean.desc,
						Toast.LENGTH_LONG);
			}
		} else if (requestCode == FlagUtils.MESSAGE_COMMENT_PAGE_FLAG) {//评论分页
			/**
			 * animFlag =1 代表默认加载，
			 * animFlag =2 代表下拉刷新，
			 * animFlag =3 代表上拉加载
			 */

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
				// Load-more appends to the existing list instead of replacing it, and moves page
				// and totalPage forward as initView does.
				bga_refershlayout.endLoadingMore();
				if (baseBean.code == 200) {
					NoticeCommentListBean commentListBean = JSON.parseObject(
							data, NoticeCommentListBean.class);
					page = commentListBean.currentPage + 1;
					totalPage = commentListBean.pageNum;
					totalNum = commentListBean.totalCount;
					listData.addAll(commentListBean.list);
					circleAdapter.setDatas(listData);
					circleAdapter.notifyDataSetChanged();
					showTotalComment(totalNum);
				} else {
					CustomToast.show(baseBean.desc,
							Toast.LENGTH_LONG);
				}
			}

		}

	}

	@Override
	public void finalOnException(int errorCode, int requestCode) {// http请求异常
		if (requestCode == FlagUtils.MESSAGE_APP_MSG_READ_FLAG) {
			//  do nothing
		} else if (requestCode == FlagUtils.MESSAGE_COMMENT_ADD_FLAG) {
			removeProgressDialog();
			CustomToast.show(
					UIUtils.getString(R.string.request_server_exception),
					Toast.LENGTH_LONG);
		} else if (requestCode == FlagUtils.MESSAGE_COMMENT_DEL_FLAG) {
			removeProgressDialog();
			CustomToast.show(
					UIUtils.getString(R.string.request_server_exception),
					Toast.LENGTH_LONG);
		} else if (requestCode == FlagUtils.MESSAGE_COMMENT_PAGE_FLAG) {//评论分页
			/**
			 * animFlag =1 代表默认加载，
			 * animFlag =2 代表下拉刷新，
			 * animFlag =3 代表上拉加载
			 */
			if (animFlag == 1) {
				removeProgressDialog();
				noData(UIUtils
						.getString(R.string.request_server_exception_and_please_refresh));
			} else if (animFlag == 2) {
				bga_refershlayout.endRefreshing();
				CustomToast.show(
						UIUtils
								.getString(R.string.request_server_exception),
						Toast.LENGTH_LONG);
			} else if (animFlag == 3) {
				bga_refershlayout.endLoadingMore();
				CustomToast.show(
						UIUtils
								.getString(R.string.request_server_exception),
						Toast.LENGTH_LONG);
			}

		}

	}

	@Override
	public void finalOnNetworkException(int requestCode) {// 网络异常
		if (requestCode == FlagUtils.MESSAGE_APP_MSG_READ_FLAG) {
			//  do nothing
		} else if (requestCode == FlagUtils.MESSAGE_COMMENT_ADD_FLAG) {
			removeProgressDialog();
			CustomToast.show(
					UIUtils.getString(R.string.net_error),
					Toast.LENGTH_LONG);
		} else if (requestCode == FlagUtils.MESSAGE_COMMENT_DEL_FLAG) {
			removeProgressDialog();
			CustomToast.show(
					UIUtils.getString(R.string.net_error),
					Toast.LENGTH_LONG);
		} else if (requestCode == FlagUtils.MESSAGE_COMMENT_PAGE_FLAG) {//评论分页
			/**
			 * animFlag =1 代表默认加载，
			 * animFlag =2 代表下拉刷新，
			 * animFlag =3 代表上拉加载
			 */
			if (animFlag == 1) {
				removeProgressDialog();
				noData(UIUtils
						.getString(R.string.net_error_and_please_refresh));
			} else if (animFlag == 2) {
				bga_refershlayout.endRefreshing();
				CustomToast.show(
						UIUtils.getString(R.string.net_error),
						Toast.LENGTH_LONG);
			} else if (animFlag == 3) {
				bga_refershlayout.endLoadingMore();
				CustomToast.show(
						UIUtils.getString(R.string.net_error),
						Toast.LENGTH_LONG);
			}
		}

	}

	/**
	 * Replaces the list with the parsed page. A null bean, null list or empty list shows the "no
	 * comment" view and sets the total to 0, but leaves page and totalPage as they were.
	 */
	private void initView(String data) {
		listData.clear();
		NoticeCommentListBean commentListBean = JSON.parseObject(data,
				NoticeCommentListBean.class);
		if (commentListBean != null && commentListBean.list != null
				&& commentListBean.list.size() > 0) {
			recyclerview_notice_detail_list.setVisibility(View.VISIBLE);
			ll_no_data.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.GONE);
			page = commentListBean.currentPage + 1;
			totalPage = commentListBean.pageNum;
			totalNum = commentListBean.totalCount;
			listData.addAll(commentListBean.list);
			circleAdapter.setDatas(listData);
			circleAdapter.notifyDataSetChanged();
		} else {
			recyclerview_notice_detail_list.setVisibility(View.GONE);
			ll_no_data.setVisibility(View.VISIBLE);
			rl_no_data.setVisibility(View.VISIBLE);
			tv_no_data.setText(UIUtils
					.getString(R.string.notice_detail_no_comment));
			totalNum = 0;
		}
		showTotalComment(totalNum);
	}

	/**
	 * Hides the list and shows the no-data view with the given message; the shown total is not
	 * changed.
	 */
	private void noData(String title) {
		recyclerview_notice_detail_list.setVisibility(View.GONE);
		ll_no_data.setVisibility(View.VISIBLE);
		rl_no_data.setVisibility(View.VISIBLE);
		tv_no_data.setText(title);
	}

	@Override
	public void update2DeleteCircle(String circleId, int position) {

	}

	@Override
	public void update2AddFavorite(int circlePosition) {

	}

	@Override
	public void update2DeleteFavort(int circlePosition) {

	}

	@Override
	public void update2AddComment(CommentConfig config, String content,
			String extra) {
		// circlePosition -1 marks a top-level comment sent as type 1; any other position is a
		// reply sent as type 2 with the replied comment's id.
		if (config.circlePosition == -1) {// 添加评论
			requestCommentAdd(mNoticeTwoBean.id, content, 1, null);
		} else {// 添加回复
			requestCommentAdd(mNoticeTwoBean.id, content, 2,
					config.replyUser.commentId);
		}

	}

	@Override
	public void update2DeleteComment(int commentId,
			String deleteCommentTipString) {
		// The string argument is forwarded as the comment id to delete, and the int argument is
		// not used.
		requestCommentDelete(deleteCommentTipString);

	}

	@Override
	public void updateEditTextBodyVisible(int visibility, CommentConfig config) {
		// The config is stored and measured before any visibility change, so the layout listener
		// scrolls with the new values. Passing null clears both.
		commentConfig = config;
		measureCircleItemHighAndCommentItemOffset(commentConfig);
		if (View.VISIBLE == visibility) {
			mType = 2;
			et_notice_edit_comment.requestFocus();
			//弹出键盘
			Utils.showSoftInput(et_notice_edit_comment.getContext(), et_notice_edit_comment);
			// When shown, the config must be non-null because replyUser is read here; the hint
			// names the replied user when there is one.
			if (config.replyUser != null) {
				et_notice_edit_comment.setHint(UIUtils.getString(R.string.class_circle_reply)+":" + config.replyUser.name);
			}else{
				et_notice_edit_comment.setHint(UIUtils.getString(R.string.class_circle_comment_tip));
			}
		} else if (View.GONE == visibility) {
			mType = 1;
			et_notice_edit_comment.setHint(UIUtils.getString(R.string.class_circle_comment_tip));
			Utils.hideSoftInput(et_notice_edit_comment.getContext(), et_notice_edit_comment);
		}

	}

	@Override
	public void update2loadData(int loadType) {

	}
}
