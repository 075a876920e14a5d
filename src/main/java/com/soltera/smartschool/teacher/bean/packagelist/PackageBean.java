/*
 * Plain data holder for one package entry, with public fields only and no behavior; PageBean.list
 * holds these, and each one links to a TelecomPromotions object.
 */
package com.soltera.smartschool.teacher.bean.packagelist;

public class PackageBean {
	public String id;
	public String merchant_id;
	public long start_time;
	public long end_time;
	public int unit;
	public long created_time;
	public TelecomPromotions telecomPromotions;
	public int lock_num;
	public boolean has_additional;
	public int version;
	public int sold_num;
	public String capacity;
	public String expiredTime;
	public String oldPrice;
	public int expired_unit;
	public String name;
	public double price;
	public String type;
	public boolean is_deleted;
	public boolean promotion_enabled;
	public boolean has_promotion;
	public boolean has_phone_promotion;
	public int discount;
	/**
	 * Declared as Integer rather than int, so this field can be null, while the int fields default
	 * to 0.
	 */
	public Integer limit_count;
	public int enabled;
	public int share_num;
	public int bind;
}
