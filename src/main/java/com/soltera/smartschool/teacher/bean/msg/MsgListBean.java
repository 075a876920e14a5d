package com.soltera.smartschool.teacher.bean.msg;

import java.util.ArrayList;

/**
 * Holds only the paged data; there are no ret or msg fields, so a failure reply whose data is a
 * string has nothing to fill here.
 */
public class MsgListBean {
    /**
     * ret 整型     0成功  1-5失败,具体错误信息见msg字段
     * <p>
     * msg String  错误描述信息;例:(请求成功、该记录不存在、未知错误、无效请求、更新失败、服务器维护中、用户登录已超时、该手机号已存在、该记录已删除)
     * <p>
     * data Object 请求结果
     * <p>
     * 成功 json   后面参考各个接口文档
     * <p>
     * 失败 String 具体见错误信息
     * "ret": 0,
     * "msg": "获取报修列表成功",
     * "data": {
     * "pageSize": 10,
     * "pageIndex": 1,
     * "total": 1,
     * "rows": [
     * {
     * "id": "3347a941762349b791d0120cab4e2048",     //消息的id
     * "title": "报修信息待处理",   //消息标题
     * "title_desc": "您的报修单已有学校工作人员查看并火速进行修复中，如有帮助需求请耐心等待1-3个工作日；如有紧急需求可拨打宿舍楼管电话进行处理",
     * "content": "您的报修单已有学校工作人员查看并火速进行修复中，如有帮助需求请耐心等待1-3个工作日；如有紧急需求可拨打宿舍楼管电话进行处理",  //消息内容
     * "create_time": 1560243000000,   //送达时间
     * "readed": false,  //是否已读
     * "action_type": 1,  //消息动作类型：1 跳转页面 2 跳转链接 3 类容详情
     * "object_id": "4a8662df7a374289b2e49319a8eab9af"  // 待动作的对象的id
     * }
     * ],
     * "data": {
     * "total": 16,
     * "all": 2,
     * "nonRead": 2,
     * "readed": 0
     * }
     */

    public int currentPage;

    public long num;

    /**
     * Page count, not page number: totalCount 105 with num 10 gives 11.
     */
    public int pageNum;

    public int totalCount;

    public ArrayList<MsgBean> list;
}
