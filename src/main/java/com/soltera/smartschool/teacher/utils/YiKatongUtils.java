/*
 * Builds a numeric payment code and formats it for display. getZhifuma counts time steps from
 * server time plus device time elapsed since a saved mark. It turns an HMAC-SHA1 of that count,
 * keyed by the session id, into six digits. It appends token, merchant code and amount, reorders
 * the characters by a dot-separated index list and adds the prefix "31". getT relies on
 * Const.SYS_SPLASH_TIME having been saved earlier as an elapsedRealtime reading.
 */
package com.soltera.smartschool.teacher.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.soltera.smartschool.teacher.bean.yikatong.YikatongPayBean;
import com.soltera.smartschool.teacher.constent.Const;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.sql.Timestamp;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 码生成
 */
public class YiKatongUtils {
    private static final String HMAC_SHA1_ALGORITHM="HmacSHA1";

    public static String getZhifuma(YikatongPayBean bean, String mchCode,int money) {
        // 支付码 = "31" + 按 descKey 重排后的（动态码 + token + 商户码 + 金额）
        StringBuilder sb=new StringBuilder();
        String dynamicCode = getDynamicCode(String.valueOf(getT(Long.valueOf(bean.systemTime), bean.timeStep)), bean.jsessId);

        sb.append(dynamicCode)
                .append(bean.token)
                .append(mchCode)
                .append(money);

        String encode = encode(sb.toString(), bean.descKey);
        return "31"+encode;
    }
    /**
     * Splits the code into groups of four joined by spaces, with the last group holding the rest;
     * "123456789012345678" becomes "1234 5678 9012 345678". The input must have at least 12
     * characters or substring throws.
     */
    public static String setPayCode(String payCode){
        StringBuilder sb=new StringBuilder();
        sb.append(payCode.substring(0,4)).append(" ");
        sb.append(payCode.substring(4,8)).append(" ");
        sb.append(payCode.substring(8,12)).append(" ");
        sb.append(payCode.substring(12,payCode.length()));
        return sb.toString();
    }

    public static Integer DateToTimestamp() {
        Date date = new Date(System.currentTimeMillis());
        Timestamp ts = new Timestamp(date.getTime());
        // Current time in whole seconds since the epoch, cast to int.
        Integer tt = (int)(ts.getTime()/1000);
        return tt;
    }
    public static String hideCode(String payCode){
        if (TextUtils.isEmpty(payCode)){
            return "";
        }
        StringBuilder sb=new StringBuilder();
        // Keeps the first four characters and masks the rest with six asterisks; a non-empty code
        // shorter than four characters makes substring throw.
        sb.append(payCode.substring(0,4));
        sb.append("******");
        return sb.toString();
    }

    /* *************************打码类*****************************/
    public static String genHMAC(String data, String key) {
        // Returns the HMAC-SHA1 as Base64 with no line breaks, or null if the algorithm is
        // unavailable or the key is rejected. Both strings use the platform default charset.
        String result = null;
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(signingKey);
            result = Base64.encodeToString(mac.doFinal(data.getBytes()), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
              System.err.println(e.getMessage());
        } catch (InvalidKeyException e) {
              System.err.println(e.getMessage());
        }
        return result;
    }

    // 生成动态码
    public static String getDynamicCode(String t, String jsessionId) {
        String hmac2 = genHMAC(t, jsessionId).trim();
        // The last six Base64 characters of the HMAC are the source of the six-digit dynamic code.
        char[] data = hmac2.substring(hmac2.length()-6,hmac2.length()).trim().toCharArray();
        String dyna="";
        for (char b : data) {
            // 取字符编码值的最后一位数字
            String tmpInt = (int) (byte) b + "";
            dyna+=tmpInt.substring(tmpInt.length()-1, tmpInt.length());
        }
        return dyna;
    }

    // 需要加密的码
    public static String encode(String payCode, String encodeStr) {
        // Each dot-separated entry is an index into payCode, so the output has one character per
        // entry. For example "ABCD" with "3.0.2" gives "DAC". An index out of range throws.
        char[] tmp = payCode.toCharArray();
        String[] encodes = encodeStr.split("\\.");
        StringBuffer encodedPayCode = new StringBuffer();
        for (String encodechar:encodes) {
            encodedPayCode.append(tmp[Integer.valueOf(encodechar)]);
        }
        return encodedPayCode.toString();
    }

    // 计算当前时间步数
    public static long getT(long systemTime, int timeStep) {
        long oldSplashTime = SharedPreferenceUtil.getInstance().getLong(Const.SYS_SPLASH_TIME,0l);
        long currentSplashTime = SystemClock.elapsedRealtime();
        long l = currentSplashTime-oldSplashTime;
        // Example: systemTime 1,000,000 ms plus 20,000 ms elapsed, with a 30-second step, gives
        // 1,020,000 / 30,000 = 34. If no mark was saved, the default 0 adds the whole time since
        // boot.
        long l1 = (systemTime+l)/(timeStep*1000);
        LogUtil.d("main","oldSplashTime::::"+oldSplashTime);
        LogUtil.d("main","currentSplashTime::::"+currentSplashTime);
        LogUtil.d("main","l::::"+l);
        LogUtil.d("main","l1::::"+l1);
        return l1;
    }

}
