/*
 * Holds another user's username and real name for relation lookups.
 */
package com.soltera.smartschool.teacher.bean.relation;

/**
 * 用户关联实体类
 */
public class OtherRelationInfoBean {

    /**
     * username :
     * realName :
     */

    public String username;
    public String realName;
}
