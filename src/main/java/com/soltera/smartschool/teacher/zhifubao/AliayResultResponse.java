package com.soltera.smartschool.teacher.zhifubao;

/**
 * The result string the Alipay SDK returns from a payment, in the form
 * resultStatus={9000};memo={...};result={...}. resultStatus "9000" means paid.
 */
public class AliayResultResponse {
    private String resultStatus;
    private String result;

    public AliayResultResponse(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            }
        }
    }

    /** The text between "key={" and the last "}". */
    private static String value(String part, String key) {
        String prefix = key + "={";
        int end = part.lastIndexOf('}');
        return part.startsWith(prefix) && end >= prefix.length() ? part.substring(prefix.length(), end) : null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
