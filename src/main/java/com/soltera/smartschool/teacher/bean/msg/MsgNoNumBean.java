/*
 * Message counters that all start at zero; applyCount and unReadMsgCount get Java's default zero
 * without initializers.
 */
package com.soltera.smartschool.teacher.bean.msg;

public class MsgNoNumBean {
    public int tongzhiNum = 0;
    public int gonggaoNum = 0;
    public int classNum = 0;
    public int msgNum = 0;
    public int waitCount = 0;
    public int total = 0;
    public int applyCount;
    public int unReadMsgCount;
    public int waitHandCount = 0;
}
