/*
 * Holds a list of bill periods. Each ListBeanX carries a start and end time as strings, a cost and
 * the YikatongBill entries of that period.
 */
package com.soltera.smartschool.teacher.bean.yikatong;

import java.util.List;

/** A student's card bills grouped by period. */
public class YikatongBillListBeanNew {
    private List<ListBeanX> list;
    public List<ListBeanX> getList() { return list; }
    public void setList(List<ListBeanX> list) { this.list = list; }

    public static class ListBeanX {
        /**
         * The times are kept as strings, so comparing or sorting periods needs parsing first.
         */
        private String startTime;
        private String endTime;
        /**
         * A double, so amounts carry binary rounding; format the value before showing it.
         */
        private double cost;
        private List<YikatongBill> list;
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
        public double getCost() { return cost; }
        public void setCost(double cost) { this.cost = cost; }
        public List<YikatongBill> getList() { return list; }
        public void setList(List<YikatongBill> list) { this.list = list; }
    }
}
