package com.soltera.smartschool.teacher.bean.msg;

/**
 * Same eight counters as MsgNumBean; every value is zero until set.
 */
public class ServerRoomMsgNumBean {
    /**
     * 1、全部消息数量：total int 消息总数量（包括已读、未读）
     * all int 非已读消息数量对应全部消息
     * readed int 已读数量对于消息已读
     * nonRead int 接收消息数量（未读数量）
     * 2、工作消息（工作待办） waitCount int 待处理消息数量
     * waitHandCount int 待处理报修数量
     * 3、消息提示：
     * unReadMsgCount int 未读消息数量
     * applyCount int 未读审核数量
     */

    public int total;
    public int all;
    public int readed;
    public int nonRead;
    public int waitCount;
    public int waitHandCount;
    public int unReadMsgCount;
    public int applyCount;
}
