/*
 * One multipart file entry: mKey is the field name and mValue the local path.
 */
package com.soltera.smartschool.teacher.http;

public class ParamBean {

    public String mKey;
    public String mValue;

}
