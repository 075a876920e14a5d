package com.soltera.smartschool.teacher.qiyu;

import android.app.Activity;
import android.content.Intent;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.user.UserAccountBean;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

public class OpenUtils {

    public static void initQiyuCustomer(Activity activity) {
        SharedPreferenceUtil.getInstance().setBoolean(Const.IS_QIYU_INFO, false);
        String appKey = "YOUR_QIYU_APP_KEY";
        //初始化，使用Glide加载图片
        Unicorn.init(activity, appKey, options(), new GlidImageloader());
        //关闭通知提醒
        Unicorn.toggleNotification(false);
        String title = UIUtils.getString(R.string.qiyu_title);
        ConsultSource source = new ConsultSource(null, null, null);
        LogUtil.d("main", "可用与否:::" + Unicorn.isServiceAvailable());
        YSFUserInfo info = new YSFUserInfo();
        String userId;
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        UserAccountBean userBean = UserAccountContext.getUserBean();

        String username = ssoUserBean.username;
        String phone = ssoUserBean.phone;

        userId = ssoUserBean.userId;

        String merchantName = SharedPreferenceUtil.getInstance().getString(Const.MERCHANT_NAME, UIUtils.getString(R.string.app_name));

        String avatar = userBean.headImg;

        String realName = ssoUserBean.realName;
        info.userId = userId;
        boolean continueScroll = false;
        info.data = "[{\"key\":\"real_name\", \"value\":\"" + escapeJson(realName) + "\"},{\"key\":\"mobile_phone\", \"value\":\"" + phone + "\", \"hidden\":" +
                continueScroll + "},{\"key\":\"email\", \"hidden\":true},{\"index\":\"0\", \"key\":\"merchantName\",\"label\":\"当前商户\", \"value\":\"" + escapeJson(merchantName) + "\"},{\"index\":\"1\", \"key\":\"avatar\",\"label\":\"用户头像\", \"value\":\"" + avatar + "\",\"href\":\"" + avatar + "\"},{\"index\":\"2\", \"key\":\"name\",\"label\":\"用户名\", \"value\":\"" + escapeJson(username) + "\"},{\"index\":\"3\", \"key\":\"origin\",\"label\":\"来源\", \"value\":\"" + UIUtils.getString(R.string.app_name) + "\"}]";
        LogUtil.d("main", userId + "::real_name2::" + info.data);

        Unicorn.setUserInfo(info);

        Unicorn.openServiceActivity(activity, title, source);
        activity.setIntent(new Intent());
    }


    //自定义用户头像
    public static YSFOptions options() {

        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.uiCustomization = new UICustomization();

        UserAccountBean userBean = UserAccountContext.getUserBean();
        String photo = userBean.headImg;
        options.uiCustomization.rightAvatar = Utils.replaceImageUrl(photo);

        return options;
    }

    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
