package com.soltera.smartschool.teacher.http;

import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.NetCallBack;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.UserPremissionUtils;
import java.util.List;

/**
 * Builds and starts network requests for the school apply, notice, exam, account and contact features.
 */
public class RequestUtils implements NetCallBack {

    /**
     * 发起设备申领申请
     *
     * @param goodsName    物品名称
     * @param goodsNum     数量
     * @param goodsRequire 需求描述
     * @param remarks      备注
     */
    public void requestSubmitDevice(String goodsName, String goodsNum, String goodsRequire, String remarks, String auditUserId, String special) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/device/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Each method here sets its own flag number. When adding a request, keep its flag distinct
        // from these.
        builder.setFlag(39).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("goodsName", goodsName)
                .addParam("goodsNum", goodsNum)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special);

        // TextUtils.isEmpty is true for both null and "". An optional field is then left out of
        // the request instead of being sent empty.
        if (!TextUtils.isEmpty(goodsRequire)) {
            builder.addParam("goodsRequire", goodsRequire);
        }
        if (!TextUtils.isEmpty(remarks)) {
            builder.addParam("remarks", remarks);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 发起用餐申请
     *
     * @param dinnerDateTime 就餐时间，只提交空格前的日期部分
     * @param dinnerNum      就餐人数
     * @param dinnerReason   就餐原因
     * @param remarks        备注
     */
    public void requestSubmitEat(String dinnerDateTime, String dinnerNum, String dinnerReason, String remarks, String auditUserId, String special) {
        // Keeps only the text before the first space, so "a b" becomes "a". If there is no space,
        // indexOf gives -1 and substring throws StringIndexOutOfBoundsException. A null argument
        // throws NullPointerException before any request is built.
        String dinnerTime = dinnerDateTime.substring(0, dinnerDateTime.indexOf(" "));
        LogUtil.d("main", "dinnerTime::::::::" + dinnerTime);
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/dinner/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(40).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("dinnerTime", dinnerTime)
                .addParam("dinnerNum", dinnerNum)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special);
        if (!TextUtils.isEmpty(dinnerReason)) {
            builder.addParam("dinnerReason", dinnerReason);
        }
        if (!TextUtils.isEmpty(remarks)) {
            builder.addParam("remarks", remarks);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 发起用车申请
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param destination 目的地
     * @param useReason   目的
     * @param peopleNum   人数
     * @param remarks     备注
     */
    public void requestSubmitCar(String startTime, String endTime, String destination, String useReason, String peopleNum, String remarks, String auditUserId, String special) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/car/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(41).setType(InfoType.POST_REQUEST);
        // useReason is optional here. destination and peopleNum are always sent.
        builder.setUrl(url)
                .addParam("startTime", startTime)
                .addParam("endTime", endTime)
                .addParam("destination", destination)
                .addParam("peopleNum", peopleNum)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special);
        if (!TextUtils.isEmpty(useReason)) {
            builder.addParam("useReason", useReason);
        }
        if (!TextUtils.isEmpty(remarks)) {
            builder.addParam("remarks", remarks);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 发起办公用品的申请
     *
     * @param goodsName    物品名称
     * @param goodsNum     数量
     * @param goodsRequire 需求描述
     * @param remarks      备注
     */
    public void requestSubmitOffice(String goodsName, String goodsNum, String goodsRequire, String remarks, String auditUserId, String special) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/office/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(42).setType(InfoType.POST_REQUEST);
        // Unlike the device request, goodsRequire is always sent here, even when empty. Only
        // remarks is optional.
        builder.setUrl(url)
                .addParam("goodsName", goodsName)
                .addParam("goodsNum", goodsNum)
                .addParam("goodsRequire", goodsRequire)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special);
        if (!TextUtils.isEmpty(remarks)) {
            builder.addParam("remarks", remarks);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 发起出差申请
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param content     事由
     * @param remarks     备注
     * @param auditUserId
     * @param special
     */
    public void requestSubmitTravel(String startTime, String endTime, String content, String remarks, String auditUserId, String special) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/travel/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(43).setType(InfoType.POST_REQUEST);
        // content is always sent. Only remarks is dropped when null or empty.
        builder.setUrl(url)
                .addParam("startTime", startTime)
                .addParam("endTime", endTime)
                .addParam("content", content)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special);
        if (!TextUtils.isEmpty(remarks)) {
            builder.addParam("remarks", remarks);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 资产报修
     */
    public void requestSubmitAsset(List<String> files, String desc, String auditUserId, String special) {
        // Shares this endpoint with requestAssetApplicationSubmit. The distinct flag 44 is what
        // separates this multipart variant from flag 80.
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/repair/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(44).setType(InfoType.POST_REQUEST);
        // isFrom(true) is set on each builder here that attaches files with addFile.
        builder.setUrl(url)
                .addParam("desc", desc)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special)
                .isFrom(true);
        // Only lists of one, two or three paths are attached, as file1, file2 and file3 in list
        // order. An empty list, or one with more than three entries, sends the request with no
        // file at all. A null list throws.
        if (files.size() == 1) {
            builder.addFile("file1", files.get(0));
        } else if (files.size() == 2) {
            builder.addFile("file1", files.get(0))
                    .addFile("file2", files.get(1));
        } else if (files.size() == 3) {
            builder.addFile("file1", files.get(0))
                    .addFile("file2", files.get(1))
                    .addFile("file3", files.get(2));
        }

        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 获取所有可选申请类型
     */
    public void requestAssistantList() {
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/new/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(46).setType(InfoType.GET_REQUEST);
        // Concatenating with "" turns a null url into the text "null" instead of passing null to
        // setUrl.
        builder.setUrl("" + url);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 申请分页查询
     *
     * @param page
     * @param num
     * @param auditStatus -1 表示不按审核状态筛选
     * @param applyUserId
     * @param auditUserId
     */
    public void requestApplicationPageList(int page, String num, int auditStatus, String applyUserId, String auditUserId) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/page");
        StringBuilder stru = new StringBuilder();
        // page and num go into the query string. The builder receives only the finished URL, with
        // no separate parameters.
        stru.append(url)
                .append("?page=")
                .append(page)
                .append("&num=")
                .append(num);

        // -1 means "no audit-status filter", so -1 itself can never be sent as a status value.
        // Empty or null user ids are likewise left out of the query.
        if (auditStatus != -1) {
            stru.append("&auditStatus=").append(auditStatus);
        }
        if (!TextUtils.isEmpty(applyUserId)) {
            stru.append("&applyUserId=").append(applyUserId);
        }
        if (!TextUtils.isEmpty(auditUserId)) {
            stru.append("&auditUserId=").append(auditUserId);
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(47).setType(InfoType.GET_REQUEST);
        builder.setUrl(stru.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 申请审批
     *
     * @param applyId
     * @param auditStatus
     * @param auditDesc
     */
    public void requestDealApplication(String applyId, String auditStatus, String auditDesc) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/process");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(48).setType(InfoType.POST_REQUEST);
        // applyId and auditStatus are always sent, while auditDesc is added only when it is
        // non-empty.
        builder.setUrl(url)
                .addParam("applyId", applyId)
                .addParam("auditStatus", auditStatus);
        if (!TextUtils.isEmpty(auditDesc)) {
            builder.addParam("auditDesc", auditDesc);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 已审批申请分页查询
     *
     * @param page
     * @param num
     */
    public void requestHadReview(int page, String num) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/process/page");
        StringBuilder stru = new StringBuilder();
        // Same paging shape as requestApplicationPageList, but with no status or user filters.
        stru.append(url)
                .append("?page=")
                .append(page)
                .append("&num=")
                .append(num);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(49).setType(InfoType.GET_REQUEST);
        builder.setUrl(stru.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取申请详情
     *
     * @param applyId
     */
    public void requestApplicationDetail(int applyId) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/detail");
        StringBuilder stru = new StringBuilder();
        stru.append(url)
                .append("?applyId=")
                .append(applyId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(50).setType(InfoType.GET_REQUEST);
        builder.setUrl(stru.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 更换审核人
     *
     * @param applyId
     * @param auditDesc
     * @param auditUserId
     */
    public void requestChangeReivew(String applyId, String auditDesc, String auditUserId) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/changeAuditer");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(63).setType(InfoType.POST_REQUEST);
        // All three values are always sent here, including an empty auditDesc. This differs from
        // requestDealApplication, which drops an empty auditDesc.
        builder.setUrl(url)
                .addParam("applyId", applyId)
                .addParam("auditDesc", auditDesc)
                .addParam("auditUserId", auditUserId);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 查询直属领导
     *
     * @param organizeId
     */
    public void requestReivewList(String organizeId) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/school/organize/directlys");
        StringBuilder stru = new StringBuilder();
        // organizeId is appended unchanged, so a null value becomes the text "null" in the query.
        stru.append(url)
                .append("?organizeId=")
                .append(organizeId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(64).setType(InfoType.GET_REQUEST);
        builder.setUrl(stru.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 根据姓名查询teacherList
     *
     * @param realName
     */
    public void requestQueryTeacherList(String realName) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/employees/by/name");
        StringBuilder stru = new StringBuilder();
        // realName is appended to the query exactly as given. No encoding is done in this method.
        stru.append(url)
                .append("?realName=")
                .append(realName);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(65).setType(InfoType.GET_REQUEST);
        builder.setUrl(stru.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 发送找回密码验证码
     *
     * @param userId
     */
    public void requestFoundPwdSendVcode(String userId) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/captcha/find_pass/sms");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(66).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("userId", userId);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 校验验证码
     *
     * @param userId
     * @param captcha
     */
    public void requestFoundPwdCheckVcode(String userId, String captcha) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/captcha/findPassSms/check");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(67).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("userId", userId)
                .addParam("captcha", captcha);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 重置密码
     *
     * @param userId
     * @param pass
     */
    public void requestFoundPwdResetPwd(String userId, String pass) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/pass/resetBySms");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(68).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("userId", userId)
                .addParam("pass", pass);
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 注册
     *
     * @param phone    手机号码
     * @param username 用户名
     * @param captcha  验证码
     * @param password 密码
     */
    public void requestRegist(String phone, String username, String captcha, String password) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/ssoUser/registuup");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(69).setType(InfoType.POST_REQUEST);
        // appcode is a fixed value sent with every registration.
        builder.setUrl(url)
                .addParam("phone", phone)
                .addParam("username", username)
                .addParam("captcha", captcha)
                .addParam("appcode", "11")
                .addParam("password", password);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 注册验证码
     *
     * @param phone    手机号码
     * @param username 用户名
     */
    public void requestRegistSendVcode(String phone, String username) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/captcha/regist/sms");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(70).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("phone", phone)
                .addParam("username", username);
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * @Name 意见反馈接口
     * @Parame type 反馈类型
     * @Parame details 反馈详情
     * @Parame phone 手机（非必填）
     * @Parame qq qq号码（非必填）
     * @Parame campusId  学校id
     * @Parame campusName 学校名称
     * @Parame username 用户名
     * @Parame userId 用户id
     */
    public void requestFeedback(List<String> files, String type, String details, String phone, String qq,
                                String campusId, String campusName, String username, String userId) {
        String url = ReplaceUrlUtils.getUrl(200, "/app/feedback/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(71).setType(InfoType.POST_REQUEST);
        // envType is sent with the same fixed value on every feedback.
        builder.setUrl(url)
                .addParam("type", type)
                .addParam("details", details)
                .addParam("username", username)
                .addParam("userId", userId)
                .addParam("envType", "2")
                .isFrom(true);
        // Visitor accounts never send campusName or campusId. All other users send both, even when
        // they are null or empty.
        if (!UserPremissionUtils.isVisitUser()) {
            builder.addParam("campusName", campusName)
                    .addParam("campusId", campusId);
        }
        // At most three images are uploaded
        if (files.size() <= 3) {
            for (int i = 0; i < files.size(); i++) {
                builder.addFile("files", files.get(i));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                builder.addFile("files", files.get(i));
            }
        }

        // phone and qq are sent only when the user entered them.
        if (!TextUtils.isEmpty(phone)) {
            builder.addParam("phone", phone);
        }
        if (!TextUtils.isEmpty(qq)) {
            builder.addParam("qq", qq);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 查询教师通信录
     */
    public void requestTeacherContacts() {
        String url = ReplaceUrlUtils.getUrl(200, "/user/employee/list/phone");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(73).setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 查询学生通信录
     * 只按班级查询，page 和 num 不参与请求
     */
    public void requestStudentContacts(int classId, int page, int num) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/phone/listForTeacher");
        StringBuilder url1 = new StringBuilder();
        // Only classId reaches the server. The page and num arguments are not used in building the
        // request.
        url1.append(url)
                .append("?classId=")
                .append(classId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Flag 72 belongs to the student list and 73 to the teacher list, despite their order in
        // this file.
        builder.setFlag(72).setType(InfoType.GET_REQUEST);
        builder.setUrl(url1.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取主页3条新闻数据
     */
    public void requestZixunMain() {
        String url = ReplaceUrlUtils.getUrl(200, "/school/school/publish/newses");
        StringBuilder url1 = new StringBuilder();
        url1.append(url)
                .append("?num=")
                .append(3);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(75).setType(InfoType.GET_REQUEST);
        builder.setUrl(url1.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 新闻资讯流分页查询
     */
    public void requestZixunPage(int page, int type) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/school/information/page");
        StringBuilder url1 = new StringBuilder();
        // deleted=0 and status=0 are fixed filters. The page size is fixed at 20, and only page
        // and type vary per call.
        url1.append(url)
                .append("?page=")
                .append(page)
                .append("&deleted=")
                .append(0)
                .append("&status=")
                .append(0)
                .append("&num=")
                .append("20")
                .append("&type=")
                .append(type);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(74).setType(InfoType.GET_REQUEST);
        builder.setUrl(url1.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 学校公告资讯流分页查询
     *
     * @param page
     */
    public void requestNews(int page) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/school/news/page");
        StringBuilder url1 = new StringBuilder();
        // This endpoint takes isDelete, not deleted as in requestZixunPage. type is fixed at 0 and
        // the page size at 20.
        url1.append(url)
                .append("?page=")
                .append(page)
                .append("&isDelete=")
                .append(0)
                .append("&type=")
                .append(0)
                .append("&num=")
                .append("20");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(76).setType(InfoType.GET_REQUEST);
        builder.setUrl(url1.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取指定新闻资讯详情
     *
     * @param informationId
     */
    public void requestZixunDetail(int informationId) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/school/information/detail");
        StringBuilder url1 = new StringBuilder();
        url1.append(url)
                .append("?informationId=")
                .append(informationId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(77).setType(InfoType.GET_REQUEST);
        builder.setUrl(url1.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 获取指定学校公告详情
     *
     * @param newsId
     */
    public void requestNewsDetail(int newsId) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/school/news/search");
        StringBuilder url1 = new StringBuilder();
        url1.append(url)
                .append("?newsId=")
                .append(newsId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(78).setType(InfoType.GET_REQUEST);
        builder.setUrl(url1.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 资产报修图片
     *
     * @param files
     */
    public void requestAssetUploadImages(List<String> files) {
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/upload/repairImg");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(79).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .isFrom(true);
        // Sends every path in the list under the repeated part name "files", with no limit on the
        // count. Unlike requestFeedback, nothing here caps the list at three.
        for (int i = 0; i < files.size(); i++) {
            builder.addFile("files", files.get(i));
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 资产报修申请提交
     *
     * @param imageUrl
     * @param imageKey
     * @param desc
     * @param auditUserId
     * @param special
     */
    public void requestAssetApplicationSubmit(String imageUrl, String imageKey, String desc, String auditUserId, String special) {
        // Uses the same endpoint as requestSubmitAsset but a different flag. This path sends the
        // imageUrl and imageKey returned by requestAssetUploadImages instead of the image files.
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/repair/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(80).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("imageUrl", imageUrl)
                .addParam("imageKey", imageKey)
                .addParam("desc", desc)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 查询考试编排信息
     *
     * @param page
     */
    public void requestExamArrangeList(int page) {
        String url = ReplaceUrlUtils.getUrl(200, "/exam/exam/query/page");
        // schId is read straight from the bean, so EduInfoContext must already hold one. A null
        // bean throws NullPointerException here.
        EduInfoBean schInfo = EduInfoContext.getEduInfoBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(81).setType(InfoType.POST_REQUEST);
        // deleted, status and num are fixed values. Only schId and page vary between calls.
        builder.setUrl(url)
                .addParam("schId", String.valueOf(schInfo.schId))
                .addParam("deleted", "0")
                .addParam("status", "1")
                .addParam("page", String.valueOf(page))
                .addParam("num", "20");
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 查询我的考试信息
     *
     * @param examId
     * @param teacherId
     * @param page
     */
    public void requestMyExaminations(int examId, String teacherId, int page) {
        String url = ReplaceUrlUtils.getUrl(200, "/exam/arrange/queryTeacherArrange");
        // As in requestExamArrangeList, the edu info bean must already be loaded before this call.
        EduInfoBean schInfo = EduInfoContext.getEduInfoBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(82).setType(InfoType.POST_REQUEST);
        // teacherId is passed through as a string, while the int arguments are converted with
        // String.valueOf.
        builder.setUrl(url)
                .addParam("schId", String.valueOf(schInfo.schId))
                .addParam("examId", String.valueOf(examId))
                .addParam("teacherId", teacherId)
                .addParam("page", String.valueOf(page))
                .addParam("num", "20");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 查询班级考试安排
     *
     * @param examId
     * @param majorClassId
     * @param page
     */
    public void requestExamDetail(int examId, int majorClassId, int page) {
        String url = ReplaceUrlUtils.getUrl(200, "/exam/arrange/queryClassArrange");
        // As in requestExamArrangeList, the edu info bean must already be loaded before this call.
        EduInfoBean schInfo = EduInfoContext.getEduInfoBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(83).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("schId", String.valueOf(schInfo.schId))
                .addParam("examId", String.valueOf(examId))
                .addParam("majorClassId", String.valueOf(majorClassId))
                .addParam("page", String.valueOf(page))
                .addParam("num", "20");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 查询学院列表
     */
    public void requestCollogeList() {
        String url = ReplaceUrlUtils.getUrl(200, "/edu/edu/college/catalog");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        // When no user bean is loaded, the method returns without starting a request, so no
        // callback follows.
        if (userBean == null) {
            return;
        }
        StringBuilder url1 = new StringBuilder();
        // campusType is taken from the loaded user bean and not from a caller argument.
        url1.append(url)
                .append("?campusType=")
                .append(userBean.campusType);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(84).setType(InfoType.GET_REQUEST);
        builder.setUrl(url1.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }


}
