// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served): the user shown
// to the service staff (data is a JSON array of fields).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
