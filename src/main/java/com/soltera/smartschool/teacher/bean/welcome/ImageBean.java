/*
 * One uploaded welcome picture with its uploader, upload time and school id.
 */
package com.soltera.smartschool.teacher.bean.welcome;

public class ImageBean {
	
	public int id;
	public long upload_time;		// 上传时间
	public String upload_name;      // 上传人
	public int school_id;
	public String picture_url;		// 图片地址
	public String picture_name; 	// 图片名字


}
