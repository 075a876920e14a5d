/*
 * Holds one page of HistoryBean records plus its paging counters, following the key-value sample
 * inside the class. It is pure data with no logic, so any paging decision is made by the code that
 * reads these public fields.
 */
package com.soltera.smartschool.teacher.bean.history;

import java.util.ArrayList;

public class TotalHistoryBean {
    /**
     * totalCount : 6
     * pageNum : 1
     * currentPage : 1
     * num : 10
     * list : [{"deviceId":24,"identify":"6033524C0EB1","startTime":"2017-12-01 13:50:52","stopTime":"2017-12-01 14:11:05","outputoctets":40538,"oui":"4C9EFF","type":3,"remarks":"192.168.1.242"},{"deviceId":23,"identify":"6033524C0EB0","startTime":"2017-12-01 16:06:18","stopTime":"2017-12-01 16:06:24","outputoctets":1597,"oui":"4C9EFF","type":3,"remarks":"192.168.1.241"},{"deviceId":22,"identify":"6033524C0EB0","startTime":"2017-12-01 16:05:37","stopTime":"2017-12-01 16:06:21","outputoctets":24699,"oui":"4C9EFF","type":3,"remarks":"192.168.1.241"},{"deviceId":23,"identify":"6033524C0EB0","startTime":"2017-12-01 16:01:54","stopTime":"2017-12-01 16:01:57","outputoctets":1597,"oui":"4C9EFF","type":3,"remarks":"192.168.1.241"},{"deviceId":22,"identify":"6033524C0EB0","startTime":"2017-12-01 16:01:13","stopTime":"2017-12-01 16:01:50","outputoctets":24699,"oui":"4C9EFF","type":3,"remarks":"192.168.1.241"},{"deviceId":23,"identify":"6033524C0EB0","startTime":"2017-12-01 15:48:22","stopTime":"2017-12-01 15:48:27","outputoctets":1597,"oui":"4C9EFF","type":3,"remarks":"192.168.1.241"},{"deviceId":22,"identify":"6033524C0EB0","startTime":"2017-12-01 14:16:42","stopTime":"2017-12-01 14:17:00","outputoctets":6582,"oui":"4C9EFF","type":3,"remarks":"192.168.1.241"},{"deviceId":23,"identify":"6033524C0EB0","startTime":"2017-12-01 14:15:09","stopTime":"2017-12-01 14:16:24","outputoctets":24733,"oui":"4C9EFF","type":3,"remarks":"192.168.1.241"},{"deviceId":22,"identify":"6033524C0EB0","startTime":"2017-12-01 14:05:07","stopTime":"2017-12-01 14:10:16","outputoctets":96548,"oui":"4C9EFF","type":3,"remarks":"192.168.1.241"},{"deviceId":23,"identify":"6033524C0EB0","startTime":"2017-12-01 14:04:34","stopTime":"2017-12-01 14:04:35","outputoctets":1597,"oui":"4C9EFF","type":3,"remarks":"192.168.1.241"}]
     */

    public String totalCount;
    /**
     * totalCount is declared as a String while this and the other counters are numeric, so code
     * comparing counts must convert totalCount first.
     */
    public int pageNum;
    public int currentPage;
    /**
     * num is a long while the page counters are int; in the sample it is 10.
     */
    public long num;
    /**
     * Entries of the current page; the field stays null until assigned, so readers should check
     * before iterating.
     */
    public ArrayList<HistoryBean> list;
}
