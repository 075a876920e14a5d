/*
 * Stores any object as encoded JSON text in a file and reads it back. setCache serializes with
 * fastjson, runs the text through Utils.encode and writes it. getCacheObjcet and getCacheArray
 * read the file as UTF-8, apply Utils.decode, then parse the result into one object or a list of
 * the given class.
 */
package com.soltera.smartschool.teacher.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.Utils;

import java.io.File;
import java.util.List;

public class FileCache {

    public static void setCache(String filename, Object obj) {

        String content = JSON.toJSONString(obj);
        LogUtil.d("main", "之后：："+content);
        // The read methods apply Utils.decode at the matching step, so these two must stay paired.
        content = Utils.encode(content);

        Utils.string2File(content, filename);
    }

    public static <T> T getCacheObjcet(String filename, Class<T> clazz) {
        File file = new File(filename);
        if (file.exists()) {
            String content = Utils.file2String(file, "utf-8");
            // Returns null when the file is missing or its content is empty, so callers must
            // handle null.
            if (!TextUtils.isEmpty(content)) {

                content = Utils.decode(content);
                LogUtil.d("main","读取数据：：："+content);
                return JSON.parseObject(content, clazz);
            }
        }
        return null;
    }

    public static <T> List<T> getCacheArray(String filename, Class<T> clazz) {
        File file = new File(filename);
        if (file.exists()) {
            String content = Utils.file2String(file, "utf-8");
            if (!TextUtils.isEmpty(content)) {
                content = Utils.decode(content);
                LogUtil.d("main", "读取数据：：："+content);
                return JSON.parseArray(content, clazz);
            }
        }
        return null;
    }
}
