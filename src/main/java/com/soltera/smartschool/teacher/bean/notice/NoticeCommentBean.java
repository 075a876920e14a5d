/*
 * One notice comment: commenter fields, optional reply fields, a long comment_time and an int type
 * beside the String constant TYPE_IMG.
 */
package com.soltera.smartschool.teacher.bean.notice;

public class NoticeCommentBean {
    // 2 为图片评论
    public static final String TYPE_IMG = "2";

    public String com_head_image;

    public String com_real_name;

    public String comment;

    public String reply_real_name;

    public String reply_comment;

    public long comment_time;

    public int type;

    public String id;

    public String com_user_id;

    public String reply_user_id;

    public boolean reply_deleted;
}
