/*
 * Static read and write helpers over one private SharedPreferences file, fetched again from the
 * given Context on every call. Writes go through commit, which writes synchronously, and their
 * result is discarded. String arrays are stored as one colon-joined string and split back on read.
 * This store is separate from the one SharedPreferenceUtil uses, so keys written here are not
 * visible there.
 */
package com.soltera.smartschool.teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * sp操作类
 *
 */
public class SharedPreUtil {

    /**
     * 获取SharedPreferences
     *
     * @param mContext
     * @return
     */
    private static SharedPreferences getSharedPreferences(Context mContext) {
        // The file name comes from the class's simple name, so renaming the class would switch to
        // a different, empty file.
        return mContext.getSharedPreferences(SharedPreUtil.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    /**
     * 获取 SharedPreferences.Editor
     *
     * @param context
     * @return
     */
    private static SharedPreferences.Editor getEdit(Context context) {
        return getSharedPreferences(context).edit();
    }

    /**
     * 数据放入 sharePreface
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getEdit(context);

        // Only String, Integer, Boolean, Float, Long and String[] are stored; any other type, or
        // null, matches no branch and the commit writes nothing new.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof String[]) {
            // Elements are joined with ":", e.g. {"a","b"} is stored as "a:b". An element that
            // itself contains ":" comes back from getStringArray as several elements.
            StringBuilder stringBuilder = new StringBuilder();
            String[] temp = (String[]) object;
            for (int i = 0; i < temp.length; i++) {
                if (i != 0) {
                    stringBuilder.append(":");
                }
                stringBuilder.append(temp[i]);
            }
            editor.putString(key, stringBuilder.toString());
        }

        editor.commit();
    }

    /**
     * 获取字符串数据
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static String getString(Context context, String key,
                                   String defaultObject) {
        return getSharedPreferences(context).getString(key,
                defaultObject);
    }

    /**
     * 获取字符串数据
     *
     * @param context
     * @param key
     * @return
     */
    public static String getString(Context context, String key) {
        // A missing key reads as "".
        return getSharedPreferences(context).getString(key, "");

    }

    /**
     * 获取int类型数据
     *
     * @param context
     * @param key
     */
    public static int getInt(Context context, String key) {
        // A missing key reads as 0, so a stored 0 and an absent key look the same; getFloat and
        // getLong behave the same way.
        return getSharedPreferences(context).getInt(key, 0);

    }

    /**
     * 获取Boolean类型数据
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defaultObject) {
        return getSharedPreferences(context).getBoolean(key, defaultObject);
    }

    /**
     * 获取float类型数据
     *
     * @param context
     * @param key
     */
    public static float getFloat(Context context, String key) {
        return getSharedPreferences(context).getFloat(key, 0f);

    }

    /**
     * 获取long类型数据
     *
     * @param context
     * @param key
     */
    public static long getLong(Context context, String key) {
        return getSharedPreferences(context).getLong(key, 0);
    }

    /**
     * 获取字符串数组
     *
     * @param context
     * @param key
     */
    public static String[] getStringArray(Context context, String key) {
        // String.split drops trailing empty strings, so "a:b:" gives {"a","b"}, while a missing
        // key gives "" and so {""}, a one-element array rather than an empty one.
        return getString(context, key).split(":");
    }

    /**
     * 移除指定 key
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getEdit(context);
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除 SharedPreference
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getEdit(context);
        // Removes every key in this class's file only; the separate config store used by
        // SharedPreferenceUtil is untouched.
        editor.clear();
        editor.commit();
    }

    /**
     * 查询某个key是否已经存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        return getSharedPreferences(context).contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        return getSharedPreferences(context).getAll();
    }

}
