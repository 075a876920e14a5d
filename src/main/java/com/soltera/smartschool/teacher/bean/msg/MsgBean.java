package com.soltera.smartschool.teacher.bean.msg;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable, so any Map put in extraMap must itself be serializable when the object is written
 * out.
 */
public class MsgBean implements Serializable {
    public String id;

    public String title;

    public String title_desc;
    /**
     * {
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
    public String content;
    /**
     * 消息动作类型：1 推送消息详情    2 跳转链接  接下来是老版本
     * 0 泛推  1 某类消息动作  2 跳转链接 3 类容详情
     */
    public int action_type;

    // 不可编辑的公告(无链接键为action_type - 3方式)
    public int type;

    /**
     * Delivery time in epoch milliseconds, e.g. 1560243000000 in the sample above.
     */
    public long create_time;

    /**
     * false means unread.
     */
    public boolean readed;

    // 自定制索引值与实际的键集合对应
    public Map<String,String> extraMap;
    /**
     * Target id for the action named by action_type.
     */
    public String object_id;
}
