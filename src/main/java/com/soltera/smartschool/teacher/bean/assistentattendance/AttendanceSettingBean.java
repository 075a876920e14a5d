/*
 * A Serializable holder of an area string and three long times: lowerTime, upLateTime and upTime.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

import java.io.Serializable;

public class AttendanceSettingBean  implements  Serializable {

    public String area;
    public  long  lowerTime;
    public  long upLateTime;
    public  long  upTime;


}
