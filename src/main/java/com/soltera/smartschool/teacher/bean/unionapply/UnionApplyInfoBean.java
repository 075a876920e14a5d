package com.soltera.smartschool.teacher.bean.unionapply;

import java.util.List;

/**
 * Detail of one apply, with its flow nodes in handleList and its copy recipients in
 * informUserList.
 */
public class UnionApplyInfoBean {


    /**
     * id : 12              ## 申请的id
     * apply_type_code : TC0001               ## 第一级类型   例如 调岗
     * apply_type_sub_code : TZ0001           ## 第二级类型    TZ0001 调高
     * apply_user_id : 10402             ##申购人id
     * apply_user_name :              ## 申购人私有名称
     * apply_time : 1500854402000            ##提交申请的时间
     * dep_id : 0               ##部门id
     * status : -2              ## 流程的状态  -3 拒绝 -2 会签拒绝 -1 被后台中断申请 0 等待 1已发送撤销审批 3 审批通过 4 撤销通过 5 会签通过
     * des : root                     ## 节目描述
     * class_id :                ##班级id
     * college_id :        ## 学院id
     * major_id :           ## 专业id
     * campus_id : 5               ## 校区id
     * num1 :              ##根据条件自己配置
     * num2 :
     * des2 : {"str1":"2222","str2":"ddddddwwwwwqqqq"}     ## 描述如果是一个json数组 表示他是
     * des3 :            ##根据条件自己配置
     * des4 :            ##根据条件自己配置
     * user_id :    ## f8d859f344a54971af3a547c4680b28b
     * cancel : true               ## true 表示可取消
     * handle : true              ## true 表示可审核
     * remainingStatus :              ## 剩余时间状态
     * informUserList : [{"id":20270,"applyId":12,"handleId":"10404","status":0,"time":1501227785667,"des2":null,"noticeId":"00000000-0000-0000-0000-000000000118","noticeName":"拟制科长"},{"id":20269,"applyId":12,"handleId":"10403","status":0,"time":1501227785667,"des2":null,"noticeId":"00000000-0000-0000-0000-000000000118","noticeName":"拟制科长"},{"id":20268,"applyId":12,"handleId":"10402","status":0,"time":1501227785667,"des2":null,"noticeId":"00000000-0000-0000-0000-000000000118","noticeName":"拟制科长"}]
     * apply_file : [{"url":"/apply_file/2017-06/ait/AIT2017/video/1498551050925.png","fileName":"1498551050925.png"},{"url":"/apply_file/2017-06/ait/thumb/video/url/130app.gif","fileName":"130app.gif"}]
     * order_index : 0            ##当前流程走到第几节点
     * date1 : 0                ## 模块日期相关
     * date2 : 0
     * real_name :               ## 用户名
     * user_type : 1                   ## 用户 类型
     * job_num :                ##工号
     * department_name :               ## 部门名称
     * department_path :              ## 部门路径
     * str1 :                 ## 根据条件自己配置
     * str2 :                      ##根据条件自己配置
     * str3 :             ## 根据条件自己配置
     * double1 : 0              ##根据条件自己配置
     * double2 :            ## 根据条件自己配置
     * handlerObjStatusList : [{"id":20268,"applyId":12,"handleType":"3","handleId":"","status":0,"time":"0","orderIndex":0,"des2":"当前节点向左转十次就头晕","userSize":1,"handleSize":0,"handleTypeName":"业务处理","handleUsers":[],"andor":"0","noticeId":"00000000-0000-0000-0000-000000000115","noticeName":"业务处理","orderIndex0":0}]
     * handleList : [{"id":20268,"applyId":12,"handleType":"3","handleId":"","status":0,"time":"0","orderIndex":0,"des2":"当前节点向左转十次就头晕","userSize":1,"handleSize":0,"handleTypeName":"业务处理","handleUsers":[],"andor":"0","noticeId":"00000000-0000-0000-0000-000000000115","noticeName":"业务处理","orderIndex0":0}]
     */

    public int id;
    public String apply_type_code;
    public String apply_type_sub_code;
    public String apply_user_id;
    public String apply_user_name;
    public long apply_time;
    /**
     * department_id uses the same key as the list bean, while the sample here names it dep_id.
     */
    public int department_id;
    public int status;
    public String des;
    public String class_id;
    public String college_id;
    public String major_id;
    public int campus_id;
    public String num1;
    public String num2;
    public String user_id;
    public boolean cancel;
    public boolean handle;
    public int order_index;
    /**
     * date1 and date2 are longs, and both are 0 in this sample.
     */
    public long date1;
    public long date2;
    public String real_name;
    public int user_type;
    public String job_num;
    public String department_name;
    public String department_path;
    public String str1;
    public String str2;
    public String str3;
    public double double1;
    /**
     * double2 is a String while double1 is a double, which matches the empty double2 in the
     * sample.
     */
    public String double2;

    /**
     * Attachment data is held as one String, so any url and fileName pairs must be read out of it.
     */
    public String apply_file;


    public String handler_name;
    public String handler_id;
    public String handle_time;
    public String inform_user_id;


    /**
     * Each entry is one UnionApplyHandleBean node, and order_index above says which node the flow
     * has reached.
     */
    public List<UnionApplyHandleBean> handleList;    //审核会签模块
    /**
     * Entries keep only userId and realName; the other keys in the sample items are not stored.
     */
    public List<UnionApplyCCBean> informUserList;    //抄送模块


}
