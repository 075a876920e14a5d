/*
 * Holds one copy-to recipient: user id and real name, both strings.
 */
package com.soltera.smartschool.teacher.bean.unionapply;

public class UnionApplyCCBean {

    /**
     * userId : 10017     抄送人用户id
     * realName :     抄送人真是的名字
     */

    public String userId;
    public String realName;
}
