/*
 * Pairs a type id with its display name, both as strings.
 */
package com.soltera.smartschool.teacher.bean.doorAccess;

public class TypeListBean {
    public String typeId;
    public String typeName;
}
