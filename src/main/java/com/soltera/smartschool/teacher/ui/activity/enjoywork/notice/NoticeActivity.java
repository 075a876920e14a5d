package com.soltera.smartschool.teacher.ui.activity.enjoywork.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.msg.MsgNoNumBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeListBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeOneBean;
import com.soltera.smartschool.teacher.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.NoticeAdapter;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.MsgUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.teacher.view.groupadapter.holder.BaseViewHolder;
import com.soltera.smartschool.teacher.view.point.BGABadgeImageView;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;

public class NoticeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
        FinalNetCallBack {

    private LinearLayout ll_notice_one;
    private LinearLayout ll_notice_two;
    private BGABadgeImageView tv_notice_one;
    private BGABadgeImageView tv_notice_two;
    private BGARefreshLayout bgaRefershlayout;
    private RecyclerView lvNoticeList;
    private NoticeAdapter adapter;

    private ArrayList<NoticeOneBean> listData = new ArrayList<>();

    private int page = 1;
    private int totalPage = 1;
    private int animFlag = 1;
    private int mType = 1;

    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    private ImageView iv_no_data_tip;

    private int resumeFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ll_notice_one = (LinearLayout) findViewById(R.id.ll_notice_one);
        ll_notice_two = (LinearLayout) findViewById(R.id.ll_notice_two);
        tv_notice_one = (BGABadgeImageView) findViewById(R.id.tv_notice_one);
        tv_notice_two = (BGABadgeImageView) findViewById(R.id.tv_notice_two);
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lvNoticeList = (RecyclerView) findViewById(R.id.lv_notice_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.notice_title));
        adapter = new NoticeAdapter(NoticeActivity.this, listData);
        lvNoticeList.setAdapter(adapter);
        lvNoticeList.setLayoutManager(new LinearLayoutManager(this));
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);
        dealNotice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeFlag > 0) {
            initData(1);
        }
        resumeFlag += 1;
        requestMessageNotreadNum();
    }

    /*获取未读数*/
    public void requestMessageNotreadNum() {
        RequestUtils.newBuilder(this).requestMessageNotreadCount();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ll_notice_one.setOnClickListener(this);
        ll_notice_two.setOnClickListener(this);
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                NoticeOneBean noticeOneBean = listData.get(groupPosition);
                List<NoticeTwoBean> listData = noticeOneBean.list;
                NoticeTwoBean noticeTwoBean = listData.get(childPosition);
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                intent.putExtra("bean", noticeTwoBean);
                intent.putExtra("action_type", noticeTwoBean.action_type);
                startActivity(intent);
            }
        });
        adapter.setOnEventClickListener(new NoticeAdapter.OnEventClickListener() {
            @Override
            public void onClickReadStatus(int groupPosition, int childPosition) {
                NoticeOneBean noticeOneBean = listData.get(groupPosition);
                List<NoticeTwoBean> listData = noticeOneBean.list;
                NoticeTwoBean noticeTwoBean = listData.get(childPosition);
                Intent intent = new Intent(NoticeActivity.this, NoticeReadListActivity.class);
                intent.putExtra("bean", noticeTwoBean);
                startActivity(intent);
            }
        });
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_notice_one:
                dealNotice();
                break;
            case R.id.ll_notice_two:
                dealAnnounce();
                break;
        }
    }

    private void dealNotice() {
        ll_notice_one.setBackgroundResource(R.drawable.notice_top_select_bg);
        ll_notice_two.setBackgroundResource(R.drawable.notice_top_normal_bg);
        Glide.with(this).load(R.mipmap.notice_one_chectde).into(tv_notice_one);
        Glide.with(this).load(R.mipmap.notice_tow).into(tv_notice_two);
        adapter.setType(0);
        mType = 1;
        initData(1);
    }

    private void dealAnnounce() {
        ll_notice_one.setBackgroundResource(R.drawable.notice_top_normal_bg);
        ll_notice_two.setBackgroundResource(R.drawable.notice_top_select_bg);
        Glide.with(this).load(R.mipmap.notice_one).into(tv_notice_one);
        Glide.with(this).load(R.mipmap.notice_two_chectde).into(tv_notice_two);
        adapter.setType(1);
        mType = 2;
        initData(1);
    }

    /* animFlag 1正常加载；2顶部刷新；3加载更多； */
    private void initData(int animFlag) {
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {
            this.page = 1;
        }
        RequestUtils.newBuilder(this).requestMessagePage(page, -1, mType, null, null);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (page == totalPage && page == 1) {
            //如果还没数据呢，就加载更多就不进行查询请求了
            return false;
        } else if (this.page > this.totalPage) {
            if (this.page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            initData(3);       //查询更多数据
            return true;
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        if (requestCode == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG && animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        BaseBean result = (BaseBean) object;
        String data = result.data;
        if (requestCode == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (result.code == 200) {
                    initView(data);
                } else {
                    noData(result.desc);
                }
            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (result.code == 200) {
                    initView(data);
                } else {
                    noData(result.desc);
                }
            } else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (result.code == 200) {
                    NoticeListBean noticeList = JSON.parseObject(data, NoticeListBean.class);
                    this.page = noticeList.currentPage + 1;
                    this.totalPage = noticeList.pageNum;
                    ArrayList<NoticeOneBean> list = noticeList.list;

                    if (listData.size() > 0) {
                        int newOneLength = listData.size();
                        NoticeOneBean oldFirstBean = list.get(0);
                        NoticeOneBean newLastBean = listData.get(newOneLength - 1);

                        // 同一天的数据合并到已有的最后一组
                        if (oldFirstBean.date.equals(newLastBean.date)) {
                            listData.remove(newOneLength - 1);
                            newLastBean.list.addAll(oldFirstBean.list);
                            listData.add(newOneLength - 1, newLastBean);
                            list.remove(0);
                            listData.addAll(list);
                        } else {
                            listData.addAll(noticeList.list);
                        }
                    } else {
                        listData.addAll(noticeList.list);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(result.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (requestCode == FlagUtils.MESSAGE_NOTREAD_COUNT_FLAG) {
            if (result.code == 200) {
                LinkedHashMap<String, String> unReadMap = JSONArray.parseObject(result.data, new TypeReference<LinkedHashMap<String, String>>() {
                });
                MsgNoNumBean msgNoNumBean = MsgUtils.getNoReadNum(unReadMap);
                if (msgNoNumBean.tongzhiNum > 0) {
                    tv_notice_one.showTextBadge(String.valueOf(msgNoNumBean.tongzhiNum));
                } else {
                    tv_notice_one.hiddenBadge();
                }
                if (msgNoNumBean.gonggaoNum > 0) {
                    tv_notice_two.showTextBadge(String.valueOf(msgNoNumBean.gonggaoNum));
                } else {
                    tv_notice_two.hiddenBadge();
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {
            if (animFlag == 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
            }
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {
            if (animFlag == 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error));
            }
        }
    }

    private void showErrorView(int errorCode, String errorMsg) {
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(errorMsg);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(errorMsg, Toast.LENGTH_LONG);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(errorMsg, Toast.LENGTH_LONG);
        }
    }

    private void initView(String data) {
        rl_no_data.setEnabled(false);
        listData.clear();
        NoticeListBean noticeList = JSON.parseObject(data, NoticeListBean.class);
        if (noticeList != null && noticeList.list != null && noticeList.list.size() > 0) {
            bgaRefershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            this.page = noticeList.currentPage + 1;
            this.totalPage = noticeList.pageNum;
            listData.addAll(noticeList.list);
            adapter.notifyDataSetChanged();
        } else {
            bgaRefershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }
    }

    private void noData(String msg) {
        bgaRefershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }


}
