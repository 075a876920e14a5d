package com.soltera.smartschool.teacher.utils;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.msg.MsgBean;
import com.soltera.smartschool.teacher.bean.msg.MsgNoNumBean;
import com.soltera.smartschool.teacher.bean.msg.OtherMsgBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads unread counts and pushed messages.
 */
public class MsgUtils {

    /**
     * Unread counts from the map the notRead requests answer. Keys "1", "2", "3" and "-1" are the
     * action types asked for (notices, announcements, class notices, other messages); the keys
     * waitCount, applyCount, unReadMsgCount, waitHandCount and total are taken as they are.
     * Values that are not whole numbers count as 0.
     */
    public static MsgNoNumBean getNoReadNum(Map<String, String> map) {
        MsgNoNumBean bean = new MsgNoNumBean();
        if (map == null) {
            return bean;
        }
        bean.tongzhiNum = toInt(map.get("1"));
        bean.gonggaoNum = toInt(map.get("2"));
        bean.classNum = toInt(map.get("3"));
        bean.msgNum = toInt(map.get("-1"));
        bean.waitCount = toInt(map.get("waitCount"));
        bean.applyCount = toInt(map.get("applyCount"));
        bean.unReadMsgCount = toInt(map.get("unReadMsgCount"));
        bean.waitHandCount = toInt(map.get("waitHandCount"));
        bean.total = toInt(map.get("total"));
        return bean;
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The pushed message an opened notification started the app with (its string extras), or null. */
    public static MsgBean getStringMsgBean(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                map.put(key, (String) value);
            }
        }
        return getMapMsgBean(map);
    }

    /**
     * The message in a push payload: its "content" is the JSON of an OtherMsgBean, as
     * MyMessageReceiver reads it. Null when there is none.
     */
    public static MsgBean getMapMsgBean(Map<String, String> extraMap) {
        if (extraMap == null || extraMap.get("content") == null) {
            return null;
        }
        OtherMsgBean other;
        try {
            other = JSON.parseObject(extraMap.get("content"), OtherMsgBean.class);
        } catch (Exception e) {
            return null;
        }
        if (other == null) {
            return null;
        }
        MsgBean msgBean = new MsgBean();
        msgBean.action_type = other.actionType;
        msgBean.content = other.content;
        msgBean.create_time = other.createTime;
        msgBean.id = other.id;
        msgBean.object_id = other.objectId;
        msgBean.title = other.title;
        msgBean.readed = false;
        return msgBean;
    }
}
