/*
 * Shows the teacher contact list in a RecyclerView with a side IndexBar and floating group
 * headers, loaded from the server and mirrored to a file cache at
 * PathStorage.TEACHER_CONTACTS_PATH. onCreate runs initViews, initParams and initListeners in that
 * order, because initParams needs the found views and initListeners needs the adapter; initParams
 * also fires the request. The adapter, the SuspensionDecoration and the IndexBar all read the one
 * mDatas list, so every update clears and refills it in place and then refreshes all three.
 * Searching filters the cached full list, while clearing the search box or a failed request
 * reloads the cache through noData.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.contact;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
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
import com.soltera.smartschool.teacher.cache.FileCache;
import com.soltera.smartschool.teacher.decoration.DividerItemDecoration;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.ui.adapter.ContactAdapter;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 教师通讯录。
 */
public class TeacherContactsActivity extends BaseActivity implements FinalNetCallBack {
    private LinearLayoutManager mManager;
    private RecyclerView recyclerview_contacts;
    private ContactAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private EditText et_contacts_content;
    private LinearLayout ll_contacts_search;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    private FrameLayout fl_contacts;
    /**
     * The single list shared by reference with the adapter and the header decoration; it is only
     * cleared and refilled, never reassigned, so those views keep seeing the current rows.
     */
    private ArrayList<ContactsBean> mDatas = new ArrayList<>();
    /**
     * Scratch list for search matches, kept apart from mDatas so that when mDatas itself is the
     * search source, clearing mDatas does not also wipe the matches.
     */
    private ArrayList<ContactsBean> tempDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerview_contacts = findViewById(R.id.recyclerview_contacts);
        et_contacts_content = findViewById(R.id.et_contacts_content);
        ll_contacts_search = findViewById(R.id.ll_contacts_search);
        mTvSideBarHint = findViewById(R.id.tvSideBarHint);
        mIndexBar = findViewById(R.id.indexBar);
        tv_no_data = findViewById(R.id.tv_no_data);
        fl_contacts = findViewById(R.id.fl_contacts);
        rl_no_data = findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.class_contacts_title));
        view_stroke.setVisibility(View.GONE);
        mManager = new LinearLayoutManager(this);
        recyclerview_contacts.setLayoutManager(mManager);
        mAdapter = new ContactAdapter(this, mDatas);
        recyclerview_contacts.setAdapter(mAdapter);
        mDecoration = new SuspensionDecoration(this, mDatas);
        recyclerview_contacts.addItemDecoration(mDecoration);
        recyclerview_contacts.addItemDecoration(new DividerItemDecoration(TeacherContactsActivity.this, LinearLayoutManager.VERTICAL));
        // The bar shows the pressed index letter in mTvSideBarHint and scrolls the list through
        // mManager; its source data is only set once contacts arrive.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint).setNeedRealIndex(true).setmLayoutManager(mManager);
        // Fired as soon as the list is wired up, so any callback lands on views that are ready.
        requestTeacherContacts();
    }

    private void requestTeacherContacts() {
        // The activity passes itself and implements FinalNetCallBack, whose methods below handle
        // start, success and both kinds of failure.
        RequestUtils.newBuilder(this).requestTeacherContacts();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ll_contacts_search.setOnClickListener(this);
        mAdapter.setLongClickPhoneListener(new ContactAdapter.OnLongClickPhoneListener() {
            @Override
            public void onLongClickPhone(ContactsBean contactsBean, TextView txtPhone) {
                showPopWindows(txtPhone);
            }
        });
        mAdapter.setClickPhoneListener(new ContactAdapter.OnClickPhoneListener() {
            @Override
            public void onClickPhone(ContactsBean contactsBean, TextView txtPhone) {
                String phone = contactsBean.phone;
                // A contact with no phone number does nothing on tap.
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // Tapping the empty-state area refetches, but only while it is enabled, which happens only
        // after a failed request.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTeacherContacts();
            }
        });
        et_contacts_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While focused the box is left-aligned with no hint; when unfocused it centres
                // the search hint again.
                if (hasFocus) {
                    et_contacts_content.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    et_contacts_content.setHint("");
                } else {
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
                String textContent = s.toString().trim();
                // Clearing the box undoes a search: noData reloads the full cached list, and its
                // no-data text only shows if the cache is empty.
                if (TextUtils.isEmpty(textContent)) {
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
        // A search runs only when the search layout is tapped, not on each keystroke.
        if (v.getId() == R.id.ll_contacts_search) {
            dealSearchContacts();
        }
    }

    /***
     * 检索通讯录。
     */
    private void dealSearchContacts() {
        // Disabled so that tapping the "no match" area after a search does not refetch from the
        // server.
        rl_no_data.setEnabled(false);
        // 获取输入框内容
        String serchContent = et_contacts_content.getText().toString().toString();
        // 判断是否为空
        if (!TextUtils.isEmpty(serchContent)) {
            tempDatas.clear();//先清空，再遍历
            // Search the full list kept in the file cache, not the rows left by an earlier search.
            List<ContactsBean> sourceDatas = FileCache.getCacheArray(PathStorage.TEACHER_CONTACTS_PATH,
                    ContactsBean.class);
            // With nothing cached yet, the search falls back to the rows currently on screen.
            if (sourceDatas == null) {
                sourceDatas = mDatas;
            }
            for (ContactsBean contactsBean : sourceDatas) {
                // Plain case-sensitive substring match on real_name: for example "Li" matches "Li
                // Ming" and "Ali" but not "li".
                if (contactsBean.real_name.contains(serchContent)) {//如果遍历集合里面的值包含输入框里面的值就加入到新的集合中
                    tempDatas.add(contactsBean);
                }
            }
            mDatas.clear();//清空之前的集合
            mDatas.addAll(tempDatas);//把新的集合复制给之前的集合类
            // With no matches, mDatas is left empty and the list is hidden behind the
            // search-specific no-data text.
            if (mDatas.size() > 0) {
                fl_contacts.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                mIndexBar.setmSourceDatas(mDatas).invalidate();
                mDecoration.setmDatas(mDatas);
            } else {
                fl_contacts.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(UIUtils.getString(R.string.class_contacts_seach_no_data));
            }
        }
    }

    /**
     * 在号码上方展示复制弹窗
     */
    private void showPopWindows(final TextView txtPhone) {
        // Inflated with no parent, so the popup takes its size from its own content.
        View convertView = LayoutInflater.from(TeacherContactsActivity.this).inflate(R.layout.popup_copy, null);
        // Focusable, so the popup takes the back key and outside taps; the transparent background
        // lets it draw without a frame.
        final PopupWindow mPopWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true); //建立对象，这边设定的宽和高都是wrap_content
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景透明

        View contentView = mPopWindow.getContentView();//先得到内容View
        // Measuring with 0, which is MeasureSpec UNSPECIFIED on both axes, gives the natural size
        // before showing, and the position below depends on that size.
        contentView.measure(0, 0);//主动测量View宽和高
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        // The popup is centred over the number with its bottom on the number's top: with the
        // number at x=100 and width 200 and a popup width of 80, x=100+100-40=160; with the
        // number's top at y=500 and a popup height of 60, y=440.
        int[] location = new int[2];
        txtPhone.getLocationOnScreen(location);//得到点击View 左上顶点的所在屏幕的X和Y坐标值
        //显示在指定View正上方
        mPopWindow.showAtLocation(txtPhone, Gravity.NO_GRAVITY,
                location[0] + txtPhone.getWidth() / 2 - width / 2, location[1] - height);
        mPopWindow.update();

        // The text is captured when the popup opens, so the copy uses the number shown at that
        // moment.
        final String copyTxt = txtPhone.getText().toString().trim();
        convertView.findViewById(R.id.tv_copy_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClip(copyTxt);
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
    }

    /**
     * 文本复制到剪贴板。
     */
    private void copyToClip(String contact) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //复制
        cmb.setText(contact);
        CustomToast.show(UIUtils.getString(R.string.class_contacts_copy_success), Toast.LENGTH_LONG);
    }

    @Override
    public void finalPreExecute(Request request, int code) {
        // Shown at request start; each of the three outcome callbacks removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int code) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) response;
        // Disabled on any server reply, so retry by tap is only offered after exception callbacks.
        rl_no_data.setEnabled(false);
        // Code 200 means data holds a JSON array of contacts.
        if (baseBean.code == 200) {
            List<ContactsBean> contactsBeans = JSON.parseArray(baseBean.data, ContactsBean.class);
            // Cached before the emptiness check, so later searches and fallbacks read what this
            // response returned.
            FileCache.setCache(PathStorage.TEACHER_CONTACTS_PATH, contactsBeans);
            if (contactsBeans != null && contactsBeans.size() > 0) {
                fl_contacts.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                mDatas.clear();
                mDatas.addAll(contactsBeans);
                mAdapter.notifyDataSetChanged();
                mIndexBar.setmSourceDatas(mDatas).invalidate();
                mDecoration.setmDatas(mDatas);
            } else {
                noData(UIUtils.getString(R.string.class_contacts_no_data));
            }
        } else {
            // On a server-side error the message is toasted and also passed to noData, where it is
            // shown only if no cached contacts exist.
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            noData(baseBean.desc);
        }
    }

    @Override
    public void finalOnException(int code, int errorCode) {
        removeProgressDialog();
        // Both failure callbacks enable the empty area as a retry button before falling back to
        // the cache.
        rl_no_data.setEnabled(true);
        noData(UIUtils.getString(R.string.request_server_busy_and_please_retry));
    }

    @Override
    public void finalOnNetworkException(int code) {
        removeProgressDialog();
        rl_no_data.setEnabled(true);
        noData(UIUtils.getString(R.string.net_error_and_please_retry));
    }

    /***
     * 请求接口无数据的情况。
     */
    private void noData(String desc) {
        // Cleared first so that the empty branch leaves no stale rows in the shared list.
        mDatas.clear();
        List<ContactsBean> listCache = FileCache.getCacheArray(PathStorage.TEACHER_CONTACTS_PATH,
                ContactsBean.class);
        LogUtil.d("main", "读取数据：111111：：");
        // A non-empty cache wins over the message: the cached contacts are shown and desc is not
        // displayed.
        if (listCache != null && listCache.size() > 0) {
            fl_contacts.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            mDatas.addAll(listCache);
            mAdapter.notifyDataSetChanged();
            mIndexBar.setmSourceDatas(mDatas).invalidate();
            mDecoration.setmDatas(mDatas);
            LogUtil.d("main", "读取数据：3333：：");
        } else {
            fl_contacts.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(desc);
            LogUtil.d("main", "读取数据：22222：：");
        }
    }
}
