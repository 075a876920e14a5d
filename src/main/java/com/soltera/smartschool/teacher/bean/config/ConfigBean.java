/*
 * Configuration tree with nested Android update and domain objects, plus interval, iset and blist
 * values.
 */
package com.soltera.smartschool.teacher.bean.config;

public class ConfigBean {

    public UpdateAndroid update_android;
    public Domain domain;
    public String interval;
    public int iset;
    public String blist;


    /**
     * Non-static inner class, so each instance is tied to an enclosing ConfigBean instance.
     */
    public class UpdateAndroid {

        public String status;
        public int version_code;
        public String url;
        public String version;

    }

    public class Domain {

        public String ad;
        public String cloudbilling;

    }
}
