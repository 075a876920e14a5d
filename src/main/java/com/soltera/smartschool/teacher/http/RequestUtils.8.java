package com.soltera.smartschool.teacher.http;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.stuattendance.StudentInfoNewBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.NetCallBack;
import com.soltera.smartschool.teacher.constent.NetCons;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.utils.UIUtils;

/**
 * Every method builds one request, tags it with its own flag, and hands it to a DataLoader with
 * this object as the NetCallBack, so each response comes back here and is told apart by that flag.
 */
public class RequestUtils implements NetCallBack {
    /**
     * 创建或修改消息
     * @param json 消息内容
     */
    public void requestCreateAndModifyMsg( String json ) {
        // The message is sent as a raw JSON body via addJson and isJson(true), not as form
        // parameters. The caller must pass already-serialised JSON.
        String url = ReplaceUrlUtils.getUrl( 200,  "/user/message/save");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext())
                .setFlag( 211 )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url )
                .addJson( json ).isJson( true );

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 发布指定的一个消息
     * @param msgId 发布的此消息id
     */
    public void requestPublishMsg( String msgId ) {
        String url = ReplaceUrlUtils.getUrl( 200, "/user/message/release");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 212 )
                .setType( InfoType.POST_REQUEST )
                .setUrl(url+"")
                .addParam("msgId", msgId);

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 删除指定的消息草稿
     * @param msgId 删除的此消息id
     */
    public void requestDeleteMsgDraft( String msgId ) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/message/del");
        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 213 )
                .setType( InfoType.POST_REQUEST )
                .setUrl(url+"")
                .addParam("msgId", msgId);

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 老师获取今日的全部课程安排
     */
    public void requestTodaySchedule(){
        String url = ReplaceUrlUtils.getUrl(200, "/course/schedule/teacher/today/list");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 218 )
                .setType( InfoType.GET_REQUEST )
                .setUrl(url+"");

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /***
     * 老师获取当前课程安排
     * @param  sid 课程安排  id
     */
    public void requestfromSchedule(int sid){
        String url = ReplaceUrlUtils.getUrl(200, "/course/schedule/some/day/list");

        StringBuilder buf = new StringBuilder();
        // userType is fixed at 4 in this query. For example, sid 12 gives
        // "<url>?scheduleId=12&userType=4".
        buf.append(url).append("?scheduleId=").append(String.valueOf(sid)).append("&userType=4");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 234 )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 老师或学生获取当前课程考勤签到中 出勤，迟到，旷课课的人数
     * @param courseId 课程id
     * @param termId 学期id
     */
    public void requestStudentScheduleAttendanceStatus(String courseId, int termId){
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/course/count");

        StringBuilder buf = new StringBuilder();
        // courseId is appended as given and termId through string concatenation. For example,
        // courseId "7" and termId 3 give "<url>?courseId=7&termId=3".
        buf.append(url).append("?courseId=").append(courseId)
                .append("&termId=" + termId);

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 247 )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 获取某节课学生名单
     * @param scheduleId 课程安排表中id
     */
    public void requestScheduleStudentList(String scheduleId){
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/course/student/list");

        StringBuilder buf = new StringBuilder();
        buf.append(url).append("?scheduleId=").append(scheduleId);

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 219 )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 老师修改签到状态
     * @param teachingId String 签到id，为空时不传
     * @param signStatus String 签到状态
     * @param schedule ScheduleBean 课程安排实体类
     * @param studentInfo StudentInfoNewBean 学生信息实体
     */
    public void requestFixStudentAttendanceStatus(String teachingId, String signStatus, ScheduleBean schedule, StudentInfoNewBean studentInfo){
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/teacher/student/clock");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 220 )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        // teachingId is sent only when it is non-null and non-empty; otherwise the request goes
        // out without it.
        if(teachingId!=null&&teachingId.length() > 0){
            builder.addParam("teachingId", teachingId);
        }
        // studentInfo and schedule are dereferenced directly, so both must be non-null or this
        // throws before any request is made.
        builder.addParam("userId", studentInfo.getUserId());
        builder.addParam("realName", studentInfo.getRealName());
        // The numeric schedule fields are turned into strings by concatenation, so a value of 5 is
        // sent as "5".
        builder.addParam("schYearId", ""+schedule.sch_year_id);
        builder.addParam("termId", ""+schedule.term_id);
        builder.addParam("weekNum", ""+schedule.week_num);
        builder.addParam("weekNo", ""+schedule.week_no);
        builder.addParam("courseId", ""+schedule.course_id);
        builder.addParam("courseName", schedule.course_name);
        builder.addParam("signStatus", signStatus);
        builder.addParam("majorId", ""+schedule.major_id);
        builder.addParam("collegeId", ""+schedule.college_id);
        // The server's classId is filled from major_class_id, not from a field named classId.
        builder.addParam("classId", ""+schedule.major_class_id);
        builder.addParam("section", ""+schedule.section);

        builder.addParam("className", studentInfo.getClassName());
        builder.addParam("teacherId", studentInfo.getTeacherId());
        builder.addParam("teacherName", studentInfo.getTeacherName());
        // The schedule id sent here comes from studentInfo as teacherScheduleId, not from
        // schedule.
        builder.addParam("teacherScheduleId", ""+studentInfo.getScheduleId());

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 获取老师名下学生请假申请列表
     */
    public void requestStudentLeavesList(String page){
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/leave/page");

        StringBuilder buf = new StringBuilder();
        // page is appended as the caller's string and the page size is fixed at "20". For example,
        // page "2" gives "?page=2&num=20".
        buf.append(url).append("?page=").append(page).append("&num=").append("20");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 221 )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /***
     * 接口名称：teacherExamineLeave
     * 接口描述：老师审核学生请假
     * 接口地址：/course/rollcall/leave/audit
     * 请求类型：post
     */
    public void requestTeacherExamineLeave(String leaveId, int status, String statusDes){
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/leave/audit");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 222 )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        // String.valueOf on a null leaveId yields the text "null", which would be sent as the id.
        builder.addParam("leaveId", String.valueOf(leaveId));
        builder.addParam("status", String.valueOf(status));
        // statusDes is optional and is left out when it is null or empty. status is always sent.
        if(statusDes!=null&&statusDes.length() > 0){
            builder.addParam("statusDes", statusDes);
        }

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 接口名称：teacherStartAttendance
     * 接口描述：老师主动发起签到
     * 接口地址：/course/rollcall/teacher/start/clock
     * 请求类型：post
     */
    public void requestTeacherStartAttendance(int scheduleId, int termId, int schYearId){
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/teacher/start/clock");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 223 )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        builder.addParam("scheduleId", String.valueOf(scheduleId));
        // The server expects currentTermId and currentSchYearId, not termId and schYearId as the
        // other calls use.
        builder.addParam("currentTermId", String.valueOf(termId));
        builder.addParam("currentSchYearId", String.valueOf(schYearId));

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 接口名称：TeacherStopAttendance
     * 接口描述：老师关闭签到
     * 接口地址：/course/rollcall/teacher/stop/clock
     * 请求类型：post
     */
    public void requestTeacherStopAttendance(String teachingId){
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/teacher/stop/clock");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 224 )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        builder.addParam("teachingId", teachingId);

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     *  接口名称：获取考勤总统计列表
     *  接口描述：获取考勤总统计列表
     *  /course/rollcallsta/tch/listForTch
     *  Post
     * @param termId 学期
     * @param weekNum 周
     * @param weekNo 星期
     * @param courseId 课程id
     */
    public void requestTeacherAttendance(int termId, int weekNum, int weekNo, int courseId){
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcallsta/tch/listForTch");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 225 )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        builder.addParam("termId", String.valueOf(termId));
        // termId is always sent. weekNum and weekNo are sent only when non-zero, and courseId only
        // when it is not -1, so 0 and -1 act as "no filter". A courseId of 0 is still sent.
        if ( weekNum != 0 )
            builder.addParam("weekNum", String.valueOf(weekNum));
        if ( weekNo != 0 )
            builder.addParam("weekNo", String.valueOf(weekNo));
        if ( courseId != -1 )
            builder.addParam("courseId", String.valueOf(courseId));

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     *  接口名称：获取考勤子统计列表
     *  接口描述：获取考勤子统计列表
     *  /course/rollcallsta/tch/rollCall/page
     *  Get
     * @param teacherId 老师id
     */
    public void requestTeacherAttendanceChild(int teacherId){
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcallsta/tch/rollCall/page");
        StringBuilder buf = new StringBuilder();
        // Always asks for page 1 with NetCons.MAX_PAGE_NUM rows, so only that first page is ever
        // loaded here.
        buf.append(url).append("?page=").append("1").append("&num=").append(NetCons.MAX_PAGE_NUM);
        buf.append("&teacherId=").append(String.valueOf(teacherId));
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 226 )
                .setType( InfoType.GET_REQUEST )
                .setUrl( buf.toString() );

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     *  接口名称：获取学生考勤总统计列表
     *  接口描述：获取学生考勤总统计列表
     *  /course/rollcallsta/stu/listForTch
     *  Post
     * @param termId 学期
     * @param weekNum 周
     * @param weekNo 星期
     * @param courseId 课程id
     */
    public void requestStudentAttendance(int termId, int weekNum, int weekNo, int courseId){
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcallsta/stu/listForTch");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 227 )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        builder.addParam("termId", String.valueOf(termId));
        // Same filter rule as the teacher totals: 0 drops weekNum or weekNo, -1 drops courseId,
        // and termId always goes out.
        if ( weekNum != 0 )
            builder.addParam("weekNum", String.valueOf(weekNum));
        if ( weekNo != 0 )
            builder.addParam("weekNo", String.valueOf(weekNo));
        if ( courseId != -1 )
            builder.addParam("courseId", String.valueOf(courseId));

        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 接口名称：获取学生考勤子统计列表
     * 接口描述：获取学生考勤子统计列表
     * /course/rollcallsta/stu/listForTchSub
     * Post
     *
     * @param termId   学期
     * @param weekNum  周
     * @param weekNo   星期
     * @param courseId 课程id
     */
    public void requestStudentAttendanceChild(int termId, int weekNum, int weekNo, int courseId){
        // 根据规则生成请求的 URL 地址
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcallsta/stu/listForTchSub");
        // 组装请求参数
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 228 )     // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.POST_REQUEST )     // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl( url );
        // Same optional-filter rule as the other statistics requests: termId is always sent,
        // weekNum or weekNo are left out when 0, and courseId is left out when -1.
        builder.addParam("termId", String.valueOf(termId));
        if ( weekNum != 0 )
            builder.addParam("weekNum", String.valueOf(weekNum));
        if ( weekNo != 0 )
            builder.addParam("weekNo", String.valueOf(weekNo));
        if ( courseId != -1 )
            builder.addParam("courseId", String.valueOf(courseId));
        // 发送请求
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 接口名称：getStudentAttendanceDetails
     * 接口描述：获取学生考勤详细（签到、旷课、请假）
     * 接口地址：/course/rollcallsta/user/rollCall/page
     * 请求类型：get
     * @param page 页码
     * @param userId 用户id
     * @param userType 用户类型
     * @param courseId 课程id
     * @param signStatus 签到状态，为 -1 时不传
     * @param termId 学期id
     * @param weekNum 周，为 0 时不传
     */
    public void requestStudentAttendanceDetails(int page, String userId, int userType, int courseId, int signStatus, int termId, int weekNum, int weekNo){
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcallsta/user/rollCall/page");
        StringBuilder buf=new StringBuilder();
        buf.append(url);
        // Page size is fixed at 20 and courseId, userType and termId are always sent. weekNum is
        // dropped when 0 and signStatus when -1. For example, page 2, userId "u", userType 4,
        // courseId 5, signStatus -1, termId 3 and weekNum 0 give
        // "?page=2&num=20&userId=u&userType=4&courseId=5&termId=3".
        buf.append("?page=").append(""+page).append("&num=").append("20");
        buf.append("&userId=").append(userId).append("&userType="+userType).append("&courseId="+courseId).append("&termId="+termId);
        if ( weekNum != 0 )
            buf.append("&weekNum="+String.valueOf(weekNum));
        if(signStatus != -1)
            buf.append("&signStatus=").append(String.valueOf(signStatus));

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 229 )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /***
     * 接口名称：老师查看学生最近的照片申请
     * 请求类型：get
     */
    public void requestStudentFaceMessage(String waitDoId, String applyId){
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/photo/get-last-apply");

        StringBuilder buf=new StringBuilder();
        buf.append(url);
        // The id is appended without encoding, and a null applyId becomes "applyId=null".
        buf.append("?applyId=").append(String.valueOf(applyId));
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 230 )                            // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.GET_REQUEST )  // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl(buf.toString());

        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /***
     * 接口名称：老师审核照片
     * 请求类型：post
     */
    public void requestTeacherExamineFace(String applyId, String status, String waitDoId){
        String url = ReplaceUrlUtils.getUrl(200, "/user/employee/student-photo-apply/handle");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 231 )                            // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.POST_REQUEST )  // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl( url );

        builder.addParam("applyId", String.valueOf(applyId));
        builder.addParam("status", String.valueOf(status));

        // waitDoId is always sent, and a null value becomes the text "null".
        builder.addParam("waitDoId", String.valueOf(waitDoId));

        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 接口名称：getTeacherClock
     * 接口描述：老师签到
     * 接口地址：/course/rollcall/teacherClock
     * 请求类型：post
     */
    public void requestTeacherClock(String teachingId, UserIdInfoBean userInfo, ScheduleBean schedule){
        String url = ReplaceUrlUtils.getUrl(200, "/course/rollcall/teacherClock");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 232 )     // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.POST_REQUEST )     // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl( url );

        // As in the student clock call, teachingId is sent only when it is non-empty.
        if(teachingId!=null&&teachingId.length() > 0){
            builder.addParam("teachingId", teachingId);
        }
        // userInfo, userInfo.userInfo and userInfo.organize must all be non-null, because every
        // field is read without a check.
        builder.addParam("userId", userInfo.userId);
        builder.addParam("realName", userInfo.userInfo.realName);
        builder.addParam("jobNo", userInfo.jobNum);
        builder.addParam("phone", userInfo.userInfo.phone);
        builder.addParam("sex", ""+userInfo.userInfo.sex);
        builder.addParam("structure", userInfo.organize.departmentPath);
        builder.addParam("structureId", ""+userInfo.organize.id);

        builder.addParam("schYearId", ""+schedule.sch_year_id);
        builder.addParam("termId", ""+schedule.term_id);
        builder.addParam("weekNum", ""+schedule.week_num);
        builder.addParam("weekNo", ""+schedule.week_no);
        builder.addParam("courseId", ""+schedule.course_id);
        builder.addParam("courseName", schedule.course_name);
        // Unlike the student status call, the schedule id here is taken from schedule.id.
        builder.addParam("scheduleId", ""+schedule.id);
        builder.addParam("majorId", ""+schedule.major_id);
        builder.addParam("collegeId", ""+schedule.college_id);
        builder.addParam("classId", ""+schedule.major_class_id);
        builder.addParam("section", ""+schedule.section);

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }


    /**
     * 接口名称：getStudentInfo
     * 接口描述：根据用户 id 查询用户的相关信息
     * 接口地址：/user/get/student/userinfo
     * 请求类型：get
     */
    public void requestStudentInfoMessage( String userId ) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/get/student/userinfo");

        StringBuilder buf=new StringBuilder();
        buf.append(url);
        // userId is appended as given, so it must already be safe to place in a query string.
        buf.append("?userId=").append(String.valueOf(userId));
        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 233 )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 接口名称：getAttendRecordDetailNew
     * 接口描述：老师获取签到统计页，详细页统计项配置
     * 接口地址：/user/attendRecords/setting/detail/new
     * 请求类型：get
     */
    public void requestAttendRecordDetailNew( ) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/attendRecords/setting/detail/new");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 235 )
                .setType( InfoType.GET_REQUEST )
                .setUrl(url);

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 接口名称：getAttendMonthCount
     * 接口描述：获取月度总统计页面数据信息
     * 接口地址：/user/attendRecords/month/count
     * 请求类型：get
     */
    public void requestAttendMonthCount(String date) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/attendRecords/month/count");

        StringBuilder buf=new StringBuilder();
        buf.append(url);
        // date is appended as given, so its format is whatever the caller passes.
        buf.append("?date=").append(String.valueOf(date));

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 236 )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 接口名称：getAttendMonthCountDetail
     * 接口描述：获取月度统计详细页数据
     * 接口地址：/user/attendRecords/month/count/detail
     * 请求类型：get
     */
    public void requestAttendMonthCountDetail(String date, int type) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/attendRecords/month/count/detail");

        StringBuilder buf=new StringBuilder();
        buf.append(url);
        // date and type are appended unencoded. For example, date "D" and type 1 give
        // "?date=D&type=1".
        buf.append("?date=").append(String.valueOf(date))
                .append("&type=").append(String.valueOf(type));

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 237 )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 接口名称：获取休息日的签到数
     * 接口描述：月统计，详细页，日历上显示休息日的底色
     * 接口地址：/user/attend/rest/day/month
     * 请求类型：get
     */
    public void requestAttendMonthRestCount(String month) {
        String url = ReplaceUrlUtils.getUrl(200, "/user/attend/rest/day/month");

        StringBuilder buf=new StringBuilder();
        buf.append(url);
        // month is appended unencoded, and a null month becomes "month=null".
        buf.append("?month=").append(String.valueOf(month));

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 238 )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 接口名称：绑定iBeacon
     * 接口描述：首次绑定iBeacon设备
     * 接口地址：/building/ibeacon/equipment/add
     * 请求类型：post
     */
    public void requestIbeaconDeviceAdd( String mac, double elecResidual, int buildingId,String buildingName, int classroomId,String remark) {
        String url = ReplaceUrlUtils.getUrl(200, "/building/ibeacon/equipment/add");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 239 )     // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.POST_REQUEST )     // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl( url );

        // String.valueOf turns a null mac or buildingName into the text "null" rather than leaving
        // the parameter out.
        builder.addParam("mac", String.valueOf(mac));
        // The double is sent in Java's default form, so 3.5 becomes "3.5" and 3 becomes "3.0".
        builder.addParam("elecResidual", String.valueOf(elecResidual));
        builder.addParam("buildingId", String.valueOf(buildingId));
        builder.addParam("buildingName", String.valueOf(buildingName));
        // classroomId is sent only when positive, and remark only when non-empty. buildingId and
        // buildingName are always sent.
        if(classroomId > 0){
            builder.addParam("classroomId", String.valueOf(classroomId));
        }
        if(remark!=null&&remark.length() > 0){
            builder.addParam("remark", String.valueOf(remark));
        }

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 接口描述：查询当前教室所有ibeacon设备信息
     * 接口地址：/building/ibeacon/equipment/course/list
     * 请求类型：post
     */
    public void requestIbeaconCanConnect( int buildingId,int classroomId) {
        String url = ReplaceUrlUtils.getUrl(200, "/building/ibeacon/equipment/course/list");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 240 )     // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.POST_REQUEST )     // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl( url );

        // Both ids are always sent, including 0 or negative values. The iBeacon add call instead
        // leaves out a non-positive classroomId.
        builder.addParam("buildingId", String.valueOf(buildingId));
        builder.addParam("classroomId", String.valueOf(classroomId));
        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 接口名称：扫描附近的ibeanco
     * 接口地址：/building/ibeacon/equipment/mac/list
     * 请求类型：post
     */
    public void requestIBeaconNearBy( String json ) {
        // The scan list is passed through as a JSON body, the same way as message saving.
        String url = ReplaceUrlUtils.getUrl(200, "/building/ibeacon/equipment/mac/list");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 241 )
                .setType( InfoType.POST_REQUEST )
                .setUrl(url)
                .addJson( json )
                .isJson( true );

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 接口名称：获取我绑定的iBeacon设备信息
     * 接口地址：/building/ibeacon/equipment/page
     * 请求类型：post
     */
    public void requestIBeaconAllDevice(int page, int sortType, int orderType ) {
        String url = ReplaceUrlUtils.getUrl(200, "/building/ibeacon/equipment/page");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 242 )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        // page, num and both sort values are always sent. num comes from NetCons.MAX_PAGE_NUM.
        builder.addParam("page", String.valueOf(page));
        builder.addParam("num", NetCons.MAX_PAGE_NUM);
        builder.addParam("orderBy", String.valueOf(sortType));
        builder.addParam("orderType", String.valueOf(orderType));

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 接口名称：获取我绑定的iBeacon设备信息(搜索用的)
     * 接口地址：/building/ibeacon/equipment/page
     * 请求类型：post
     */
    public void requestIBeaconAllDevice(int page, String keyWords) {
        String url = ReplaceUrlUtils.getUrl(200, "/building/ibeacon/equipment/page");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 242 )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        builder.addParam("page", String.valueOf(page));
        builder.addParam("num", NetCons.MAX_PAGE_NUM);
        builder.addParam("keyWords", String.valueOf(keyWords));
        /* 默认的排序方式 */
        builder.addParam("orderBy", String.valueOf(0));
        builder.addParam("orderType", String.valueOf(1));
        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 接口名称：解绑ibeacon数据
     * 接口描述：解绑之后，相关挂载信息会被删除。
     * 接口地址：/building/ibeacon/equipment/relieve
     * 请求类型：post
     */
    public void requestIbeaconUnbindDevice( String mac, double elecResidual) {
        String url = ReplaceUrlUtils.getUrl(200, "/building/ibeacon/equipment/relieve");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( 243 )     // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.POST_REQUEST )     // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl( url );

        // mac and elecResidual are always sent, and a null mac is sent as the text "null".
        builder.addParam("mac", String.valueOf(mac));
        builder.addParam("elecResidual", String.valueOf(elecResidual));

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }


}
