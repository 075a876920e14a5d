/*
 * Builds the "enjoy work" tab as a grid of entry rows, each opening a feature screen when tapped.
 * The flow runs from onCreateView through initViews, initParams and initListeners, and every row
 * routes its clicks to onClick. Most entries first check whether the current user is a visitor. A
 * visitor sees a no-permission toast and no screen opens. Each time the tab becomes visible, it
 * updates the host activity's title and unread counts, and it asks the server whether the teacher
 * is an admin. The reply reaches finalOnSucess, which shows or hides the Bluetooth row.
 */
package com.soltera.smartschool.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.mutischool.SchoolBean;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.auditCenter.AuditCenterActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.teacherleave.TeacherLeaveListActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoyteach.EmptyActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.arrange.ExamArrangeActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.assistant.AssistantActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.attendance.AssistantAttendanceNewActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.QueryBedRoomActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth.BlueToothControllerActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.contact.TeacherContactsActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess.DoorAccessActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.dormitory.QueryDormitoryActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.grade.GradeListActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.notice.NoticeActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.quantization.QuantizationActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.schoolnews.SchoolNewsActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.serverRoom.ServerRoomActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.waitdeal.WaitDealActivity;
import com.soltera.smartschool.teacher.ui.activity.qualitycredit.QualityCreditActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.UserPremissionUtils;
import com.soltera.smartschool.teacher.view.point.BGABadgeRelativeLayout;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class EnjoyWorkFragment extends BaseFragment implements View.OnClickListener, FinalNetCallBack {

    /**
     * Row views, all found in initViews and given this fragment as their click listener in
     * initListeners; rlEnjoyWorkWaitDeal is declared here but never looked up, so it stays null.
     */
    private RelativeLayout rlEnjoyWorkNotice;
    private RelativeLayout rlEnjoyWorkContacts;
    private RelativeLayout rlEnjoyWorkAssistant;
    private RelativeLayout rlEnjoyWorkExamArrange;
    private RelativeLayout rlEnjoyWorkQueryGrade;
    private RelativeLayout rlEnjoyWorkDormitory;
    private RelativeLayout rlEnjoyWorkSchoolNews;
    private RelativeLayout rlEnjoyWorkAssistantAttendance;
    private RelativeLayout rlEnjoyWorkWaitDeal;
    private RelativeLayout rlEnjoyWorkBlueTooth;
    private RelativeLayout rlEnjoyWorkFYXCX;
    private RelativeLayout rlEnjoyWorkServerRoom;
    private RelativeLayout rlEnjoyWorkDoorAcess;
    private RelativeLayout rlEnjoyWorkQualityCredit;
    private RelativeLayout rlGuiQing;
    private RelativeLayout rlLingHuaPingBi;
    /**
     * Badge containers for the notice, server room and audit center entries; they are found in
     * initViews but this fragment never sets a count on them.
     */
    public BGABadgeRelativeLayout bga_enjoy_work_notice;
    public BGABadgeRelativeLayout bga_enjoy_work_serverRoom;
    private RelativeLayout rl_enjoy_work_auditcenter;
    public BGABadgeRelativeLayout bga_enjoy_work_auditcenter;
    private RelativeLayout rl_enjoy_work_teacherleave;//请假

    /**
     * Calls initListeners after initViews because registering listeners dereferences the row
     * fields, which are null until initViews assigns them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_enjoy_work, container, false);
        initViews(contentView);
        initParams();
        initListeners();
        return contentView;
    }

    /**
     * Looks up every row by its layout id; a row whose id is missing from fragment_enjoy_work
     * would leave a null field that fails later in initListeners.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // School settings come from PullConfigContext and are read here only to decide whether the
        // mini program row appears.
        SchoolBean.ListBean info = PullConfigContext.getSchoolInformation();
        rlEnjoyWorkContacts = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_contacts);
        rlEnjoyWorkAssistant = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_assistant);
        rlEnjoyWorkExamArrange = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_exam_arrange);
        rlEnjoyWorkQueryGrade = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_query_grade);
        rlLingHuaPingBi = view.findViewById(R.id.rl_enjoy_work_quantization);
        rlEnjoyWorkDormitory = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_dormitory);
        rlEnjoyWorkSchoolNews = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_school_news);
        rlEnjoyWorkAssistantAttendance = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_assistant_attendace);
        rlEnjoyWorkNotice = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_notice);

        rlEnjoyWorkBlueTooth = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_bluetooth);
        rlEnjoyWorkFYXCX = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_fyxcx);
        rlEnjoyWorkServerRoom = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_serverRoom);
        rlEnjoyWorkDoorAcess = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_doorAccess);
        bga_enjoy_work_notice = (BGABadgeRelativeLayout) view.findViewById(R.id.bga_enjoy_work_notice);

        bga_enjoy_work_auditcenter = (BGABadgeRelativeLayout) view.findViewById(R.id.bga_enjoy_work_auditcenter);
        bga_enjoy_work_serverRoom = (BGABadgeRelativeLayout) view.findViewById(R.id.bga_enjoy_work_serverRoom);
        rlEnjoyWorkQualityCredit = (RelativeLayout) view.findViewById(R.id.rl_enjoy_work_quality_credit);
        rlGuiQing = view.findViewById(R.id.rl_enjoy_work_guiqing);
        rl_enjoy_work_auditcenter = view.findViewById(R.id.rl_enjoy_work_auditcenter);
        rl_enjoy_work_teacherleave = view.findViewById(R.id.rl_enjoy_work_teacherleave);//请假

        // The mini program row is made visible only when the school id equals 1; otherwise it
        // keeps the visibility set in the layout.
        if (info.getId() == 1) {
            rlEnjoyWorkFYXCX.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds nothing beyond the base class; kept so onCreateView can call the three setup steps in a
     * fixed order.
     */
    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rlEnjoyWorkContacts.setOnClickListener(this);
        rlEnjoyWorkAssistant.setOnClickListener(this);
        rlEnjoyWorkExamArrange.setOnClickListener(this);
        rlEnjoyWorkQueryGrade.setOnClickListener(this);
        rlEnjoyWorkDormitory.setOnClickListener(this);
        rlEnjoyWorkSchoolNews.setOnClickListener(this);
        rlEnjoyWorkAssistantAttendance.setOnClickListener(this);
        rlEnjoyWorkNotice.setOnClickListener(this);
        rlEnjoyWorkBlueTooth.setOnClickListener(this);
        rlEnjoyWorkFYXCX.setOnClickListener(this);
        rlEnjoyWorkServerRoom.setOnClickListener(this);
        rlEnjoyWorkDoorAcess.setOnClickListener(this);
        rlEnjoyWorkQualityCredit.setOnClickListener(this);
        rlGuiQing.setOnClickListener(this);
        rlLingHuaPingBi.setOnClickListener(this);
        rl_enjoy_work_auditcenter.setOnClickListener(this);
        rl_enjoy_work_teacherleave.setOnClickListener(this);
    }

    /**
     * Required by BaseFragment; this fragment does no work here.
     */
    @Override
    protected void onInits() {

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    /**
     * Runs each time the tab becomes visible, so the title, the unread counts and the admin check
     * refresh on every return to the tab, not only on first creation.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        ((MainActivity) getActivity()).rl_title.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_work));

        ((MainActivity) getActivity()).requestMessageNotreadNum();
        ((MainActivity) getActivity()).requestServerRoomMessageNotreadNum();
        // Sends the admin query with this fragment as callback; the reply arrives in finalOnSucess
        // tagged with REQUEST_TEACHER_IS_ADMIN_FLAG.
        RequestUtils.newBuilder(this).requestTeacherIsAdmin();
    }

    /**
     * Picks the handler from the id of the tapped row; ids with no matching case fall to default
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 联系人
            case R.id.rl_enjoy_work_contacts:
                dealClickContacts();
                break;
            // 教务助理
            case R.id.rl_enjoy_work_assistant:
                dealClickAssistant();
                break;

            // 考试安排
            case R.id.rl_enjoy_work_exam_arrange:
                dealClickExamArrange();
                break;
            // 成绩查询
            case R.id.rl_enjoy_work_query_grade:
                dealClickQueryGrade();
                break;
            //宿舍查询
            case R.id.rl_enjoy_work_dormitory:
                dealClickDormitory();
                break;
            //学校新闻
            case R.id.rl_enjoy_work_school_news:
                dealClickSchoolNews();
                break;
            //助理考勤
            case R.id.rl_enjoy_work_assistant_attendace:
                dealClickAssistantAttendance();
                break;
            //审计中心
            case R.id.rl_enjoy_work_auditcenter:
                dealAuditCenter();
                break;
            case R.id.rl_enjoy_work_teacherleave:
                //请假
                dealTeacherLeave();
                break;
            //通知
            case R.id.rl_enjoy_work_notice:
                dealClickNotice();
                break;
            // 蓝牙控制
            case R.id.rl_enjoy_work_bluetooth:
                dealClickBlueTooth();
                break;

            // 微信小程序
            case R.id.rl_enjoy_work_fyxcx:
                dealClickFYXCX();
                break;
            // 机房
            case R.id.rl_enjoy_work_serverRoom:
                dealServerRoom();
                break;
            // 门禁
            case R.id.rl_enjoy_work_doorAccess:
                dealDoorAccess();
                break;

            // Quality credit entry.
            case R.id.rl_enjoy_work_quality_credit:
                dealClickQualityCredit();
                break;
            // Opens the bedroom query screen.
            case R.id.rl_enjoy_work_guiqing:
                dealQuiQing();
                break;
            // Quantization entry.
            case R.id.rl_enjoy_work_quantization:
                dealLiangHuaPingBi();
                break;
            default:
                break;
        }
    }

    /**
     * Follows the same gate as most handlers: a visitor user gets a short no-permission toast, and
     * anyone else gets the target activity started from the host activity.
     */
    private void dealLiangHuaPingBi() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivity(new Intent(getActivity(), QuantizationActivity.class));
        }

    }

    private void dealQuiQing() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivity(new Intent(getActivity(), QueryBedRoomActivity.class));
        }
    }

    private void dealClickQualityCredit() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            // 素质学分
            startActivity(new Intent(getActivity(), QualityCreditActivity.class));
        }
    }

    /**
     * 点击的通知
     */
    private void dealClickNotice() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivity(new Intent(getActivity(), NoticeActivity.class));
        }
    }

    /**
     * 点击的蓝牙
     */
    private void dealClickBlueTooth() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivity(new Intent(getActivity(), BlueToothControllerActivity.class));
        }

    }

    /**
     * 点击的微信小程序
     */
    private void dealClickFYXCX() {
        // Launches a WeChat mini program only when the WeChat package is found on the device;
        // otherwise a toast asks the user to install WeChat first.
        if (isWeixinAvilible(getActivity())) {
            // The API object is created on each tap and is not registered or kept, so sendReq
            // works with this single request only.
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
            // Requests the release build of the mini program rather than a test or preview build.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // WXMiniProgramType.WXMiniProgramType_Release(正式版)
            api.sendReq(req);
        } else {
            CustomToast.show("检测到手机未安装微信，请先下载微信", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 点击了门禁
     */
    private void dealDoorAccess() {
        // Unlike most entries, door access has no visitor check, so any user can open it.
        startActivity(new Intent(getActivity(), DoorAccessActivity.class));
    }

    /**
     * 点击了机房
     */
    private void dealServerRoom() {
        // Server room also skips the visitor check.
        startActivity(new Intent(getActivity(), ServerRoomActivity.class));
    }

    /**
     * 点击了待办
     */
    private void dealClickWaitDeal() {
        // Not reached from onClick, because no case in the switch calls it.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivity(new Intent(getActivity(), WaitDealActivity.class));
        }
    }

    /**
     * 点击了联系人
     */
    private void dealClickContacts() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            // 联系人
            startActivity(new Intent(getActivity(), TeacherContactsActivity.class));
        }
    }

    /**
     * 点击了教务助理
     */
    private void dealClickAssistant() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            // 助理
            startActivity(new Intent(getActivity(), AssistantActivity.class));
        }
    }

    /**
     * 点击了考试安排
     */
    private void dealClickExamArrange() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            // 考试安排
            startActivity(new Intent(getActivity(), ExamArrangeActivity.class));
        }
    }

    /**
     * 点击了成绩查询
     */
    private void dealClickQueryGrade() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            // 成绩查询
            startActivity(new Intent(getActivity(), GradeListActivity.class));
        }
    }

    /**
     * 点击了空教室
     */
    private void dealClickEmptyClass() {
        // Not reached from onClick, because no case in the switch calls it.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivity(new Intent(getActivity(), EmptyActivity.class));
        }
    }

    /**
     * 点击了宿舍查询
     */
    private void dealClickDormitory() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivity(new Intent(getActivity(), QueryDormitoryActivity.class));
        }
    }

    /**
     * 点击了学校新闻
     */
    private void dealClickSchoolNews() {
        // School news has no visitor check, so visitors can read it too.
        startActivity(new Intent(getActivity(), SchoolNewsActivity.class));
    }

    /**
     * 点击了助理考勤
     */
    private void dealClickAssistantAttendance() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivity(new Intent(getActivity(), AssistantAttendanceNewActivity.class));
        }
    }

    /**
     * 点击了审计中心
     */
    private void dealAuditCenter() {
        // Audit center opens for every user, with no visitor check.
        startActivity(new Intent(getActivity(), AuditCenterActivity.class));
    }

    //点击了请假
    private void dealTeacherLeave() {
        if (UserPremissionUtils.isVisitUser()) {
            // Same gate as the other entries, but the no-permission toast uses LENGTH_LONG, where
            // the others use LENGTH_SHORT.
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_LONG);
        } else {
            startActivity(new Intent(getActivity(), TeacherLeaveListActivity.class));
        }
    }

    /**
     * No loading indicator is shown before requests start.
     */
    @Override
    public void finalPreExecute(Request request, int reqType) {
    }

    /**
     * Handles successful replies; result is cast to BaseBean, so any request sent with this
     * callback must produce that type.
     */
    @Override
    public void finalOnSucess(Object result, int reqType) throws JSONException {
        BaseBean baseBean = (BaseBean) result;
        // 249: 查询教师是否为管理员
        if (reqType == FlagUtils.REQUEST_TEACHER_IS_ADMIN_FLAG) {
            // A reply with any code other than 200 leaves the Bluetooth row's visibility
            // unchanged.
            if (baseBean.code == 200) {
                // data must hold a JSON object string. If it cannot be parsed, or has no boolean
                // ibeaconAdmin, a JSONException leaves this method before removeProgressDialog
                // runs.
                JSONObject jsonObject = new JSONObject(baseBean.data);
                // For example, data {"ibeaconAdmin":true} makes the Bluetooth row visible, and
                // {"ibeaconAdmin":false} sets it to GONE, so it also takes up no space in the
                // layout.
                boolean ibeaconAdmin = jsonObject.getBoolean("ibeaconAdmin");
                if (ibeaconAdmin) {
                    rlEnjoyWorkBlueTooth.setVisibility(View.VISIBLE);
                } else {
                    rlEnjoyWorkBlueTooth.setVisibility(View.GONE);
                }

            }
        }
        // Runs after every success that parses, whatever the request type or code, so any open
        // progress dialog is closed.
        removeProgressDialog();
    }

    /**
     * Server errors are ignored, so the Bluetooth row keeps whatever visibility it had before.
     */
    @Override
    public void finalOnException(int code, int reqType) {
    }

    /**
     * Network failures are ignored as well; the admin check simply runs again on the next
     * onVisible.
     */
    @Override
    public void finalOnNetworkException(int reqType) {
    }


    /**
     * Scans the package list returned for flag 0 and reports true at the first package named
     * com.tencent.mm. It returns false when the list is null, is empty or has no match.
     */
    public boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            // A linear scan over every returned package, stopping at the first match.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

}
