/*
 * Holds two strings, keys and urls, as public fields with no logic.
 */
package com.soltera.smartschool.teacher.bean.asset;

public class AssetBean {

    public String keys;
    public String  urls;
}
