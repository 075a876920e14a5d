package com.soltera.smartschool.teacher.bean.circle;

/**
 * Holds the same thirteen fields as CommentBean with the same types, but with camelCase names.
 * Nothing in the class converts between the two.
 */
public class OtherCommentBean {
	public int campusId;//":1,
	public int classId;//":12345,
	public String comUserId;//":"a229",
	public String comUserImage;//":"headImage_url",
	public String comUserName;//":"name",
	public String comment;//":"这是一条评论消息。",
	public String commentId;//":"a229",
	public long commentTime;//":12345678,
	public int commentType;//":1,
	public String dynamicsId;//":"a229",
	public String replyUserName;//":"a229",
	public String replyUserId;//":"a229",
	public int id;//":1234
}
