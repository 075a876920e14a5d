package com.soltera.smartschool.teacher.bean.gradedetail;

import java.util.List;

/** One page of score details, with the exam they belong to. */
public class ScoreDetailListBean {
    public int currentPage;
    public int pageNum;
    public List<ScoreDetailBean> list;
    public ExamBean exam;

    /** status true: grades of this exam may be entered. */
    public static class ExamBean {
        private boolean status;
        public boolean isStatus() { return status; }
        public void setStatus(boolean status) { this.status = status; }
    }
}
