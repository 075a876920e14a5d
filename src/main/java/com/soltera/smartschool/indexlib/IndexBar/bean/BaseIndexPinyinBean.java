package com.soltera.smartschool.indexlib.IndexBar.bean;

import com.alibaba.fastjson.annotation.JSONField;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * A row of a letter-indexed list: its name ({@link #getTarget()}) in pinyin, and the index
 * letter: the first letter of that pinyin, A to Z, or "#" for anything else.
 */
public abstract class BaseIndexPinyinBean {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private String baseIndexPinyin;
    private String baseIndexTag;

    /** The name the row is indexed by. */
    @JSONField(serialize = false)
    public abstract String getTarget();

    /** Computes the pinyin and the index letter from getTarget(). */
    public void initPinyin() {
        baseIndexPinyin = toPinyin(getTarget());
        char first = baseIndexPinyin.isEmpty() ? '#' : baseIndexPinyin.charAt(0);
        baseIndexTag = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    @JSONField(serialize = false)
    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    @JSONField(serialize = false)
    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    /** Each Chinese character as its first reading, e.g. "张三" gives "ZHANGSAN"; other characters upper-cased. */
    public static String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) return "";
        for (char c : text.trim().toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (Exception e) {
                // not a Chinese character
            }
            sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(Character.toUpperCase(c)));
        }
        return sb.toString();
    }
}
