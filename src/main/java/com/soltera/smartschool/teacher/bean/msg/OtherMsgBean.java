/*
 * Serializable message record using camelCase field names, unlike MsgBean, whose matching fields
 * are snake_case.
 */
package com.soltera.smartschool.teacher.bean.msg;

import java.io.Serializable;

public class OtherMsgBean implements Serializable {
    public String id;

    public String title;

    // 只有公告才有
    public boolean readed;

    public String content;

    public long createTime;

    public int actionType;

    public String objectId;
}
