/*
 * Reports whether a path names an existing file, answering false for null or blank input and when
 * the check throws.
 */
package com.bramerel.lib.utils;

import android.util.Log;

import java.io.File;

/**
 * 文件操作工具类
 */
public class FileUtils {
    /**
     * 判断文件是否存在
     *
     * @param path 文件路径
     * @return 文件是否存在
     */
    public static boolean fileIsExists(String path) {
        // A whitespace-only path such as "  " counts as blank.
        if (path == null || path.trim().length() <= 0) {
            return false;
        }

        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
            Log.e("TMG", path + "file not exists");
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
