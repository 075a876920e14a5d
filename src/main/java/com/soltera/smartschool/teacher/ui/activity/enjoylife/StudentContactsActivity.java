/*
 * Shows one class's student contact list: it loads the contacts from the server, indexes them
 * alphabetically with a side bar and sticky headers, and lets the teacher search by name, dial or
 * copy a phone number, and open a student's detail page. Network results arrive through the
 * FinalNetCallBack methods; each outcome either fills the shared list or falls back to noData,
 * which shows a file cache keyed by class id. The list mDatas is one instance shared by the
 * adapter, the sticky-header decoration and the index bar, so every refresh mutates it in place
 * and then notifies all three.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.indexlib.IndexBar.widget.IndexBar;
import com.soltera.smartschool.indexlib.suspension.SuspensionDecoration;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.contacts.ContactsBean;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.cache.FileCache;
import com.soltera.smartschool.teacher.decoration.DividerItemDecoration;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo.ContactInfo;
import com.soltera.smartschool.teacher.ui.adapter.ContactAdapter;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Class description：学生通讯录
 */
public class StudentContactsActivity extends BaseActivity implements FinalNetCallBack{
    /**
     * Class passed in under the "bean" extra; its className titles the screen and its classId
     * drives the request and the cache key, so it must be present before initParams runs.
     */
    private TeacherClassBean teacherClassBean;
    /**
     * Backing list handed to ContactAdapter and SuspensionDecoration at construction; it is only
     * ever cleared and refilled, never reassigned, so those holders keep seeing the current
     * contents.
     */
    private ArrayList<ContactsBean> mDatas = new ArrayList<>();
    private RecyclerView recyclerview_contacts;
    private ContactAdapter mAdapter;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;//IndexBar
    private TextView mTvSideBarHint;//HintTextView
    private EditText et_contacts_content;
    private LinearLayout ll_contacts_search;
    /**
     * Scratch buffer for the search, needed because mDatas cannot be cleared while it is still
     * being iterated.
     */
    private ArrayList<ContactsBean> tempDatas = new ArrayList<>();
    private TextView tv_no_data;
    private FrameLayout fl_contacts;
    private RelativeLayout rl_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        // Read before initViews and initParams because both the title and the first request
        // dereference this bean.
        teacherClassBean = (TeacherClassBean) getIntent().getSerializableExtra("bean");

        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerview_contacts = (RecyclerView) findViewById(R.id.recyclerview_contacts);
        et_contacts_content = (EditText) findViewById(R.id.et_contacts_content);
        ll_contacts_search = (LinearLayout) findViewById(R.id.ll_contacts_search);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        fl_contacts = (FrameLayout) findViewById(R.id.fl_contacts);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(teacherClassBean.className);
        view_stroke.setVisibility(View.GONE);

        mManager = new LinearLayoutManager(this);
        recyclerview_contacts.setLayoutManager(mManager);
        // The adapter and the decoration below receive the same mDatas instance that later
        // refreshes fill in place.
        mAdapter = new ContactAdapter(this, mDatas);
        recyclerview_contacts.setAdapter(mAdapter);
        // 添加分割线
        recyclerview_contacts.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        recyclerview_contacts.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // The index bar scrolls through mManager when a letter is pressed and shows that letter in
        // mTvSideBarHint; its source data is supplied later, once contacts arrive.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        //请求班级学生通讯录
        requestStudentContacts();
    }

    /**
     * 请求班级学生通讯录
     */
    private void requestStudentContacts() {
        // The classId selects the class; the two -1 arguments are passed as they stand. Results
        // come back to this activity's final* callbacks.
        RequestUtils.newBuilder(this).requestStudentContacts(teacherClassBean.classId, -1, -1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ll_contacts_search.setOnClickListener(this);

        mAdapter.setLongClickPhoneListener(new ContactAdapter.OnLongClickPhoneListener() {
            @Override
            public void onLongClickPhone(ContactsBean bean, TextView tv_phone) {
                showPopWindows(tv_phone);
            }
        });

        mAdapter.setClickPhoneListener(new ContactAdapter.OnClickPhoneListener() {
            @Override
            public void onClickPhone(ContactsBean bean, TextView tv_phone) {
                // Entries with no phone number are ignored; ACTION_DIAL only opens the dialer with
                // the number filled in and does not place the call.
                if(!TextUtils.isEmpty(bean.phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        mAdapter.setClickInfoListener(new ContactAdapter.OnClickInfoListener() {
            @Override
            public void onClickInfo(ContactsBean bean, ImageView iv_info) {
                Intent intent = new Intent(StudentContactsActivity.this, ContactInfo.class);
                intent.putExtra("studentId", bean.user_id);
                startActivity(intent);
            }
        });

        // Retry tap on the empty-state area; it only reacts while enabled, which the failure
        // callbacks turn on and success or search turn off.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStudentContacts();
            }
        });

        et_contacts_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While focused the hint is cleared and text is left-aligned; on losing focus the
                // centred search hint comes back.
                if(hasFocus) {
                    et_contacts_content.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    et_contacts_content.setHint("");
                }else{
                    et_contacts_content.setGravity(Gravity.CENTER);
                    et_contacts_content.setHint(UIUtils.getString(R.string.search));
                }
            }
        });

        et_contacts_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d("main", "文本输入监听。。。。。。");
                String key = s.toString().trim();
                // Clearing the box calls noData, which reloads the full list from the cache,
                // undoing any filter a previous search applied to mDatas.
                if(TextUtils.isEmpty(key)){
                    noData(UIUtils.getString(R.string.class_contacts_no_data));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d("main", "文本输入监听。。。afterTextChanged。。。");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_contacts_search:
                dealSearchContacts();
                break;
        }
    }

    /**
     * 按照姓名 搜索
     */
    private void dealSearchContacts() {
        rl_no_data.setEnabled(false);
        // The text is not trimmed, so surrounding spaces become part of the substring being
        // matched.
        String key = et_contacts_content.getText().toString().toString();
        // An empty key leaves the list as it is. Matching is a case-sensitive substring test on
        // real_name, run over the current mDatas, so a second search filters only what the first
        // one kept; for example, searching "an" and then "ang" keeps only names that contain
        // "ang".
        if(!TextUtils.isEmpty(key)){
            tempDatas.clear();
            for(ContactsBean contact : mDatas){
                if(contact.real_name.contains(key)){
                    tempDatas.add(contact);
                }
            }
            mDatas.clear();
            mDatas.addAll(tempDatas);
            // With no match the list is hidden and the search-specific message is shown; otherwise
            // the adapter, index bar and decoration are refreshed to the filtered list.
            if(mDatas.size() <= 0){
                fl_contacts.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(UIUtils.getString(R.string.class_contacts_seach_no_data));
            }else{
                fl_contacts.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                mIndexBar.setmSourceDatas(mDatas).invalidate();
                mDecoration.setmDatas(mDatas);
            }
        }
    }

    /**
     * 长按弹出复制电话号码
     */
    private void showPopWindows(TextView tv_phone) {

        // Popup is focusable (last constructor argument), and the transparent background set below
        // lets a tap outside dismiss it.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_copy, null);
        final PopupWindow mPopWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置空透明背景之后,使得以后点击window外部,让window消失
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // 计算弹窗的高度和宽度
        popupView.measure(0, 0);
        // measure(0, 0) passes unspecified specs, so these are the popup's natural content size,
        // needed before it is placed.
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        // 获取电话控件在屏幕上的位置
        int[] location = new int[2];
        tv_phone.getLocationOnScreen(location);

        // Centres the popup horizontally over the phone view and places it directly above it.
        // Example: phone view at screen x=100, y=500, width 200, popup 80 by 60 gives x = 100 +
        // 100 - 40 = 160 and y = 500 - 60 = 440.
        mPopWindow.showAtLocation(tv_phone, Gravity.NO_GRAVITY,
                (location[0]) + tv_phone.getWidth() / 2 - popupWidth / 2,
                (location[1]) - popupHeight);
        mPopWindow.update();

        // Captured once when the popup opens, so the copy button copies the number shown at the
        // moment of the long press.
        final String copyTxt = tv_phone.getText().toString().trim();
        popupView.findViewById(R.id.tv_copy_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制文本
                copyToClip(copyTxt);

                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });

    }

    /**
     * 复制 文本
     */
    private void copyToClip(String classNoti){
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the framework ClipboardManager's plain-text setter, then confirms with a long
        // toast.
        clip.setText(classNoti); // 复制
        CustomToast.show(UIUtils.getString(R.string.class_contacts_copy_success), Toast.LENGTH_LONG);
    }

    /**
     * 请求预处理：弹出加载中
     *
     * @param request 请求对象
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Shows the loading dialog before any request; each of the three result callbacks removes
        // it first.
        showProgressDialog(null);
    }

    /**
     * 请求成功、并获得正常的请求数据
     *
     * @param result     返回的结果实体
     * @param requestCode 请求码
     */
    @Override
    public void finalOnSucess(Object result, int requestCode) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) result;
        // Disables the retry area, which is used only after a failed request.
        rl_no_data.setEnabled(false);
        // Only code 200 is treated as success; data is a JSON array string parsed into
        // ContactsBean objects and written to the per-class cache before it is shown.
        if(baseBean.code == 200) {
            List<ContactsBean> contactsBeen = JSON.parseArray(baseBean.data, ContactsBean.class);
            //保存数据
            FileCache.setCache(PathStorage.STUDENT_CONTACTS_PATH + teacherClassBean.classId, contactsBeen);

            // A null or empty parse result goes to noData, which shows the cached list for this
            // class if one exists, otherwise the empty message.
            if(contactsBeen != null && contactsBeen.size() > 0){
                fl_contacts.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                mDatas.clear();
                mDatas.addAll(contactsBeen);
                mAdapter.notifyDataSetChanged();
                mIndexBar.setmSourceDatas(mDatas).invalidate();
                mDecoration.setmDatas(mDatas);
            }else{
                noData(UIUtils.getString(R.string.class_contacts_no_data));
            }
        }else{
            // On a non-200 code the server's desc text is shown both as a toast and as the
            // empty-state message when no cache is available.
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            noData(baseBean.desc);
        }
    }

    /**
     * 由于系统异常(400、500等系统,或者其他解析异常success:false等情况),导致的失败的回调
     *
     * @param e           异常信息
     * @param requestCode 请求码
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // Enables the retry area so a tap on the empty state calls requestStudentContacts again.
        rl_no_data.setEnabled(true);
        noData(UIUtils.getString(R.string.request_server_busy_and_please_retry));
    }

    /**
     * 由于不可抗力(网络异常),导致的失败的回调
     *
     * @param requestCode 请求码
     */
    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        rl_no_data.setEnabled(true);
        // Same handling as a server error except for the message: cached contacts are shown if
        // present, otherwise the retry prompt.
        noData(UIUtils.getString(R.string.net_error_and_please_retry));
    }

    /**
     * 没有数据
     */
    private void noData(String desc){
        // Clears the list first, so stale or filtered entries never stay behind; it is then
        // refilled only from the class's file cache.
        mDatas.clear();
        //读取缓存数据
        List<ContactsBean> beans = FileCache.getCacheArray(PathStorage.STUDENT_CONTACTS_PATH + teacherClassBean.classId, ContactsBean.class);
        LogUtil.d("main", "读取数据：111111：：");
        // With cached contacts the list is shown and desc is not displayed at all; desc appears
        // only when the cache holds nothing for this classId.
        if(beans != null && beans.size() > 0){
            fl_contacts.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            mDatas.addAll(beans);
            mAdapter.notifyDataSetChanged();
            mIndexBar.setmSourceDatas(mDatas).invalidate();
            // Same three-step refresh used after a fetch and after a search, keeping the rows, the
            // letter index and the sticky headers in step.
            mDecoration.setmDatas(mDatas);
            LogUtil.d("main", "读取数据：3333：：");
        }else {
            fl_contacts.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(desc);
            LogUtil.d("main", "读取数据：22222：：");
        }
    }
}
