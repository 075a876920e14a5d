package com.soltera.smartschool.teacher.bean.msg;

public class MsgNumBean {
    /**
     1、全部消息数量：total int 消息总数量
     all int 非已读消息数量
     readed int 已读数量
     nonRead int 接收消息数量
     2、工作消息（工作待办） waitCount int 待处理消息数量
     waitHandCount int 待处理报修数量
     3、消息提示：
     unReadMsgCount int 未读消息数量
     applyCount int 未读审核数量
     */


    public int total;
    /**
     * total is not all plus readed: a sample response has total 16, all 2, readed 0.
     */
    public int all;
    public int readed;
    public int nonRead;

    public int waitCount;
    public int waitHandCount;

    public int unReadMsgCount;
    public int applyCount;
}
