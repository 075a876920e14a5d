/*
 * Parses praise JSON into beans and checks whether the signed-in user is among the praisers. Also
 * joins talk ids, groups comments under their talks, and renders a millisecond timestamp as
 * relative text. checkIsPraise builds on getPraiseList, and getTimeFormatText uses the fixed
 * interval constants below.
 */
package com.soltera.smartschool.teacher.utils;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.circle.CommentBean;
import com.soltera.smartschool.teacher.bean.circle.PraiseBean;
import com.soltera.smartschool.teacher.bean.circle.TalkBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CircleUtils {

    private static final long minute = 60 * 1000;
    private static final long hour = 60 * minute;
    private static final long day = 24 * hour;
    /**
     * A month is taken as a fixed 31 days, and a year as twelve such months.
     */
    private static final long month = 31 * day;
    private static final long year = 12 * month;

    /**
     * Expects a JSON array of strings, each of which is itself a JSON object. A null or empty
     * array gives an empty list.
     */
    public static ArrayList<PraiseBean> getPraiseList(String praiseInfo) {
        List<String> praises = JSON.parseArray(praiseInfo, String.class);
        ArrayList<PraiseBean> praiseBeans = new ArrayList<>();
        PraiseBean praiseBean;
        if (praises != null && praises.size() > 0) {
            Map praiseMap;
            for (String each : praises) {
                praiseBean = new PraiseBean();
                praiseMap = JSON.parseObject(each, Map.class);
                praiseBean.prasier_name = (String) praiseMap.get("prasier_name");
                praiseBean.prasier_id = (String) praiseMap.get("prasier_id");
                praiseBeans.add(praiseBean);
            }
        }
        return praiseBeans;
    }


    /**
     * Returns false for no praises or no signed-in user; otherwise it matches the user's id
     * against each prasier_id.
     */
    public static boolean checkIsPraise(String praiseInfo) {
        ArrayList<PraiseBean> praiseBeans = getPraiseList(praiseInfo);
        LogUtil.d("main", "praiseList:::::::" + praiseBeans.size());
        if (praiseBeans.size() <= 0) return false;
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        if (userBean == null) return false;
        for (PraiseBean bean : praiseBeans) {
            if (userBean.userId.equals(bean.prasier_id)) return true;
        }
        return false;
    }

    /**
     * Joins talk ids with commas, for example "a,b,c"; an empty list gives "".
     */
    public static String getTalkIds(ArrayList<TalkBean> talks) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < talks.size(); i++) {
            if (i != talks.size() - 1) {
                sb.append(talks.get(i).id).append(",");
            } else {
                sb.append(talks.get(i).id);
            }
        }
        LogUtil.d("main", "sb.toString():::" + sb.toString());
        return sb.toString();
    }

    /**
     * Changes the given talks in place and returns them in the same order. Each talk gets a new
     * list of the comments whose dynamics_id equals its id, so the cost is talks times comments.
     */
    public static ArrayList<TalkBean> resetTalkBean(ArrayList<TalkBean> talks, List<CommentBean> comments) {
        ArrayList<TalkBean> realBeans = new ArrayList<>();
        TalkBean bean;
        ArrayList<CommentBean> beans;
        for (int i = 0; i < talks.size(); i++) {
            bean = talks.get(i);
            beans = new ArrayList<>();
            for (CommentBean comment : comments) {
                if (bean.id.equals(comment.dynamics_id)) {

                    beans.add(comment);
                }
                // This assignment sits inside the comment loop, so with an empty comments list it
                // never runs and each talk keeps its previous list.
                bean.commentBeanArrayList = beans;
            }
            realBeans.add(bean);
        }
        return realBeans;
    }

    /**
     * 友好的显示时间
     *
     * @param time 毫秒时间戳
     * @return 43分钟前
     */
    static public String getTimeFormatText(long time) {
        String timesg = "";
        Date date = new Date(time);
        // A future time gives a negative diff and falls through to the "just now" text.
        long diff = new Date().getTime() - date.getTime();
        if (diff > year) {
            timesg = Utils.getYearAndDateAndTime(time);
        } else if (diff > month) {
            timesg = Utils.getYearAndDateAndTime(time);
        } else if (diff > day) {
            // Whole days, shadowing the constant. For example, 3.5 days gives "3" plus the day
            // suffix. Anything over 7 days shows the full date.
            long day = diff / (1000 * 60 * 60 * 24);
            if (day > 7) {
                timesg = Utils.getYearAndDateAndTime(time);
            } else {
                timesg = day + UIUtils.getString(R.string.day_before);
            }
        } else if (diff > hour) {
            // Whole hours, truncated: 90 minutes gives "1" plus the hour suffix.
            long hour = diff / (1000 * 60 * 60);
            timesg = hour + UIUtils.getString(R.string.hour_before);
        } else if (diff > minute) {
            long minute = diff / (1000 * 60);
            timesg = minute + UIUtils.getString(R.string.minute_before);
        } else {
            timesg = UIUtils.getString(R.string.just_before);
        }
        return timesg;
    }

}
