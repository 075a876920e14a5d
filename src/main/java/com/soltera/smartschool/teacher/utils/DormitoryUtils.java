/*
 * Joins student ids from two kinds of bed beans into comma-separated strings, and reads cached
 * student JSON from a string-keyed map, falling back to placeholders.
 */
package com.soltera.smartschool.teacher.utils;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.bean.dormitory.byclass.BedBean;
import com.soltera.smartschool.teacher.bean.dormitory.byfloor.OtherBedBean;
import com.soltera.smartschool.teacher.bean.user.StudentInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DormitoryUtils {

    /**
     * Joins student_id values with commas: ids 3 and 7 give "3,7", and an empty list gives "".
     */
    public static String getUserIds(ArrayList<BedBean> bedBeans) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bedBeans.size(); i++) {
            if (i != bedBeans.size() - 1) {
                sb.append(bedBeans.get(i).student_id).append(",");
            } else {
                sb.append(bedBeans.get(i).student_id);
            }
        }
        LogUtil.d("main", "sb.toString():::" + sb.toString());
        return sb.toString();
    }

    /**
     * Same joining as getUserIds, but reads the studentId field.
     */
    public static String getOtherUserIds(List<OtherBedBean> beans) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < beans.size(); i++) {
            if (i != beans.size() - 1) {
                sb.append(beans.get(i).studentId).append(",");
            } else {
                sb.append(beans.get(i).studentId);
            }
        }
        LogUtil.d("main", "sb.toString():::" + sb.toString());
        return sb.toString();
    }

    /**
     * Never returns null. It reads "user_student_" + userId and falls back to a bean with empty
     * realName and className when the map is empty, the key is absent, the value's text is "null"
     * or "false", or parsing yields null. A null map throws.
     */
    public static StudentInfoBean getStudentInfo(Map<String, Object> maps, String userId) {
        StudentInfoBean infoBean;
        if(maps.size()>0){
            LogUtil.d("main_map",maps.toString()+"::::::"+userId);
            LogUtil.d("main",userId);
            Object obj = maps.get("user_student_"+userId);
            if((obj == null) ||("null".equals(obj.toString()))||("false".equals(obj.toString()))){
                infoBean = new StudentInfoBean();
                infoBean.realName = "";
                infoBean.className = "";
            }else{
                infoBean = JSON.parseObject(obj.toString(),StudentInfoBean.class);
                if(infoBean == null){
                    infoBean = new StudentInfoBean();
                    infoBean.realName = "";
                    infoBean.className = "";
                }
            }
        }else{
            infoBean = new StudentInfoBean();
            infoBean.realName = "";
            infoBean.className = "";
        }
        return infoBean;
    }



}
