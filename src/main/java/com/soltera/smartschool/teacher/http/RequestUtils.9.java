package com.soltera.smartschool.teacher.http;

import android.text.TextUtils;
import com.soltera.smartschool.teacher.callback.NetCallBack;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.utils.UIUtils;

/**
 * Each public method sends one request and passes this instance to DataLoader as the callback. The
 * flag values set in this class are all distinct, so a new request should take a value not already
 * used here. Every URL comes from ReplaceUrlUtils.getUrl with the same first argument, 200, plus
 * the endpoint path.
 */
public class RequestUtils implements NetCallBack {

    /**
     * 独立设备注册信息修改
     *
     * @param mac
     * @param elecResidual
     * @param buildingId
     * @param buildingName
     * @param classroomId
     * @param remark
     */
    public void requestIbeaconUpdateBind(String mac, double elecResidual, int buildingId,String buildingName ,
                                        int classroomId, String remark) {
        String url = ReplaceUrlUtils.getUrl(200, "/building/ibeacon/equipment/update");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(244).setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // String.valueOf on a null String gives the text "null", so a null mac or buildingName is
        // sent as "null", not left out.
        builder.addParam("mac", String.valueOf(mac));
        // A double is sent in Java's text form: 85 becomes "85.0", and 1e7 becomes "1.0E7".
        builder.addParam("elecResidual", String.valueOf(elecResidual ));
        builder.addParam("buildingId", String.valueOf(buildingId));
        builder.addParam("buildingName", String.valueOf(buildingName));
        // classroomId is only sent when it is positive; 0 or a negative value leaves the parameter
        // out.
        if(classroomId>0){
            builder.addParam("classroomId", String.valueOf(classroomId));
        }
        // A null or zero-length remark is left out, but a remark of only spaces is still sent.
        if(remark!=null&&remark.length()>0){
            builder.addParam("remark", String.valueOf(remark));
        }
        // The request is built with syncRequest and handed to DataLoader, with this instance as
        // the callback.
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 配置狀態
     * @param mac  MAC地址
     * @param elecResidual  当前设备电量
     * @param status  切换状态
     */
    public void requestIbeaconResuleConfigStatus(String mac,double elecResidual,int status) {
        String url = ReplaceUrlUtils.getUrl(200, "/building/ibeacon/equipment/updateStatus");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(245).setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // As in requestIbeaconUpdateBind, a null mac is sent as the text "null".
        builder.addParam("mac", String.valueOf(mac ));
        builder.addParam("elecResidual", String.valueOf(elecResidual ));
        builder.addParam("status", String.valueOf(status ));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 老师获取 楼、层、房树
     */
    public void requestIbeaconBuildTree() {
        String url = ReplaceUrlUtils.getUrl(200, "/building/building/room/tree");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(246).setType(InfoType.GET_REQUEST);
        builder.setUrl(url+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     *  获取老师是否能配置灯控灯亮度，节奏
     */
    public void requestTeacherCanclockdevice(int buildingId, int classroomId) {
        String url = ReplaceUrlUtils.getUrl(200, "/building/ibeacon/equipment/course/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(252).setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("buildingId", String.valueOf(buildingId));
        builder.addParam("classroomId", String.valueOf(classroomId));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 老师获取学生当前的签到状态
     *
     * @param teachingId
     */
    public void requestTeacherClockStatus(String teachingId) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/student/teaching/status");
        StringBuilder sb=new StringBuilder ();
        // teachingId is appended to the query exactly as given, so it must already be valid in a
        // URL. A null becomes the text "null".
        sb.append(url).append("?teachingId=").append(teachingId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(248).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 老师是否具有权限
     */
    public void requestTeacherIsAdmin() {
        String url = ReplaceUrlUtils.getUrl(200, "/building/ibeacon/admin/judge");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(249).setType(InfoType.POST_REQUEST);
        builder.setUrl(url );
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 获取支付类型
     */
    public void requestOneCardPayType(int application) {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/onecard/get/campus/paytype");
        StringBuilder sb=new StringBuilder ();
        // application is an int, so the hand-built query needs no escaping, for example
        // "...paytype?application=3".
        sb.append(url).append("?application=").append(application);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(250).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    public void requestOneCardPayKey(int application ,int type) {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/onecard/get/campus/paykey/new");
        StringBuilder sb=new StringBuilder ();
        // The parameter order is fixed. application=3 and type=1 give
        // "...paykey/new?application=3&type=1".
        sb.append(url).append("?application=").append(application).append("&type=").append(type);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(251).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 老师更改人脸
     */
    public void requestTeacherChangePostFace(String photo) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/employee/photo/update");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(254).setType(InfoType.POST_REQUEST);
        builder.setUrl(url+"");
        builder.addParam("photo",photo );
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 老师录入人脸
     *
     * @param filePath
     */
    public void requestTeacherPostFace(String filePath) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/photo/upload");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(253).setType(InfoType.POST_REQUEST);
        builder.setUrl(url+"");
        // The file is attached under the part name "file"; filePath is passed as given.
        builder.addFile("file", filePath).isFrom(true);
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 获取学生人脸
     *
     */
    public void requestTeacherPostFaceAddress() {
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/last-photo");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(255).setType(InfoType.GET_REQUEST);
        builder.setUrl(url+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 老师新增申请流程
     *
     * @param userId
     * @param teacherId
     * @param teacherName
     * @param socreName
     * @param socreNameSub
     * @param qualityScore
     * @param status
     * @param des
     */
    public void requestQualityCreditApplyAdd(String userId, String teacherId, String teacherName, String socreName, String socreNameSub, String qualityScore, String status, String des) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/quality/apply/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(259).setType(InfoType.POST_REQUEST);
        // All values go to addParam as given, with no null or empty checks.
        builder.setUrl(url)
                .addParam("userId", userId)
                .addParam("teacherId", teacherId)
                .addParam("teacherName", teacherName)
                .addParam("socreName", socreName)
                .addParam("socreNameSub", socreNameSub)
                .addParam("qualityScore", qualityScore)
                .addParam("status", status)
                .addParam("des", des);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取质量申请流程信息
     *
     * @param page
     * @param num
     */
    public void requestQualityCreditApply(String page, String num) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/quality/apply/appPage");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(260).setType(InfoType.GET_REQUEST);
        builder.setUrl(url)
                .addParam("page", page)
                .addParam("num", num);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取质量流程申请-请输入要申请的加分项/扣分项的筛选条件
     *
     * @param scoreType 是否 加分
     */
    public void requestQualityCreditTypeName(boolean scoreType) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/quality/type/name");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(261).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("scoreType", String.valueOf(scoreType));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 第二级联动信息返回
     *
     * @param socreName 第一级名称
     */
    public void requestQualityCreditTypeSubName(String socreName) {
        String url = ReplaceUrlUtils.getUrl(200, "/user//quality/type/subName");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(262).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("socreName", socreName)
                .addParam("scoreType", String.valueOf(false));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 老师审核列表
     */
    public void requesetQualityTeacher() {
        String url = ReplaceUrlUtils.getUrl(200, "/user/quality/handle/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(263).setType(InfoType.GET_REQUEST);
        builder.setUrl(url+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取待办学生
     *
     * @param page  页码
     * @param num   数量
     * @param realName 关键字
     */
    public void requestQualityStudent(String page, String num, String realName) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/appPage");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(264).setType(InfoType.GET_REQUEST);
        builder.setUrl(url)
                .addParam("page", page)
                .addParam("num", num)
                .addParam("realName", realName);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 请求学院
     */
    public void requestCollege() {
        String url = ReplaceUrlUtils.getUrl(200, "/school/hierarchical/get-college-list-by-campus-id");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(304).setType(InfoType.GET_REQUEST);
        builder.setUrl(url+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 请求专业
     *
     * @param collegeId 学院Id
     */
    public void requestMajor(int collegeId) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/hierarchical/get-major-list-by-college-id");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(306).setType(InfoType.GET_REQUEST);
        builder.setUrl(url).addParam("collegeId", String.valueOf(collegeId));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 请求年级
     *
     * @param majorId
     */
    public void requestGrade(int majorId) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/hierarchical/get-grade-list-by-major-id");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(307).setType(InfoType.GET_REQUEST);
        builder.setUrl(url).addParam("majorId", String.valueOf(majorId));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 请求班级
     *
     * @param grade
     * @param majorId
     */
    public void requestClass(int grade, int majorId) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/hierarchical/get-class-list-by-grade");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(308).setType(InfoType.GET_REQUEST);
        builder.setUrl(url).addParam("majorId", String.valueOf(majorId)).addParam("grade", String.valueOf(grade));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 请求学生
     *
     * @param page
     * @param num
     * @param clasz
     * @param realName
     */
    public void requestStudent(String page, String num, int clasz, String realName) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(309).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("page", page)
                .addParam("num", num);
        // clasz 0 means no class filter. Any other value, including negatives, is sent.
        if (clasz != 0) {
            builder.addParam("clasz", String.valueOf(clasz));
        }
        // Only a null realName is left out; an empty string is still sent.
        if (realName != null) {
            builder.addParam("realName", realName);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取待办加扣分详细信息
     *
     * @param id 审核流程Id
     */
    public void requestQualityApplyInfo(String id) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/quality/apply/info");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(265).setType(InfoType.GET_REQUEST);
        builder.setUrl(url).addParam("id", id);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取待办/已办/我的详细信息
     *
     * @param id 审核流程Id
     */
    public void requestAuditCenterApplyInfo(String id) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/unionapply/apply/info");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(301).setType(InfoType.GET_REQUEST);
        builder.setUrl(url).addParam("id", id);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 消息已读
     *
     * @param msgId
     */
    public void requestChangeAuditCenterApplyReaded(String msgId) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/message/app/msg/read");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(303).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("msgId", msgId);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 加扣分审核处理
     *
     * @param id     要处理的申请流程Id
     */
    public void requestQualityApplyHandle(String id, String status) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/quality/apply/handle");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(266).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("id", id)
                .addParam("status", status);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 待办中心公用审核消息
     *
     * @param applyId
     * @param status
     * @param des2    为空时不传
     */
    public void requestUnionApplyHandle(String applyId, String status, String des2) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/unionapply/apply/handel");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(302).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("applyId", applyId)
                .addParam("status", status);
        // TextUtils.isEmpty is true for null and for "", so des2 is sent only when it has at least
        // one character.
        if (!TextUtils.isEmpty(des2))
            builder.addParam("des2", des2);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取请假申请详细信息
     *
     * @param id 申请流程Id
     */
    public void requestQualityLeaveInfo(String id) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/leave/apply/info");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(267).setType(InfoType.GET_REQUEST);
        builder.setUrl(url).addParam("id", id);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 请假审核处理
     *
     * @param id     要处理的申请流程Id
     */
    public void requestQualityApplyLeaveHandle(String id, String status, String des2) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/leave/apply/handle");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(268).setType(InfoType.POST_REQUEST);
        // Unlike requestUnionApplyHandle, des2 goes to addParam here with no emptiness check.
        builder.setUrl(url).addParam("id", id)
                .addParam("status", status)
                .addParam("des2", des2);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取签到数据
     *
     * @param busiTime 为空时不传
     * @param userUnit
     * @param buildId  -1时不传
     * @param floorNum -1时不传
     * @param roomId   -1时不传
     */
    public void requestBedroomOne(String busiTime, int userUnit, int buildId, int floorNum, int roomId) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcallbed/rollcallbed/app/teacher/build/statistic");
        StringBuilder sb=new StringBuilder ();
        sb.append(url);
        // userUnit is always present and comes first so it carries the "?". Every optional
        // parameter after it must then start with "&". For userUnit=2 and buildId=5, with busiTime
        // empty and the rest -1, the URL ends "...statistic?userUnit=2&buildId=5".
        sb.append("?userUnit=").append(userUnit);
        if(!TextUtils.isEmpty(busiTime))
            sb.append("&busiTime=").append(busiTime);
        // Only -1 means "not set"; 0 and other negatives are still sent.
        if(buildId!=-1)
            sb.append("&buildId=").append(buildId);
        if(floorNum!=-1)
            sb.append("&floorNum=").append(floorNum);
        if(roomId!=-1)
            sb.append("&roomId=").append(roomId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(269).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取宿舍树枝
     *
     */
    public void requsetBedroomTwo() {
        String url = ReplaceUrlUtils.getUrl(200, "/school/dormitory/teacher/tree");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(270).setType(InfoType.GET_REQUEST);
        builder.setUrl(url+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取宿舍
     *
     * @param busiTime   为空时不传
     * @param signStatus -1时不传
     * @param buildId    -1时不传
     * @param floorNum   -1时不传
     * @param roomId     -1时不传
     * @param page
     * @param num
     */
    public void requestBedroomThree(String busiTime, int signStatus, int buildId, int floorNum, int roomId, int page, int num  ) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcallbed/rollcallbed/app/teacher/build/record/page");
        StringBuilder sb=new StringBuilder ();
        sb.append(url);
        // page and num are always sent and take the "?", so the optional filters below start with
        // "&". For page=1, num=20 and signStatus=0, with the rest unset, the URL ends
        // "...record/page?page=1&num=20&signStatus=0".
        sb.append("?page=").append(""+page).append("&num=").append(num);
        if(!TextUtils.isEmpty(busiTime))
            sb.append("&busiTime=").append(busiTime);
        // signStatus 0 is a real filter value here; only -1 leaves it out.
        if(signStatus!=-1)
            sb.append("&signStatus=").append(signStatus);
        if(buildId!=-1)
            sb.append("&buildId=").append(buildId);
        if(floorNum!=-1)
            sb.append("&floorNum=").append(floorNum);
        if(roomId!=-1)
            sb.append("&roomId=").append(roomId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(271).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 修改签到状态
     *
     * @param busiTime
     * @param signStatus
     * @param userId
     */
    public void requestBedroomFour(String busiTime, int signStatus, String userId) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcallbed/rollcallbed/app/teacher/signstatus/update");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(272).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("busiTime",busiTime)
                .addParam("signStatus",""+signStatus )
                .addParam("userId",userId);
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 获取班级树枝数据
     *
     */
    public void requsetBedroomFive() {
        String url = ReplaceUrlUtils.getUrl(200, "/school/classes/teacher/tree");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(273).setType(InfoType.GET_REQUEST);
        builder.setUrl(url+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 获取班级
     *
     * @param classId   班级id
     * @param page   页码
     * @param num    数量
     */
    public void requestBedroomSix(int classId, int page, int num) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcallbed/rollcallbed/app/teacher/school/record/page");
        StringBuilder sb=new StringBuilder ();
        sb.append(url);
        // classId is always sent, even when it is 0.
        sb.append("?page=").append(""+page).append("&num=").append(num);
        sb.append("&classId=").append(classId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(274).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取检查类型
     *
     */
    public void requestQuantizationConfig(int checkType) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/quantization/checkconf-query");
        // The query is built by hand. checkType=3 gives "...checkconf-query?checkType=3".
        String stringBuilder = "?checkType=" + checkType;
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(277).setType(InfoType.GET_REQUEST);
        builder.setUrl(url + stringBuilder);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取检查统计
     *
     * @param query 已拼好的查询参数
     */
    public void requestQuantizationCount(String query) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/quantization/qtzt-query-count");
        // "?" is added here, so query must not start with one. An empty query leaves the URL
        // ending in "?", and a null becomes "?null".
        String stringBuilder = "?" + query;
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(278).setType(InfoType.GET_REQUEST);
        builder.setUrl(url + stringBuilder);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取检查列表
     *
     * @param query 已拼好的查询参数
     */
    public void requestQuantizationList(String query) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/quantization/qtzt-query-page");
        // Same rule as requestQuantizationCount: query is passed without a leading "?".
        String stringBuilder = "?" + query;
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(279).setType(InfoType.GET_REQUEST);
        builder.setUrl(url + stringBuilder);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 修改检查条件
     *
     * @param scopeType         为1时使用另一个回调标识
     * @param id                检查主键id
     * @param checkitemId
     * @param checkStatus
     */
    public void requestQuantizationItem(int scopeType, String id, int checkitemId, int checkStatus) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/quantization/qtzt-edit-status");
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Only the flag depends on scopeType: 1 uses 281, and any other value uses 280. scopeType
        // is still sent as a parameter in both cases.
        if (scopeType == 1) {
            builder.setFlag(281);
        } else
            builder.setFlag(280);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(sb.toString());
        // The int values are turned into text by concatenation, for example checkitemId 12 becomes
        // "12".
        builder.addParam("scopeType", scopeType + "");
        builder.addParam("id", id);
        builder.addParam("checkitemId", checkitemId + "");
        builder.addParam("checkStatus", checkStatus + "");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 自己的权限修改全部统计
     *
     * @param id
     * @param checkStatus
     */
    public void requestQuantizationUserItemAll(String id, int checkStatus) {
        String url = ReplaceUrlUtils.getUrl(200, "/course/quantization/qtzt-all-priv-edit-status");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(285);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url + "");
        builder.addParam("id", id);
        // checkStatus is sent as text; id is passed as given.
        builder.addParam("checkStatus", checkStatus + "");
        new DataLoader(this, builder.syncRequest()).loadData();
    }
}
