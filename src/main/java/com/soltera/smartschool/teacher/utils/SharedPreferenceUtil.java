/*
 * Lazily created singleton over the private "config_data" SharedPreferences file, reached through
 * the application context from UIUtils. Each getter and setter fetches the settings again. Setters
 * commit synchronously and return whether the write succeeded. ScheduleUtils reads its cached
 * classroom JSON from this store.
 */
package com.soltera.smartschool.teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    private static final String CONFIG_FILE_NAME = "config_data";

    private static SharedPreferenceUtil sInstance = null;

    /**
     * Creation is not synchronized, but the object has no instance fields, so any instance reads
     * and writes the same file.
     */
    public static SharedPreferenceUtil getInstance() {
        if (null == sInstance) {
            sInstance = new SharedPreferenceUtil();
        }
        return sInstance;
    }

    private SharedPreferences.Editor getEditor() {
        return getSettings().edit();
    }

    private SharedPreferences getSettings() {
        // The application context is used, so the store needs no Activity and is shared across the
        // whole app.
        Context context = UIUtils.getContext();
        return context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    }


    public String getString(final String key, final String defaultValue) {
        String vals = getSettings().getString(key, defaultValue);
        //如果当前的值为null，或者数值等于默认值
        if (vals == null || vals.equals(defaultValue)) {
            vals = defaultValue;
        }
        return vals;
    }


    public String getString(final String key) {
        // A missing key reads as "".
        return getString(key, "");
    }


    public boolean setString(final String key, final String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        return editor.commit();
    }


    public boolean removeValue(final String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        return editor.commit();
    }

    public int getInt(final String key, int defaultValue) {
        return getSettings().getInt(key, defaultValue);
    }

    public boolean setInt(final String key, final int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        return editor.commit();
    }

    public boolean setLong(final String key, final long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        return editor.commit();

    }

    public long getLong(final String key, long defaultValue) {
        return getSettings().getLong(key, defaultValue);
    }

    public boolean setFloat(final String key, final Float value) {
        SharedPreferences.Editor editor = getEditor();
        // The boxed Float is unboxed, so passing null throws NullPointerException; the same holds
        // for a null defaultValue in getFloat.
        editor.putFloat(key, value);
        return editor.commit();

    }

    public Float getFloat(final String key, final Float defaultValue) {
        return getSettings().getFloat(key, defaultValue);
    }

    public boolean getBoolean(final String key, boolean defaultValue) {
        return getSettings().getBoolean(key, defaultValue);
    }

    public boolean setBoolean(final String key, final boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        return editor.commit();

    }

    public void clearData() {
        SharedPreferences.Editor editor = getEditor();
        // Clears every key in config_data, including the cached classroom info; the commit result
        // is discarded.
        editor.clear().commit();
    }


}
