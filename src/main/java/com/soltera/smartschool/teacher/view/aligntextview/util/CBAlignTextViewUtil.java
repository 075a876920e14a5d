/*
 * Maps full-width Chinese punctuation to ASCII by chaining single-character String.replace calls;
 * other characters pass through unchanged, and a null input throws NullPointerException.
 */
package com.soltera.smartschool.teacher.view.aligntextview.util;

public class CBAlignTextViewUtil {
    public static String replacePunctuation(String str)
    {
        //'，'-> ','; '。' ->'.'; '【'->'['; '】'-> ']'; '？'-> '?'; '！'-> '!'; '（'-> '('; '）'-> ')'; '“'/'”' -> '"'
        String s = str.replace('，', ',')
                .replace('。', '.')
                .replace('【', '[')
                .replace('】', ']')
                .replace('？', '?')
                .replace('！', '!')
                .replace('（', '(')
                .replace('）', ')')
                .replace('“', '"')
                .replace('”', '"')
                ;
        return s ;
    }
}
