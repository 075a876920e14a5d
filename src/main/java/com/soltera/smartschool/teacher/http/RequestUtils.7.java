package com.soltera.smartschool.teacher.http;

import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.NetCallBack;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.NetCons;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.utils.Installation;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class RequestUtils implements NetCallBack {

    /**
     * 一卡通 银行卡充值
     */
    public void requestYikatongBankChargePass(String inputNumber, String campusName,
                                              String certificateNumber){
        String path = ReplaceUrlUtils.getUrl(200, "/onecard/pay/charge/bankcard/pass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(180)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path)
                .addParam("money", inputNumber)
                .addParam("campusName", campusName)
                .addParam("password", certificateNumber);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 一卡通 用户会话同步
     */
    public void requestOnecardUserSessSync(long bootTime,String action){
        String path = ReplaceUrlUtils.getUrl(200, "/onecard/user/sess/sync");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(181)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path)
                .addParam("bootTime", String.valueOf(bootTime))
                .addParam("action",action);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 学年学期列表
     */
    public void requestEduYearTermList(){

        String path = ReplaceUrlUtils.getUrl(200, "/edu/edu/year/term/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(182)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(path+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 选课课程列表(老师视图)
     */
    public void requestCourseSlectiveEmployeeCoursePage(String yearId, String termId,int page){

        String path = ReplaceUrlUtils.getUrl(200, "/course/elective/employee/schedule/list");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?yearId=").append(yearId).append("&termId=").append(termId).append("&page=").append(page).append("&num=").append("20");
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(183)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        new DataLoader(this, builder2.syncRequest()).loadData();
    }

    /**
     * 自由选课所有课程列表
     */
    public void requestCourseSlectiveAllCourseList(String yearId, String termId,int page){

        String path = ReplaceUrlUtils.getUrl(200, "/course/elective/all/course/list");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?yearId=").append(yearId).append("&termId=").append(termId).append("&page=").append(page).append("&num=").append("20");
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(184)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        new DataLoader(this, builder2.syncRequest()).loadData();
    }

    /**
     * 选课课程成绩列表
     */
    public void requestCourseSlectiveAllScoreList(String electiveCourseId){

        String path = ReplaceUrlUtils.getUrl(200, "/course/elective/student/score/list");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?electiveCourseId=").append(electiveCourseId).append("&page=").append(1).append("&num=").append(NetCons.MAX_PAGE_NUM);
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(185)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        new DataLoader(this, builder2.syncRequest()).loadData();
    }

    /**
     * 选修课程课节
     */
    public void requestSlectiveCourseTimers(String ecourseId){

        String path = ReplaceUrlUtils.getUrl(200, "/course/elective/course/timers");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?ecourseId=").append(ecourseId);
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(186)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        new DataLoader(this, builder2.syncRequest()).loadData();
    }

    /**
     * 老师_今日课程表列表
     */
    public void requestSlectiveCourseEmployeeTodayList(int yearId, int termId,int weekNum,int weekNo){

        String path = ReplaceUrlUtils.getUrl(200, "/course/elective/employee/today/schedule/list");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?schYearId=").append(yearId).append("&termId=").append(termId).append("&weekNum=").append(weekNum).append("&weekNo=").append(weekNo);
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(187)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        new DataLoader(this, builder2.syncRequest()).loadData();
    }

    /**
     * 登录前接口
     */
    public void requestUserLoginBefore(String campusNo,String loginName, String loginPwd){

        String path = ReplaceUrlUtils.getUrl(200, "/user/user/loginBefor");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?account=").append(loginName).append("&password=").append(loginPwd).append("&appcode=").append("11");
        if(!TextUtils.isEmpty(campusNo)){
            builder.append("&campusNo=").append(campusNo);
        }
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(189)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        new DataLoader(this, builder2.syncRequest()).loadData();
    }
    /**
     * 绑定sso账号与业务系统账号
     */
    public void requestUserAccountBind(String ssoId, String pwd) {
        String pwdMd5 = Utils.md5Encode(pwd);
        String path = ReplaceUrlUtils.getUrl(200, "/user/user/account/bind");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(190)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path)
                .addParam("ssoUserId", ssoId)
                .addParam("password", pwdMd5);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 重置邮箱
     *
     * @param vcode 验证码
     * @param email 新邮箱
     */
    public void requestResetEmail(String vcode, String email) {
        String path = ReplaceUrlUtils.getUrl(200, "/uup/ssoUser/email");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(191)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("captcha", vcode)
                .addParam("email", email)
                .addParam("userId", userBean.userId);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 重置邮箱验证码
     *
     * @param oldEmail     旧邮箱
     * @param resetToEmail 重置到的邮箱
     */
    public void requestResetEmailVcode(String oldEmail, String resetToEmail) {
        String path = ReplaceUrlUtils.getUrl(200, "/uup/captcha/updEmail/send");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(192)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("userId", userBean.userId)
                .addParam("newEmail", resetToEmail);
        if (!TextUtils.isEmpty(oldEmail)) {
            builder.addParam("oldEmail", oldEmail);
        }
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 用户登录设备信息添加
     */
    public void requestLoginDeviceAdd(){

        String path = ReplaceUrlUtils.getUrl(200, "/user/user/login/device/add");
        String clientId = Installation.getIdetifyId();
        String token = Installation.getPushTokenId();
        LogUtil.d("main","clientIdentify::::::::"+clientId+":::::::pushToken::::::::"+token);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(194)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("clientIdentify", clientId)
                .addParam("clientType","android")
                .addParam("pushType","empCps")
                .addParam("pushToken",token);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 消息首页
     */
    public void requestMessageHomeList(){

        String path = ReplaceUrlUtils.getUrl(200, "/user/message/app/notRead/homeList");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(195)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "");
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 未读消息分类页数量
     */
    public void requestMessageNotreadNum(){

        String path = ReplaceUrlUtils.getUrl(200, "/user/message/notRead/num");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(196)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("actionGroup","1");
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }
    /**
     * 未读消息及申请数量
     */
    public void requestMessageNotreadCount(){

        String path = ReplaceUrlUtils.getUrl(200, "/user/message/notRead/count");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(214)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("actionType","1,2,3,-1")
                .addParam("actionTypeSet","510,511,512,513,514,515,516,516,517,518,519,520,521,522,523,524,525,526,527,528,529,530,531")
                .addParam("applyTypeCodeSet","PunishmentApply,LeaveApply,TeacherLeaveApply,ScoreApply");
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 待处理表单申请数量
     */
    public void requestServerRoomMessageNotreadCount(){

        String path = ReplaceUrlUtils.getUrl(200, "/school/applet/form/apply/wait-hand-count");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(328)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(path + "")
                .addParam("userId",userBean.userId);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 消息列表
     */
    public void requestMessagePage(int page,int readState,int actionType,String draft,String classId){

        String path = ReplaceUrlUtils.getUrl(200, "/user/message/userMsg/groupByTime");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(197)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("page", String.valueOf(page))
                .addParam("num", "20")
                .addParam("actionType", String.valueOf(actionType));
        if(readState > 0){
            builder.addParam("readed", String.valueOf(readState));
        }
        if(!TextUtils.isEmpty(draft)){
            builder.addParam("draft",draft);
        }
        if(!TextUtils.isEmpty(classId)){
            builder.addParam("classId",classId);
        }


        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 标记消息已读
     */
    public void requestMessageAppMsgRead(String msgId){

        String path = ReplaceUrlUtils.getUrl(200, "/user/message/app/msg/read");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(198)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("msgId", msgId);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 评论回复
     */
    public void requestMessageCommentAdd(String msgId,String comment,int type,String commentId){

        String path = ReplaceUrlUtils.getUrl(200, "/user/message/comment/add");
        try {
            comment = URLEncoder.encode(comment,"utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(199)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("msgId", msgId)
                .addParam("comment",comment)
                .addParam("type", String.valueOf(type));
        if(!TextUtils.isEmpty(commentId)){
            builder.addParam("commentId",commentId);
        }
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 删除评论
     */
    public void requestMessageCommentDelete(String commentId){

        String path = ReplaceUrlUtils.getUrl(200, "/user/message/comment/del");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(200)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("commentId", commentId);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 评论分页
     */
    public void requestMessageCommentPage(int page,String msgId){

        String path = ReplaceUrlUtils.getUrl(200, "/user/message/comment/page");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?page=").append(page).append("&num=").append("20").append("&msgId=").append(msgId);
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(201)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        new DataLoader(this, builder2.syncRequest()).loadData();
    }

    /**
     * 消息收发列表
     */
    public void requestMessageReadPage(int page,String msgId,String readState){

        String path = ReplaceUrlUtils.getUrl(200, "/user/message/msgRelation/readPpage");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?page=").append(page).append("&num=").append("20").append("&msgId=").append(msgId).append("&needCount=").append(true);
        if(!TextUtils.isEmpty(readState)){
            builder.append("&readed=").append(readState);
        }
        HttpBuilder builder2 = HttpBuilder.newBuilder(UIUtils.getContext());
        builder2.setFlag(202)
                .setType(InfoType.GET_REQUEST);
        builder2.setUrl(builder.toString());
        new DataLoader(this, builder2.syncRequest()).loadData();
    }

    /**
     * 消息中心列表
     */
    public void requestMessageCenterList(int page,int actionGroup,int readType){

        String path = ReplaceUrlUtils.getUrl(200, "/user/message/userMsg/Page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(203)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("page",String.valueOf(page))
                .addParam("num","20")
                .addParam("actionGroup",String.valueOf(actionGroup));
        if(readType >=0){
            builder.addParam("readed",String.valueOf(readType));
        }

        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 消息全部标记已读
     */
    public void setMessageAllReaded(String applyTypeCode){

        String path = ReplaceUrlUtils.getUrl(200, "/user/message/app/msg/readAll");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(305)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("applyTypeCode",applyTypeCode);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 消息详情(待办 已办 角色为3为待审，角色为2为申请)
     */
    public void requestAuditDetailCenterList(int page,String typeCode,int handState,String roleId){

        String path = "";
        if(roleId.equals("3")){
            path = ReplaceUrlUtils.getUrl(200, "/user/unionapply/apply/teacher/handle/page");
        }else if(roleId.equals("2")){
            path = ReplaceUrlUtils.getUrl(200, "/user/unionapply/apply/teacher/add/page");
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(299)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(path + "")
                .addParam("page",String.valueOf(page))
                .addParam("num","20")
                .addParam("applyTypeCode",String.valueOf(typeCode));
        if(handState == 1){
            builder.addParam("hasHandle",String.valueOf(false));
        }
        if(handState == 2){
            builder.addParam("hasHandle",String.valueOf(true));
        }

        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 知会消息列表(1为未读，2为已读)
     */
    public void requestAuditShareDetailCenterList(int page,String typeCode,int read){

        String path = ReplaceUrlUtils.getUrl(200, "/user/unionapply/apply-message/teacher/notice/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(300)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(path + "")
                .addParam("page",String.valueOf(page))
                .addParam("num","20")
                .addParam("applyTypeCode",String.valueOf(typeCode));
        if(read == 1){
            builder.addParam("readed",String.valueOf(false));
        }
        if(read == 2){
            builder.addParam("readed",String.valueOf(true));
        }

        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 用户登录设备信息删除
     */
    public void requestLoginDeviceDelete(){

        String path = ReplaceUrlUtils.getUrl(200, "/user/user/login/device/edit");
        String clientId = Installation.getIdetifyId();
        String token = Installation.getPushTokenId();
        LogUtil.d("main","clientIdentify::::::::"+clientId+":::::::pushToken::::::::"+token);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(204)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("clientIdentify", clientId)
                .addParam("clientType","android")
                .addParam("pushType","empCps")
                .addParam("pushToken",token);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 待办分页
     */
    public void requestWaiDoPage(int page,String processState,String pageSize){
        String path = ReplaceUrlUtils.getUrl(200, "/user/waido/page");
        StringBuilder sb = new StringBuilder();
        sb.append(path).append("?page=").append(page).append("&num=").append(pageSize);
        if(!TextUtils.isEmpty(processState)){
            sb.append("&processed=").append(processState);
        }

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(205)
                .setType(InfoType.GET_REQUEST);

        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 根据班级id来查公告
     */
    public void requestEduClassNoticeGetById(final String classId) {
        String path = ReplaceUrlUtils.getUrl(200, "/edu/edu/classNotice/getById");
        StringBuilder sb = new StringBuilder();
        sb.append(path).append("?classId=").append(classId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(206)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString() + "");
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    public void requestEduClassNoticeModify(String id, String classImg, String classDes) {
        String path = ReplaceUrlUtils.getUrl(200, "/edu/edu/classNotice/modifyById");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(207)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path)
                .addParam("id", id)
                .addParam("classImg", classImg)
                .addParam("classDes", classDes);
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 上传单个图片
     */
    public void requestSchoolUploadImg(final String path) {
        String urlPath = ReplaceUrlUtils.getUrl(200, "/school/school/file/every");
        StringBuilder sb = new StringBuilder();
        sb.append(urlPath);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(208)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(sb.toString())
                .addFile("file", path)
                .isFrom(true);

        LogUtil.d("main", "url::::" + sb+"");
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 上传多个图片
     */
    public void requestSchoolUploadImgMult(List<String> paths) {
        String path = ReplaceUrlUtils.getUrl(200, "/school/school/file/everylist");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(209)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path)
                .isFrom(true);
        for (int i = 0; i < paths.size(); i++) {
            builder.addFile("files", paths.get(i));
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 创建并发布消息
     */
    public void requestCreateAndPublishMsg(String json){
        String urlPath = ReplaceUrlUtils.getUrl(200, "/user/message/saveAndRelease");

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(210)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(urlPath)
                .addJson(json)
                .isJson(true);
        new DataLoader(this, builder.syncRequest()).loadData();
    }
}
