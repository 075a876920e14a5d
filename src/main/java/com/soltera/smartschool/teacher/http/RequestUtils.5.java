package com.soltera.smartschool.teacher.http;

import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.NetCallBack;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.NetCons;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.utils.UIUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Each method builds one request with its own flag and hands it to a new DataLoader. This instance
 * is passed in as the NetCallBack.
 */
public class RequestUtils implements NetCallBack {

    public void requestDynamicsPraise(String dynamicId, String praiseFlag) {
	    String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/praise");
	    HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
	    // praiseFlag is passed through as given.
	    httpBuilder.setFlag(114).setType(InfoType.POST_REQUEST);
	    httpBuilder.setUrl(url).addParam("dynamicsId", dynamicId).addParam("praiseFlag", praiseFlag);
	    Request requestBeen = httpBuilder.syncRequest();
	    new DataLoader(this, requestBeen).loadData();
    }

    public void requestDynamicsComment(String dynamicsId, String comment, String commentType, int commentId) {
        // The comment is logged both before and after encoding, so the two log lines can be
        // compared.
        LogUtil.d("main", "before::::::::::" + comment);
        try {
            // Only the comment text is encoded. dynamicsId and commentType are passed through
            // unchanged.
            comment = URLEncoder.encode(comment, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // utf-8 is always supported; the raw comment is kept otherwise
        }

        // URLEncoder turns spaces into '+' and a literal '+' into %2B, so this step restores
        // spaces while real plus signs stay escaped. For example, "a b+c" becomes "a+b%2Bc" and
        // then "a b%2Bc". This step must run after encoding; doing it before would leave the
        // spaces as they were.
        String realComment = comment.replace("+", " ");

        LogUtil.d("main", "after::::::::::" + realComment);
        String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/comment");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(115).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("dynamicsId", dynamicsId)
                .addParam("comment", realComment).addParam("commentType", commentType);
        // commentId is sent only for commentType "2". For any other type the int argument is
        // ignored, so callers may pass any value.
        if ("2".equals(commentType)) {
            httpBuilder.addParam("commentId", String.valueOf(commentId));
        }
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestDynamicsDelete(String dynamicsId) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/delete");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // The only parameter is dynamicsId.
        httpBuilder.setFlag(116).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("dynamicsId", dynamicsId);
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestDynamicsAdd(List<String> files, String classIds, String content) {
        try {
            // The content is encoded before the emptiness check, so the check below sees the
            // encoded text.
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // utf-8 is always supported; the raw content is kept otherwise
        }

        // Same step as in requestDynamicsComment. Spaces are restored after encoding, and a
        // literal '+' stays as %2B.
        String realContent = content.replace("+", " ");
        String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/teacher/add");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(117).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("classIds", classIds);
        // Empty content is left out of the request entirely, so a post can consist of images
        // alone.
        if (!TextUtils.isEmpty(realContent)) {
            httpBuilder.addParam("content", realContent);
        }
        // Each path is added under the same "images" key, one entry per file. An empty list adds
        // no file part.
        for (int i = 0; i < files.size(); i++) {
            httpBuilder.addFile("images", files.get(i)).isFrom(true);
        }
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestDynamicsGet(String dynamicsId) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/dynamics/get");
        StringBuilder builder = new StringBuilder();
        // dynamicsId is appended to the query string as given.
        builder.append(url).append("?dynamicsId=").append(dynamicsId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(118).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestEmployeeDetails() {
        String url = ReplaceUrlUtils.getUrl(200, "/user/user/employee/details");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(119).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(url + "");
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestAttentPunchcard(String scheduleId, String currentTermId, String currentSchyearId) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/atten/punchCard");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(120).setType(InfoType.POST_REQUEST);
        // The server name uses a capital Y ("currentSchYearId"), unlike the Java parameter.
        httpBuilder.setUrl(url).addParam("scheduleId", scheduleId).addParam("currentTermId", currentTermId)
                .addParam("currentSchYearId", currentSchyearId);
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestAttentPunchcardCheck(String scheduleId, String currentTermId, String currentSchyearId) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/atten/punchCardCheck");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(121).setType(InfoType.POST_REQUEST);
        // Same parameters as requestAttentPunchcard, sent to punchCardCheck under flag 121 instead
        // of 120.
        httpBuilder.setUrl(url).addParam("scheduleId", scheduleId).addParam("currentTermId", currentTermId)
                .addParam("currentSchYearId", currentSchyearId);
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestAttentGet(String scheduleId) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/atten/get");
        StringBuilder builder = new StringBuilder();
        // scheduleId is appended to the query string as given.
        builder.append(url).append("?scheduleId=").append(scheduleId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(122).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestAttentPage(String schYearId, String termId, String weekNum) {
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();
        // Without a logged-in user bean, no request is built or sent.
        if (bean == null) {
            return;
        }
        String url = ReplaceUrlUtils.getUrl(200, "/course/schedule/atten/page");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?schYearId=").append(schYearId).append("&termId=")
                .append(termId).append("&weekNum=").append(weekNum).append("&teacherId=")
                .append(bean.userId).append("&sort=").append("1").append("&page=").append(1)
                .append("&num=").append(NetCons.MAX_PAGE_NUM);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(123).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestYearAllGet() {
        String url = ReplaceUrlUtils.getUrl(200, "/edu/edu/year/all/get");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(124).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(url + "");
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestTermPage(String schYearId) {
        String url = ReplaceUrlUtils.getUrl(200, "/edu/edu/term/page");
        StringBuilder builder = new StringBuilder();
        // The request always takes page 1 with NetCons.MAX_PAGE_NUM rows.
        builder.append(url).append("?schYearId=").append(schYearId).append("&page=").append(1)
                .append("&num=").append(NetCons.MAX_PAGE_NUM);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(125).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestTeachQuerySetting(String schYearId, String termId) {
        String url = ReplaceUrlUtils.getUrl(200, "/edu/edu/teach/querySetting");
        StringBuilder builder = new StringBuilder();
        // The server parameter here is "syearId", not "schYearId" as in requestAttentPage and
        // requestTermPage.
        builder.append(url).append("?syearId=").append(schYearId).append("&termId=").append(termId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(126).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestYjfUploadIdPic(String filePath) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/ssoAudit/uploadAuditPhoto");
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(127).setType(InfoType.POST_REQUEST);
        // The ID photo is sent under the "files" key with saveType fixed to "1", together with the
        // current user's id.
        httpBuilder.setUrl(url).addParam("userId", bean.userId).addParam("saveType", "1")
                .addFile("files", filePath).isFrom(true);
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestYjfBindId(String name, String cardId, String filePath) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/ssoAudit/setUserinfo");
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(128).setType(InfoType.POST_REQUEST);
        // appcode is always "11". photoUrl and auth are added only when present.
        httpBuilder.setUrl(url).addParam("userId", bean.userId).addParam("name", name)
                .addParam("cardid", cardId).addParam("appcode", "11");
        if (!TextUtils.isEmpty(filePath)) {
            httpBuilder.addParam("photoUrl", filePath);
        }
        AuthBean authBean = AuthConfigContext.getAuthBean();
        // The auth parameter depends on an AuthBean being stored. Without one, the request goes
        // out with no auth field.
        if (authBean != null) {
            httpBuilder.addParam("auth", authBean.auth);
        }

        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * 退款查询列表
     */
    public void requestRefoundRecordList() {
        String url = ReplaceUrlUtils.getUrl(100, "/app/terminal/page/refund");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?page=").append(1).append("&num=").append(NetCons.MAX_PAGE_NUM);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Refund requests use base 100 for both getUrl and setAppFlag. All other requests in this
        // class use getUrl(200) and set no app flag. Keep the two 100s together when editing.
        httpBuilder.setFlag(133).setType(InfoType.GET_REQUEST).setAppFlag(100);
        httpBuilder.setUrl(url);
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * 退款商户查询
     */
    public void requestRefoundsMerchants() {
        String url = ReplaceUrlUtils.getUrl(100, "/api/terminal/refund/merchants");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(134).setType(InfoType.GET_REQUEST).setAppFlag(100);
        httpBuilder.setUrl(url);
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }


    /**
     * 申请退款
     */
    public void requestRefounds(String reason, String alipayNum, int hasMerchant, int merchantId, int type, String realName) {
        String url = ReplaceUrlUtils.getUrl(100, "/app/terminal/apply/refund");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(135).setType(InfoType.POST_REQUEST).setAppFlag(100);
        httpBuilder.setUrl(url).addParam("type", String.valueOf(type)).addParam("reason", reason);
        // merchantId is sent only when hasMerchant is exactly 1. Any other value drops it.
        if (hasMerchant == 1) {
            httpBuilder.addParam("merchantId", String.valueOf(merchantId));
        }

        // alipayNum and realName are sent only for type 1. For other types both arguments are
        // ignored and may be null.
        if (type == 1) {
            httpBuilder.addParam("alipayNum", alipayNum);
            httpBuilder.addParam("realName", realName);
        }
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }


    /**
     * 获取退款记录详情
     */
    public void requestRefoundsRecordsDetail(int refundId) {
        String url = ReplaceUrlUtils.getUrl(100, "/app/terminal/get/refund");
        StringBuilder builder = new StringBuilder();
        // refundId is appended as a decimal int.
        builder.append(url).append("?refundId=").append(refundId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(136).setType(InfoType.GET_REQUEST).setAppFlag(100);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * 获取所有建筑物列表
     */
    public void requestEmptyFloor() {
        String url = ReplaceUrlUtils.getUrl(200, "/building/building/page");
        StringBuilder builder = new StringBuilder();
        // The request is for page 1 of up to NetCons.MAX_PAGE_NUM buildings, with type fixed to 0.
        builder.append(url).append("?page=").append(1).append("&num=").append(NetCons.MAX_PAGE_NUM).append("&type=").append(0);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(99).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestClassRoomPage(int page, int buildId, String classNo) {
        String url = ReplaceUrlUtils.getUrl(200, "/building/classroom/page");

        StringBuilder builder = new StringBuilder();
        // The page size is fixed at 30 here rather than NetCons.MAX_PAGE_NUM.
        builder.append(url).append("?page=").append(page).append("&num=").append("30");
        // A buildId of -1 means no building filter, so the parameter is left off.
        if (buildId != -1) {
            builder.append("&buildId=").append(buildId);
        }
        // An empty or null classNo is left off. Otherwise it is appended to the URL as given.
        if (!TextUtils.isEmpty(classNo)) {
            builder.append("&classroomNo=").append(classNo);
        }
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(137).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestClassRoomSchedule(int weekNum, int weekNo, int buildId, int classroomId) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/schedule/list");

        StringBuilder builder = new StringBuilder();
        // All four ids are always appended, including zero or negative values.
        builder.append(url).append("?weekNum=").append(weekNum).append("&weekNo=").append(weekNo);
        builder.append("&buildingId=").append(buildId);
        builder.append("&classroomId=").append(classroomId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        // This request uses flag 15, outside the 114–145 range most other methods here use.
        httpBuilder.setFlag(15).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestAttendApplyAdd(String type, String lx, String ly, String attendTime, String extra,
                                      String address, String actualTime, String desc, String auditer) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/attend/apply/add_v2");

        // Missing coordinates are sent as "0" rather than being left out. lx and ly are therefore
        // always present.
        lx = TextUtils.isEmpty(lx) ? "0" : lx;
        ly = TextUtils.isEmpty(ly) ? "0" : ly;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(138).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("type", type).addParam("lx", lx)
                .addParam("ly", ly).addParam("desc", desc)
                .addParam("auditer", auditer).addParam("actualTime", actualTime);

        // attendTime, address and extra are optional and are sent only when non-empty. The other
        // fields are always added.
        if (!TextUtils.isEmpty(attendTime)) {
            httpBuilder.addParam("attendTime", attendTime);
        }

        if (!TextUtils.isEmpty(address)) {
            httpBuilder.addParam("address", address);
        }

        if (!TextUtils.isEmpty(extra)) {
            httpBuilder.addParam("extra", extra);
        }

        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestAttendRecordAdd(String lx, String ly, String type, String address, String areaRange) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/attendRecords/add_v2");


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(139).setType(InfoType.POST_REQUEST);
        // Unlike requestAttendApplyAdd, empty lx and ly are sent exactly as given, with no "0"
        // default.
        httpBuilder.setUrl(url).addParam("type", type).addParam("lx", lx)
                .addParam("ly", ly).addParam("areaRange", areaRange);

        // address is sent only when non-empty.
        if (!TextUtils.isEmpty(address)) {
            httpBuilder.addParam("address", address);
        }

        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestAttendRecordDetail() {
        String url = ReplaceUrlUtils.getUrl(200, "/user/attendRecords/setting/detail");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(140).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(url);
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestAttendanceApplyPage(int pageIndex) {
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();
        // No user bean means nothing is sent.
        if (bean == null) {
            return;
        }
        String url = ReplaceUrlUtils.getUrl(200, "/user/attendApply/get/page");
        StringBuilder builder = new StringBuilder();
        // The page size here is fixed at 20, and the list is limited to applications whose userId
        // is the logged-in user.
        builder.append(url).append("?page=").append(pageIndex).append("&num=").append("20").append("&userId=")
                .append(bean.userId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(141).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * This calls the same endpoint and uses the same flag 141 as requestAttendanceApplyPage. Only
     * the query differs: it filters by auditer = current user and auditStatus 0 instead of userId.
     */
    public void requestAttendanceReviewPage(int pageIndex) {
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();
        // No user bean means nothing is sent.
        if (bean == null) {
            return;
        }
        String url = ReplaceUrlUtils.getUrl(200, "/user/attendApply/get/page");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?page=").append(pageIndex).append("&num=").append("20").append("&auditer=")
                .append(bean.userId).append("&auditStatus=").append(0);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(141).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestAttendanceReview(int attendApplyId, int auditStatus) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/attendApply/audit_v2");
        StringBuilder builder = new StringBuilder();
        // This sends the audit decision as query parameters on a GET request. The status value is
        // passed through unchanged from auditStatus.
        builder.append(url).append("?attendApplyId=").append(attendApplyId).append("&status=").append(auditStatus);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(142).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestAttendanceDailyStatus(int year, int month) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/attendRecords/query/daily/status");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(143).setType(InfoType.POST_REQUEST);
        // year and month are sent as decimal strings in the POST body, exactly as given, with no
        // range checks.
        httpBuilder.setUrl(url).addParam("year", String.valueOf(year)).addParam("month", String.valueOf(month));
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestAttendanceGetDayDetail(String date) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/attendRecords/get/detail");
        StringBuilder builder = new StringBuilder();
        // date is appended to the query string as given; its format is whatever the caller passes.
        builder.append(url).append("?date=").append(date);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(144).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestAttendanceApplies(String date) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/attendRecords/applies");
        StringBuilder builder = new StringBuilder();
        // date is appended to the query string as given; its format is whatever the caller passes.
        builder.append(url).append("?date=").append(date);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(175).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    public void requestStudentAttendList(int scheduleId, int classid, int weekNum, int weekNo, int section) {
        EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/attend/list");
        StringBuilder builder = new StringBuilder();
        // The term and school year come from the stored EduInfoBean (id and schYearId), not from
        // arguments.
        builder.append(url).append("?scheduleId=").append(scheduleId).append("&classId=").append(classid)
                .append("&currentTermId=").append(eduInfoBean.id).append("&currentSchYearId=").append(eduInfoBean.schYearId)
                .append("&weekNum=").append(weekNum).append("&weekNo=").append(weekNo)
                .append("&section=").append(section);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(145).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        Request requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

}
