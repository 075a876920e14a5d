/*
 * Wraps an ordered list of step entries for a quality-credit application. The same DataBean type
 * serves every step and carries both a score part (socre_name, socre_name_sub, quality_score) and
 * a person part (user_id, real_name, depart_name). Fields that were never filled stay null.
 */
package com.soltera.smartschool.teacher.bean.qualitycredit;

import java.util.List;

/** The steps of a quality-credit application: the score item, then the reviewers. */
public class QCApplyStepBean {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * One step; quality_score is kept as a String, so any arithmetic on it needs parsing first and
     * must handle null.
     */
    public static class DataBean {
        /**
         * The socre spelling is part of the getter and setter names, so renaming the field also
         * changes the accessors that callers use.
         */
        private String socre_name;
        private String socre_name_sub;
        private String quality_score;
        private String user_id;
        private String real_name;
        private String depart_name;
        public String getSocre_name() { return socre_name; }
        public void setSocre_name(String socre_name) { this.socre_name = socre_name; }
        public String getSocre_name_sub() { return socre_name_sub; }
        public void setSocre_name_sub(String socre_name_sub) { this.socre_name_sub = socre_name_sub; }
        public String getQuality_score() { return quality_score; }
        public void setQuality_score(String quality_score) { this.quality_score = quality_score; }
        public String getUser_id() { return user_id; }
        public void setUser_id(String user_id) { this.user_id = user_id; }
        public String getReal_name() { return real_name; }
        public void setReal_name(String real_name) { this.real_name = real_name; }
        public String getDepart_name() { return depart_name; }
        public void setDepart_name(String depart_name) { this.depart_name = depart_name; }
    }
}
