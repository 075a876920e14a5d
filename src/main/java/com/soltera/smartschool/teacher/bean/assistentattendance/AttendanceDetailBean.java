/*
 * Bundles an ApplyListBean list, an AttendanceSettingBean and an AttendaceRecordBean. All three
 * types are Serializable, which Java serialization of this bean requires.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

import java.io.Serializable;
import java.util.ArrayList;

public class AttendanceDetailBean  implements Serializable {


    public   ArrayList<ApplyListBean> applyList;
    public  AttendanceSettingBean setting;
    public   AttendaceRecordBean  attendRecords;




}
