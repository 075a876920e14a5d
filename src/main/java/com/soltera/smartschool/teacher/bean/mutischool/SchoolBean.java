/*
 * Holds the list of schools as ListBean entries, each with an id, a campus name and code and an
 * app_service_url; the outer bean only wraps that list.
 */
package com.soltera.smartschool.teacher.bean.mutischool;

import java.io.Serializable;
import java.util.List;

/** The schools an account can log in to. */
public class SchoolBean {
    /**
     * Null until set, so check it before iterating.
     */
    private List<ListBean> list;
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Only the entries implement Serializable, so a single chosen school can be written with Java
     * serialization while the wrapper cannot.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String campus_name;
        private String campus_code;
        private String app_service_url;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getCampus_name() { return campus_name; }
        public void setCampus_name(String campus_name) { this.campus_name = campus_name; }
        public String getCampus_code() { return campus_code; }
        public void setCampus_code(String campus_code) { this.campus_code = campus_code; }
        public String getApp_service_url() { return app_service_url; }
        public void setApp_service_url(String app_service_url) { this.app_service_url = app_service_url; }
    }
}
