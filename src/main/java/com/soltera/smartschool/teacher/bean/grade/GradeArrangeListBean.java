package com.soltera.smartschool.teacher.bean.grade;

import java.util.ArrayList;

/**
 * 功能描述：班级列表成绩查询
 */

public class GradeArrangeListBean {
    /**
     * {
     * "ret": 0,
     * "msg": "请求成功",
     * "data": {
     * "totalCount": 1,
     * "pageNum": 1,
     * "currentPage": 1,
     * "num": 15,
     * "list": [
     * {
     * "release_time": "2018-11-06 00:00:00",  //发布时间
     * "exam_id": 21,   //考试编号
     * "term_id": 84,   //学期编号
     * "term_name": "2020-2021学年1学期",  //学期名称
     * "sch_year_name": "2020-2021学年",   //学年名称
     * "sch_year_id": 45,   //学年编号
     * "exam_name": "wefwef"   //考试名称
     * }
     * ]
     * }
     * }
     */
    public int currentPage;

    /**
     * Page size, held as a long as in the other list beans.
     */
    public long num;

    /**
     * Page count: the sample's totalCount 1 with num 15 rounds up to 1 page.
     */
    public int pageNum;

    public int totalCount;

    public ArrayList<GradeBean> list;
}
