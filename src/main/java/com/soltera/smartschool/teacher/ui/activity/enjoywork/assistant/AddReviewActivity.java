/*
 * Lets the user pick an approver either by walking down an organization tree or by searching
 * teachers by keyword, and hands the chosen person back to the caller. A horizontal breadcrumb
 * (listData2) records the departments opened so far, starting from a root entry with id 0. The
 * list below (listData) shows the current level's sub-departments followed by its employees.
 * Tapping a department pushes it onto the breadcrumb and reloads; tapping a crumb cuts the path
 * back to it and reloads. Responses arrive through the FinalNetCallBack methods and are told apart
 * by their request flag; a picked person is returned with result code 4000.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.assistant.AddReviewBean;
import com.soltera.smartschool.teacher.bean.assistant.EmployeesBean;
import com.soltera.smartschool.teacher.bean.assistant.OrganizesBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.adapter.AddReviewAdapter;
import com.soltera.smartschool.teacher.ui.adapter.AddReviewPeopleAdapter;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 智能助手，添加审批人
 */
public class AddReviewActivity extends BaseActivity implements AdapterView.OnItemClickListener, FinalNetCallBack {

    private RecyclerView recycleviewAddReview;
    private ListView listviewAddReview;
    private EditText etAddReviewContent;
    private ImageView ivAddReviewSearch;
    /**
     * Breadcrumb path shown in the RecyclerView. Index 0 is the root entry added in initParams,
     * and every truncation keeps it because it keeps entries 0 through the tapped position.
     */
    private ArrayList<OrganizesBean> listData2 = new ArrayList<>();
    private AddReviewPeopleAdapter addReviewPeopleAdapter;
    /**
     * Rows of the level being shown. They are shared with the adapter, so they are cleared and
     * refilled in place and then followed by notifyDataSetChanged, never reassigned.
     */
    private ArrayList<OrganizesBean> listData = new ArrayList<>();
    private AddReviewAdapter adapter;

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * Last parsed organization response; it is only read inside finalOnSucess.
     */
    private AddReviewBean addReviewBeen;

    /**
     * Sent as the department id whenever the root level is loaded, at start-up and when crumb 0 is
     * tapped.
     */
    private int topId = 0;  //最上面的默认的机构部门ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        recycleviewAddReview = (RecyclerView) findViewById(R.id.recycleview_add_review);
        listviewAddReview = (ListView) findViewById(R.id.listview_add_review);
        etAddReviewContent = (EditText) findViewById(R.id.et_add_review_content);
        ivAddReviewSearch = (ImageView) findViewById(R.id.iv_add_review_search);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.add_review_title));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleviewAddReview.setLayoutManager(linearLayoutManager);
        // The root crumb gets id 0 and the localized "all" label. It is added before the adapter
        // is attached, so the breadcrumb is never empty.
        OrganizesBean organizesBean = new OrganizesBean();
        organizesBean.department_name = UIUtils.getString(R.string.add_review_all);
        organizesBean.id = 0;
        listData2.add(organizesBean);
        addReviewPeopleAdapter = new AddReviewPeopleAdapter(this, listData2);
        recycleviewAddReview.setAdapter(addReviewPeopleAdapter);
        adapter = new AddReviewAdapter(this, listData);
        listviewAddReview.setAdapter(adapter);
        // Loads the top level as soon as the screen is set up.
        requestReviewList(topId);
    }

    /**
     * 查询审核人
     *
     * @param departmentId
     */
    private void requestReviewList(int departmentId) {
        // The id goes out as a string, so the root level is requested as "0".
        RequestUtils.newBuilder(this).requestReivewList(String.valueOf(departmentId));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ivAddReviewSearch.setOnClickListener(this);
        listviewAddReview.setOnItemClickListener(this);
        // While focused, the search box aligns text left and drops its hint. When focus leaves, it
        // centers again and shows the search hint.
        etAddReviewContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etAddReviewContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    etAddReviewContent.setHint("");
                } else {
                    etAddReviewContent.setGravity(Gravity.CENTER);
                    etAddReviewContent.setHint(UIUtils.getString(R.string.search));
                }
            }
        });

        addReviewPeopleAdapter.setOnItemClickListener(new AddReviewPeopleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer position) {
                // listData2 is cleared next, so its entries must be copied first or the path would
                // be lost. Example: with [All, A, B], tapping position 1 keeps indices 0 and 1,
                // giving [All, A], and then A's children are reloaded.
                ArrayList<OrganizesBean> listData3 = new ArrayList<OrganizesBean>();
                listData3.addAll(listData2);  //必须先添加数据
                listData2.clear();
                for (int i = 0; i < listData3.size(); i++) {
                    if (i <= position) {
                        listData2.add(listData3.get(i));
                    }
                }
                addReviewPeopleAdapter.notifyDataSetChanged();
                // The root crumb always reloads with topId instead of reading an id from the list.
                if (position == 0) {
                    requestReviewList(topId);
                } else {
                    OrganizesBean organizesBean1 = listData2.get(position);
                    requestReviewList(organizesBean1.id);
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row with an empty department_path is taken as a person; any other row is a department
        // to open.
        OrganizesBean organizesBean = listData.get(position);
        if (TextUtils.isEmpty(organizesBean.department_path)) {
            Intent intent = new Intent();
            intent.putExtra("review", organizesBean);
            // Result code 4000 is the value AskLeaveActivity checks for. The bean travels as a
            // Serializable extra under "review".
            setResult(4000, intent);
            finish();
        } else {
            // The crumb is pushed before the children are requested, so a failed request still
            // leaves the department on the path.
            listData2.add(organizesBean);
            addReviewPeopleAdapter.notifyDataSetChanged();
            requestReviewList(organizesBean.id);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add_review_search:
                dealSearch();
                break;
        }
    }

    private void dealSearch() {
        // The keyword is trimmed, and it is sent even when empty.
        String key = etAddReviewContent.getText().toString().trim();
        requestQueryTeacher(key);
    }

    /**
     * 查询老师
     *
     * @param key
     */
    public void requestQueryTeacher(String key) {
        // Results replace the list rows but leave the breadcrumb as it is.
        RequestUtils.newBuilder(this).requestQueryTeacherList(key);
    }

    @Override
    public void finalPreExecute(Request request, int what) {
        // Every request shows the progress dialog, and each success or error callback removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object o, int what) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) o;
        if (what == FlagUtils.REVIEW_LIST_FLAG) {
            if (baseBean.code == 200) {
                // Sub-departments are added first and employees after, so people appear below the
                // departments of the same level.
                listData.clear();
                addReviewBeen = JSON.parseObject(baseBean.data, AddReviewBean.class);
                listData.addAll(addReviewBeen.organizes);
                // Employees may be absent from the response, in which case only departments are
                // listed.
                if (addReviewBeen.employees != null) {
                    for (EmployeesBean employeesBean : addReviewBeen.employees) {
                        // Each employee is wrapped as an OrganizesBean with the real name in
                        // department_name, so one adapter can show both kinds of row. The
                        // department_path stays unset, which makes the row pickable in
                        // onItemClick.
                        OrganizesBean organizesBean = new OrganizesBean();
                        organizesBean.department_name = employeesBean.real_name;
                        organizesBean.user_id = employeesBean.user_id;
                        listData.add(organizesBean);
                    }
                }
                // An empty result swaps the list for the no-data panel with the standard text.
                if (listData != null && listData.size() > 0) {
                    listviewAddReview.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                } else {
                    noData(UIUtils.getString(R.string.no_data));
                }
                adapter.notifyDataSetChanged();
            } else {
                // On a non-200 code, the server's desc is shown both as a toast and in the no-data
                // panel.
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                noData(baseBean.desc);
            }
        }
        if (what == FlagUtils.QUERY_TEACHER_LIST_FLAG) {
            // The search branch clears the rows before checking the code, so a failed search also
            // empties the list data.
            listData.clear();
            if (baseBean.code == 200) {
                // A teacher search returns a plain array of employees, not the organization
                // object.
                List<EmployeesBean> employeesBeanList = JSON.parseArray(baseBean.data, EmployeesBean.class);
                if (employeesBeanList != null) {
                    for (EmployeesBean employeesBean : employeesBeanList) {
                        OrganizesBean organizesBean = new OrganizesBean();
                        organizesBean.department_name = employeesBean.real_name;
                        organizesBean.user_id = employeesBean.user_id;
                        listData.add(organizesBean);
                    }
                }
                if (listData != null && listData.size() > 0) {
                    listviewAddReview.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                } else {
                    noData(UIUtils.getString(R.string.no_data));
                }
                adapter.notifyDataSetChanged();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                noData(baseBean.desc);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int what) {
        showErrorView(errorCode, UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int what) {
        // The request flag is passed into showErrorView's int slot, which only matters if that
        // method reads it.
        showErrorView(what, UIUtils.getString(R.string.request_server_exception));
    }

    /**
     * Shows the message as a toast, dismisses the progress dialog and replaces the list with the
     * no-data panel carrying the same text.
     */
    public void showErrorView(int what, String msg) {
        CustomToast.show(msg, Toast.LENGTH_LONG);
        removeProgressDialog();
        noData(msg);

    }

    /**
     * Hides the list and shows the placeholder panel with the given message.
     */
    private void noData(String msg) {
        listviewAddReview.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }

}
