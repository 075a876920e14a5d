// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served): chat looks.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String rightAvatar;
}
