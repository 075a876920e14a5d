// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served): notification settings.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
