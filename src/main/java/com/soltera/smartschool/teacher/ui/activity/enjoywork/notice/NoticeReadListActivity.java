/*
 * Lists who received a notice, page by page, and filters them by read state when receipts apply.
 * initParams sets up the adapter and requests page 1. Changing the filter reloads from page 1 with
 * a new readState, and scrolling to the bottom requests the next page. Replies arrive through the
 * FinalNetCallBack methods, which clear loading, append the page to listData, update page and
 * totalPage, and refresh the three counters. listData is shared with the adapter, so each change
 * to it is followed by notifyDataSetChanged.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.bean.notice.read.NoticeReadBean;
import com.soltera.smartschool.teacher.bean.notice.read.NoticeReadListBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.NoticeReadListAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * @Description 通知的接收人及阅读情况。"bean" 为通知；"type" 为 0 表示无需回执：只列接收人，不分已读未读。
 */
public class NoticeReadListActivity extends BaseActivity implements FinalNetCallBack {
    private RadioGroup rg_notice_read;
    private RadioButton rb_all, rb_read, rb_unread;
    private ListView lv_notice_read;
    private TextView tv_no_data;

    private NoticeTwoBean noticeBean;
    private boolean receipt;
    private ArrayList<NoticeReadBean> listData = new ArrayList<>();
    private NoticeReadListAdapter adapter;
    private String readState = "";//"" 全部，"1" 已读，"0" 未读
    private int page = 1;//下一次请求的页
    /**
     * Page count from the last reply. The scroll listener loads only while page <= totalPage:
     * after page 2 of 3 arrives, page is 3 and one more load is allowed; after page 3, page is 4
     * and loading stops.
     */
    private int totalPage = 1;
    /**
     * Set while a request is pending so the scroll listener does not send another; each callback
     * clears it.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_notice_read_list);
        noticeBean = (NoticeTwoBean) getIntent().getSerializableExtra("bean");
        // Any type other than 0 means receipts apply, including a missing extra, which reads as
        // -1.
        receipt = getIntent().getIntExtra("type", -1) != 0;
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rg_notice_read = (RadioGroup) findViewById(R.id.screens_rg_notice_read);
        rb_all = (RadioButton) findViewById(R.id.screens_rb_notice_all);
        rb_read = (RadioButton) findViewById(R.id.screens_rb_notice_read);
        rb_unread = (RadioButton) findViewById(R.id.screens_rb_notice_unread);
        lv_notice_read = (ListView) findViewById(R.id.screens_lv_notice_read);
        tv_no_data = (TextView) findViewById(R.id.screens_tv_notice_read_empty);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(receipt ? R.string.screens_notice_read_title : R.string.screens_notice_receiver_title));
        // Without receipts the filter is hidden, so readState stays empty and every receiver is
        // listed.
        rg_notice_read.setVisibility(receipt ? View.VISIBLE : View.GONE);
        adapter = new NoticeReadListAdapter(this, listData);
        // The adapter holds listData itself, so rows added in finalOnSucess appear after
        // notifyDataSetChanged.
        adapter.setStatus(receipt);
        lv_notice_read.setAdapter(adapter);
        requestList(1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rg_notice_read.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to the read filter; any other id, including the all
                // button, gives the empty filter.
                readState = checkedId == R.id.screens_rb_notice_read ? "1" : checkedId == R.id.screens_rb_notice_unread ? "0" : "";
                requestList(1);
            }
        });
        lv_notice_read.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 停在列表底部且还有下一页时加载更多
                if (scrollState == SCROLL_STATE_IDLE && !loading && page <= totalPage
                        && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    // Uses the stored next page. With an empty list both getLastVisiblePosition
                    // and getCount() - 1 are -1, so a scroll that stops on an empty list also
                    // triggers a load.
                    requestList(page);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void requestList(int page) {
        if (noticeBean == null) {
            // Without a notice id nothing can be requested, so the list stays empty and loading
            // stays false.
            return;
        }
        // loading is set before the request goes out, so a scroll during the wait cannot start
        // another page.
        loading = true;
        // A reload from page 1 clears and redraws the list at once, so old rows do not stay on
        // screen during the request.
        if (page == 1) {
            listData.clear();
            adapter.notifyDataSetChanged();
        }
        RequestUtils.newBuilder(this).requestMessageReadPage(page, noticeBean.id, readState);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Each request shows the progress dialog, and all three callbacks remove it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        removeProgressDialog();
        // loading is cleared before the checks below, so even a rejected or unrelated reply allows
        // the next load.
        loading = false;
        BaseBean baseBean = (BaseBean) object;
        if (requestCode != FlagUtils.MESSAGE_MSGRELATION_READPAGE_FLAG) {
            return;
        }
        // A non-200 reply shows the server's desc and leaves the list and paging as they were.
        if (baseBean.code != 200) {
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            return;
        }
        NoticeReadListBean bean = JSON.parseObject(baseBean.data, NoticeReadListBean.class);
        if (bean != null) {
            // The next page comes from the reply, not from a local counter: currentPage 2 gives
            // page 3.
            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            if (bean.list != null) {
                listData.addAll(bean.list);
            }
            // The counters change only when the reply carries readedCount; otherwise the buttons
            // keep their previous text.
            if (bean.readedCount != null) {
                rb_all.setText(UIUtils.getString(R.string.screens_notice_all, bean.readedCount.all));
                rb_read.setText(UIUtils.getString(R.string.screens_notice_had_read, bean.readedCount.readed));
                rb_unread.setText(UIUtils.getString(R.string.screens_notice_not_read, bean.readedCount.notReaded));
            }
        }
        adapter.notifyDataSetChanged();
        // The empty hint follows the whole list, not just the page that has just arrived.
        tv_no_data.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finalOnException(int code, int requestCode) {
        removeProgressDialog();
        loading = false;
        // page and totalPage are left unchanged, so the next scroll to the bottom asks for the
        // same page again.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        loading = false;
        // As with server errors, a network failure keeps the paging state, and a page 1 reload
        // that fails leaves the list empty.
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }
}
