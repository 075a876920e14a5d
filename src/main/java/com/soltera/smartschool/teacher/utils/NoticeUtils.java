package com.soltera.smartschool.teacher.utils;

import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers for class notices.
 */
public class NoticeUtils {

    /**
     * Turns a notice's visible classes, stored as class id to class name, into class beans in the
     * stored order. Entries whose id is not a number are skipped.
     */
    public static ArrayList<TeacherClassBean> getNoticeClassesList(LinkedHashMap<String, String> classes) {
        ArrayList<TeacherClassBean> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : classes.entrySet()) {
            TeacherClassBean bean = new TeacherClassBean();
            try {
                bean.classId = Integer.valueOf(entry.getKey().trim());
            } catch (NumberFormatException e) {
                continue;
            }
            bean.className = entry.getValue();
            list.add(bean);
        }
        return list;
    }
}
