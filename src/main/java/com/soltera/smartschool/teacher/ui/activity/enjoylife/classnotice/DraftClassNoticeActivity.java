/*
 * Shows one class's draft notices as a paged, pull-to-refresh list grouped by date, and lets the
 * teacher publish, edit or delete each draft. Every onResume sends a first-page request. This
 * activity is also the network callback, and the shared animFlag field tells the callbacks whether
 * a list reply belongs to a first load (1), a pull-to-refresh (2) or a load-more (3). A tap in the
 * adapter stores the group and child position in fields. A successful publish or delete then
 * removes that one entry locally through removeData instead of reloading the list.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.classes.ClassBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeListBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeOneBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.DraftClassNoticeAdapter;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

public class DraftClassNoticeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,FinalNetCallBack {


    private BGARefreshLayout bgaRefershlayout;
    private RecyclerView lvDraftClassNoticeList;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    private ImageView iv_no_data_tip;
    /**
     * Date groups, each holding its own list of drafts; the adapter was built on this same list
     * object, so changes show after notifyDataSetChanged.
     */
    private ArrayList<NoticeOneBean> listData = new ArrayList<>();
    /**
     * Next page to request: set to currentPage + 1 after each non-empty success and reset to 1 by
     * modes 1 and 2.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Request mode that the callbacks branch on: 1 is a first load with a progress dialog, 2 is
     * pull-to-refresh, 3 is load-more.
     */
    private int animFlag = 1;
    /**
     * Not used here except to pass it on to the edit screen.
     */
    private ArrayList<TeacherClassBean> teacherClassBeanList = null;
    private DraftClassNoticeAdapter adapter;
    private ClassBean mClassBean;
    /**
     * Draft chosen by the last publish, edit or delete tap; removeData reads the two positions
     * below after the server replies.
     */
    private NoticeTwoBean mNoticeTwoBean;
    private int mGroupPos;
    private int mChildPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_class_notice);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lvDraftClassNoticeList = (RecyclerView) findViewById(R.id.lv_draft_class_notice_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // mClassBean must be present, because every list request reads its id.
        teacherClassBeanList = (ArrayList<TeacherClassBean>) getIntent().getSerializableExtra("list");
        mClassBean = (ClassBean) getIntent().getSerializableExtra("bean");
        tv_center_title.setText(UIUtils.getString(R.string.draft_class_notice_title));
        adapter = new DraftClassNoticeAdapter(this,listData);
        lvDraftClassNoticeList.setAdapter(adapter);
        lvDraftClassNoticeList.setLayoutManager(new LinearLayoutManager(this));
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns, so drafts changed in the edit screen
        // show up here.
        initData(1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnEventClickListener(new DraftClassNoticeAdapter.OnEventClickListener() {
            @Override
            public void onClickPublish(int groupPosition, int childPosition) {
                // The draft is found by group index and then by index inside that group's list.
                mNoticeTwoBean = listData.get(groupPosition).list.get(childPosition);
                mGroupPos = groupPosition;
                mChildPosition = childPosition;
                //发布草稿
                dealPublish();
            }

            @Override
            public void onClickEdit(int groupPosition , int childPosition) {
                mNoticeTwoBean = listData.get(groupPosition).list.get(childPosition);
                mGroupPos = groupPosition;
                mChildPosition = childPosition;
                //编辑草稿
                dealEdit();
            }

            @Override
            public void onClickDelete(int groupPosition , int childPosition) {
                mNoticeTwoBean = listData.get(groupPosition).list.get(childPosition);
                mGroupPos = groupPosition;
                mChildPosition = childPosition;
                dealDelete();

            }
        });
    }

    private void dealDelete() {
        AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.draft_class_notice_delete_tip));
        dialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button sends the request; its reply is handled in
                // finalOnSucess, and cancel does nothing.
                RequestUtils.newBuilder(DraftClassNoticeActivity.this).requestDeleteMsgDraft(mNoticeTwoBean.id);
            }
        }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    private void dealEdit() {
        // Editing changes nothing locally; the onResume reload picks up the result when this
        // screen comes back.
        Intent intent = new Intent(DraftClassNoticeActivity.this, NewClassNoticetivity.class);
        intent.putExtra("bean",mNoticeTwoBean);
        intent.putExtra("list",teacherClassBeanList);
        startActivity(intent);
    }

    private void dealPublish() {
        AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.draft_class_notice_publish_tip));
        dialog.setPositiveButton(UIUtils.getString(R.string.draft_class_notice_publish_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestUtils.newBuilder(DraftClassNoticeActivity.this).requestPublishMsg(mNoticeTwoBean.id);
            }
        }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Modes 1 and 2 restart at page 1, while mode 3 keeps the page left by the last success.
     */
    private void initData(int animFlag) {
        this.animFlag = animFlag;
        if (this.animFlag == 1||this.animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(this).requestMessagePage(page,-1,3,"true",String.valueOf(mClassBean.id));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example with totalPage 3: after page 1 loads, page is 2, so load-more fetches 2, then 3,
        // and then page is 4 > 3, so the "no more" toast shows. With totalPage 1, page becomes 2 >
        // 1 but is not > 2, so loading stops without a toast.
        if (page == totalPage&&page==1) {
            return false;
        }else if(page>totalPage) {
            if (page>2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        initData(3);
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int type) {
        // Only a first load of the list shows the dialog, because refresh and load-more have the
        // layout's own indicators; every other request type always shows it.
        if (type == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        }else {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int type) {
        BaseBean baseBean = (BaseBean) result;
        if (type == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main","::"+baseBean.data);
                if (baseBean.code == 200) {
                    initView(baseBean.data);
                }else {
                    noData(baseBean.desc);
                }
            }else if (animFlag == 2){
                bgaRefershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(baseBean.data);
                }else {
                    noData(baseBean.desc);
                }
            }else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    // A date whose drafts are split across a page boundary is merged into one
                    // group. Example: the last group holds 2 drafts dated D and the new page
                    // starts with 3 drafts dated D, which gives one D group of 5 followed by the
                    // rest of the new page.
                    NoticeListBean noticeListBean = JSON.parseObject(baseBean.data, NoticeListBean.class);
                    page = noticeListBean.currentPage+ 1;
                    totalPage = noticeListBean.pageNum;
                    ArrayList<NoticeOneBean> list = noticeListBean.list;
                    int size = listData.size();
                    NoticeOneBean noticeOneBean = list.get(0);//新获取的第一条

                    NoticeOneBean bean = listData.get(size - 1);//原数据的最后一条

                    if (noticeOneBean.date.equals(bean.date)) {
                        // The old last group is removed and the same object is reinserted at the
                        // same index after its list has been extended.
                        listData.remove(size - 1);
                        bean.list.addAll(noticeOneBean.list);
                        listData.add(size - 1,bean);
                        list.remove(0);
                        listData.addAll(list);
                    }else {
                        listData.addAll(noticeListBean.list);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }else if (type == FlagUtils.MESSAGE_RELEASE_FLAG){
            removeProgressDialog();
            if (baseBean.code == 200) {
                // Removes the entry recorded at tap time in mGroupPos and mChildPosition; the
                // server's message is shown whatever the code.
                removeData();
            }
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        }else if (type == FlagUtils.DELETE_MSG_FLAG){
            removeProgressDialog();
            if (baseBean.code == 200) {
                removeData();
            }
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnException(int exceptionType, int type) {

        // List errors are shown according to mode; a first load uses the wording that asks the
        // user to retry, and other request types just close the dialog and toast.
        if (type == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {
            if (animFlag == 1) {
                showErrorView(type, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            }else {
                showErrorView(type, UIUtils.getString(R.string.request_server_exception));
            }
        } else {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int type) {
        if (type == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {
            if (animFlag == 1) {
                showErrorView(type, UIUtils.getString(R.string.net_error_and_please_retry));
            }else {
                showErrorView(type, UIUtils.getString(R.string.net_error));
            }
        } else {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    /**
     * A failed first load replaces the screen with the no-data view and re-enables it; a failed
     * refresh or load-more only stops its indicator and toasts, keeping the list already shown.
     */
    private void showErrorView(int type,String desc) {
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(desc);
        }else if (animFlag == 2){
            bgaRefershlayout.endRefreshing();
            CustomToast.show(desc, Toast.LENGTH_LONG);
        }else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(desc, Toast.LENGTH_LONG);
        }
    }

    /**
     * Replaces the whole list with the parsed page. page and totalPage change only when that page
     * has at least one group; a null or empty result shows the no-data text instead.
     */
    private void initView(String data) {
        rl_no_data.setEnabled(false);
        listData.clear();
        NoticeListBean noticeListBean = JSON.parseObject(data, NoticeListBean.class);
        if (noticeListBean != null && noticeListBean.list != null && noticeListBean.list.size() > 0) {
            bgaRefershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = noticeListBean.currentPage + 1;
            totalPage = noticeListBean.pageNum;
            listData.addAll(noticeListBean.list);
            adapter.notifyDataSetChanged();
        } else {
            bgaRefershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);

            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }
    }

    /**
     * Hides the list and shows the server's description in the empty-state view.
     */
    private void noData(String desc) {
        bgaRefershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }

    /**
     * Deletes the chosen draft, and also its date group if that group is now empty. When the last
     * group goes, the list is swapped for the no-data view.
     */
    public void removeData() {
        NoticeOneBean noticeOneBean = listData.get(mGroupPos);
        ArrayList<NoticeTwoBean> list = noticeOneBean.list;
        list.remove(mChildPosition);
        if (list.size() <= 0) {
            listData.remove(mGroupPos);
        }else {
            // Removing and reinserting the same object at mGroupPos leaves the group in place,
            // with the shortened list.
            listData.remove(mGroupPos);
            noticeOneBean.list = list;
            listData.add(mGroupPos,noticeOneBean);
        }
        adapter.notifyDataSetChanged();
        if (listData.size()<=0) {
            bgaRefershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }else {
            bgaRefershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
        }

    }
}
