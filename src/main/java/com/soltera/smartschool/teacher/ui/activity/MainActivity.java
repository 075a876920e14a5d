package com.soltera.smartschool.teacher.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.msg.MsgNoNumBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.fragment.EnjoyLifeFragment;
import com.soltera.smartschool.teacher.ui.fragment.EnjoyTeachFragment;
import com.soltera.smartschool.teacher.ui.fragment.EnjoyWorkFragment;
import com.soltera.smartschool.teacher.ui.fragment.MyFragment;
import com.soltera.smartschool.teacher.utils.MsgUtils;
import com.soltera.smartschool.teacher.view.point.BGABadgeRelativeLayout;

import java.util.LinkedHashMap;

import okhttp3.Request;

/**
 * 主界面：享生活、享教学、享工作、我的四个标签页，共用标题栏、未读消息角标和网络状态提示
 */
public class MainActivity extends BaseActivity implements FinalNetCallBack {

    // 底部标签栏，评论输入时由享生活页隐藏
    public LinearLayout ll_main_viewPager;
    private ViewPager vp_main;
    private TextView[] tabs;
    private EnjoyWorkFragment enjoyWorkFragment;
    private MyFragment myFragment;
    private RequestUtils requestUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        requestUtils = RequestUtils.newBuilder(this);
        initViews();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_left_title_layout.setVisibility(View.GONE);
        ll_main_viewPager = (LinearLayout) findViewById(R.id.ll_main_viewPager);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_main_enjoy_life), (TextView) findViewById(R.id.tv_main_enjoy_teach),
                (TextView) findViewById(R.id.tv_main_enjoy_work), (TextView) findViewById(R.id.tv_main_my)};
        enjoyWorkFragment = new EnjoyWorkFragment();
        myFragment = new MyFragment();
        final Fragment[] fragments = {new EnjoyLifeFragment(), new EnjoyTeachFragment(), enjoyWorkFragment, myFragment};
        vp_main = (ViewPager) findViewById(R.id.vp_main);
        vp_main.setOffscreenPageLimit(fragments.length - 1);
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    // 享生活和享教学页有自己的标题栏
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        rl_title.setVisibility(position < 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                vp_main.setCurrentItem(i, false);
            }
        }
    }

    /**
     * 请求各类未读消息数
     */
    public void requestMessageNotreadNum() {
        requestUtils.requestMessageNotreadNum();
    }

    /**
     * 请求机房待处理数
     */
    public void requestServerRoomMessageNotreadNum() {
        requestUtils.requestServerRoomMessageNotreadCount();
    }

    @Override
    public void dealMsgUnreadNum(MsgNoNumBean msgNoNumBean) {
        showBadge(enjoyWorkFragment.bga_enjoy_work_notice, msgNoNumBean.tongzhiNum + msgNoNumBean.gonggaoNum);
        showBadge(enjoyWorkFragment.bga_enjoy_work_auditcenter, msgNoNumBean.waitCount);
        showBadge(myFragment.rl_my_msg_center, msgNoNumBean.msgNum);
    }

    private void showBadge(BGABadgeRelativeLayout badge, int num) {
        if (badge == null) {
            return;
        }
        if (num > 0) {
            badge.showCirclePointBadge();
        } else {
            badge.hiddenBadge();
        }
    }

    @Override
    protected void dealNoNetWork() {
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dealHaveNetWork() {
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    public void finalPreExecute(Request request, int id) {
    }

    @Override
    public void finalOnSucess(Object object, int id) {
        BaseBean bean = (BaseBean) object;
        if (bean.code != 200) {
            return;
        }
        if (id == FlagUtils.MESSAGE_NOTREAD_NUM_FLAG) {
            dealMsgUnreadNum(MsgUtils.getNoReadNum(JSONArray.parseObject(bean.data, new TypeReference<LinkedHashMap<String, String>>() {
            })));
        } else if (id == FlagUtils.MESSAGE_SERVERROOM_NOTREAD_COUNT_FLAG) {
            showBadge(enjoyWorkFragment.bga_enjoy_work_serverRoom, Integer.parseInt(bean.data.trim()));
        }
    }

    @Override
    public void finalOnException(int code, int id) {
    }

    @Override
    public void finalOnNetworkException(int id) {
    }
}
