/*
 * Carries a list of devices with page counters.
 */
package com.soltera.smartschool.teacher.bean.doorAccess;

import java.util.List;

public class AreaDeviceListBean {

    public int currentPage;
    public int num;
    public int pageNum;
    public int start;
    public int totalCount;
    public List<typeBean> list;

    /**
     * Non-static inner class, so each instance is tied to an enclosing AreaDeviceListBean.
     */
    public class typeBean {
        public String comment;
        public String deviceLocationName;
        public String name;
        public Boolean online;
        public String sn;
    }
}
