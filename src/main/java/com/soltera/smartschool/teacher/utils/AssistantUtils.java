/*
 * Turns JSON detail strings for several application types into short display lists of one or two
 * entries. Looks up cached user JSON in a string-keyed map and falls back to placeholders. Joins
 * user ids into comma-separated strings. The parsers share one pattern: parse into a raw Map, read
 * fixed keys, and return an empty list if anything throws before the entries are added.
 */
package com.soltera.smartschool.teacher.utils;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.assistant.AssistantBean;
import com.soltera.smartschool.teacher.bean.assistant.ReviewBean;
import com.soltera.smartschool.teacher.bean.assistant.TotalReviewInfo;
import com.soltera.smartschool.teacher.bean.user.UserAccountBean;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;

import java.util.ArrayList;
import java.util.Map;

public class AssistantUtils {

    /**
     * Returns [start + localized "to" text + end, leaveReason]. For example,
     * {"startTime":"09:00","endTime":"10:00","leaveReason":"ill"} gives ["09:00" + to + "10:00",
     * "ill"]. A missing time key is appended as the text "null".
     */
    public static ArrayList<String> getLeaveContent(String info) {
        ArrayList showList = new ArrayList<>();

        try {
            // If the input cannot be parsed, or parses to null, the exception is caught before any
            // add, so the caller gets an empty list.
            Map map = JSON.parseObject(info, Map.class);
            // A non-string startTime or endTime, such as a number, fails this cast and also yields
            // an empty list.
            String start = (String) map.get("startTime");
            String end = (String) map.get("endTime");
            StringBuilder sb = new StringBuilder();
            sb.append(start).append(UIUtils.getString(R.string.to)).append(end);
            Object reason = map.get("leaveReason");
            showList.add(sb.toString());
            // The list is raw, so the reason is stored as whatever JSON value it holds, not
            // necessarily a String.
            showList.add(reason);
        } catch (Exception e) {

        }
        return showList;
    }

    public static ArrayList<String> getEleContent(String info) {
        ArrayList showList = new ArrayList<>();

        try {
            Map map = JSON.parseObject(info, Map.class);

            Object reason = map.get("goodsName");
            // A numeric count is turned into text, for example 3 into "3". A missing key adds a
            // null entry rather than shrinking the list.
            Object num = map.get("goodsNum") == null ? null : map.get("goodsNum").toString();

            showList.add(reason);
            showList.add(num);
        } catch (Exception e) {

        }

        return showList;
    }

    public static ArrayList<String> getEatContent(String info) {
        ArrayList showList = new ArrayList<>();
        try {
            Map map = JSON.parseObject(info, Map.class);
            Object start = map.get("dinnerTime");

            Object num = map.get("dinnerNum") == null ? null : map.get("dinnerNum").toString();

            // dinnerTime is stored as parsed, without conversion to text.
            showList.add(start);
            showList.add(num);
        } catch (Exception e) {

        }

        return showList;
    }

    public static ArrayList<String> getCarContent(String info) {
        ArrayList showList = new ArrayList<>();
        try {
            Map map = JSON.parseObject(info, Map.class);
            String start = (String) map.get("startTime");
            String end = (String) map.get("endTime");
            StringBuilder sb = new StringBuilder();
            // Same time-range line as the leave parser, with the destination as the second entry.
            sb.append(start).append(UIUtils.getString(R.string.to)).append(end);

            Object num = map.get("destination");

            showList.add(sb.toString());
            showList.add(num);
        } catch (Exception e) {

        }

        return showList;
    }

    /**
     * Reads the same keys and gives the same two-entry shape as getEleContent.
     */
    public static ArrayList<String> getOfficeContent(String info) {
        ArrayList showList = new ArrayList<>();
        try {
            Map map = JSON.parseObject(info, Map.class);

            Object reason = map.get("goodsName");
            Object num = map.get("goodsNum") == null ? null : map.get("goodsNum").toString();

            showList.add(reason);
            showList.add(num);
        } catch (Exception e) {

        }

        return showList;
    }

    public static ArrayList<String> getTravelContent(String info) {
        ArrayList showList = new ArrayList<>();
        try {
            Map map = JSON.parseObject(info, Map.class);
            String start = (String) map.get("startTime");
            String end = (String) map.get("endTime");
            StringBuilder sb = new StringBuilder();
            // The content field is the second entry, in place of a reason.
            sb.append(start).append(UIUtils.getString(R.string.to)).append(end);
            Object reason = map.get("content");

            showList.add(sb.toString());
            showList.add(reason);
        } catch (Exception e) {

        }

        return showList;
    }

    /**
     * Gives a single-entry list holding desc, or an empty list when parsing fails.
     */
    public static ArrayList<String> getAssetContent(String info) {
        ArrayList showList = new ArrayList<>();
        try {
            Map map = JSON.parseObject(info, Map.class);
            Object reason = map.get("desc");

            showList.add(reason);

        } catch (Exception e) {

        }

        return showList;
    }

    /**
     * Never returns null. It reads the key "user_info_" + userId and returns a bean with an empty
     * realName when the map is empty, the key is absent, the value's text is "null" or "false", or
     * parsing yields null. A null map throws, because the size check is not guarded.
     */
    public static UserInfoBean getUser(Map<String, Object> maps, String userId) {
        UserInfoBean accountBean;
        if (maps.size() > 0) {
            LogUtil.d("main_map", maps.toString() + "::::::" + userId);
            LogUtil.d("main", userId);
            Object obj = maps.get("user_info_" + userId);

            if ((obj == null) || ("null".equals(obj.toString())) || ("false".equals(obj.toString()))) {
                accountBean = new UserInfoBean();
                accountBean.realName = "";
            } else {
                accountBean = JSON.parseObject(obj.toString(), UserInfoBean.class);
                if (accountBean == null) {
                    accountBean = new UserInfoBean();
                    accountBean.realName = "";
                }
            }
        } else {
            accountBean = new UserInfoBean();
            accountBean.realName = "";
        }
        return accountBean;
    }

    /**
     * Unlike getUser, this returns null for an empty map or for an absent, "null" or "false" value
     * under "user_" + userId.
     */
    public static UserAccountBean getAccoutUser(Map<String, Object> maps, String userId) {
        UserAccountBean accountBean = null;
        if (maps.size() > 0) {
            Object obj = maps.get("user_" + userId);
            if ((obj == null) || ("null".equals(obj.toString())) || ("false".equals(obj.toString()))) {

            } else {
                accountBean = JSON.parseObject(obj.toString(), UserAccountBean.class);
            }
        }
        return accountBean;
    }

    /**
     * Joins apply_user_id values with commas and no trailing comma. For example, ids 5 and 8 give
     * "5,8", and an empty list gives "".
     */
    public static String getIds(ArrayList<AssistantBean> beanArrayList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < beanArrayList.size(); i++) {
            if (i != beanArrayList.size() - 1) {
                sb.append(beanArrayList.get(i).apply_user_id).append(",");
            } else {
                sb.append(beanArrayList.get(i).apply_user_id);
            }

        }
        LogUtil.d("main", "sb.toString():::" + sb.toString());
        return sb.toString();
    }

    /**
     * Puts the applicant first, then each auditor. For example, applicant 1 with audits 2 and 3
     * gives "1,2,3", and null or empty audits give just "1".
     */
    public static String getDetailIds(TotalReviewInfo reviewInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(reviewInfo.applyUserId);
        ArrayList<ReviewBean> reviewBeans = reviewInfo.audits;
        if ((reviewBeans != null) && (reviewBeans.size() > 0)) {
            for (int i = 0; i < reviewBeans.size(); i++) {
                sb.append(",").append(reviewBeans.get(i).auditUserId);
            }

            LogUtil.d("main", "sb.toString():::" + sb.toString());
            return sb.toString();
        }
        return sb.toString();
    }


}
