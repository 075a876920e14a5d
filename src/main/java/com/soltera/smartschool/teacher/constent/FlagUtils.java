/*
 * Holds a flat table of public static final int codes, and their Javadoc pairs each code with a
 * numbered server interface, from pulling base configuration (1) to requesting the user's own
 * QR-code image (329). The class declares no methods, keeps no instance state and needs no call
 * order; it only gives names to integer values. Each field is a constant variable set from a
 * literal, so javac copies its value into every class that reads it, and the names can serve as
 * switch case labels. A changed number therefore reaches other classes only after they are
 * recompiled. Values mostly ascend in declaration order but not always, so find a code by
 * searching for its value, not by its position.
 */
package com.soltera.smartschool.teacher.constent;

/**
 * 接口 flag 索引工具
 */

public class FlagUtils {


    /**
     * 1.拉取基础配置
     */
    public static final int PULL_CONFIG_FLAG = 1;

    /**
     * Value 2 sits between PULL_CONFIG_FLAG (1) and SCHOOL_CONFIG_FLAG (3), so the codes run from
     * 1 to 32 with no gap before the jump to CLOSE_BILL_FLAG (34). Unlike its neighbours it
     * carries no numbered Javadoc, so its Javadoc-style label must be read from this position in
     * the sequence. As with every field here, the literal is inlined into readers at compile time,
     * and editing it requires rebuilding them.
     */
    public static final int AUTH_FLAG = 2;

    /**
     * 3.拉取校园配置
     */
    public static final int SCHOOL_CONFIG_FLAG = 3;


    /**
     * 4.登录接口
     */
    public static final int LOGIN_FLAG = 4;

    /**
     * 5.学生退出登录
     */
    public static final int LOGINOUT_FLAG = 5;

    /**
     * 6.验证账号重置密码验证码接口
     */
    public static final int RESET_PWD_VCODE_FLAG = 6;

    /**
     * 7.原手机号重置密码验证码接口
     */
    public static final int RESET_PHONE_VCODE_FLAG = 7;

    /**
     * 8.原手机号重置密码
     */
    public static final int RESET_PWD_FLAG = 8;

    /**
     * 9.重置手机号
     */
    public static final int RESET_PHONE_FLAG = 9;

    /**
     * 10.上传用户头像
     */
    public static final int UPLOAD_HEADER_FLAG = 10;

    /**
     * 11.修改用户昵称
     */
    public static final int MODIFY_NICKNAME_FLAG = 11;

    /**
     * 12.获取账户信息
     */
    public static final int ACCOUNT_INFO_FLAG = 12;

    /**
     * 13.获取用户个人信息接口
     */
    public static final int USER_INFO_FLAG = 13;

    /**
     * 14.应用绑定一卡通号
     */
    public static final int BIND_ID_FLAG = 14;

    /**
     * 15.请求自己的课程表
     */
    public static final int SCHEDULE_FLAG = 15;

    /**
     * 16.教室资源下载接口
     */
    public static final int CLASSROOM_FLAG = 16;

    /**
     * 17.拉取老师所有班级/科目课程接口
     */
    public static final int TEACHER_CLASS_FLAG = 17;

    /**
     * 18.拉取生效套餐
     */
    public static final int EFFECTPACKGE_FLAG = 18;

    /**
     * 19.消息流量包交易列表
     */
    public static final int REQUEST_BUYPACKGE_LIST = 19;

    /**
     * 20.申请免费流量
     */
    public static final int FIRST_USE_PACKGE_FLAG = 20;

    /**
     * 21.流量使用历史查询
     */
    public static final int ONLINE_HISTORY_FLAG = 21;

    /**
     * 22.账单明细
     */
    public static final int SEE_BILL_FLAG = 22;
    /**
     * 23.设备管理
     */
    public static final int DEVICE_MANAGE_FLAG = 23;
    /**
     * 24.设备下线
     */
    public static final int DEVICE_OFFLINE_FLAG = 24;
    /**
     * 25.删除设备
     */
    public static final int DELETE_DEVICE_FLAG = 25;
    /**
     * 26.修改设备备注
     */
    public static final int DEVICE_MODIFY_MARK_FLAG = 26;
    /**
     * 27.修改默认设备
     */
    public static final int SET_DEFAULT_DEVICE_FLAG = 27;
    /**
     * 28.添加设备
     */
    public static final int ADD_DEVICE_FLAG = 28;
    /**
     * 29.设备解绑
     */
    public static final int UNBIND_DEVICE_FLAG = 29;
    /**
     * 30.绑定设备Mac地址
     */
    public static final int BIND_MAC_LIST_FLAG = 30;
    /**
     * 31.账单详情
     */
    public static final int BILL_DETAIL_FLAG = 31;
    /**
     * 32.账单继续支付
     */
    public static final int CONTINUE_PAY_FLAG = 32;


    /**
     * 34.关闭账单
     */
    public static final int CLOSE_BILL_FLAG = 34;
    /**
     * 52.充值套餐
     */
    public static final int BUY_PACKAGE_FLAG = 52;

    /**
     * 36.购买套餐
     */
    public static final int BUYPACKAGE_DETAIL_FLAG = 36;

    /**
     * 37.当前生效套餐
     */
    public static final int CURRENTPACKGE_FLAG = 37;


    /**
     * 38.请假申请
     */
    public static final int LEAVE_APPLICATION_FLAG = 38;
    /**
     * 39.设备申请
     */
    public static final int DEVICE_APPLICATION_FLAG = 39;
    /**
     * 40.吃饭申请
     */

    public static final int EAT_APPLICATION_FLAG = 40;
    /***
     * 41.用车申请
     */
    public static final int CAR_APPLICATION_FLAG = 41;
    /**
     * 42.办公申请
     */
    public static final int OFFICE_APPLICATION_FLAG = 42;
    /**
     * 43.出差申请
     */
    public static final int TRAVEL_APPLICATION_FLAG = 43;
    /**
     * 44.资产申请
     */
    public static final int ASSET_APPLICATION_FLAG = 44;

    /**
     * 45.教务信息
     */
    public static final int EDU_INFO_FLAG = 45;
    /**
     * 46.处理申请
     */
    public static final int ASSISTANT_LIST_FLAG = 46;
    /**
     * 47.进行中申请
     */
    public static final int APPLICATION_PAGE_LIST_FLAG = 47;
    /**
     * 48.待处理申请
     */
    public static final int DEAL_APPLICATION_FLAG = 48;
    /**
     * 49.已办申请
     */
    public static final int HAD_REVIEWED_FLAG = 49;
    /**
     * 50.申请详情
     */
    public static final int APPLICATION_DETAIL_FLAG = 50;
    /**
     * 51.充值接口
     */
    public static final int CHARGE_FLAG = 51;

    /**
     * 53.获取临时通行卡
     */
    public static final int TEMPPASS_FLAG = 53;
    /**
     * 54.获取消费二维码
     */
    public static final int NORMAL_PASS_FLAG = 54;
    /**
     * 55.刷新密码支付券
     */
    public static final int PAY_PASS_FLAG = 55;
    /**
     * 56.查询充值结果
     */
    public static final int PAY_RESULT_FLAG = 56;
    /**
     * 57.二次认证
     */
    public static final int SECOND_AUTH_FLAG = 57;
    /**
     * 58.其他用户信息
     */
    public static final int OTHER_USERINFO_FLAG = 58;
    /**
     * 59.获取短信验证码
     */
    public static final int SEND_PROMOTION_VCODE_FLAG = 59;
    /**
     * 60.批量开通/关闭短信通知
     */
    public static final int GO_LINE_FLAG = 60;
    /**
     * 61.切换学生
     */
    public static final int SWITCH_ACCOUNT_FLAG = 61;
    /**
     * 62.批量切换学生设备
     */
    public static final int SWITCH_DEVICE_FLAG = 62;
    /**
     * 63.修改申请审核老师
     */
    public static final int CHANGE_REVIEW_FLAG = 63;
    /**
     * 64.老师列表
     */
    public static final int REVIEW_LIST_FLAG = 64;
    /**
     * 65.学生联系人查询老师
     */
    public static final int QUERY_TEACHER_LIST_FLAG = 65;
    /**
     * 66.找回密码银行卡验证码接口
     */
    public static final int FOUND_PWD_SEND_VCODE_FLAG = 66;
    /**
     * 67.校验短信验证码
     */
    public static final int FOUND_PWD_CHECKE_VCODE_FLAG = 67;
    /**
     * 68.找回密码重置密码接口
     */
    public static final int FOUND_PWD_RESET_PWD_FLAG = 68;
    /**
     * 69.注册账号接口
     */
    public static final int REGIST_FLAG = 69;
    /**
     * 70.注册验证码接口
     */
    public static final int REGIST_VCODE_FLAG = 70;
    /**
     * 71.反馈
     */
    public static final int FEEDBACK_FLAG = 71;
    /**
     * 72.学生联系人
     */
    public static final int STUDENT_CONTACTS_FLAG = 72;
    /**
     * 73.老师联系人
     */
    public static final int TEACHWER_CONTACTS_FLAG = 73;
    /**
     * 74.资讯列表
     */
    public static final int ZIXUN_FLAG = 74;
    /**
     * 75.资讯头条
     */
    public static final int ZIXUN_MAIN_FLAG = 75;
    /**
     * 76.新闻
     */
    public static final int NEWS_FLAG = 76;
    /**
     * 77.资讯详情
     */
    public static final int ZIXUN_DETAIL_FLAG = 77;
    /**
     * 78.新闻详情
     */
    public static final int NEWS_DETAIL_FLAG = 78;
    /**
     * 79.拍摄补报提交图片
     */
    public static final int ASSET_UPLOAD_IMAGE_FLAG = 79;
    /**
     * 80.补报提交
     */
    public static final int ASSET_APPLICATION_SUBMIT_FLAG = 80;

    /**
     * 81.班级考试列表
     */
    public static final int EXAM_ARRANGE_LIST_FLAG = 81;
    /**
     * 82.考试安排页面
     */
    public static final int MY_EXAMINATIONS_FLAG = 82;
    /**
     * 83.考试详情
     */
    public static final int EXAM_DETAIL_FLAG = 83;

    /**
     * 84.院系列表
     */
    public static final int COLLOGE_LIST_FLAG = 84;
    /**
     * 85.专业列表
     */
    public static final int MAJOR_LIST_FLAG = 85;
    /**
     * 86.查询学年列表
     */
    public static final int SCHYEAR_LIST_FLAG = 86;
    /**
     * 87.查询班级列表
     */
    public static final int CLASS_LIST_FLAG = 87;
    /**
     * 88.班级成绩列表
     */
    public static final int GRADE_ARRANGE_LIST_FLAG = 88;
    /**
     * 90.查询科目列表
     */
    public static final int SUBJECT_LIST_FLAG = 90;
    /**
     * 89.明细学生成绩
     */
    public static final int GRADE_DETAIL_FLAG = 89;
    /**
     * 91.根据学号获取学生信息
     */
    public static final int BY_NUMBER_GET_STUDENTINFO_FLAG = 91;
    /**
     * 92.班级图片上传接口
     */
    public static final int CLASS_UPLOAD_PIC_FLAG = 92;
    /**
     * 93.查询班级
     */
    public static final int QUERY_CLASS_FLAG = 93;
    /**
     * 94.班级图片列表
     */
    public static final int CLASS_PHOTO_PAGE_FLAG = 94;
    /***
     * 95.删除班级图片
     */
    public static final int CLASS_DELETE_PHOTO_FLAG = 95;
    /**
     * 96.设置自动套餐接口
     */
    public static final int SET_AUTO_USE_PACKAGE_FLAG = 96;
    /**
     * 97.同居一室人员列表
     */
    public static final int BED_PAGE_FLAG = 97;
    /**
     * 98.同居楼内宿舍列表
     */
    public static final int DORMITORY_AND_FIRST_BED_FLAG = 98;
    /**
     * 99.同居楼内楼层列表
     */
    public static final int FLOOR_FLAG = 99;
    /**
     * 100.房间床位列表
     */
    public static final int ROOM_BED_FLAG = 100;
    /**
     * 101.同居多人信息
     */
    public static final int MULT_STUDENTINFO_FLAG = 101;
    /**
     * 102.获取启动页图片
     */
    public static final int BOOT_PIC_FLAG = 102;
    /**
     * 103.获得ssoticket值
     */
    public static final int GET_ZHIHUI_LOGIN_TICKET_FLAG = 103;
    /**
     * 104.获得易加服ssoticket
     */
    public static final int GET_YUN_LOGIN_TICKET_FLAG = 104;
    /**
     * 105.获取智慧的sso
     */
    public static final int GET_ZHIHUI_SERVER_TICKET_FLAG = 105;
    /**
     * 106.获取易加服的sso
     */
    public static final int GET_YUN_SERVER_TICKET_FLAG = 106;
    /**
     * 107.校验智慧校园账号是否可登录
     */
    public static final int CHECK_LOGIN_ZHIHUI_FLAG = 107;
    /**
     * 108.校验校园云账号是否可登录
     */
    public static final int CHECK_LOGIN_YUN_FLAG = 108;
    /**
     * 109.易加服登录接口
     */
    public static final int YJF_LOGIN_FLAG = 109;
    /**
     * 110.易加服退出登录
     */
    public static final int YJF_LOGINOUT_FLAG = 110;
    /**
     * 111.获取教师动态列表
     */
    public static final int DYNAMICS_PAGE_FLAG = 111;
    /**
     * 112.获取教师某条动态点赞列表
     */
    public static final int DYNAMICS_PRAISES_FLAG = 112;
    /**
     * 113.获取教师某条动态评论列表页
     */
    public static final int DYNAMICS_COMMENTS_FLAG = 113;
    /**
     * 114.提交点赞
     */
    public static final int DYNAMICS_PRAISE_FLAG = 114;
    /**
     * 115.提交评论
     */
    public static final int DYNAMICS_COMMENT_FLAG = 115;
    /**
     * 116.删除动态
     */
    public static final int DYNAMICS_DELETE_FLAG = 116;
    /**
     * 117.提交发布动态
     */
    public static final int DYNAMICS_ADD_FLAG = 117;
    /**
     * 118.获取教师动态
     */
    public static final int DYNAMICS_GET_FLAG = 118;
    /**
     * 119.获取教师信息
     */
    public static final int EMPLOYEE_DETAILS_FLAG = 119;
    /**
     * 120.考勤打卡
     */
    public static final int ATTEN_PUNCHCARD_FLAG = 120;
    /**
     * 121.考勤校验打卡
     */
    public static final int ATTEN_PUNCHCARDCHECK_FLAG = 121;
    /**
     * 122.获取教师考勤信息
     */
    public static final int ATTEN_GET_FLAG = 122;
    /**
     * 123.获取教师考勤信息分页
     */
    public static final int ATTEN_PAGE_FLAG = 123;
    /**
     * 124.获取全部学年学期
     */
    public static final int YEAR_ALL_GET_FLAG = 124;
    /**
     * 125.分页查询教务设置
     */
    public static final int TERM_PAGE_FLAG = 125;
    /**
     * 126.查询教务设置
     */
    public static final int TEACH_QUERYSETTING_FLAG = 126;
    /**
     * 127.易加服上传图片
     */
    public static final int YJF_UPLOAD_ID_PIC_FLAG = 127;
    /**
     * 128.易加服绑定学号
     */
    public static final int YJF_BIND_ID_FLAG = 128;

    /**
     * 129.商家入网申请
     */
    public static final int JOIN_MERCHANT_FLAG = 129;
    /**
     * 130.轮询老商家套餐
     */
    public static final int POLL_CURRENTPACKGE_FLAG = 130;
    /**
     * 131.轮询新商家套餐
     */
    public static final int POLL_EFFECTPACKGE_FLAG = 131;
    /**
     * 132.轮询商家入网结果
     */
    public static final int POLL_JOIN_MERCHANT_FLAG = 132;
    /**
     * 133.出示二维码退款,支持分页
     */
    public static final int REFOUND_RECORDS_FLAG = 133;
    /**
     * 134.选择退款商品列表
     */
    public static final int REFOUND_MERCHANTS_FLAG = 134;
    /**
     * 135.退款申请
     */
    public static final int REFOUND_SUBMIT_FLAG = 135;
    /**
     * 136.退款单详情查看
     */
    public static final int REFOUND_RECORDS_DETAIL_FLAG = 136;
    /**
     * 137.老师教室预约
     */
    public static final int CLASSROOM_PAGE_FLAG = 137;
    /**
     * 138.老师学生考勤批量新增
     */
    public static final int ATTEND_APPLY_ADD_FLAG = 138;
    /**
     * 139.老师学生批量考勤标记
     */
    public static final int ATTENDRECORD_ADD_FLAG = 139;
    /**
     * 140.查询考勤记录配置
     */
    public static final int REQUEST_ATTENDRECORD_SETTING_FLAG = 140;
    /**
     * 141.查询学生考勤列表
     */
    public static final int ATTENDAPPLY_QUERY_PAGE_FLAG = 141;
    /**
     * 142.学生考勤列表批量修改
     */
    public static final int ATTENDAPPLY_AUDIT_FLAG = 142;
    /**
     * 143.查询学生请假通知列表
     */
    public static final int ATTENDA_QUERY_DAILY_STATUS_FLAG = 143;
    /**
     * 144.学生考勤记录
     */
    public static final int ATTENDRECORDS_GET_DETAIL_FLAG = 144;
    /**
     * 145.学生处理中信息
     */
    public static final int STUDENT_ATTEND_LIST_FLAG = 145;
    /**
     * 146.学生请假处理
     */
    public static final int STUDENT_ATTEND_LEAVE_PROCESS_FLAG = 146;
    /**
     * 147.学生考勤变更
     */
    public static final int STUDENT_ATTEND_CHANGE_FLAG = 147;
    /**
     * 148.学生考勤详情
     */
    public static final int STUDENT_ATTEND_DETAIL_FLAG = 148;
    /**
     * 149.创建一卡通
     */
    public static final int ONECARD_VCARD_CREATE_FLAG = 149;
    /**
     * 150.设置一卡通密码
     */
    public static final int ONECARD_VCARD_SETPASS_FLAG = 150;
    /**
     * 151.获取一卡通详情
     */
    public static final int ONECARD_VCARD_DETAIL_FLAG = 151;
    /**
     * 152.查询用户一卡通列表
     */
    public static final int STUDENT_VCARD_PAGE_FLAG = 152;
    /**
     * 153.查询一卡通是否设置密码
     */
    public static final int ONECARD_VCARD_HASPASS_FLAG = 153;
    /**
     * 154.校验一卡通支付密码
     */
    public static final int ONECARD_VCARD_CHECKPASS_FLAG = 154;
    /**
     * 155.设置一卡通消费额度
     */
    public static final int ONECARD_VCARD_SET_MAXMONEY_FLAG = 155;
    /**
     * 156.一卡通是否需要支付密码设置
     */
    public static final int ONECARD_SET_PAYCHECK_FLAG = 156;
    /**
     * 157.一卡通是否开启小额免密
     */
    public static final int ONECARD_SET_SMALLMONEY_FLAG = 157;
    /**
     * 158.检验用户是否有一卡通
     */
    public static final int ONECARD_USERINFO_CHECK_FLAG = 158;
    /**
     * 159.用户最近订单数据
     */
    public static final int ONECARD_LATELY_BILL_LIST_FLAG = 159;
    /**
     * 160.用户订单列表分页数据
     */
    public static final int ONECARD_BILL_PAGE_FLAG = 160;
    /**
     * 161.检验一卡通是否存在
     */
    public static final int ONECARD_VCARD_EXISTS_FLAG = 161;
    /**
     * 162.绑定/解绑发送验证码
     */
    public static final int ONECARD_VCARD_VCODE_FLAG = 162;
    /**
     * 163.支付宝充值
     */
    public static final int ONECARD_ZHIFUBAO_FLAG = 163;
    /**
     * 164.微信记录
     */
    public static final int ONECARD_WEIXIN_FLAG = 164;
    /**
     * 165.微信返回值
     */
    public static final int ONECARD_WEIXIN_RESULT_FLAG = 165;
    /**
     * 166.同步老师信息
     */
    public static final int SSO_USERINFO_FLAG = 166;
    /**
     * 167.家长查询学生信息
     */
    public static final int FOR_OTHER_CHARGE_USERINFO_FLAG = 167;
    /**
     * 168.更改订单状态
     */
    public static final int ONECARD_COMPLETE_BILL_FLAG = 168;
    /**
     * 169.设置订单状态
     */
    public static final int ONECARD_CLOSE_BILL_FLAG = 169;
    /**
     * 170.退出校园云
     */
    public static final int SSO_LOUT_FLAG = 170;
    /**
     * 171.易加服普通退出登录
     */
    public static final int YJF_NOMAL_LOGINOUT_FLAG = 171;
    /**
     * 172.智慧校园上传头像
     */
    public static final int ZHIHUI_UPLOAD_HEADER_FLAG = 172;
    /**
     * 173.查询用户当前信息
     */
    public static final int USER_CHECK_INFO_FLAG = 173;
    /**
     * 174.查询老师学生关系表
     */
    public static final int USER_RELATION_INFO_FLAG = 174;
    /**
     * 175.考勤记录申请
     */
    public static final int ATTENDRECORD_APPLIES_FLAG = 175;
    /**
     * 176.该用户是否开通以免密
     */
    public static final int ONECARD_VCARD_ENABLE_SMALLMONEY_FLAG = 176;
    /**
     * 177.绑定银行卡
     */
    public static final int ONECARD_VCARD_BIND_BANK_FLAG = 177;
    /**
     * 178.解绑银行卡
     */
    public static final int ONECARD_VCARD_UNBIND_BANK_FLAG = 178;
    /**
     * 178.绑定银行卡发送验证码
     */
    public static final int BIND_BANK_SEND_VCODE_FLAG = 178;


    /**
     * 179. 银行卡充值 免密
     */
    public static final int PAY_CHARGE_BANKCARD_NOPASS_FLAG = 179;
    /**
     * 180. 银行卡充值 需密码
     */
    public static final int PAY_CHARGE_BANKCARD_PASS_FLAG = 180;

    /**
     * 181. 同步老师和学生的信息
     */
    public static final int ONECARD_USER_SESS_SYNC_FLAG = 181;

    /**
     * 182. 当前学年学期
     */
    public static final int EDU_EDU_YEAR_TERM_LIST_FLAG = 182;

    /**
     * 183. 查询选课老师班级
     */
    public static final int COURSE_ELECTIVE_EMPLOYEE_SCHEDULE_LIST_FLAG = 183;

    /**
     * 184. 开设全部选修课
     */
    public static final int COURSE_ELECTIVE_ALL_COURSE_LIST_FLAG = 184;
    /**
     * 185. 学生成绩
     */
    public static final int COURSE_ELECTIVE_STUDENT_SCORE_LIST_FLAG = 185;
    /**
     * 187. 今日选课时间
     */
    public static final int SLECTIVE_COURSE_EMPLOYEE_TODAY_LIST_FLAG = 187;

    /**
     * 186.选课时间
     */
    public static final int SLECTIVE_COURSE_TIMERS_FLAG = 186;

    /**
     * 189.登录前，校验是否绑定手机
     */
    public static final int USER_LOGINBEFORE_FLAG = 189;

    /**
     * 190.校验是否绑定母校账号
     */
    public static final int USER_ACCOUNT_BIND_FLAG = 190;

    /**
     * 191.绑定邮箱
     */
    public static final int USER_BIND_EMAIL_FLAG = 191;

    /**
     * 192.登录页，邮箱发验证码
     */
    public static final int USER_BIND_EMAIL_SEND_CODE_FLAG = 192;

    /**
     * 193.手机号发送验证码
     */
    public static final int LOGIN_BIND_PHONE_SEND_CODE_FLAG = 193;

    /**
     * 194.新设备接口
     */
    public static final int LOGIN_DEVICE_ADD_FLAG = 194;

    /**
     * 195. 查询未读消息首页列表
     */
    public static final int MESSAGE_APP_NOTREAD_HOMELIST_FLAG = 195;

    /**
     * 196. 查询未读消息条数
     */
    public static final int MESSAGE_NOTREAD_NUM_FLAG = 196;

    /**
     * 197. 分页查询消息列表
     */
    public static final int MESSAGE_USERMSG_PAGE_FLAG = 197;

    /**
     * 198. 保存消息接收记录以及标记一级列表消息阅读
     */
    public static final int MESSAGE_APP_MSG_READ_FLAG = 198;

    /**
     * 199. 添加消息评论
     */
    public static final int MESSAGE_COMMENT_ADD_FLAG = 199;

    /**
     * 200. 删除消息评论
     */
    public static final int MESSAGE_COMMENT_DEL_FLAG = 200;

    /**
     * 201. 分页查询消息评论
     */
    public static final int MESSAGE_COMMENT_PAGE_FLAG = 201;

    /**
     * 202. 分页查询消息阅读列表
     */
    public static final int MESSAGE_MSGRELATION_READPAGE_FLAG = 202;

    /**
     * 203. 分页查询消息列表
     */
    public static final int MESSAGE_CENTER_LIST_FLAG = 203;

    /**
     * 204. 修改登录设备
     */
    public static final int USER_LOGIN_DEVICE_EDIT_FLAG = 204;


    /**
     * 205. 网上办事列表接口
     */
    public static final int WAIDO_PAGE_FLAG = 205;

    /**
     * 206. 查询班级信息
     */
    public static final int EDU_CLASSNOTICE_GETBYID_FLAG = 206;

    /**
     * 207. 保存设置班级信息
     */
    public static final int EDU_CLASSNOTICE_MODIFYBYID_FLAG = 207;

    /**
     * 208. 上传校园图片
     */
    public static final int SCHOOL_UPLOAD_IMG_FLAG = 208;

    /**
     * 209. 查询校园文件
     */
    public static final int SCHOOL_FILE_EVERYLIST_FLAG = 209;

    /**
     * 210. 保存/发布消息
     */
    public static final int MESSAGE_SAVEANDRELEASE_FLAG = 210;

    /**
     * 211. 保存消息
     */
    public static final int MESSAGE_SAVE_FLAG = 211;

    /**
     * 212. 发布消息
     */
    public static final int MESSAGE_RELEASE_FLAG = 212;

    /**
     * 213. 删除消息
     */
    public static final int DELETE_MSG_FLAG = 213;

    /**
     * 214. 首页查询未读条数
     */
    public static final int MESSAGE_NOTREAD_COUNT_FLAG = 214;

    /**
     * 215. 查询学生缴费详情
     */
    public static final int ONECARD_RECEIVE_STU_DETAIL_FLAG = 215;

    /**
     * 216. 不需要交费密码收款
     */
    public static final int ONECARD_RECEIVE_PAY_NOPASS_FLAG = 216;

    /**
     * 217. 需要交费密码收款
     */
    public static final int ONECARD_RECEIVE_PAY_PASS_FLAG = 217;

    /**
     * 218. 获取教师今日课表信息
     */
    public static final int ATTENDANCE_GET_TODAY_SCHEDULE_FLAG = 218;

    /**
     * 219. 智慧考勤-教师-课上考勤-获取课程考勤
     */
    public static final int REQUEST_SCHEDULE_STUDENT_LIST_FLAG = 219;

    /**
     * 220. 智慧考勤-教师-课上考勤-修改/保存课程考勤状态
     */
    public static final int REQUEST_FIX_STUDENT_ATTENDANCE_STATUS_FLAG = 220;

    /**
     * 221. 智慧考勤-教师-请假审核-获取学生请假列表
     */
    public static final int REQUEST_STUDENT_LEAVES_LIST_FLAG = 221;

    /**
     * 222. 智慧考勤-教师-请假审核-审核学生请假
     */
    public static final int REQUEST_TEACHER_EXAMINE_LEAVE_FLAG = 222;

    /**
     * 223. 智慧考勤-教师-开启考勤
     */
    public static final int REQUEST_TEACHER_START_ATTENDANCE_FLAG = 223;

    /**
     * 224. 智慧考勤-教师-停止考勤
     */
    public static final int REQUEST_TEACHER_STOP_ATTENDANCE_FLAG = 224;


    /**
     * 225. 智慧考勤-教师-考勤记录-获取考勤记录
     */
    public static final int REQUEST_TEACHER_ATTENDANCE_FLAG = 225;

    /**
     * 226. 智慧考勤-教师-考勤记录-修改/保存子考勤类型
     */
    public static final int REQUEST_TEACHER_ATTENDANCE_CHLID_FLAG = 226;

    /**
     * 227. 智慧考勤-学生-考勤记录-获取考勤记录
     */
    public static final int REQUEST_STUDENT_ATTENDANCE_FLAG = 227;

    /**
     * 228. 智慧考勤-学生-考勤记录-获取子考勤记录
     */
    public static final int REQUEST_STUDENT_ATTENDANCE_CHLID_FLAG = 228;

    /**
     * 229. 智慧考勤-学生-考勤记录-获取考勤详情
     */
    public static final int REQUEST_STUDENT_ATTENDANCE_DETAILS_FLAG = 229;

    /**
     * 230. 智慧考勤-学生-注册人脸-获取注册状态
     */
    public static final int REQUEST_STUDENT_FACE_MESSAGE_FLAG = 230;

    /**
     * 231. 智慧考勤-学生-注册人脸-教师审核学生的人脸申请
     */
    public static final int REQUEST_TEACHER_EXAMINE_FACE_FLAG = 231;

    /**
     * 232. 智慧考勤-学生-考勤打卡
     */
    public static final int REQUEST_STUDENT_CLOCK_FLAG = 232;

    /**
     * 232. 智慧考勤-学生-考勤打卡 / 教师获取考勤信息
     */
    public static final int REQUEST_TEACHER_CLOCK_FLAG = 232;

    /**
     * 233. 智慧考勤-获取学生信息
     */
    public static final int REQUEST_STUDENT_INFO_MESSAGE_FLAG = 233;

    /**
     * 234. 智慧考勤-教师-个人课表
     */
    public static final int REQUEST_TEACHER_SCHEDULE_FLAG = 234;

    /**
     * 235. 查询考勤记录配置new
     */
    public static final int REQUEST_ATTENDRECORD_SETTING_NEW_FLAG = 235;

    /**
     * 236. 智慧考勤-教师-获取班级月考勤统计
     */
    public static final int REQUEST_ATTEND_MONTH_COUNT_FLAG = 236;

    /**
     * 237. 智慧考勤-教师-获取班级月考勤统计详情
     */
    public static final int REQUEST_ATTEND_MONTH_COUNT_DETAIL_FLAG = 237;

    /**
     * Takes 238, the value right after REQUEST_ATTEND_MONTH_COUNT_FLAG (236) and
     * REQUEST_ATTEND_MONTH_COUNT_DETAIL_FLAG (237). It shares their REQUEST_ATTEND_MONTH_ prefix,
     * and it closes that run before the REQUEST_IBEACON_ block begins at 239. It has no numbered
     * Javadoc of its own, so this block placement is the only grouping the file shows. Reusing 238
     * or any neighbouring value for a new code would make two names compare equal.
     */
    public static final int REQUEST_ATTEND_MONTH_REST_COUNT_FLAG = 238;

    /**
     * 239. 设备添加ibea
     */
    public static final int REQUEST_IBEACON_DEVICE_ADD_FLAG = 239;

    /**
     * 240. 是否可以连接设备
     */
    public static final int REQUEST_IBEACON_CAN_CONNECT_FLAG = 240;

    /**
     * 241. 获取周边设备
     */
    public static final int REQUEST_IBEACON_NEARBY_FLAG = 241;

    /**
     * 242. 获取所有设备
     */
    public static final int REQUEST_IBEACON_ALL_DEVICE_FLAG = 242;

    /**
     * 243. 解除设备绑定
     */
    public static final int REQUEST_IBEACON_UNBIND_DEVICE_FLAG = 243;

    /**
     * 244. 修改设备绑定
     */
    public static final int REQUEST_IBEACON_UPDATE_BIND_FLAG = 244;

    /**
     * 245. 获取设备绑定结果
     */
    public static final int REQUEST_IBEACON_RESULE_CONFIG_STATUS_FLAG = 245;

    /**
     * 246. 构建设备树
     */
    public static final int REQUEST_IBEACON_BUILD_TREE_FLAG = 246;
    /**
     * 247. 智慧考勤-学生-考勤记录-打卡详情
     */
    public static final int REQUEST_STUDENT_SCHEDULE_ATTENDANCE_STATUS_flag = 247;

    /**
     * 248. 智慧考勤-教师-打卡详情
     */
    public static final int REQUEST_TEACHER_CLOCK_STATUS_FLAG = 248;

    /**
     * 249. 智慧考勤-是否是教务设备
     */
    public static final int REQUEST_TEACHER_IS_ADMIN_FLAG = 249;
    /**
     * 250. 智慧考勤-获取支持的支付方式
     */
    public static final int REQUEST_ONECARD_PAY_TYPE_FLAG = 250;
    /**
     * 251. 智慧考勤-获取当前所支持的key
     */
    public static final int REQUEST_ONECARD_PAY_KEY_FLAG = 251;


    /**
     * 252. 智慧考勤-教师端本人最近打卡
     */
    public static final int REQUEST_TEACHER_CANCLOCK_DEVICE_FLAG = 252;

    /**
     * 253. 智慧考勤-获取上传证件照的url
     */
    public static final int REQUEST_TEACHER_POST_FACE_FLAG = 253;

    /**
     * 254. 智慧考勤-上传证件照
     */
    public static final int REQUEST_CHANGE_TEACHER_POST_FACE_FLAG = 254;

    /**
     * 255. 智慧考勤-获取上传人脸照的url
     */
    public static final int REQUEST_GET_FACE_PHOTE_ADDRESS_FLAG = 255;
    /**
     * 256.教师所有成绩录入查询
     */
    public static final int GRADE_ENTER_LIST_FLAG = 256;

    /**
     * 257.学生成绩录入
     */
    public static final int GRADE_ENTER_SAVE_FLAG = 257;

    /**
     * 258.学生成绩审核
     */
    public static final int GRADE_ENTER_VERIFY_FLAG = 258;

    /**
     * 259.添加学分申请
     */
    public static final int QUALITY_CREDIT_APPLY_ADD = 259;

    /**
     * 260.分页查询学分申请
     */
    public static final int QUALITY_CREDIT_APPLY_PAGE = 260;

    /**
     * 261.查询学分申请类型
     */
    public static final int QUALITY_CREDIT_APPLY_TYPE_NAME = 261;
    /**
     * 262.查询学分申请自类型
     */
    public static final int QUALITY_CREDIT_APPLY_TYPE_SUBNAME = 262;

    /**
     * 263.查询老师及负责人
     */
    public static final int QUALITY_CREDIT_APPLY_TEACHER = 263;


    /**
     * 264.查询学生
     */
    public static final int QUALITY_CREDIT_APPLY_STUDENT = 264;

    /**
     * 265.学分申请详情
     */
    public static final int QUALITY_CREDIT_APPLY_INFO = 265;

    /**
     * 266.学分申请处理
     */
    public static final int QUALITY_CREDIT_APPLY_HANDLE = 266;

    /**
     * 267.学分申请离校
     */
    public static final int QUALITY_CREDIT_APPLY_LEAVE = 267;

    /**
     * 268.学分申请离校处理
     */
    public static final int QUALITY_CREDIT_APPLY_LEAVE_OPR = 268;

    /**
     * 269.宿舍查询
     */
    public static final int BEDROOMQUERYONE = 269;
    /**
     * 270.宿舍查询
     */
    public static final int BEDROOMQUERYTWO = 270;
    /**
     * 271.宿舍查询
     */
    public static final int BEDROOMQUERYTHREE = 271;
    /**
     * 272.宿舍查询
     */
    public static final int BEDROOMQUERYFOUR = 272;
    /**
     * 273.宿舍查询
     */
    public static final int BEDROOMQUERYFIVE = 273;
    /**
     * 274.宿舍查询
     */
    public static final int BEDROOMQUERYSIX = 274;

    /**
     * 275.查询校列表
     */
    public static final int GET_SCHOOL_LIST = 275;
    /**
     * 276. 获取量化配置
     */
    public static final int GET_SCHOOL_CONFIG = 276;
    /**
     * 277. 查询所有赋分相关的设置
     */
    public static final int QUANTIZATION_QUERY_CONFIG = 277;
    /**
     * 278. 查询所有待申诉，申诉中，申诉成功以及已评的数量
     */
    public static final int QUANTIZATION_QUERY_COUNT = 278;
    /**
     * 279. 查询申诉列表
     */
    public static final int QUANTIZATION_QUERY_LIST = 279;
    /**
     * 280. 申请申诉
     */
    public static final int QUANTIZATION_POST_COMMON_ITEM = 280;
    /**
     * 281. 提交申诉
     */
    public static final int QUANTIZATION_POST_USER_ITEM = 281;
    /**
     * 282. 判定结束
     */
    public static final int QUANTIZATION_POST_CLASS_FINISH = 282;
    /**
     * 283. 获取申诉结果个人列表
     */
    public static final int QUANTIZATION_QUERY_USER_LIST = 283;
    /**
     * 284. 获取用户申诉详情
     */
    public static final int QUANTIZATION_QUERY_USER_INFO = 284;
    /**
     * 285. 一键申诉
     */
    public static final int QUANTIZATION_POST_USER_ITEM_ALL = 285;
    /**
     * 286. 批量申请审核
     */
    public static final int QUANTIZATION_POST_COMMON_ITEM_ALL = 286;
    /**
     * 287. 查询申诉结果
     */
    public static final int QUANTIZATION_QUERY_ITEM_COUNT = 287;

    /**
     * Takes 288 and so ends the QUANTIZATION_ series, which runs without a gap from
     * QUANTIZATION_QUERY_CONFIG (277) through QUANTIZATION_QUERY_ITEM_COUNT (287). The next value,
     * 289, moves on to TEACHER_LEAVE_TYPE_LIST. Unlike the eleven QUANTIZATION_ constants before
     * it, this one has no numbered Javadoc, so only the prefix ties it to that group. A new
     * quantization code cannot take 288 and would have to use a free number elsewhere.
     */
    public static final int QUANTIZATION_QUERY_INFO = 288;

    /**
     * 289. 请假类型列表
     */
    public static final int TEACHER_LEAVE_TYPE_LIST = 289;
    /**
     * 290. 查询工会进展分页列表
     */
    public static final int UNIONAPPY_PAGE = 290;
    /**
     * 291. 教师工会申报处理
     */
    public static final int UNIONAPPY_HANDEL = 291;
    /**
     * 292. 查询工会申报详情
     */
    public static final int UNIONAPPY_INFO = 292;
    /**
     * 293. 教师添加工会申报
     */
    public static final int UNIONAPPY_ADD = 293;
    /**
     * 294. 查询班级课程列表
     *
     */
    public static final int TEACHER_COURSE_LIST = 294;
    /**
     * 295. 上传文件
     *
     */
    public static final int REQUEST_FILES = 295;

    /**
     * 296. 查询部门列表
     *
     */
    public static final int SCHOOL_DEPT_LIST = 296;

    /**
     * 297. 查询老师列表
     *
     */
    public static final int EMPLOYEE_LIST = 297;

    /**
     * 298. 查询考评中心列表
     *
     */
    public static final int AUDIT_CENTER_LIST_FLAG = 298;


    /**
     * 299. 查询考评中心分数
     *
     */
    public static final int AUDIT_CENTER_DETAIL_LIST_FLAG = 299;

    /**
     * The name's AHARE spelling is used as it stands, and callers must match it exactly. Value 300
     * falls between AUDIT_CENTER_DETAIL_LIST_FLAG (299) and AUDIT_CENTER_DETAIL_APPLY_INFO_FLAG
     * (301), so the AUDIT_CENTER_DETAIL_ codes occupy 299 to 301 in a row. It is one of several
     * constants in this stretch without a numbered Javadoc. Its place is known only from the value
     * and the prefix it shares with its neighbours.
     */
    public static final int AUDIT_CENTER_DETAIL_AHARE_LIST_FLAG = 300;

    /**
     * 301. 查询考评中心详情
     *
     */
    public static final int AUDIT_CENTER_DETAIL_APPLY_INFO_FLAG = 301;

    /**
     * 302. 教师工会申报录入
     *
     */
    public static final int AUDIT_UNION_APPLY_FLAG = 302;


    /**
     * 303. 设置申报已读未读
     *
     */
    public static final int AUDIT_UNION_READ_STATUS_FLAG = 303;


    /**
     * 304. 查询学校信息/学院
     *
     */
    public static final int QUALITY_COLLEGE_FLAG = 304;


    /**
     * Value 305 sits inside the QUALITY_ run: QUALITY_COLLEGE_FLAG is 304 and QUALITY_MAJOR_FLAG
     * resumes at 306. The QUALITY_ codes from 304 to 309 are therefore not contiguous. A loop or
     * range check written over 304..309 to cover them would also match this constant. No numbered
     * Javadoc accompanies it, unlike the QUALITY_ fields on either side.
     */
    public static final int SET_ALL_READED_FLAG = 305;

    /**
     * 306. 查询学校信息/学院下的专业
     *
     */
    public static final int QUALITY_MAJOR_FLAG = 306;
    /**
     * 307. 查询学校信息/专业下的年级
     *
     */
    public static final int QUALITY_GRADE_FLAG = 307;
    /**
     * 308. 查询学校信息/年级下的班级
     *
     */
    public static final int QUALITY_CLASS_FLAG = 308;
    /**
     * 309. 查询班级的学生
     *
     */
    public static final int QUALITY_STUDENT_FLAG = 309;
    /**
     * 310. 查询当前老师负责的分组信息
     *
     */
    public static final int EMPLOYEE_TEACHER_FLAG = 310;


    /**
     * 311. 根据设备查询门
     *
     */
    public static final int DOOR_DEVICE_LIST_FLAG = 311;

    /**
     * 312. 开启器件
     *
     */
    public static final int DOOR_DEVICE_OPEN_FLAG = 312;

    /**
     * 313. 通行记录列表
     *
     */
    public static final int DOOR_PASS_LIST_FLAG = 313;

    /**
     * 314. 开门记录列表
     *
     */
    public static final int DOOR_OPEN_LIST_FLAG = 314;

    /**
     * 315.量化赋分主页数据
     *
     */
    public static final int REQUEST_QUANTIZATION_STATIC_FLAG = 315;

    /**
     * Value 316 directly follows REQUEST_QUANTIZATION_STATIC_FLAG (315), whose Javadoc describes
     * the quantization home-page data. With its neighbours it forms the
     * REQUEST_QUANTIZATION_STATIC_ group, which holds 315 to 321 and then 323. The group is broken
     * at 322 by REQUEST_TEACH_LIST_FLAG. This constant carries no numbered Javadoc, so only the
     * shared prefix and its position link it to that home-page group.
     */
    public static final int REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG = 316;
    /**
     * 317.查询应该离校未离校的人数
     *
     */
    public static final int REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG = 317;
    /**
     * 318.查询应该离校未离校的名单
     *
     */
    public static final int REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG = 318;
    /**
     * 319.查询未归宿的人数
     *
     */
    public static final int REQUEST_QUANTIZATION_STATIC_DORM_FLAG = 319;

    /**
     * The RE suffix is kept exactly as written. Value 320 lies between
     * REQUEST_QUANTIZATION_STATIC_DORM_FLAG (319, count of those who did not return to the
     * dormitory) and REQUEST_QUANTIZATION_STATIC_QU_FLAG (321, list of missing-dorm students).
     * That keeps 317 to 321 a continuous run of REQUEST_QUANTIZATION_STATIC_ codes. It has no
     * numbered Javadoc, and callers must compare against this exact name or value.
     */
    public static final int REQUEST_QUANTIZATION_STATIC_RE_FLAG = 320;

    /**
     * 321.查询缺寝的名单
     *
     */
    public static final int REQUEST_QUANTIZATION_STATIC_QU_FLAG = 321;

    /**
     * 322.查询教室列表
     *
     */
    public static final int REQUEST_TEACH_LIST_FLAG = 322;

    /**
     * Value 323 returns to the REQUEST_QUANTIZATION_STATIC_ prefix after REQUEST_TEACH_LIST_FLAG
     * takes 322. The codes under that prefix are therefore 315 to 321 plus 323, not one unbroken
     * range. The door-related neighbours REQUEST_DOOR_QT_CODE_INFO (324) and
     * REQUEST_DOOR_QT_CODE_BASE64_INFO (325) follow immediately. This field has no numbered
     * Javadoc, so the prefix and the value are all that place it.
     */
    public static final int REQUEST_QUANTIZATION_STATIC_DOOR_FLAG = 323;
    /**
     * 324.请求二维码数据
     *
     */
    public static final int REQUEST_DOOR_QT_CODE_INFO = 324;
    /**
     * 325.请求二维码图片
     *
     */
    public static final int REQUEST_DOOR_QT_CODE_BASE64_INFO = 325;
    /**
     * 326.检测登录
     *
     */
    public static final int CHECK_LOGIN_FLAG = 326;
    /**
     * 327.迎新
     *
     */
    public static final int WELCOME_NEW_FLAG = 327;
    /**
     * 328.查询机房未读条数
     *
     */
    public static final int MESSAGE_SERVERROOM_NOTREAD_COUNT_FLAG = 328;
    /**
     * 329.请求我的二维码图片
     *
     */
    public static final int REQUEST_MY_QR_CODE_BASE64_INFO = 329;


}
