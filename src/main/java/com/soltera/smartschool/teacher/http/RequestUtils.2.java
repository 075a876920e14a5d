package com.soltera.smartschool.teacher.http;

import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.callback.NetCallBack;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds and sends the app's HTTP requests.
 */
public class RequestUtils implements NetCallBack {

    // 我的已购列表
    public void requestBuyPackgeList(int page, String merchantId, int content) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/buyPackages");
        StringBuilder urlBuilder = new StringBuilder();
        // The page size is fixed at 20 here and in the other paged lists; page is passed through
        // as given.
        urlBuilder.append(baseUrl).append("?").append("page=")
                .append(page).append("&").append("num=")
                .append("20").append("&")
                .append("merchantId=").append(merchantId);
        // -1 means no type filter. Any other value, including 0, is sent as type.
        if (content != -1) {
            urlBuilder.append("&").append("type=").append(content);
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(19)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        // This object is passed as the NetCallBack that receives the response. Every request
        // method here ends with the same pattern.
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 套餐详情
    public void requestPackgeDetail(String packageId, String merchantId) {
        String url = ReplaceUrlUtils.getUrl(100, "/api/packages/details");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(36)
                .setType(InfoType.POST_REQUEST)
                .setAppFlag(100);
        builder.setUrl(url)
                .addParam("packageId", packageId)
                .addParam("merchantId", String.valueOf(merchantId));
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 根据时间来查找上网记录
    public void requestLoginHistory(int page, int merchantId, String startDate, String stopDate) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/api/terminal/loginHistory");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("page=")
                .append(page).append("&").append("num=")
                .append("20").append("&")
                .append("merchantId=").append(merchantId);
        if (!TextUtils.isEmpty(startDate)) {
            // Start values are expected to end at the minute; ":00" makes them start at its first
            // second, e.g. "08:30" becomes "08:30:00".
            urlBuilder.append("&").append("startTime=").append(startDate + ":00");
        }
        if (!TextUtils.isEmpty(stopDate)) {
            // ":59" makes the stop time include the whole last minute, e.g. "18:00" becomes
            // "18:00:59".
            urlBuilder.append("&").append("stopTime=").append(stopDate + ":59");
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(21)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 我的账单
    public void requestBiiList(int page, int merchantId, String payKey, String status, String type, String startTime, String endTime) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/api/terminal/bills/bynew");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("page=")
                .append(page).append("&").append("num=")
                .append("20").append("&")
                .append("merchantId=").append(merchantId);
        if (!TextUtils.isEmpty(payKey)) {
            urlBuilder.append("&").append("ac=")
                    .append(payKey);
        }
        // status and type are appended whenever they are non-null, so an empty string still sends
        // "status=" with no value; payKey above is skipped when null or empty.
        if (status != null) {
            urlBuilder.append("&").append("status=")
                    .append(status);
        }
        if (type != null) {
            urlBuilder.append("&").append("type=")
                    .append(type);
        }
        if (!TextUtils.isEmpty(startTime)) {
            // Same rule as the login history: ":00" is appended, so "08:30" is sent as "08:30:00".
            urlBuilder.append("&").append("extStartTime=").append(startTime + ":00");
        }
        if (!TextUtils.isEmpty(endTime)) {
            // ":59" makes the end minute inclusive, e.g. "18:00" is sent as "18:00:59".
            urlBuilder.append("&").append("extEndTime=").append(endTime + ":59");
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(22)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 查找所有的设备
    public void requestDeviceList(int page, int merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/devices");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("page=")
                .append(page).append("&").append("num=")
                .append("20").append("&")
                .append("merchantId=").append(merchantId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(23)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 添加设备
    public void requestAddDevice(String identify, int merchantId) {
        String url = ReplaceUrlUtils.getUrl(100, "/app/terminal/addDevice");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(28)
                .setType(InfoType.POST_REQUEST)
                .setAppFlag(100);
        builder.setUrl(url)
                .addParam("identify", identify)
                .addParam("merchantId", String.valueOf(merchantId));
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 删除设备
    public void requestDeleteDevice(String identify, int merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/api/terminal/device/delete");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("identify=").append(identify).append("&")
                .append("merchantId=").append(merchantId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(25)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //修改设备备注
    public void requestEditDevice(String identify, int merchantId, String remark) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/api/terminal/updDevice");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("identify=").append(identify).append("&")
                .append("merchantId=").append(merchantId).append("&")
                .append("remarks=").append(remark);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(26)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //群控设备下线
    public void requestDeviceOffline(String macid, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/api/noauth");
        StringBuilder urlBuilder = new StringBuilder();
        // The device is sent as identify, taken from macid.
        urlBuilder.append(baseUrl).append("?").append("identify=").append(macid).append("&")
                .append("merchantId=").append(merchantId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(24)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //设置默认设备
    public void requestSetDefaultDevice(String identify,int merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/myDeviceManager");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(27)
                .setType(InfoType.POST_REQUEST)
                .setAppFlag(100);
        builder.setUrl(baseUrl).addParam("identify", identify)
                .addParam("merchantId", String.valueOf(merchantId));
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //获取补单信息
    public void requestBillDetail(String sn) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/billInfo");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("sn=").append(sn);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(31)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //微信支付或者支付宝支付
    public void requestCharge(String fee, int username, int payKey) {
        String url = ReplaceUrlUtils.getUrl(100, "/api/charge");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url).append("?").append("number=").append(fee).append("&")
                .append("ac=").append(payKey).append("&")
                .append("client=").append("app");
        // Only ac values 1 and 4 add a payKey; any other value sends the request without one.
        if(payKey == 1){
            urlBuilder.append("&payKey=").append("YOUR_ALIPAY_APP_ID");
        }else if(payKey == 4){
            urlBuilder.append("&payKey=").append("YOUR_WECHAT_APP_ID");
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Flag 51 is shared with requestForOtherCharge.
        builder.setFlag(51).setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //给他人充值
    public void requestForOtherCharge(String number, String acceptName, int payKey) {
        String url = ReplaceUrlUtils.getUrl(100, "/api/charge");
        StringBuilder urlBuilder = new StringBuilder();
        // Unlike requestCharge, this adds acceptName. ac and payKey follow the same 1/4 rule.
        urlBuilder.append(url).append("?").append("number=").append(number).append("&")
                .append("acceptName=").append(acceptName).append("&")
                .append("ac=").append(payKey).append("&")
                .append("client=").append("app");
        if(payKey == 1){
            urlBuilder.append("&payKey=").append("YOUR_ALIPAY_APP_ID");
        }else if(payKey == 4){
            urlBuilder.append("&payKey=").append("YOUR_WECHAT_APP_ID");
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(51)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 获取临时通行证
    public void requestTempPass(String auth, String userName) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/api/tempForPay");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("auth=").append(auth).append("&")
                .append("username=").append(userName);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(53)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //普通分享
    public void requestNormalApPass() {
        // Requests on base 300 use an empty path and are told apart only by reqtype; they do not
        // call setAppFlag.
        String baseUrl = ReplaceUrlUtils.getUrl(300, "");

        StringBuilder urlBuilder = new StringBuilder();
        // Expects a non-null auth bean. This request sends the auth field rather than encodeAuth.
        AuthBean authBean = AuthConfigContext.getAuthBean();
        urlBuilder.append(baseUrl).append("?").append("auth=").append(authBean.auth)
                .append("&").append("location=")
                .append("com.soltera.marshmallow")
                .append("&").append("reqtype=").append("pass");

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(54)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //微信分享
    public void requestWeixinApPass() {
        String baseUrl = ReplaceUrlUtils.getUrl(300, "");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("reqtype=").append("temp")
                .append("&").append("groupName=")
                .append("wechat");

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(55)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //支付宝分享
    public void requestZhifubaoApPass() {
        String baseUrl = ReplaceUrlUtils.getUrl(300, "");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("reqtype=").append("temp")
                .append("&").append("groupName=")
                .append("alipay");

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Flag 55 is shared with requestWeixinApPass; only groupName differs between the two.
        builder.setFlag(55)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //查询账单结果
    public void requestPayResult(String sn) {
        String url = ReplaceUrlUtils.getUrl(100, "/api/pay/wechatCheck");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url).append("?").append("sn=").append(sn);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(56).setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 获取第一步请求
    public void requestFirstAuth() {
        String baseUrl = ReplaceUrlUtils.getUrl(300, "");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("reqtype=").append("getauth");

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(2)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //获取第二步请求
    public void requestSecondAuth(String authstr){
        String url = ReplaceUrlUtils.getUrl(100, "/authstr");
    
        try{
            // Encode before appending, since authstr goes straight into the query string; the
            // other query builders in this class append their values as given.
            authstr = URLEncoder.encode(authstr, "utf-8");
        }catch(UnsupportedEncodingException e){
            // UTF-8 is supported on every Java platform, so this branch is not expected to run; if
            // it did, authstr would be sent unencoded.
            e.printStackTrace();
            LogUtil.d("main", "编码错误。。。。");
        }
        
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url).append("?").append("auth=").append(authstr);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(57).setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //请求充值或者缴费用户信息
    public void requestOtherInfo(String key) {
        String url = ReplaceUrlUtils.getUrl(200, "/uup/user/account/search");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Requests on base 200 send no app flag, unlike the base 100 ones.
        builder.setFlag(58).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("key",key);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //给他人充值
    public void requestForOtherChargeOtherInfo(String username){
        String url = ReplaceUrlUtils.getUrl(100, "/api/terminal/findTheTerminal");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url).append("?").append("username=").append(username);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(167).setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 购买
    public void requestBuyPackage(int accountId, int payId, int payKey,String promotion) {
        String url = ReplaceUrlUtils.getUrl(100, "/app/terminal/buyPackage");
        StringBuilder urlBuilder = new StringBuilder();
        // accountId is sent as merchantId and payId as packageId.
        urlBuilder.append(url).append("?").append("merchantId=").append(accountId).append("&")
                .append("packageId=").append(payId).append("&")
                .append("ac=").append(payKey).append("&")
                .append("client=").append("app");
        // The promotion code is sent as captcha only when it is non-empty.
        if(!TextUtils.isEmpty(promotion)){
            urlBuilder.append("&captcha=").append(promotion);
        }
        if(payKey == 1){
            urlBuilder.append("&payKey=").append("YOUR_ALIPAY_APP_ID");
        }else if(payKey == 4){
            urlBuilder.append("&payKey=").append("YOUR_WECHAT_APP_ID");
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(52).setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //获取优惠码验证码
    public void requestPromotionVcode(){
        // The query is already part of the path handed to getUrl, so nothing more is appended
        // here.
        String url = ReplaceUrlUtils.getUrl(100, "/api/captcha/send?ac=38");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(59).setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 补单套餐
    public void requestContinueBuyPackage(String billSn, String username, String payKey) {
        String url = ReplaceUrlUtils.getUrl(100, "/api/pay/continue");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Flag 32 is shared with requestContinueCharge, so the flag alone does not show which
        // continuation was sent.
        builder.setFlag(32)
                .setType(InfoType.POST_REQUEST)
                .setAppFlag(100);
        builder.setUrl(url).addParam("billSn", billSn)
                .addParam("username", username)
                .addParam("ac", payKey)
                .addParam("client", "app");
        // payKey must not be null, because equals is called on it. "1" and "4" each add their
        // matching app id, and any other value adds no payKey.
        if(payKey.equals("1")){
            builder.addParam("payKey", "YOUR_ALIPAY_APP_ID");
        }else if(payKey.equals("4")){
            builder.addParam("payKey", "YOUR_WECHAT_APP_ID");
        }
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 补单充值
    public void requestContinueCharge(String billSn, String username, String payKey) {
        String url = ReplaceUrlUtils.getUrl(100, "/api/pay/continue/charge");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(32)
                .setType(InfoType.POST_REQUEST)
                .setAppFlag(100);
        builder.setUrl(url).addParam("billSn", billSn)
                .addParam("username", username)
                .addParam("ac", payKey)
                .addParam("client", "app");
        // Same payKey rule as requestContinueBuyPackage: non-null required, and only "1" or "4"
        // add an app id.
        if(payKey.equals("1")){
            builder.addParam("payKey", "YOUR_ALIPAY_APP_ID");
        }else if(payKey.equals("4")){
            builder.addParam("payKey", "YOUR_WECHAT_APP_ID");
        }
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //直接上网
    public void requestGoLine() {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/api/auth");

        AuthBean authBean = AuthConfigContext.getAuthBean();
        // Without an auth bean no request is built; the user gets a toast instead, and this call
        // never reaches the callback.
        if (authBean == null) {
            CustomToast.show(UIUtils.getString(R.string.auth_is_null), 1);
            return;
        }
        StringBuilder urlBuilder = new StringBuilder();
        // Sends encodeAuth, while requestNormalApPass sends the auth field of the same bean.
        urlBuilder.append(baseUrl).append("?").append("auth=").append(authBean.encodeAuth);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(60)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //转换账号
    public void requestSwitchAccount() {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/api/auth/change");
        // Expects a non-null auth bean, since encodeAuth is read from it directly.
        AuthBean authBean = AuthConfigContext.getAuthBean();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("auth=").append(authBean.encodeAuth);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(61)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //切换设备
    public void requestSwitchDevice() {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/api/auth/changeDevice");
        // Expects a non-null auth bean, since encodeAuth is read from it directly.
        AuthBean authBean = AuthConfigContext.getAuthBean();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("auth=").append(authBean.encodeAuth);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(62)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //关闭购买账单
    public void requestCloseBuyBill(String sn){
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/closeBill");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("sn=").append(sn);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Flag 34 is shared with requestCloseChargeBill, so the flag alone does not show which
        // kind of bill was closed.
        builder.setFlag(34)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //关闭充值账单
    public void requestCloseChargeBill(String sn){
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/chargeBill");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("sn=").append(sn);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Flag 34 is shared with requestCloseBuyBill; only the path differs.
        builder.setFlag(34)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(100);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }
    
    //提交请假条
    public void requestSubmitLeave(String startDate,
                              String endDate,
                              String reason,
                              String recUserId, String name){
        String url = ReplaceUrlUtils.getUrl(200, "/school/apply/leave/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // Base 200 request with no app flag; name goes out as the "special" parameter.
        builder.setFlag(38).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("startTime",startDate)
                .addParam("endTime",endDate)
                .addParam("leaveReason",reason)
                .addParam("auditUserId",recUserId)
                .addParam("special",name);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

}
