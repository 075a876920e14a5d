/*
 * Holds one paged reply of dormitory residents: the page counters and a list of ListBean entries.
 * Each entry carries the resident's class, room location, sign-in times and state. ListBean
 * extends BaseIndexPinyinBean, and its getTarget supplies the text that the base class indexes on.
 * All values are set through plain setters and returned unchanged by the getters.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean;

import com.soltera.smartschool.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import java.util.List;

/** One page of dormitory residents with their sign-in state (signStatus as in the dialogs). */
public class BedRoomBeanThree {
    /**
     * currentPage is the page this reply holds, and pageNum is the page count sent with it.
     */
    private int currentPage;
    private int pageNum;
    /**
     * The getter returns this list itself, not a copy, and it stays null if the reply had no list.
     */
    private List<ListBean> list;
    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
    public int getPageNum() { return pageNum; }
    public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /** A resident; indexed by realName in the by-class list. */
    public static class ListBean extends BaseIndexPinyinBean {
        private String userId;
        private String realName;
        private String className;
        private String majorName;
        private String headImg;
        private String buildName;
        /**
         * Floor, room id and room number are ints, while the bed number is kept as text in bedNo.
         */
        private int floorNum;
        private int roomId;
        private int roomNo;
        private String bedNo;
        /**
         * Both times are kept as the text received; nothing here parses them.
         */
        private String busiTime;
        private String rollCallTime;
        private int signStatus;
        /**
         * signLength is a plain int count kept next to signStatus. It can be 0 when there is
         * nothing to report.
         */
        private int signLength;
        /**
         * Defaults to false and changes only through setSelect, so it can hold a row's checked
         * state in a selectable list.
         */
        private boolean select;
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getRealName() { return realName; }
        public void setRealName(String realName) { this.realName = realName; }
        public String getClassName() { return className; }
        public void setClassName(String className) { this.className = className; }
        public String getMajorName() { return majorName; }
        public void setMajorName(String majorName) { this.majorName = majorName; }
        public String getHeadImg() { return headImg; }
        public void setHeadImg(String headImg) { this.headImg = headImg; }
        public String getBuildName() { return buildName; }
        public void setBuildName(String buildName) { this.buildName = buildName; }
        public int getFloorNum() { return floorNum; }
        public void setFloorNum(int floorNum) { this.floorNum = floorNum; }
        public int getRoomId() { return roomId; }
        public void setRoomId(int roomId) { this.roomId = roomId; }
        public int getRoomNo() { return roomNo; }
        public void setRoomNo(int roomNo) { this.roomNo = roomNo; }
        public String getBedNo() { return bedNo; }
        public void setBedNo(String bedNo) { this.bedNo = bedNo; }
        public String getBusiTime() { return busiTime; }
        public void setBusiTime(String busiTime) { this.busiTime = busiTime; }
        public String getRollCallTime() { return rollCallTime; }
        public void setRollCallTime(String rollCallTime) { this.rollCallTime = rollCallTime; }
        public int getSignStatus() { return signStatus; }
        public void setSignStatus(int signStatus) { this.signStatus = signStatus; }
        public int getSignLength() { return signLength; }
        public void setSignLength(int signLength) { this.signLength = signLength; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }

        /**
         * realName is returned unchanged, so a null name gives a null target.
         */
        @Override
        public String getTarget() {
            return realName;
        }
    }
}
