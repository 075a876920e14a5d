package com.soltera.smartschool.teacher.http;

import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.NetCallBack;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.utils.Installation;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.io.File;

/**
 * Builds and starts the app's network requests.
 */
public class RequestUtils implements NetCallBack {
    public FinalNetCallBack callBack;

    public RequestUtils(FinalNetCallBack callBack) {
        this.callBack = callBack;
    }

    public static RequestUtils newBuilder(FinalNetCallBack callBack) {
        return new RequestUtils(callBack);
    }

    public void requestConfig() {
        String id = Installation.id(UIUtils.getContext());
        String phoneVersion = Utils.getPhoneVersion();
        LogUtil.d("main","phoneVersion:::" + phoneVersion);
        String currentVersion = Utils.getVersion(UIUtils.getContext(), UIUtils.getContext().getPackageName());
        LogUtil.d("main","version:::" + currentVersion);
        int appEnvType = 2;
        LogUtil.d("main","envId:::" + appEnvType);
        String oldVersion = SharedPreferenceUtil.getInstance().getString("old_app_version", "");
        // a request counts as first when the stored version differs from the running one
        String firstRequest;
        if (oldVersion.equals(currentVersion)) {
            firstRequest = "false";
        } else {
            firstRequest = "true";
        }
        SharedPreferenceUtil.getInstance().setString("old_app_version", currentVersion);
        LogUtil.d("main", "firstRequest:::" + firstRequest);
        int appType = 1;
        LogUtil.d("main", "appType:::" + appType);
        String mac = Utils.getMacCode(UIUtils.getContext());

        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(1).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(ConsUrl.SCHOOL_BASE_URL + ConsUrl.REQUEST_CONFIG)
                .addParam("id", id)
                .addParam("identify", mac)
                .addParam("osVersion", phoneVersion)
                .addParam("currentVersion", currentVersion)
                .addParam("envType", String.valueOf(appEnvType))
                .addParam("firstRequest", firstRequest)
                .addParam("type", String.valueOf(appType));

        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestBootPic() {
        String id = Installation.id(UIUtils.getContext());
        String phoneVersion = Utils.getPhoneVersion();
        LogUtil.d("main","phoneVersion:::" + phoneVersion);
        String currentVersion = Utils.getVersion(UIUtils.getContext(), UIUtils.getContext().getPackageName());
        LogUtil.d("main","version:::" + currentVersion);
        int appEnvType = 2;
        LogUtil.d("main","envId:::" + appEnvType);
        String oldVersion = SharedPreferenceUtil.getInstance().getString("old_app_version", "");
        String firstRequest;
        if (oldVersion.equals(currentVersion)) {
            firstRequest = "false";
        } else {
            firstRequest = "true";
        }
        SharedPreferenceUtil.getInstance().setString("old_app_version", currentVersion);
        LogUtil.d("main", "firstRequest:::" + firstRequest);
        int appType = 1;
        LogUtil.d("main", "appType:::" + appType);
        String mac = Utils.getMacCode(UIUtils.getContext());

        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(102).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(ReplaceUrlUtils.getUrl(200, "/app/app/version/pull/appConfig"))
                .addParam("id", id)
                .addParam("identify", mac)
                .addParam("osVersion", phoneVersion)
                .addParam("currentVersion", currentVersion)
                .addParam("envType", String.valueOf(appEnvType))
                .addParam("firstRequest", firstRequest)
                .addParam("type", String.valueOf(appType));

        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestSchoolCofig() {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/app/app/version/get/appConfig");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?auth=")
                .append("");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(3).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestSchoolConfig(int campusId) {
        String baseUrl = ConsUrl.GET_SCHOOL_BASE_URL + "/campusmanage/appapi/app-config";
        StringBuilder mStringBuilder = new StringBuilder();
        if (campusId == -1) {
            mStringBuilder.append(baseUrl)
                    .append("?appVersion=").append("1.1.24")
                    .append("&appVersionNo=").append(180)
                    .append("&appSystemType=").append(1)
                    .append("&appEnvType=").append(2);
            HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
            requestBuilder.setFlag(276).setType(InfoType.GET_REQUEST);
            requestBuilder.setUrl(mStringBuilder.toString());
            DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
            dataLoader.loadData();
        } else {
            mStringBuilder.append(baseUrl)
                    .append("?campusId=").append(campusId)
                    .append("&appVersion=").append("1.1.24")
                    .append("&appVersionNo=").append(180)
                    .append("&appSystemType=").append(1)
                    .append("&appEnvType=").append(2);
            HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
            requestBuilder.setFlag(276).setType(InfoType.GET_REQUEST);
            requestBuilder.setUrl(mStringBuilder.toString());
            DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
            dataLoader.loadData();
        }
    }

    public void requestSchoolList() {
        String baseUrl = ConsUrl.GET_SCHOOL_BASE_URL + "/campusmanage/appapi/get-campus-list";
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?page=").append(1)
                .append("&num=").append(1000);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(275).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestLogin(String loginName, String pwd) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/loginAct");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?username=").append(loginName)
                .append("&password=").append(pwd)
                .append("&app=").append("true")
                .append("&type=teacher");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(4).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestLoginOut() {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/logout");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(5).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestResetPwdVcode() {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/uup/captcha/send");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(6).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userId", userBean.userId)
                .addParam("type", "1");
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestResetPhoneVcode(String oldPhone, String newPhone) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/uup/captcha/updPhone/send");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(7).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userId", userBean.userId)
                .addParam("oldPhone", oldPhone)
                .addParam("newPhone", newPhone);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestLoginBindPhoneVcode(String oldPhone, String newPhone, String userId) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/uup/captcha/registUser/smssend");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(193).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userId", userId)
                .addParam("newPhone", newPhone);
        if (!TextUtils.isEmpty(oldPhone)) {
            requestBuilder.addParam("oldPhone", oldPhone);
        }
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestResetPwd(String vCode, String newPwd) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/uup/ssoUser/reset/pass");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(8).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userId", userBean.userId)
                .addParam("captcha", vCode)
                .addParam("password", newPwd);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestResetPhone(String vCode, String newPhone, String userId) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/uup/ssoUser/phone");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(9).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userId", userId)
                .addParam("captcha", vCode)
                .addParam("phone", newPhone);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestUploadHeader(File headFile) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/uup/user/head/update");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(10).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userId", userBean.userId)
                .addFile("file", headFile.getAbsolutePath())
                .isFrom(true);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestZhihuiUploadHeader(File headFile) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/user/user/head/update");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(172).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString())
                .addFile("file", headFile.getAbsolutePath())
                .isFrom(true);
        LogUtil.d("main", "url::::" + mStringBuilder);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestModifyNickname(String nickname) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/user/user/nickName/update");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(11).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("nickName", nickname);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestEduInfo(String eduId) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/edu/edu/term/current");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?campusId=").append(eduId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(45).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestAccountInfo(String userIds) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/user/users/account");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(12).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userIds", userIds);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestUserInfo(String userIds) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/user/users/info");
        LogUtil.d("main", "requestUserInfo::::::::::" + userIds);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(13).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userIds", userIds);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestBindId(File headFile, String idCard, String realName) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/api/terminal/setUserinfo");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(14).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("cardid", idCard)
                .addParam("realName", realName)
                .addFile("file", headFile.getAbsolutePath())
                .isFrom(true);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestSchedule(String schYear, String termId, String teacherId, String majorClassId, boolean isDefaultClass) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/course/schedule/list");
        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(baseUrl)
                .append("?schYearId=").append(schYear)
                .append("&termId=").append(termId)
                .append("&sort=").append("1");
        if (!TextUtils.isEmpty(teacherId)) {
            requestUrl.append("&teacherId=").append(teacherId);
        }
        if (isDefaultClass) {
            requestUrl.append("&majorClassId=").append(majorClassId);
        }
        LogUtil.d("main", schYear + "::" + termId + "::" + teacherId + "::" + majorClassId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(15).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(requestUrl.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }
    
    public void requestClassRoom(String classRoomId) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/building/classroom/multyGet");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(16).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl)
                .addParam("classroomId", String.valueOf(classRoomId));
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }
    
    public void requestTeacherClass(String teacherId, String termId) {
        String baseUrl = ReplaceUrlUtils.getUrl(200, "/course/schedule/teacher/classes/new");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?teacherId=").append(teacherId)
                .append("&termId=").append(termId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(17).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestCurrentPackge(String mac, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/currentPackage");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?identify=").append(mac)
                .append("&merchantId=").append(merchantId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(37).setType(InfoType.GET_REQUEST).setAppFlag(100);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestPollCurrentPackge(String mac, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/currentPackage");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?identify=").append(mac)
                .append("&merchantId=").append(merchantId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(130).setType(InfoType.GET_REQUEST).setAppFlag(100);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestJoinMerchant(String mac, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/merter");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?identify=").append(mac)
                .append("&merchantId=").append(merchantId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(129).setType(InfoType.GET_REQUEST).setAppFlag(100);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestPollJoinMerchant(String mac, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/merter");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?identify=").append(mac)
                .append("&merchantId=").append(merchantId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(132).setType(InfoType.GET_REQUEST).setAppFlag(100);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestFirstUsePackge(int pakageRid, int merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/api/terminal/orderPackage");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(20).setType(InfoType.POST_REQUEST).setAppFlag(100);
        requestBuilder.setUrl(baseUrl)
                .addParam("packageIds", String.valueOf(pakageRid))
                .addParam("merchantId", String.valueOf(merchantId));
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestMacList(int pakageRid, int merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/pack/bindDevices");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(30).setType(InfoType.POST_REQUEST).setAppFlag(100);
        requestBuilder.setUrl(baseUrl)
                .addParam("packageRid", String.valueOf(pakageRid))
                .addParam("merchantId", String.valueOf(merchantId));
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestUnbindMac(String packageRname, String macName, String bindMac, String merchantId, String pakageRid) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/commitApplication");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?packageRname=").append(packageRname)
                .append("&remarks=").append(macName);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(29).setType(InfoType.POST_REQUEST).setAppFlag(100);
        requestBuilder.setUrl(mStringBuilder.toString())
                .addParam("identify", bindMac)
                .addParam("merchantId", merchantId)
                .addParam("packageRid", pakageRid);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestAutoUsePackge(String autoPackage) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/api/terminal/setAutoPackage");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(96).setType(InfoType.POST_REQUEST).setAppFlag(100);
        requestBuilder.setUrl(baseUrl)
                .addParam("autoPackage", autoPackage);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestEffectPackge(int page, int pageSize, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/packages");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?page=").append(page)
                .append("&num=").append(pageSize)
                .append("&merchantId=").append(merchantId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(18).setType(InfoType.GET_REQUEST).setAppFlag(100);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    public void requestPollEffectPackge(int page, int pageSize, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(100, "/app/terminal/packages");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?page=").append(page)
                .append("&num=").append(pageSize)
                .append("&merchantId=").append(merchantId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(131).setType(InfoType.GET_REQUEST).setAppFlag(100);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

}
