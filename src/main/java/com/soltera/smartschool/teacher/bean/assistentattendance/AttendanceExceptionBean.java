/*
 * A Serializable record of an int type, a long attendTime, lx and ly strings, and an address.
 */
package com.soltera.smartschool.teacher.bean.assistentattendance;

import java.io.Serializable;

public class AttendanceExceptionBean  implements Serializable {



    public int type;
    public long attendTime;
    public String lx;
    public String ly;
    public String address;
}
