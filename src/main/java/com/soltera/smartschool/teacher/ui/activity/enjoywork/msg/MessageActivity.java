package com.soltera.smartschool.teacher.ui.activity.enjoywork.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.msg.MsgBean;
import com.soltera.smartschool.teacher.bean.msg.MsgListBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.MsgAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.point.BGABadgeTextView;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * Description：消息中心页面
 */

public class MessageActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,FinalNetCallBack {
	private BGARefreshLayout bgaRefershlayout;
	private LinearLayout llMsgCenterNoReaded;
	private ImageView ivMsgCenterNoReaded;
	private BGABadgeTextView tvMsgCenterNoReaded;
	private View lineMsgCenterNoReaded;
	private LinearLayout llMsgCenterHadReaded;
	private ImageView ivMsgCenterHadReaded;
	private BGABadgeTextView tvMsgCenterHadReaded;
	private View lineMsgCenterHadReaded;
	private LinearLayout llMsgCenterAll;
	private ImageView ivMsgCenterAll;
	private BGABadgeTextView tvMsgCenterAll;
	private View lineMsgCenterAll;
	private ListView listMsgCenter;
	private ArrayList<MsgBean> listData = new ArrayList<>();
	private MsgAdapter adapter;
	private int page = 1;
	private int totalPage = 1;
	/** 1默认 2 下拉刷新 3 上拉加载更多*/
	private int animFlag = 1;
	private TextView tv_no_data;
	private RelativeLayout rl_no_data;
	private RelativeLayout rl_no_data_container;
	private RelativeLayout rlNoDataContainer; // 无数据容器
	private TextView allreaded;
	private int mType = 0;  // 0-- 未读  1-- 已读  -1-- 全部

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);
		initViews();
		initParams();
		initListeners();
	}


	@Override
	protected void initViews() {
		super.initViews();
		bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
		llMsgCenterNoReaded = (LinearLayout) findViewById(R.id.ll_msg_center_no_readed);
		ivMsgCenterNoReaded = (ImageView) findViewById(R.id.iv_msg_center_no_readed);
		tvMsgCenterNoReaded = (BGABadgeTextView) findViewById(R.id.tv_msg_center_no_readed);
		lineMsgCenterNoReaded = findViewById(R.id.line_msg_center_no_readed);
		llMsgCenterHadReaded = (LinearLayout) findViewById(R.id.ll_msg_center_had_readed);
		ivMsgCenterHadReaded = (ImageView) findViewById(R.id.iv_msg_center_had_readed);
		tvMsgCenterHadReaded = (BGABadgeTextView) findViewById(R.id.tv_msg_center_had_readed);
		lineMsgCenterHadReaded = findViewById(R.id.line_msg_center_had_readed);
		llMsgCenterAll = (LinearLayout) findViewById(R.id.ll_msg_center_all);
		ivMsgCenterAll = (ImageView) findViewById(R.id.iv_msg_center_all);
		tvMsgCenterAll = (BGABadgeTextView) findViewById(R.id.tv_msg_center_all);
		lineMsgCenterAll = findViewById(R.id.line_msg_center_all);
		listMsgCenter = (ListView) findViewById(R.id.list_msg_center);
		rl_no_data_container = (RelativeLayout) findViewById(R.id.rl_no_data_container);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
		allreaded = (TextView) findViewById(R.id.allreaded);
	}

	@Override
	protected void initParams() {
		super.initParams();
		tv_center_title.setText(UIUtils.getString(R.string.message_center_title));
		adapter = new MsgAdapter(MessageActivity.this,listData);
		listMsgCenter.setAdapter(adapter);
		//设置下拉刷新
		bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(),true));
		bgaRefershlayout.setDelegate(this);

		// 默认选中未读
		dealNoRead();

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		llMsgCenterNoReaded.setOnClickListener(this);
		llMsgCenterHadReaded.setOnClickListener(this);
		llMsgCenterAll.setOnClickListener(this);
		allreaded.setOnClickListener(this);

		listMsgCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MsgBean item = listData.get(position);
				Intent intent = new Intent(MessageActivity.this,MessageDetailActivity.class);
				intent.putExtra("bean", item);
				MessageActivity.this.startActivity(intent);
			}
		});

		rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1);
            }
        });
	}

	private void initData(int flag) {
		animFlag = flag;
		if(animFlag == 1 || animFlag ==2)page = 1;
		RequestUtils.newBuilder(this).requestMessageCenterList(page,1,mType);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.allreaded: //全部已读
				setAllRead();
				break;
			case R.id.ll_msg_center_all: //全部
				dealAll();
				break;
			case R.id.ll_msg_center_had_readed: //已读
				dealHadRead();
				break;
			case R.id.ll_msg_center_no_readed: //未读
				dealNoRead();
				break;
			default:
				break;
		}
	}

	private void dealAll() {
		mType = -1;
		ivMsgCenterNoReaded.setImageResource(R.mipmap.msg_no_read_normal_icon);
		tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

		ivMsgCenterHadReaded.setImageResource(R.mipmap.msg_had_read_normal_icon);
		tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

		ivMsgCenterAll.setImageResource(R.mipmap.msg_all_select_icon);
		tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_black));
		initData(1);
	}

	private void dealHadRead() {
		mType = 1;
		ivMsgCenterNoReaded.setImageResource(R.mipmap.msg_no_read_normal_icon);
		tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

		ivMsgCenterHadReaded.setImageResource(R.mipmap.msg_had_read_select_icon);
		tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_black));

		ivMsgCenterAll.setImageResource(R.mipmap.msg_all_normal_icon);
		tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
		initData(1);
	}

	private void dealNoRead() {
		mType = 0;
		ivMsgCenterNoReaded.setImageResource(R.mipmap.msg_no_read_select_icon);
		tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_black));

		ivMsgCenterHadReaded.setImageResource(R.mipmap.msg_had_read_normal_icon);
		tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

		ivMsgCenterAll.setImageResource(R.mipmap.msg_all_normal_icon);
		tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
		initData(1);
	}

	// 设置所有消息已读
	private void setAllRead() {
		RequestUtils.newBuilder(this).setMessageAllReaded(null);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		initData(2);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		if(page ==  totalPage && page == 1) { // 第一页不能上拉加载更多
			return false;
		}
		if(page > totalPage) {
			if(page>2) {
				CustomToast.show(getString(R.string.no_more),Toast.LENGTH_SHORT);
			}
			return false;
		}
		initData(3);
		return true;
	}


	@Override
	public void finalPreExecute(Request request, int type) {
		if(type == FlagUtils.MESSAGE_CENTER_LIST_FLAG) {
			if(animFlag == 1) {
				showProgressDialog(null);
			}
		}
	}

	@Override
	public void finalOnSucess(Object data, int type)
	{
		BaseBean baseBean = (BaseBean) data;
		String json = baseBean.data;
		if (type == FlagUtils.MESSAGE_CENTER_LIST_FLAG) // 消息列表
		{
			rl_no_data.setEnabled(false);
			if (animFlag == 1) //默认消息列表
			{
				removeProgressDialog();
				LogUtil.d("main","::" + json);

				if(baseBean.code == 200) {
					initView(json);
				}
				else
				{
					noData(baseBean.desc);
				}
			}
			else if (animFlag == 2)  //刷新消息列表
			{
				bgaRefershlayout.endRefreshing();
				if(baseBean.code == 200) {
					initView(json);
				}
				else
				{
					noData(baseBean.desc);
				}
			}
			else if(animFlag ==3)  //加载更多消息列表
			{
				bgaRefershlayout.endLoadingMore();
				if(baseBean.code == 200) {
					MsgListBean msgListBean = JSON.parseObject(json, MsgListBean.class);
					page = msgListBean.currentPage + 1;
					totalPage = msgListBean.pageNum;
					listData.addAll(msgListBean.list);
					adapter.notifyDataSetChanged();
				} else {
					CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
				}
			}

		}
		else if(type == FlagUtils.SET_ALL_READED_FLAG)  //设置所有消息已读
		{
			if (baseBean.code == 200) {
				initData(1);  //设置成功之后， 刷新数据
				CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
			} else {
				CustomToast.show(baseBean.desc,Toast.LENGTH_LONG);
			}
		}

	}

	@Override
	public void finalOnException(int errCode, int actionId)
	{
		if (actionId == FlagUtils.MESSAGE_CENTER_LIST_FLAG)
		{
			if(animFlag ==1){
				showErrorView(actionId, UIUtils.getString(R.string.request_server_busy_and_please_retry));
			}else{
				showErrorView(actionId, UIUtils.getString(R.string.request_server_exception));
			}
		}
	}

	@Override
	public void finalOnNetworkException(int actionId)
	{
		if (actionId == FlagUtils.MESSAGE_CENTER_LIST_FLAG)
		{
			if(animFlag ==1){
				showErrorView(actionId, UIUtils.getString(R.string.net_error_and_please_retry));
			}else{
				showErrorView(actionId, UIUtils.getString(R.string.net_error));
			}
		}
	}

	private void showErrorView(int actionId,String msg)
	{
		if (animFlag == 1)
		{
			rl_no_data.setEnabled(true);
			removeProgressDialog();
			noData(msg);
		} else if (animFlag == 2)
		{
			bgaRefershlayout.endRefreshing();
			CustomToast.show(msg,Toast.LENGTH_LONG);
		} else
		{
			bgaRefershlayout.endLoadingMore();
			CustomToast.show(msg,Toast.LENGTH_LONG);
		}
	}

	private void initView(String json)
	{
		listData.clear();
		MsgListBean msgListBean = JSON.parseObject(json, MsgListBean.class);
		if (msgListBean == null||msgListBean.list == null || msgListBean.list.size() <= 0)
		{
			noData(UIUtils.getString(R.string.no_data));
			allreaded.setVisibility(View.GONE);
		} else {

			// 如果是未读，显示全部已读
			if(mType == 0) {
				allreaded.setVisibility(View.VISIBLE);
			}
			else {
				allreaded.setVisibility(View.GONE);
			}

			listMsgCenter.setVisibility(View.VISIBLE);
			rl_no_data_container.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.GONE);
			page = msgListBean.currentPage + 1;
			totalPage = msgListBean.pageNum;
			listData.addAll(msgListBean.list);
			adapter.notifyDataSetChanged();
		}
	}

	private void noData(String msg) {
		listMsgCenter.setVisibility(View.GONE);
		rl_no_data_container.setVisibility(View.VISIBLE);
		rl_no_data.setVisibility(View.VISIBLE);
		tv_no_data.setText(msg);
	}

	@Override
	public void dealSetReaded(String id)
	{
		super.dealSetReaded(id);
		int index = -1;
		MsgBean msgItem = null;
		for (int i = 0; i < listData.size(); i++)
		{
			msgItem = listData.get(i);
			if (id.equals(msgItem.id))
			{
				index = i;
				break;
			}
		}
		if (index != -1)
		{
			listData.remove(index);
			if(mType == -1) { // 全部
				msgItem.readed = true;
				listData.add(index,msgItem);
				adapter.notifyDataSetChanged();
			}
			else if(mType == 0) { // 未读
				if(listData.size() <=0) {
					noData(UIUtils.getString(R.string.no_data));
				}
				else {
					adapter.notifyDataSetChanged();
				}
			}

		}
	}

	@Override
	public void dealMsgAddMsg(MsgBean bean)
	{
		super.dealMsgAddMsg(bean);
		if(mType == 0) { // 未读
			listData.add(0,bean);
			adapter.notifyDataSetChanged();
		}

	}
}
