/*
 * Serializable holder of a single text field, weeknum.
 */
package com.soltera.smartschool.teacher.bean.doorAccess;

import java.io.Serializable;

public class SupperPassListBean implements Serializable {
    public String weeknum;
}
