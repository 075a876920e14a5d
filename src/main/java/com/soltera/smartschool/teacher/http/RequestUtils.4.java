package com.soltera.smartschool.teacher.http;

import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.bean.sso.LoginTicketBean;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.NetCallBack;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.NetCons;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.utils.MerchantUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import java.util.List;

/**
 * Each method builds one request and hands it to DataLoader with this instance as the NetCallBack,
 * so every response comes back to the same object. Every method sets a flag number that no other
 * method in this class uses, and new methods should keep their flags distinct as well.
 */
public class RequestUtils implements NetCallBack {

    /**
     * 根据学院id获取专业列表
     */
    public void requestMajorList(int collegeId) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/edu/edu/major/catalog");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl)
                .append("?collegeId=").append(collegeId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(85)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(urlBuilder.toString());
        DataLoader loader1 = new DataLoader(this, httpBuilder.syncRequest());
        loader1.loadData();
    }



    /**
     * 获取学年列表
     */
    public void requestSchYearList() {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/edu/edu/year/grade");
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();
        // With no stored user bean the method returns before building a request, so nothing is
        // sent and the callback is never invoked.
        if (bean == null) {
            return;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl)
                .append("?campusType=").append(bean.campusType);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(86)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(urlBuilder.toString());
        DataLoader loader1 = new DataLoader(this, httpBuilder.syncRequest());
        loader1.loadData();
    }

    /**
     * 根据id和起止时间获取班级列表
     */
    public void requestClassList(int schId, String startTime, String endTime) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/edu/edu/class/catalog");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl)
                .append("?id=").append(schId)
                .append("&startTime=").append(startTime)
                .append("&endTime=").append(endTime);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(87)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(urlBuilder.toString());
        DataLoader loader1 = new DataLoader(this, httpBuilder.syncRequest());
        loader1.loadData();
    }


    public void requestGradeArrangeList(int page) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/exam/score/queryMobilePage2");
        EduInfoBean userInfoBean = EduInfoContext.getEduInfoBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(88)
                .setType(InfoType.POST_REQUEST);
        // Page size is fixed at 20 here, while requestGradeEnterList takes num from the caller.
        httpBuilder.setUrl(baseUrl).addParam("schId", String.valueOf(userInfoBean.schId))
                .addParam("page", String.valueOf(page)).addParam("num", "20");
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    /**
     * 成绩录入列表
     */
    public void requestGradeEnterList(int examId, int majorClassId, int courseId, int page, String num) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/exam/score/query/page2");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(256)
                .setType(InfoType.POST_REQUEST);
        // deleted is always sent as "0". The numeric ids go out exactly as given, with no -1 or 0
        // check like the one in requestGradeDetailList.
        httpBuilder.setUrl(baseUrl)
                .addParam("courseId", "" + courseId)
                .addParam("deleted", "0")
                .addParam("examId", "" + examId)
                .addParam("majorClassId", "" + majorClassId)
                .addParam("num", "" + num)
                .addParam("page", "" + page);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    /**
     * 成绩录入
     */
    public void requestGradeEnterSave(String jsonArrayString) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/exam/score/batchSaveScores");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(257)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.isJson(true);
        // The body is the caller's JSON array text exactly as passed. isJson(true) is set before
        // it, and no form fields are added.
        httpBuilder.setUrl(baseUrl).addJson(jsonArrayString);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    /**
     * 确定成绩
     */
    public void requestGradeEnterVerify(String jsonArrayString) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/exam/scores/commit");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(258)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.isJson(true);
        // The body format is the same as in requestGradeEnterSave; only the path and the flag
        // differ.
        httpBuilder.setUrl(baseUrl).addJson(jsonArrayString);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取学生成绩信息列表
     */
    public void requestGradeDetailList(String stuId, int examId, int majorId, int classId, int page, String num) {
        String url = ReplaceUrlUtils.getUrl(200, "/exam/score/query/page");
        EduInfoBean userInfoBean = EduInfoContext.getEduInfoBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(89)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("schId", String.valueOf(userInfoBean.schId))
                .addParam("examId", String.valueOf(examId))
                .addParam("page", String.valueOf(page))
                .addParam("num", String.valueOf(num));

        LogUtil.d("main", "1::" + userInfoBean.schId + "::2::" + examId + "::3::" + stuId);
        // -1 means "no filter" here. majorId is sent under the name majorClassId, and only when it
        // is not -1. For example, majorId=-1 and classId=5 sends courseId=5 and no majorClassId.
        if (majorId!=-1) {
            builder.addParam("majorClassId", String.valueOf(majorId));
        }
        // A null or empty stuId leaves studentId out entirely.
        if (!TextUtils.isEmpty(stuId)) {
            builder.addParam("studentId", stuId);
        }
        // classId goes out under the name courseId, and only when it is not -1.
        if(classId!=-1){
            builder.addParam("courseId", String.valueOf(classId));
        }
        DataLoader dataLoader = new DataLoader(this, builder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 根据班级id获取科目列表
     */
    public void requestSubjectList(int majorClassId, int examId, String automic) {
        String url = ReplaceUrlUtils.getUrl(200, "/exam/eca/queryCourse");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // automic is sent under the name classType. In this method the flag and type are set after
        // the params rather than before.
        builder.setUrl(url)
                .addParam("examId", "" + examId)
                .addParam("classType", automic)
                .addParam("majorClassId", "" + majorClassId);
        builder.setFlag(90).setType(InfoType.POST_REQUEST);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }


    /**
     * 根据学号查询信息
     */
    public void requestByNumberQueryInfo(String number) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/info");
        StringBuilder sb = new StringBuilder();
        sb.append(url)
                .append("?studentId=")
                .append(number);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(91)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }



    /**
     * 根据班级id获取班级信息
     */
    public void requestGetClassInfo(String classId) {
        String url = ReplaceUrlUtils.getUrl(200, "/edu/edu/query/class/name");
        StringBuilder sb = new StringBuilder();
        sb.append(url)
                .append("?classId=")
                .append(classId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(93)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }



    //班级相片 start

    /**
     * 班级上传照片
     */
    public void requestClassUploadPhoto(List<String> filePathList, String schCode, String schTypeId, String schId,
                                        String collegeCode, String collegeId, String majorCode, String majorId,
                                        String gradeCode, String majorClassId, String majorClassCode) {
        String url = ReplaceUrlUtils.getUrl(200, "/exam/file/save");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(92)
                .setType(InfoType.POST_REQUEST);
        // schId is always sent, even when it is empty. collegeId, majorId and majorClassId are
        // sent only when non-empty.
        builder.setUrl(url).addParam("moduleId", "16020202")
                .addParam("schId", schId);
        if (!TextUtils.isEmpty(collegeId)) {
            builder.addParam("collegeId", collegeId);
        }
        if (!TextUtils.isEmpty(majorId)) {
            builder.addParam("majorId", majorId);
        }
        if (!TextUtils.isEmpty(majorClassId)) {
            builder.addParam("majorClassId", majorClassId);
        }
        // Each path becomes its own part under the same field name "files", so three paths give
        // three "files" parts. With an empty list no file is added and isFrom(true) is never
        // called.
        for (int i=0;i<filePathList.size();i++){
            builder.addFile("files", filePathList.get(i)).isFrom(true);
        }
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 班级图片分页查询
     */
    public void requestClassPhotoPage(String schCode, String schTypeId, int schId, String collegeCode, int collegeId, String majorCode, int majorId,
                                      String gradeCode, int majorClassId, String majorClassCode, int page) {
        String url = ReplaceUrlUtils.getUrl(200, "/exam/file/query/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(94)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("deleted", "0");
        // Ids of 0 or below count as unset and are left out. For example, schId=3, collegeId=0 and
        // majorId=7 sends only schId=3 and majorId=7.
        if (schId > 0) {
            builder.addParam("schId", String.valueOf(schId));
        }
        if (collegeId>0) {
            builder.addParam("collegeId", String.valueOf(collegeId));
        }
        if (majorId>0) {
            builder.addParam("majorId", String.valueOf(majorId));
        }
        if (majorClassId>0) {
            builder.addParam("majorClassId", String.valueOf(majorClassId));
        }
        // Page size is fixed at 21 here.
        builder.addParam("page", String.valueOf(page)).addParam("num", "21");
        LogUtil.d("main",schId+":::::"+collegeId+":::::::::"+majorId+":::::"+majorClassId);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 删除班级图片
     */
    public void requestClassPhotoDelete(long id) {
        String url = ReplaceUrlUtils.getUrl(200, "/exam/file/delete");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(95)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("id", String.valueOf(id));
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }
    //班级相片 end



    /**
     * 分页获取楼宇
     */
    public void requestFloor() {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/building/building/page");
        StringBuilder sb = new StringBuilder();
        // Only the first page is requested, with NetCons.MAX_PAGE_NUM rows and type 1. Buildings
        // beyond that count are never fetched by this method.
        sb.append(baseUrl)
                .append("?page=").append(1)
                .append("&num=").append(NetCons.MAX_PAGE_NUM)
                .append("&type=").append(1);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(99)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 查询楼层下宿舍和宿舍床位情况
     */
    public void requestDormitoryAndBed(int buildingId, String floorNum) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/building/dormitory/bed/lists");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?buildingId=").append(buildingId)
                .append("&floorNum=").append(floorNum);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(98)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }


    /**
     * 根据班级id获取班级(学生的宿舍和宿舍床位情况）
     */
    public void requestBedPage(int majorClassId) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/building/dormitory/bed/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(97)
                .setType(InfoType.POST_REQUEST);
        // This always asks for page 1 with NetCons.MAX_PAGE_NUM rows, so larger result sets are
        // cut at that size.
        builder.setUrl(baseUrl).addParam("majorClassId", String.valueOf(majorClassId))
                .addParam("page", "1")
                .addParam("num", NetCons.MAX_PAGE_NUM);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 根据宿舍id获取宿舍下的床位列表
     */
    public void requestRoomBedInfo(int dormitoryId) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/building/dormitory/bed/list");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?dormitoryId=").append(dormitoryId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(100)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取多个学生信息
     */
    public void requestMultStudentInfo(String stuIds) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/user/students/multyGet");
        StringBuilder sb = new StringBuilder();
        // The stuIds string is sent under the key userIds exactly as passed.
        sb.append(baseUrl)
                .append("?userIds=").append(stuIds);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(101)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }



    /**
     * 获取登录智慧票据
     */
    public void requestGetLoginTicketZhihui() {
        String baseUrl = ReplaceUrlUtils.getUrl(400, "/login");
        StringBuilder sb = new StringBuilder();
        String zhihuiSer = PullConfigContext.getPullConfigDataBean().service;

        // The service is the pulled config service plus "/service". requestGetServericketZhihui
        // builds the same string, so a change to one should be made to both.
        sb.append(baseUrl)
                .append("?getlt=").append(true)
                .append("&service=").append(zhihuiSer + "/service")
                .append("&version=").append(20161009);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(103)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取云学校登录票据
     */
    public void requestGetLoginTicketYun() {
        String baseUrl = ReplaceUrlUtils.getUrl(400, "/login");
        StringBuilder sb = new StringBuilder();
        // The service comes from ConsUrl.ServerUrl plus "/service", the same value
        // requestGetServericketYun sends with the lt and execution it is given.
        sb.append(baseUrl)
                .append("?getlt=").append(true)
                .append("&service=").append(ConsUrl.ServerUrl + "/service")
                .append("&version=").append(20161009);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(104)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取登录智慧服务票据
     */
    public void requestGetServericketZhihui(LoginTicketBean bean, String name, String gesturePassword) {
        // Only this variant md5-encodes the password before sending it, and only this variant
        // sends appcode. requestGetServericketYun sends its password argument unchanged.
        String password = Utils.md5Encode(gesturePassword);
        String baseUrl = ReplaceUrlUtils.getUrl(400, "/login");
        String zhihuiSer = PullConfigContext.getPullConfigDataBean().service;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(105)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(baseUrl)
                .addParam("service", zhihuiSer + "/service")
                .addParam("lt", String.valueOf(bean.lt))
                .addParam("execution", String.valueOf(bean.execution))
                .addParam("username", name)
                .addParam("password", password)
                .addParam("userType", "4")
                .addParam("_eventId", "submit")
                .addParam("appcode", "11")
                .addParam("captcha", "pass")
                .addParam("version", "20180130");
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取云学校服务票据
     */
    public void requestGetServericketYun(LoginTicketBean bean, String name, String password) {
        String baseUrl = ReplaceUrlUtils.getUrl(400, "/login");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(106)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(baseUrl)
                .addParam("service", ConsUrl.ServerUrl + "/service")
                .addParam("lt", String.valueOf(bean.lt))
                .addParam("execution", String.valueOf(bean.execution))
                .addParam("username", name)
                .addParam("password", password)
                .addParam("userType", "4")
                .addParam("_eventId", "submit")
                .addParam("captcha", "pass")
                .addParam("version", "20180130");
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 使用智慧服务票据验证登录
     */
    public void requestCheckLoginZhiHui(String token) {
        // Unlike requestCheckLoginYun, this uses getUrl(200), sets no app flag, and adds appcode
        // and version next to the ticket.
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/j_spring_cas_security_check");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?ticket=").append(token)
                .append("&appcode=").append("11")
                .append("&version=").append("20180130");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(107)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 使用服务票据登录验证票据
     */
    public void requestCheckLoginYun(String ticket) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/j_spring_cas_security_check");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?ticket=").append(ticket);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // setAppFlag(100) pairs with the 100 passed to getUrl above. The one-kick login and logout
        // methods below pair them the same way.
        builder.setFlag(108)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }


    //start
    /**
     * 一脚蹬登录操作
     */
    public void requestYjfLogin(String userName, String gesturePassword) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/loginAction");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(109).
                setType(InfoType.POST_REQUEST).
                setAppFlag(100);
        // gesturePassword is sent as passed in; no md5 encoding happens in this method.
        builder.setUrl(baseUrl).addParam("username", userName)
                .addParam("password", gesturePassword).addParam("appcode", "11");

        AuthBean bean = AuthConfigContext.getAuthBean();
        // auth is added only when a stored AuthBean exists; otherwise the login is sent without
        // it.
        if (bean != null) {
            builder.addParam("auth", bean.auth);
        }

        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();

    }

    /**
     * 一脚蹬推出操作
     *
     * @param force 0:普通推出 1:授权推出
     */
    public void requestYjfLoginOut(int force) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/logout");
        StringBuilder sb = new StringBuilder();
        // Only force == 0 gives a plain logout with noauth=0. Any other value, negative ones
        // included, takes the authorised path with noauth=1.
        if (force == 0) {
            sb.append(baseUrl)
                    .append("?noauth=").append(0);
        } else {
            AuthBean mBean = AuthConfigContext.getAuthBean();
            // With no stored AuthBean, identify and merchantId come from MerchantUtils (local MAC
            // and merchant) instead of the stored bean.
            if (mBean == null) {
                String identify = MerchantUtils.getLocalMac();
                String merchant = MerchantUtils.getMerchant();
                sb.append(baseUrl)
                        .append("?noauth=").append(1)
                        .append("&identify=").append(identify)
                        .append("&merchantId=").append(merchant);
            } else {
                sb.append(baseUrl)
                        .append("?noauth=").append(1)
                        .append("&identify=").append(mBean.identify)
                        .append("&merchantId=").append(mBean.merchantId);

            }

        }

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(110)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(sb.toString());
        LogUtil.d("main","exit:::"+sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();

    }

    /**
     * 一脚蹬普通退出操作
     */
    public void requestYjfNomalLoginOut() {
        // This is a plain logout on /logout with no query string, separate from the /app/logout
        // path used by requestYjfLoginOut. It has its own flag, 171.
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/logout");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(171)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(sb.toString());
        LogUtil.d("main","exit:::"+sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //end


    /**
     * 云端 - 动态分页查询
     */
    public void requestDynamicsPage(int page, String num, int classId) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/user/dynamics/page");
        StringBuilder sb = new StringBuilder();
        // page, num and classId are appended as given; num is a String here, unlike the fixed
        // sizes used elsewhere.
        sb.append(baseUrl)
                .append("?page=").append(page)
                .append("&num=").append(num)
                .append("&classId=").append(classId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(111)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 云端 - 动态点赞列表
     */
    public void requestDynamicsPraises(String dynamicsIds) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/user/dynamics/praises");
        StringBuilder sb = new StringBuilder();
        // The query key is dynamicsId here but dynamicsIds in requestDynamicsComments. The
        // argument is appended as passed.
        sb.append(baseUrl)
                .append("?dynamicsId=").append(dynamicsIds);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(112)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 云端 - 动态回复列表
     */
    public void requestDynamicsComments(String dynamicsIds, int classId) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/user/dynamics/comments");
        StringBuilder sb = new StringBuilder();
        // classId is always sent along with dynamicsIds.
        sb.append(baseUrl)
                .append("?dynamicsIds=").append(dynamicsIds)
                .append("&classId=").append(classId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(113)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }
}
