/*
 * Holds one comment on a post: the commenter's id, name and image, the text, its time and type,
 * the post id, and the id and name of the user being replied to. Field names are snake_case,
 * matching the sample keys.
 */
package com.soltera.smartschool.teacher.bean.circle;

public class CommentBean {
	public int campus_id;//":1,
	public int class_id;//":12345,
	public String com_user_id;//":"a229",
	public String com_user_image;//":"headImage_url",
	public String com_user_name;//":"name",
	public String comment;//":"这是一条评论消息。",
	public String comment_id;//":"a229",
	public long comment_time;//":12345678,
	public int comment_type;//":1,
	public String dynamics_id;//":"a229",
	public String reply_user_name;//":"a229",
	public String reply_user_id;//":"a229",
	public int id;//":1234
}
