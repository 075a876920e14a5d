/*
 * Shows the assistant home screen, where entry rows open new-application forms and three lists
 * each show at most one item: the user's own application, one waiting for their review, and one
 * they have reviewed. Each onResume sends a list request, and showView parses the reply and
 * refills the three adapter lists in place. It then sends the applicants' user ids as one
 * comma-separated request, whose reply fills userMap for the two review adapters. Agree and reject
 * from the wait-review adapter go through a confirm dialog and a deal-application request, and a
 * successful reply reloads the list. Every reply arrives through the FinalNetCallBack methods,
 * told apart by request code.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.assistant.AssistantBean;
import com.soltera.smartschool.teacher.bean.assistant.TotalAssistantBean;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AskLeaveDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.AssetDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.EleDeviceDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.OfficeDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.TravelDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.UseCarDetailActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.detail.UseEatDetailActivity;
import com.soltera.smartschool.teacher.ui.adapter.HadReViewAdapter;
import com.soltera.smartschool.teacher.ui.adapter.MyApplicationAdapter;
import com.soltera.smartschool.teacher.ui.adapter.WaitReViewAdapter;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.viewconfict.ListViewForScrollView;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 助手---主界面
 */
public class AssistantActivity extends BaseActivity implements FinalNetCallBack {
    private RelativeLayout rlAssistantLeaveApplication;
    private RelativeLayout rlAssistantEleApplication;
    private RelativeLayout rlAssistantEatApplication;
    private RelativeLayout rlAssistantCarApplication;
    private RelativeLayout rlAssistantOfficeApplication;
    private RelativeLayout rlAssistantTravelApplication;
    private RelativeLayout rlAssistantAssetApplication;
    /**
     * The three see-more rows also serve as section headers: showView hides or shows each one
     * together with its list, so a section with no item vanishes entirely.
     */
    private RelativeLayout rlAssistantMyApplicationSeeMore;
    private RelativeLayout rlAssistantWaitReviewSeeMore;
    private RelativeLayout rlAssistantHadReviewSeeMore;

    private ListViewForScrollView listAssistantMyApplication;
    private ListViewForScrollView listAssistantWaitReview;
    private ListViewForScrollView listAssistantHadReview;

    /**
     * The adapters are built once in initParams around the list fields below, so the lists must be
     * changed in place and never reassigned, or the adapters would keep showing the old list
     * objects.
     */
    private WaitReViewAdapter waitReViewAdapter;
    private HadReViewAdapter hadReViewAdapter;
    private MyApplicationAdapter myApplicationAdapter;

    private LinearLayout llAssistantNoData;
    private TextView tvAssistantNoData;


    /**
     * Backing lists for the wait-review, had-review and my-application adapters; showView clears
     * them and adds at most one bean each per load.
     */
    private ArrayList<AssistantBean> waitDatas = new ArrayList<>();
    private ArrayList<AssistantBean> hadDatas = new ArrayList<>();
    private ArrayList<AssistantBean> myDatas = new ArrayList<>();

    /**
     * Last parsed list reply; null or all three maps null means the screen shows the no-data
     * panel.
     */
    private TotalAssistantBean totalAssistantBean;

    /**
     * Counts list requests sent from this instance, the first one included, so it is 1 while the
     * first load is pending. Failure handlers treat a value of 1 or less as a failed first load
     * and take over the screen with a retry panel; later failures only toast.
     */
    public int isFirst = 0;

    /**
     * Applicant info keyed as returned by the user-info request; the same instance is handed to
     * both review adapters, so clearing and refilling it in place updates what they render.
     */
    private Map<String, Object> userMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant);
        // Order matters: initParams attaches adapters to lists found in initViews, and
        // initListeners registers on waitReViewAdapter, which initParams creates.
        initViews();
        initParams();
        initListeners();

    }

    @Override
    protected void initViews() {
        super.initViews();

        rlAssistantLeaveApplication = (RelativeLayout) findViewById(R.id.rl_assistant_leave_application);
        rlAssistantEleApplication = (RelativeLayout) findViewById(R.id.rl_assistant_ele_application);
        rlAssistantEatApplication = (RelativeLayout) findViewById(R.id.rl_assistant_eat_application);
        rlAssistantCarApplication = (RelativeLayout) findViewById(R.id.rl_assistant_car_application);
        rlAssistantOfficeApplication = (RelativeLayout) findViewById(R.id.rl_assistant_office_application);
        rlAssistantTravelApplication = (RelativeLayout) findViewById(R.id.rl_assistant_travel_application);
        rlAssistantAssetApplication = (RelativeLayout) findViewById(R.id.rl_assistant_asset_application);
        rlAssistantMyApplicationSeeMore = (RelativeLayout) findViewById(R.id.rl_assistant_my_application_see_more);
        rlAssistantWaitReviewSeeMore = (RelativeLayout) findViewById(R.id.rl_assistant_wait_review_see_more);
        rlAssistantHadReviewSeeMore = (RelativeLayout) findViewById(R.id.rl_assistant_had_review_see_more);

        listAssistantMyApplication = (ListViewForScrollView) findViewById(R.id.list_assistant_my_application);
        listAssistantWaitReview = (ListViewForScrollView) findViewById(R.id.list_assistant_wait_review);
        listAssistantHadReview = (ListViewForScrollView) findViewById(R.id.list_assistant_had_review);

        llAssistantNoData = (LinearLayout) findViewById(R.id.ll_assistant_no_data);
        tvAssistantNoData = (TextView) findViewById(R.id.tv_assistant_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();

        // tv_center_title is a title view provided by BaseActivity.
        tv_center_title.setText(UIUtils.getString(R.string.assistant_title));

        waitReViewAdapter = new WaitReViewAdapter(this, waitDatas, userMap);
        hadReViewAdapter = new HadReViewAdapter(this, hadDatas, userMap);
        myApplicationAdapter = new MyApplicationAdapter(this, myDatas);

        listAssistantMyApplication.setAdapter(myApplicationAdapter);
        listAssistantWaitReview.setAdapter(waitReViewAdapter);
        listAssistantHadReview.setAdapter(hadReViewAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so changes made on a form or detail screen show
        // up when the user comes back.
        requestAssistant();
    }

    public void requestAssistant() {
        // Counted before sending, so the failure handlers see the count that includes this
        // request.
        isFirst++;
        RequestUtils.newBuilder(this).requestAssistantList();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rlAssistantLeaveApplication.setOnClickListener(this);
        rlAssistantEleApplication.setOnClickListener(this);
        rlAssistantEatApplication.setOnClickListener(this);
        rlAssistantCarApplication.setOnClickListener(this);
        rlAssistantOfficeApplication.setOnClickListener(this);
        rlAssistantTravelApplication.setOnClickListener(this);
        rlAssistantAssetApplication.setOnClickListener(this);
        rlAssistantMyApplicationSeeMore.setOnClickListener(this);
        rlAssistantWaitReviewSeeMore.setOnClickListener(this);
        rlAssistantHadReviewSeeMore.setOnClickListener(this);

        // Tapping the no-data panel retries the load; it only reacts while enabled, which
        // showErrorView sets after a failed first load and a list reply turns off again.
        llAssistantNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAssistant();
            }
        });

        listAssistantMyApplication.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes straight into myDatas, which holds the same items the adapter
                // shows.
                AssistantBean assistantBean = myDatas.get(position);
                Intent intent = null;
                // apply_type picks the detail screen: 1 leave, 2 car, 3 electrical device, 4
                // meals, 5 office, 6 travel, 7 asset; the same mapping repeats in the two lists
                // below.
                switch (assistantBean.apply_type) {
                    case 1:
                        intent = new Intent(AssistantActivity.this, AskLeaveDetailActivity.class);
                        break;
                    case 2:
                        intent = new Intent(AssistantActivity.this, UseCarDetailActivity.class);
                        break;
                    case 3:
                        intent = new Intent(AssistantActivity.this, EleDeviceDetailActivity.class);
                        break;
                    case 4:
                        intent = new Intent(AssistantActivity.this, UseEatDetailActivity.class);
                        break;
                    case 5:
                        intent = new Intent(AssistantActivity.this, OfficeDetailActivity.class);
                        break;
                    case 6:
                        intent = new Intent(AssistantActivity.this, TravelDetailActivity.class);
                        break;
                    case 7:
                        intent = new Intent(AssistantActivity.this, AssetDetailActivity.class);
                        break;

                }
                // The "type" extra tells the detail screen which list opened it: 0 here, 1 from
                // wait-review, 2 from had-review.
                intent.putExtra("type", 0);
                intent.putExtra("bean", assistantBean);
                startActivity(intent);
            }
        });

        listAssistantWaitReview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssistantBean assistantBean = waitDatas.get(position);

                Intent intent = null;
                switch (assistantBean.apply_type) {
                    case 1:
                        intent = new Intent(AssistantActivity.this, AskLeaveDetailActivity.class);
                        break;
                    case 2:
                        intent = new Intent(AssistantActivity.this, UseCarDetailActivity.class);
                        break;
                    case 3:
                        intent = new Intent(AssistantActivity.this, EleDeviceDetailActivity.class);
                        break;
                    case 4:
                        intent = new Intent(AssistantActivity.this, UseEatDetailActivity.class);
                        break;
                    case 5:
                        intent = new Intent(AssistantActivity.this, OfficeDetailActivity.class);
                        break;
                    case 6:
                        intent = new Intent(AssistantActivity.this, TravelDetailActivity.class);
                        break;
                    case 7:
                        intent = new Intent(AssistantActivity.this, AssetDetailActivity.class);
                        break;
                }
                intent.putExtra("type", 1);
                intent.putExtra("bean", assistantBean);
                startActivity(intent);
            }
        });


        listAssistantHadReview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssistantBean assistantBean = hadDatas.get(position);

                Intent intent = null;
                switch (assistantBean.apply_type) {
                    case 1:
                        intent = new Intent(AssistantActivity.this, AskLeaveDetailActivity.class);
                        break;
                    case 2:
                        intent = new Intent(AssistantActivity.this, UseCarDetailActivity.class);
                        break;
                    case 3:
                        intent = new Intent(AssistantActivity.this, EleDeviceDetailActivity.class);
                        break;
                    case 4:
                        intent = new Intent(AssistantActivity.this, UseEatDetailActivity.class);
                        break;
                    case 5:
                        intent = new Intent(AssistantActivity.this, OfficeDetailActivity.class);
                        break;
                    case 6:
                        intent = new Intent(AssistantActivity.this, TravelDetailActivity.class);
                        break;
                    case 7:
                        intent = new Intent(AssistantActivity.this, AssetDetailActivity.class);
                        break;
                }
                intent.putExtra("type", 2);
                intent.putExtra("bean", assistantBean);
                startActivity(intent);
            }
        });

        // The adapter's agree and reject buttons only open a confirm dialog; the request is sent
        // from the positive button, and the empty negative handler just lets the dialog close.
        waitReViewAdapter.setOnDealReviewListener(new WaitReViewAdapter.onDealReviewListener() {
            @Override
            public void onReject(final AssistantBean assistantBean) {
                AlertCustomDialog dialog = new AlertCustomDialog(AssistantActivity.this).builder();
                dialog.setCancelable(true);
                dialog.setTitleVisible(false);
                dialog.setMsg(UIUtils.getString(R.string.assistant_reject_tip));
                dialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestReject(assistantBean);
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                        .show();
            }

            @Override
            public void onAgreen(final AssistantBean assistantBean) {
                AlertCustomDialog dialog = new AlertCustomDialog(AssistantActivity.this).builder();
                dialog.setCancelable(true);
                dialog.setTitleVisible(false);
                dialog.setMsg(UIUtils.getString(R.string.assistant_agreen_tip));
                dialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestAgreen(assistantBean);
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });
    }

    /**
     * Sends the application id with status "3" and an empty third argument; the reply comes back
     * as DEAL_APPLICATION_FLAG.
     */
    private void requestReject(AssistantBean assistantBean) {
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id), "3", "");
    }

    /**
     * Same request as requestReject but with status "2".
     */
    private void requestAgreen(AssistantBean assistantBean) {
        RequestUtils.newBuilder(this).requestDealApplication(String.valueOf(assistantBean.id), "2", "");
    }

    @Override
    public void onClick(View v) {
        // The BaseActivity handler runs first, then this switch handles the ids registered in
        // initListeners; other ids fall through unchanged.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_assistant_leave_application:
                dealClickLeave();
                break;
            case R.id.rl_assistant_ele_application:
                dealClickEleDevice();
                break;
            case R.id.rl_assistant_eat_application:
                dealClickUseEat();
                break;
            case R.id.rl_assistant_car_application:
                dealClickUseCar();
                break;
            case R.id.rl_assistant_office_application:
                dealClickOffice();
                break;
            case R.id.rl_assistant_travel_application:
                dealClickTravel();
                break;
            case R.id.rl_assistant_asset_application:
                dealClickAsset();
                break;
            case R.id.rl_assistant_my_application_see_more:
                dealClickMyApplication();
                break;
            case R.id.rl_assistant_wait_review_see_more:
                dealClickWaitReview();
                break;
            case R.id.rl_assistant_had_review_see_more:
                dealClickHadReview();
                break;
        }
    }

    /**
     * The three see-more rows open full-list screens, while the seven rows below open the forms
     * for new applications.
     */
    private void dealClickMyApplication() {
        startActivity(new Intent(AssistantActivity.this, MyApplicationActivity.class));
    }

    private void dealClickWaitReview() {
        startActivity(new Intent(AssistantActivity.this, WaitReviewActivity.class));
    }

    private void dealClickHadReview() {
        startActivity(new Intent(AssistantActivity.this, HadReviewActivity.class));
    }

    private void dealClickLeave() {
        startActivity(new Intent(AssistantActivity.this, AskLeaveActivity.class));
    }

    private void dealClickEleDevice() {
        startActivity(new Intent(AssistantActivity.this, EleDeviceActivity.class));
    }

    private void dealClickUseEat() {
        startActivity(new Intent(AssistantActivity.this, UseEatActivity.class));
    }

    private void dealClickUseCar() {
        startActivity(new Intent(AssistantActivity.this, UseCarActivity.class));
    }

    private void dealClickOffice() {
        startActivity(new Intent(AssistantActivity.this, OfficeActivity.class));
    }

    private void dealClickTravel() {
        startActivity(new Intent(AssistantActivity.this, TravelActivity.class));
    }

    private void dealClickAsset() {
        startActivity(new Intent(AssistantActivity.this, AssetActivity.class));
    }

    /**
     * The show/hide pairs toggle a header row and its list together, keeping each section's header
     * and content in step.
     */
    private void hideNoMyApplication() {
        rlAssistantMyApplicationSeeMore.setVisibility(View.GONE);
        listAssistantMyApplication.setVisibility(View.GONE);
    }

    private void showMyApplication() {
        rlAssistantMyApplicationSeeMore.setVisibility(View.VISIBLE);
        listAssistantMyApplication.setVisibility(View.VISIBLE);
    }

    private void hideNoWaitReview() {
        rlAssistantWaitReviewSeeMore.setVisibility(View.GONE);
        listAssistantWaitReview.setVisibility(View.GONE);
    }

    private void showWaitReview() {
        rlAssistantWaitReviewSeeMore.setVisibility(View.VISIBLE);
        listAssistantWaitReview.setVisibility(View.VISIBLE);
    }

    private void hideNoHadReview() {
        rlAssistantHadReviewSeeMore.setVisibility(View.GONE);
        listAssistantHadReview.setVisibility(View.GONE);
    }

    private void showHadReview() {
        rlAssistantHadReviewSeeMore.setVisibility(View.VISIBLE);
        listAssistantHadReview.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three sections and shows the no-data panel; callers set the panel text themselves,
     * since it differs between empty data, error replies and network failures.
     */
    private void hideAll() {
        rlAssistantMyApplicationSeeMore.setVisibility(View.GONE);
        rlAssistantWaitReviewSeeMore.setVisibility(View.GONE);
        rlAssistantHadReviewSeeMore.setVisibility(View.GONE);
        listAssistantMyApplication.setVisibility(View.GONE);
        listAssistantWaitReview.setVisibility(View.GONE);
        listAssistantHadReview.setVisibility(View.GONE);
        llAssistantNoData.setVisibility(View.VISIBLE);
    }


    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // A progress dialog is shown for every request code; finalOnSucess and showErrorView
        // remove it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        removeProgressDialog();
        // Every reply is cast to BaseBean; code 200 means success, and desc carries the message
        // shown in toasts either way.
        BaseBean baseBean = ((BaseBean) result);
        if (requestCode == FlagUtils.ASSISTANT_LIST_FLAG) {
            // Any list reply, success or error code, disables the retry panel, so it is only
            // tappable after a transport failure.
            llAssistantNoData.setEnabled(false);
            if (baseBean.code == 200) {
                // data is a JSON string parsed into the three optional maps that showView reads.
                totalAssistantBean = JSON.parseObject(baseBean.data, TotalAssistantBean.class);
                showView();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                // A non-200 list reply takes over the whole screen with the server's message,
                // whatever isFirst is.
                hideAll();
                tvAssistantNoData.setText(baseBean.desc);
            }
        } else if (requestCode == FlagUtils.DEAL_APPLICATION_FLAG) {
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                // After agree or reject succeeds, the list is reloaded so the handled item leaves
                // the wait-review section; this also raises isFirst, so a failure of that reload
                // only toasts.
                requestAssistant();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }else if (requestCode == FlagUtils.USER_INFO_FLAG) {
            if (baseBean.code == 200) {
                // Cleared before putAll so ids from an earlier load do not linger; the keys come
                // from the server's JSON object as is.
                userMap.clear();
                Map<String, Object> map = JSON.parseObject(baseBean.data, new TypeReference<Map<String, Object>>() {
                });
                userMap.putAll(map);

                LogUtil.d("main", "data::::::" + baseBean.data);
                // setMap receives the same instance the adapter was built with;
                // notifyDataSetChanged makes the rows redraw with the new applicant info.
                waitReViewAdapter.setMap(userMap);
                waitReViewAdapter.notifyDataSetChanged();

                hadReViewAdapter.setMap(userMap);
                hadReViewAdapter.notifyDataSetChanged();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int exceptionType, int requestCode) {
        if (requestCode == FlagUtils.ASSISTANT_LIST_FLAG) {
            // Example: the first onResume makes isFirst 1, so a failure shows the please-retry
            // text and the retry panel. After a later reload isFirst is 2 or more, only a toast
            // appears, and the earlier content stays on screen.
            if (isFirst <= 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
            }

        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Mirrors finalOnException with network-error texts; the isFirst check works the same way.
        if (requestCode == FlagUtils.ASSISTANT_LIST_FLAG) {
            if (isFirst <= 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error));
            }

        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.net_error));
        }
    }

    /**
     * Always toasts and closes the progress dialog. Only a failed list load with isFirst at 1 or
     * less also turns the screen into the enabled retry panel showing msg. A tapped retry raises
     * isFirst to 2, so if that retry fails too, only a toast appears.
     */
    public void showErrorView(int requestCode, String msg) {
        CustomToast.show(msg, Toast.LENGTH_LONG);
        removeProgressDialog();
        if (isFirst <= 1 && requestCode == FlagUtils.ASSISTANT_LIST_FLAG) {
            llAssistantNoData.setEnabled(true);
            tvAssistantNoData.setText(msg);
            hideAll();
        }
    }

    private void showView() {
        // Collects the applicant ids of the shown items, joined by commas, for a single user-info
        // request.
        StringBuilder stringBuilder = new StringBuilder();
        // The lists are cleared before the null check, so an empty reply also empties all three
        // adapters' data.
        myDatas.clear();
        waitDatas.clear();
        hadDatas.clear();
        if (totalAssistantBean == null || (totalAssistantBean.applyMap == null && totalAssistantBean.waitMap == null && totalAssistantBean.succMap == null)) {
            hideAll();
            tvAssistantNoData.setText(UIUtils.getString(R.string.assistant_main_no_data));
        } else {
            // At least one map is present, so the no-data panel goes away and each section is
            // shown or hidden on its own.
            llAssistantNoData.setVisibility(View.GONE);
            if (totalAssistantBean.applyMap != null) {//我提交的申请
                stringBuilder.append(totalAssistantBean.applyMap.apply_user_id);
                showMyApplication();
                myDatas.add(totalAssistantBean.applyMap);
                myApplicationAdapter.notifyDataSetChanged();
            } else {
                hideNoMyApplication();
            }
            if (totalAssistantBean.waitMap != null) {//待我审核
                // A comma is added only if an id is already there. Example: applyMap absent,
                // waitMap id 7, succMap id 9 gives "7,9"; repeated ids are not merged.
                stringBuilder.append(stringBuilder.length() > 0 ? "," : "").append(totalAssistantBean.waitMap.apply_user_id);

                showWaitReview();
                waitDatas.add(totalAssistantBean.waitMap);
                waitReViewAdapter.notifyDataSetChanged();
            } else {
                hideNoWaitReview();
            }
            if (totalAssistantBean.succMap != null) {//我已审核
                stringBuilder.append(stringBuilder.length() > 0 ? "," : "").append(totalAssistantBean.succMap.apply_user_id);
                showHadReview();
                hadDatas.add(totalAssistantBean.succMap);
                hadReViewAdapter.notifyDataSetChanged();
            } else {
                hideNoHadReview();
            }
            // The user-info request is skipped when no section has an item, leaving userMap as it
            // was.
            if(stringBuilder.length()>0){
                requestApplyUsers(stringBuilder.toString());
            }
        }
    }

    /**
     * The id list goes out as a single string; the reply comes back as USER_INFO_FLAG and fills
     * userMap.
     */
    private void requestApplyUsers(String applyUserId) {
        RequestUtils.newBuilder(this).requestUserInfo(applyUserId);
    }

}
