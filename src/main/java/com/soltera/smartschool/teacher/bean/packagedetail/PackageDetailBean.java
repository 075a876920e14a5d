/*
 * Serializable package detail combining price, capacity and merchant data with an optional
 * Promotion, phone promotions and add-on packages.
 */
package com.soltera.smartschool.teacher.bean.packagedetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能描述：以流量类型为例
 */

public class PackageDetailBean implements Serializable {
    public int packageId;
    public String packageName;
    public double price;
    public int packageType;
    public String packageTypeStr;
    public String description;
    public int capacity;
    public int packageUnit;
    public String packageUnitStr;
    public double usableMoney;

    public int bind;

    public int shareNum;

    public String merchantName;
    public String expiredDateStr;

    public int promotionPackageId;
    public int promotionId;
    public int promotion_package_remain;
    /**
     * price, oldPrice and promotionPrice are stored separately as doubles; nothing here derives
     * one from another.
     */
    public double promotionPrice;
    public boolean havePromotion;
    public double oldPrice;

    /**
     * Promotion, PhonePromotions and Additionals are Serializable too, so the whole bean can pass
     * through Java serialization.
     */
    public Promotion promotion;
    //所属手机优惠
    public ArrayList<PhonePromotions> phonePromotions;
    // 附加包
    public ArrayList<Additionals> additionals;


}
