/*
 * Holds the splash data as a list of strings under initad, null until assigned.
 */
package com.soltera.smartschool.teacher.bean.splash;

import java.util.List;

public class AdsBean {
    public List<String> initad;
}
