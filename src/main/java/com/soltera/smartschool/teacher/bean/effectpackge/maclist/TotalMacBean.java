/*
 * Holds only a list of MacBean entries, with no page counters.
 */
package com.soltera.smartschool.teacher.bean.effectpackge.maclist;

import java.util.ArrayList;

public class TotalMacBean {

    public ArrayList<MacBean> macBeanList;
}
