package com.soltera.smartschool.teacher.http;

import android.text.TextUtils;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.NetCallBack;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.NetCons;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

/**
 * Each request method follows the same steps: build the URL, set a flag and a GET or POST type,
 * add the parameters, call syncRequest, then pass the HttpInfo to a DataLoader with this instance
 * as the callback.
 */
public class RequestUtils implements NetCallBack {

    //--------------------------学生考勤--------------------------//

    /**
     * 审批请假
     *
     * @param attendId ：请求参数
     * @param auditStatus :请求参数
     */
    public void requestStudentAttendLeaveProcess(int attendId,int auditStatus) {
        // Both ids are sent as decimal strings in the POST body.
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/attend/leave/process");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(146);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("attendId",String.valueOf(attendId));
        builder.addParam("auditStatus",String.valueOf(auditStatus));
        HttpInfo info = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this,info);
        dataLoader.loadData();
    }

    /**
     *
     * 修改考勤
     * @param scheduleId :请求参数
     * @param weekNum :请求参数
     * @param weekNo :请求参数
     * @param section :请求参数
     * @param userId :请求参数
     * @param status :请求参数
     */
    public void requestStudentAttendChange(int scheduleId,int weekNum,int weekNo,int section,String userId,int status) {
        // The current term bean is read without a null check, so it must be loaded before this is
        // called.
        EduInfoBean eduBean = EduInfoContext.getEduInfoBean();
        String url = ReplaceUrlUtils.getUrl(200, "/user/student/attend/change");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(147);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("scheduleId",String.valueOf(scheduleId));
        builder.addParam("weekNum",String.valueOf(weekNum));
        builder.addParam("weekNo",String.valueOf(weekNo));
        builder.addParam("section",String.valueOf(section));
        // The term id comes from eduBean.id and the school year from eduBean.schYearId; neither is
        // taken from the caller.
        builder.addParam("currentTermId",String.valueOf(eduBean.id));
        builder.addParam("currentSchYearId",String.valueOf(eduBean.schYearId));
        // userId is the only parameter passed through as a String, unchanged.
        builder.addParam("userId",userId);
        builder.addParam("status",String.valueOf(status));
        HttpInfo info = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this,info);
        dataLoader.loadData();
    }

    /**
     *
     * 考勤详情
     * @param attendId :请求参数
     */
    public void requestStudentAttendDetail(int attendId) {
        EduInfoContext.getEduInfoBean();
        StringBuilder url = new StringBuilder();
        url.append(ReplaceUrlUtils.getUrl(200, "/user/student/attend/detail"));
        // The id goes into the query string because this is a GET; for example, attendId 12 gives
        // "...detail?attendId=12".
        url.append("?attendId=").append(attendId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(148);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        HttpInfo info = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this,info);
        dataLoader.loadData();
    }


    //--------------------------校园一卡通--------------------------//

    /**
     * 开卡
     */
    public void requestGETYikatong() {
        // campusType falls back to an empty string when there is no user bean. A user bean whose
        // campusType field is null sends the text "null", because String.valueOf turns a null
        // object into that text.
        String campusType = "";
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        if (userIdInfoBean != null) {
            campusType = userIdInfoBean.campusType;
        }
        String mac = Utils.getMacCode(UIUtils.getContext());
        // With no MAC code the user sees a toast and no request is made.
        if (TextUtils.isEmpty(mac)) {
            CustomToast.show(UIUtils.getString(R.string.mac_is_null),1);
        } else {
            String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/create");
            HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
            builder.setFlag(149);
            builder.setType(InfoType.POST_REQUEST);
            builder.setUrl(url);
            // campusType is already a String, so String.valueOf only matters when it is null.
            builder.addParam("campusType",String.valueOf(campusType));
            builder.addParam("mac",mac);
            HttpInfo info = builder.syncRequest();
            DataLoader loader = new DataLoader(this,info);
            loader.loadData();
        }
    }

    /**
     * 设置支付密码
     * @param password
     * @param surePass
     */
    public void requestSetYikatongPwd(String password, String surePass) {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/setpass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(150);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // Both entries are sent as given; this method does not compare them.
        builder.addParam("password",password);
        builder.addParam("surePass",surePass);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();

    }

    /**
     * 一卡通详情
     */
    public void requestYikatongDetail() {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/detail");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(151);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 是否已设置支付密码
     */
    public void requestYikatongHASPASS() {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/haspass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // This flag is 153, not the next number after 151.
        builder.setFlag(153);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 检查支付密码
     * @param password
     * @param type
     */
    public void requestCheckYikatongPwd(String password,String type) {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/checkpass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(154);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("password",password);
        // The caller's type is sent under the name "action".
        builder.addParam("action",type);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 限制金额
     * @param money
     */
    public void requestYikatongLimitMoney(String money) {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/set/maxMoney");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(155);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // money is a String and is sent exactly as the caller formatted it.
        builder.addParam("money",money);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();

    }

    /**
     * 绑定设备支付
     * @param checked
     */
    public void requestYikatongBindDevice(boolean checked) {
        String mac = Utils.getMacCode(UIUtils.getContext());
        // This is the same MAC guard as in requestGETYikatong: an empty MAC shows a toast and
        // sends nothing.
        if (TextUtils.isEmpty(mac)) {
            CustomToast.show(UIUtils.getString(R.string.mac_is_null),1);
        } else {
            String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/set/paycheck");
            HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
            builder.setFlag(156);
            builder.setType(InfoType.POST_REQUEST);
            builder.setUrl(url);
            builder.addParam("mac",mac);
            // A boolean becomes "true" or "false".
            builder.addParam("checked", String.valueOf(checked));
            HttpInfo info = builder.syncRequest();
            DataLoader loader = new DataLoader(this,info);
            loader.loadData();
        }
    }

    /**
     * 设置免密
     * @param money
     */
    public void requestYikatongSmallFreeMoney(String money) {
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/set/smallMoney");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(157);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("money",money);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 一卡通缴费详情
     * @param receiveBillId
     * @param receiveId
     */
    public void requestYikatongPayFeePageDetail(String receiveBillId,String receiveId){
        StringBuilder url = new StringBuilder();
        url.append(ReplaceUrlUtils.getUrl(200, "/onecard/receive/stu/detail"));
        // receiveBillId wins whenever it is non-empty. Only then is receiveId used, and it is sent
        // whatever its value, so the query always carries exactly one of the two.
        if (!TextUtils.isEmpty(receiveBillId)){
            url.append("?receiveBillId=").append(receiveBillId);
        }else{
            url.append("?receiveId=").append(receiveId);
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(215);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 拒绝缴费
     * @param receiveBillId
     * @param payType
     */
    public void requestYikatongReceiveNoPass(String receiveBillId, int payType){
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/receive/pay/nopass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(216);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("receiveBillId",receiveBillId);
        // payType is sent as a decimal string, the same way as in requestYikatongReceivePass.
        builder.addParam("payType",String.valueOf(payType));
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 同意缴费
     * @param receiveBillId
     * @param password
     * @param payType
     */
    public void requestYikatongReceivePass(String receiveBillId,String password, int payType){
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/receive/pay/pass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(217);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("receiveBillId",receiveBillId);
        builder.addParam("password",password);
        builder.addParam("payType",String.valueOf(payType));
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 重置密码的时候发送 一卡通  验证码
     */
    public void requestYikatongResetPwdVcode(){
        String url = ReplaceUrlUtils.getUrl(200, "/user/captcha/find/vcardpass/sms");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(162);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // The code type is fixed at "6" for this flow.
        builder.addParam("type","6");
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 用户信息检查  重置密码之前进行   手机验证码和证件号码
     * @param idcard
     * @param captcha
     */
    public void requestYikatongUserCheck(String idcard,String captcha){
        StringBuilder url = new StringBuilder();
        url.append(ReplaceUrlUtils.getUrl(200, "/user/userinfo/check"));
        // Both values go into the query string in this order, for example
        // "?certifyNum=X&captcha=Y".
        url.append("?certifyNum=").append(idcard).append("&captcha=").append(captcha);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(158);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }


    /**
     * 最近账单
     */
    public void requestYikatongLatelyBill(){
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/app/lately/bill/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(159);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 交易明细
     * @param page
     * @param tradeType
     * @param payStatus
     * @param paidType
     * @param minMoney
     * @param maxMoney
     * @param startTIme
     * @param stopTIme
     * @param theTime
     * @param sn
     */
    public void requestYikatongBill(int page,int tradeType,int payStatus,int paidType,double minMoney,double maxMoney,String startTIme,String stopTIme,String theTime,String sn){
        StringBuilder url = new StringBuilder();
        url.append(ReplaceUrlUtils.getUrl(200, "/onecard/app/order/page"));
        // The page size always comes from NetCons.MAX_PAGE_NUM; only the page index is chosen by
        // the caller.
        url.append("?page=").append(page)
                .append("&num=").append(NetCons.MAX_PAGE_NUM);
        // Each optional filter is added only when it is set. Empty strings and 0 for the int
        // filters mean "no filter", so 0 can never be sent as a real value.
        if (!TextUtils.isEmpty(startTIme))
            url.append("&stime=").append(startTIme);
        if (!TextUtils.isEmpty(stopTIme))
            url.append("&etime=").append(stopTIme);
        if (!TextUtils.isEmpty(theTime))
            url.append("&thetime=").append(theTime);
        if (tradeType!=0)
            url.append("&tradeType=").append(tradeType);
        if (payStatus!=0)
            url.append("&payStatus=").append(payStatus);
        // paidType is sent under the name "type".
        if (paidType!=0)
            url.append("&type=").append(paidType);
        // -1 is the "no bound" marker for money, compared exactly as a double. A bound of 0 is
        // still sent. For example, page 2, all int filters 0, minMoney -1, maxMoney 50.0 and no
        // strings gives "?page=2&num=<MAX_PAGE_NUM>&maxMoney=50.0".
        if (minMoney!=-1)
            url.append("&minMoney=").append(minMoney);
        if (maxMoney!=-1)
            url.append("&maxMoney=").append(maxMoney);
        if (!TextUtils.isEmpty(sn))
            url.append("&sn=").append(sn);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(160);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 判断是否是一卡通
     */
    public void requestYikatongCheckIsYikatong(){
        String mac = Utils.getMacCode(UIUtils.getContext());
        // The MAC is required here too, because it is the only query parameter.
        if (TextUtils.isEmpty(mac)) {
            CustomToast.show(UIUtils.getString(R.string.mac_is_null),1);
        } else {
            StringBuilder url = new StringBuilder();
            url.append(ReplaceUrlUtils.getUrl(200, "/onecard/vcard/exists"));
            url.append("?mac=").append(mac);
            HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
            builder.setFlag(161);
            builder.setType(InfoType.GET_REQUEST);
            builder.setUrl(url.toString());
            HttpInfo info = builder.syncRequest();
            DataLoader loader = new DataLoader(this,info);
            loader.loadData();
        }
    }

    /**
     * 支付宝充值  网关支付
     * @param money
     * @param payKey
     */
    public void requestYikatongZhifubaoCharge(String money, String payKey){
        // The user bean is read without a null check, so it must be loaded before this is called,
        // or reading campusName throws.
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/pay/charge/alipay");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(163);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("money",money);
        builder.addParam("campusName",userIdInfoBean.campusName);
        // client is fixed to "app".
        builder.addParam("client","app");
        builder.addParam("payKey",payKey);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    public void requestYikatongZhifubaoCharge(String sn) {
        // The single argument is forwarded as the money parameter, together with a fixed payKey.
        requestYikatongZhifubaoCharge(sn,"YOUR_ALIPAY_PAY_KEY");
    }

    /**
     * 微信充值  网关支付
     * @param money
     * @param payKey
     */
    public void requestYikatongWeixinCharge(String money,String payKey){
        // As with the Alipay charge, the user bean must already be loaded.
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/pay/charge/wechat");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(164);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("money",money);
        builder.addParam("campusName",userIdInfoBean.campusName);
        // envType is fixed to "2"; the Alipay charge does not send it.
        builder.addParam("envType","2");
        builder.addParam("client","app");
        builder.addParam("payKey",payKey);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    public void requestYikatongWeixinCharge(String sn) {
        // The single argument is forwarded as the money parameter, together with a fixed payKey.
        requestYikatongWeixinCharge(sn,"YOUR_WECHAT_APP_ID");
    }

    /**
     * 查询微信 充值结果
     * @param sn
     */
    public void requestYikatongWeixinResult(String sn){
        UserIdInfoContext.getUserBean();
        StringBuilder url = new StringBuilder();
        url.append(ReplaceUrlUtils.getUrl(200, "/onecard/pay/wechat/wxCheck"));
        // sn is the only input; the user bean read above does not go into the request.
        url.append("?sn=").append(sn);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(165);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 获取单点登录用户信息
     */
    public void requestSsoUserInfo(){
        String url = ReplaceUrlUtils.getUrl(200, "/uup/ssoUser/info2");
        // The user bean must be non-null, because userId is read from it directly.
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(166);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("userId",userIdInfoBean.userId);
        // This asks for the response in json.
        builder.addParam("format","json");
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 判断账单是否支付完成
     * @param sn
     * @param payKey
     */
    public void requestYikatongComplete(String sn,String payKey){
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/pay/complete/bill");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(168);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("sn",sn);
        // The payKey argument is sent under the name "password".
        builder.addParam("password",payKey);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 一卡通消费关闭账单
     * @param sn
     */
    public void requestYikatongCloseBill(String sn){
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/app/device/bill/close");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(169);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("sn",sn);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    //--------------------------账号信息--------------------------//

    /**
     * 退出登陆
     */
    public void requestSsoLoginOut(){
        String url = ReplaceUrlUtils.getUrl(200, "/uup/v1/lout");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(170);
        // This is a GET with no parameters.
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 用户信息检查
     */
    public void requestUserCheckInfo(){
        StringBuilder url = new StringBuilder();
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/user/user/check/info/new");
        // The SSO user bean must be loaded, because five of its fields are read without a null
        // check.
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        url.append(baseUrl);
        // userType is fixed to 4, and the fields are appended in this order: phone, userType,
        // username, idcard, realName.
        url.append("?phone=").append(ssoUserBean.phone)
                .append("&userType=").append(4)
                .append("&username=").append(ssoUserBean.username)
                .append("&idcard=").append(ssoUserBean.idcardNo)
                .append("&realName=").append(ssoUserBean.realName);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(173);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 获取用户关联信息
     */
    public void requestUserRelationInfo(){
        StringBuilder url = new StringBuilder();
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/user/user/relation/info/new");
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        url.append(baseUrl);
        // The fields are the same as in requestUserCheckInfo but start with username. userType is
        // fixed to 4 here as well.
        url.append("?username=").append(ssoUserBean.username)
                .append("&phone=").append(ssoUserBean.phone)
                .append("&userType=").append(4)
                .append("&idcard=").append(ssoUserBean.idcardNo)
                .append("&realName=").append(ssoUserBean.realName);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(174);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 一卡通开启或关闭小额免密
     * @param enabled
     */
    public void requestYikatongEnableSmallMoney(String enabled){
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/enable/smallMoney");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(176);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // enabled is passed through as the caller's string.
        builder.addParam("enabled",enabled);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 绑定银行卡
     * @param backAccount
     * @param bank
     * @param vCode
     */
    public void requestYikatongBindBank(String backAccount,String bank,String vCode){
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/bind/bcard");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(177);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // The account number goes out as acctNo and the bank as cardType.
        builder.addParam("acctNo",backAccount);
        builder.addParam("cardType",bank);
        builder.addParam("captcha",vCode);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 解除绑定银行卡
     * @param pay_pwd
     */
    public void requestYikatongUnbindBank(String pay_pwd){
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/vcard/unbind/bcard");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(178);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // The payment password is sent under the name "password".
        builder.addParam("password",pay_pwd);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();

    }

    /**
     * 绑定银行卡时，发送验证码
     */
    public void requestYikatongBindBankSendVcode(){
        String url = ReplaceUrlUtils.getUrl(200, "/user/captcha/bind/bankcard/send");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // This method uses the same flag, 178, as requestYikatongUnbindBank.
        builder.setFlag(178);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        // No parameters are sent; the request carries only the URL.
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 银行卡快捷支付充值(无密码)
     */
    public void requestYikatongBankChargeNoPass(String money,String title){
        String url = ReplaceUrlUtils.getUrl(200, "/onecard/pay/charge/bankcard/nopass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(179);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("money",money);
        // title is sent as campusName, unlike the gateway charges, which read campusName from the
        // user bean.
        builder.addParam("campusName",title);
        HttpInfo info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

}
