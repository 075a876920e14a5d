/*
 * Notice read tallies; in the sample, readed 1 plus notReaded 104 gives all 105.
 */
package com.soltera.smartschool.teacher.bean.notice.read;

public class ReadCountBean {
    public int readed;
    public int all;
    public int notReaded;

    /**
     *"readedCount":{
     "readed":1,
     "all":105,
     "notReaded":104
     },
     */
}
