/*
 * Turns each server call the app makes into one HTTP request and reports the outcomes to a single
 * FinalNetCallBack. A request method picks a URL, mostly from ReplaceUrlUtils.getUrl with a
 * UrlFlag host key. It then fills a fresh HttpBuilder with a FlagUtils flag, a GET or POST type
 * and query text, form fields, files or a JSON body, and hands syncRequest() to a DataLoader that
 * has this object as its NetCallBack. The four NetCallBack methods at the bottom pass each result,
 * with the flag its request set, on to callBack, so callers tell responses apart by flag alone,
 * and some flags are shared by several methods. Many methods read session state from
 * UserIdInfoContext, EduInfoContext, AuthConfigContext, SsoUserInfoContext or PullConfigContext,
 * which must be loaded first, and only a few of them check for null. Query values are appended as
 * given unless a method encodes them itself.
 */
package com.soltera.smartschool.teacher.http;

import android.text.TextUtils;
import android.widget.Toast;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.callback.NetCallBack;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.utils.Installation;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.config.AuthBean;
import com.soltera.smartschool.teacher.config.AuthConfigContext;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.bean.user.EduInfoBean;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.utils.UserPremissionUtils;
import com.soltera.smartschool.teacher.bean.sso.LoginTicketBean;
import com.soltera.smartschool.teacher.config.PullConfigContext;
import com.soltera.smartschool.teacher.constent.NetCons;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.utils.MerchantUtils;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.bean.stuattendance.StudentInfoNewBean;
import okhttp3.Request;
import org.json.JSONException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;


/**
 * Builds and starts the app's network requests.
 */
public class RequestUtils implements NetCallBack {
    /**
     * Receiver for all forwarded callbacks: preExecute, onSucess, onException and
     * onNetworkException each call one of its methods. It must be non-null by the time any request
     * reports back. The field is public and can be reassigned, which changes where results of
     * later-reporting requests go.
     */
    public FinalNetCallBack callBack;

    /**
     * Stores the receiver. The instance itself is then the NetCallBack passed to each DataLoader
     * it creates, so one RequestUtils can issue many requests that all report to this same
     * callBack.
     */
    public RequestUtils(FinalNetCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Static factory that simply calls the constructor. Despite the name it returns a ready
     * RequestUtils rather than a builder, so callers chain a request straight onto it, for example
     * newBuilder(cb).requestLogin(name, pwd).
     */
    public static RequestUtils newBuilder(FinalNetCallBack callBack) {
        return new RequestUtils(callBack);
    }

    /**
     * Posts device and version facts to the school config endpoint under PULL_CONFIG_FLAG. The
     * install id, MAC-derived identify, OS version and app version are sent with envType 2 and
     * type 1. Reading old_app_version and then overwriting it means only the first call after the
     * app version changes reports firstRequest true; any later call in the same run, from here or
     * from requestBootPic, reports false.
     */
    public void requestConfig() {
        String id = Installation.id(UIUtils.getContext());
        String phoneVersion = Utils.getPhoneVersion();
        LogUtil.d("main","phoneVersion:::" + phoneVersion);
        String currentVersion = Utils.getVersion(UIUtils.getContext(), UIUtils.getContext().getPackageName());
        LogUtil.d("main","version:::" + currentVersion);
        // The value 2 is hard-coded as the environment type here and again in requestSchoolConfig,
        // requestFeedback and requestYikatongWeixinCharge; changing it in one place does not
        // change the others.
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
        // The running version is saved right after the comparison, which is why the flag flips
        // back. Example: stored 1.0 and running 1.1 gives firstRequest true once; the stored value
        // becomes 1.1, so the next call compares 1.1 with 1.1 and gives false.
        SharedPreferenceUtil.getInstance().setString("old_app_version", currentVersion);
        LogUtil.d("main", "firstRequest:::" + firstRequest);
        int appType = 1;
        LogUtil.d("main", "appType:::" + appType);
        // The identify value from Utils.getMacCode is sent as returned; unlike the card-related
        // methods further down, this method does not check it for emptiness first.
        String mac = Utils.getMacCode(UIUtils.getContext());

        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.PULL_CONFIG_FLAG).setType(InfoType.POST_REQUEST);
        // These are POST form parameters, not a query string. addParam takes strings, so the int
        // settings go through String.valueOf before being added.
        requestBuilder.setUrl(ConsUrl.SCHOOL_BASE_URL + ConsUrl.REQUEST_CONFIG)
                .addParam("id", id)
                .addParam("identify", mac)
                .addParam("osVersion", phoneVersion)
                .addParam("currentVersion", currentVersion)
                .addParam("envType", String.valueOf(appEnvType))
                .addParam("firstRequest", firstRequest)
                .addParam("type", String.valueOf(appType));

        // The response comes back through the NetCallBack methods at the end of this class, tagged
        // with PULL_CONFIG_FLAG so the receiver can tell it from other requests.
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Sends the same seven parameters as requestConfig, computed the same way, but to an app-host
     * path resolved through ReplaceUrlUtils and flagged BOOT_PIC_FLAG. Calling both methods in one
     * run makes whichever runs second send firstRequest false.
     */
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
        // Writes the same old_app_version key that requestConfig writes, so the two methods share
        // a single first-request state.
        SharedPreferenceUtil.getInstance().setString("old_app_version", currentVersion);
        LogUtil.d("main", "firstRequest:::" + firstRequest);
        int appType = 1;
        LogUtil.d("main", "appType:::" + appType);
        String mac = Utils.getMacCode(UIUtils.getContext());

        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.BOOT_PIC_FLAG).setType(InfoType.POST_REQUEST);
        // The only URL difference from requestConfig: the host comes from UrlFlag.APP_FLAG through
        // ReplaceUrlUtils rather than from ConsUrl.SCHOOL_BASE_URL.
        requestBuilder.setUrl(ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/app/app/version/pull/appConfig"))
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

    /**
     * GET of the app config under SCHOOL_CONFIG_FLAG. The query string is fixed text, so the
     * request does not depend on any argument or stored state.
     */
    public void requestSchoolCofig() {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/app/app/version/get/appConfig");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?auth=")
                .append("");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.SCHOOL_CONFIG_FLAG).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Builds the campus config GET from fixed app version, version number, system type 1 and env
     * type 2. campusId -1 means no campus and drops the campusId parameter; any other value,
     * including 0, is sent. Both branches use GET_SCHOOL_CONFIG, so the callback cannot tell them
     * apart by flag.
     */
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
            requestBuilder.setFlag(FlagUtils.GET_SCHOOL_CONFIG).setType(InfoType.GET_REQUEST);
            requestBuilder.setUrl(mStringBuilder.toString());
            DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
            dataLoader.loadData();
        } else {
            // Example: campusId 7 yields
            // app-config?campusId=7&appVersion=1.1.24&appVersionNo=180&appSystemType=1&appEnvType=2,
            // the same tail as the -1 branch with campusId put first.
            mStringBuilder.append(baseUrl)
                    .append("?campusId=").append(campusId)
                    .append("&appVersion=").append("1.1.24")
                    .append("&appVersionNo=").append(180)
                    .append("&appSystemType=").append(1)
                    .append("&appEnvType=").append(2);
            HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
            requestBuilder.setFlag(FlagUtils.GET_SCHOOL_CONFIG).setType(InfoType.GET_REQUEST);
            requestBuilder.setUrl(mStringBuilder.toString());
            DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
            dataLoader.loadData();
        }
    }

    /**
     * Requests page 1 with num 1000 to get the campus list in one response. No later page is ever
     * requested, so campuses beyond the first 1000 are not returned.
     */
    public void requestSchoolList() {
        String baseUrl = ConsUrl.GET_SCHOOL_BASE_URL + "/campusmanage/appapi/get-campus-list";
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?page=").append(1)
                .append("&num=").append(1000);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.GET_SCHOOL_LIST).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Logs in by GET with the credentials in the query. The password goes through encodeQuery,
     * while the username is appended unencoded and so must already be URL-safe. The app and type
     * values are fixed.
     */
    public void requestLogin(String loginName, String pwd) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/loginAct");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?username=").append(loginName)
                .append("&password=").append(encodeQuery(pwd))
                .append("&app=").append("true")
                .append("&type=teacher");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.LOGIN_FLAG).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Percent-encodes a query value with UTF-8 form encoding: a space becomes + and & becomes %26.
     * The UnsupportedEncodingException branch cannot be reached for utf-8, which Java requires,
     * but if it were the raw value is returned. A null value makes URLEncoder throw
     * NullPointerException.
     */
    private static String encodeQuery(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Plain GET of /logout on the app host with no parameters, tagged LOGINOUT_FLAG.
     * requestSsoLoginOut, requestYjfLoginOut and requestYjfNomalLoginOut hit other paths under
     * their own flags.
     */
    public void requestLoginOut() {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/logout");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.LOGINOUT_FLAG).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Asks for a password-reset captcha for the logged-in user, with type 1. UserIdInfoContext
     * must already hold a user bean, because userId is read from it directly.
     */
    public void requestResetPwdVcode() {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/send");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.RESET_PWD_VCODE_FLAG).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userId", userBean.userId)
                .addParam("type", "1");
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Asks for a phone-change captcha, sending the current user's id with both the old and the new
     * number. Both numbers are always sent here, while requestLoginBindPhoneVcode makes oldPhone
     * optional.
     */
    public void requestResetPhoneVcode(String oldPhone, String newPhone) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/updPhone/send");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.RESET_PHONE_VCODE_FLAG).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userId", userBean.userId)
                .addParam("oldPhone", oldPhone)
                .addParam("newPhone", newPhone);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Variant that needs no loaded user bean, because the caller passes userId. oldPhone is added
     * only when TextUtils.isEmpty is false, so both null and "" leave it out; newPhone is always
     * sent.
     */
    public void requestLoginBindPhoneVcode(String oldPhone, String newPhone, String userId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/registUser/smssend");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.LOGIN_BIND_PHONE_SEND_CODE_FLAG).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userId", userId)
                .addParam("newPhone", newPhone);
        if (!TextUtils.isEmpty(oldPhone)) {
            requestBuilder.addParam("oldPhone", oldPhone);
        }
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Sends the stored user's id, the captcha the user typed and the new password, all as given,
     * to the reset path. It needs the same loaded user bean as requestResetPwdVcode.
     */
    public void requestResetPwd(String vCode, String newPwd) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoUser/reset/pass");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.RESET_PWD_FLAG).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userId", userBean.userId)
                .addParam("captcha", vCode)
                .addParam("password", newPwd);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Finishes a phone change with the captcha and the new number. userId comes from the caller
     * rather than from UserIdInfoContext, so this works before login as well.
     */
    public void requestResetPhone(String vCode, String newPhone, String userId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoUser/phone");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.RESET_PHONE_FLAG).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userId", userId)
                .addParam("captcha", vCode)
                .addParam("phone", newPhone);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Multipart upload of a head image for the stored user. The file is named by its absolute
     * path, and isFrom(true) is set along with addFile, as in the other file uploads here. A null
     * headFile throws NullPointerException before any request is built.
     */
    public void requestUploadHeader(File headFile) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/user/head/update");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.UPLOAD_HEADER_FLAG).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userId", userBean.userId)
                .addFile("file", headFile.getAbsolutePath())
                .isFrom(true);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Same multipart head upload, but to the /user path with no userId field, so the request
     * carries only the file part. It is flagged ZHIHUI_UPLOAD_HEADER_FLAG.
     */
    public void requestZhihuiUploadHeader(File headFile) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/head/update");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.ZHIHUI_UPLOAD_HEADER_FLAG).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString())
                .addFile("file", headFile.getAbsolutePath())
                .isFrom(true);
        LogUtil.d("main", "url::::" + mStringBuilder);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Posts only nickName; no user id is sent with it.
     */
    public void requestModifyNickname(String nickname) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/nickName/update");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.MODIFY_NICKNAME_FLAG).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("nickName", nickname);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * GET of the current term for a campus. The eduId argument goes out as the campusId query
     * parameter, appended unencoded.
     */
    public void requestEduInfo(String eduId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/term/current");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?campusId=").append(eduId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.EDU_INFO_FLAG).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * userIds is posted as a single string. Any joining of several ids into that string is up to
     * the caller.
     */
    public void requestAccountInfo(String userIds) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/users/account");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.ACCOUNT_INFO_FLAG).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userIds", userIds);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Same request shape as requestAccountInfo, but a different path and USER_INFO_FLAG. The ids
     * are also written to the debug log before the request is built.
     */
    public void requestUserInfo(String userIds) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/users/info");
        LogUtil.d("main", "requestUserInfo::::::::::" + userIds);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.USER_INFO_FLAG).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("userIds", userIds);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Multipart identity binding on the YJF_FLAG host. The card number is sent as cardid and the
     * real name as a form field, next to the photo file named by its absolute path.
     */
    public void requestBindId(File headFile, String idCard, String realName) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/terminal/setUserinfo");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.BIND_ID_FLAG).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl + "")
                .addParam("cardid", idCard)
                .addParam("realName", realName)
                .addFile("file", headFile.getAbsolutePath())
                .isFrom(true);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Lists schedule entries for a school year and term with sort=1. teacherId is added only when
     * non-empty, and majorClassId only when isDefaultClass is true. Example: teacherId "" with
     * isDefaultClass false gives ?schYearId=..&termId=..&sort=1 and no teacher or class filter.
     */
    public void requestSchedule(String schYear, String termId, String teacherId, String majorClassId, boolean isDefaultClass) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/schedule/list");
        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(baseUrl)
                .append("?schYearId=").append(schYear)
                .append("&termId=").append(termId)
                .append("&sort=").append("1");
        if (!TextUtils.isEmpty(teacherId)) {
            requestUrl.append("&teacherId=").append(teacherId);
        }
        // The boolean, not majorClassId itself, decides whether the class is included. A null
        // majorClassId with isDefaultClass true is therefore appended as the text null.
        if (isDefaultClass) {
            requestUrl.append("&majorClassId=").append(majorClassId);
        }
        LogUtil.d("main", schYear + "::" + termId + "::" + teacherId + "::" + majorClassId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.SCHEDULE_FLAG).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(requestUrl.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }
    
    /**
     * Posts one classroom id as classroomId. String.valueOf returns a non-null string unchanged
     * and turns null into the text "null".
     */
    public void requestClassRoom(String classRoomId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/classroom/multyGet");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.CLASSROOM_FLAG).setType(InfoType.POST_REQUEST);
        requestBuilder.setUrl(baseUrl)
                .addParam("classroomId", String.valueOf(classRoomId));
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }
    
    /**
     * GET of the classes a teacher teaches in one term. Both ids go straight into the query
     * unencoded.
     */
    public void requestTeacherClass(String teacherId, String termId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/schedule/teacher/classes/new");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?teacherId=").append(teacherId)
                .append("&termId=").append(termId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.TEACHER_CLASS_FLAG).setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Queries the current package for a device identify and a merchant on the YJF_FLAG host, and
     * also tags the builder with setAppFlag(UrlFlag.YJF_FLAG). requestPollCurrentPackge builds the
     * identical URL and differs only in its flag.
     */
    public void requestCurrentPackge(String mac, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/currentPackage");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?identify=").append(mac)
                .append("&merchantId=").append(merchantId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.CURRENTPACKGE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Identical to requestCurrentPackge except for POLL_CURRENTPACKGE_FLAG. The separate flag lets
     * the callback tell a polling check from a one-off check.
     */
    public void requestPollCurrentPackge(String mac, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/currentPackage");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?identify=").append(mac)
                .append("&merchantId=").append(merchantId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.POLL_CURRENTPACKGE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Links a device to a merchant by GET, with identify and merchantId in the query.
     * requestPollJoinMerchant repeats the same URL under its own flag.
     */
    public void requestJoinMerchant(String mac, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/merter");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?identify=").append(mac)
                .append("&merchantId=").append(merchantId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.JOIN_MERCHANT_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Same URL as requestJoinMerchant. Only POLL_JOIN_MERCHANT_FLAG differs, so the callback can
     * handle repeated polling separately.
     */
    public void requestPollJoinMerchant(String mac, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/merter");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?identify=").append(mac)
                .append("&merchantId=").append(merchantId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.POLL_JOIN_MERCHANT_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Orders one package. The int pakageRid is sent as packageIds and merchantId as decimal text;
     * for example 12 and 3 become packageIds=12 and merchantId=3.
     */
    public void requestFirstUsePackge(int pakageRid, int merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/terminal/orderPackage");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.FIRST_USE_PACKGE_FLAG).setType(InfoType.POST_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        requestBuilder.setUrl(baseUrl)
                .addParam("packageIds", String.valueOf(pakageRid))
                .addParam("merchantId", String.valueOf(merchantId));
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Lists the devices bound to a package. The same kind of id goes out as packageRid here but as
     * packageIds in requestFirstUsePackge.
     */
    public void requestMacList(int pakageRid, int merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/pack/bindDevices");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.BIND_MAC_LIST_FLAG).setType(InfoType.POST_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        requestBuilder.setUrl(baseUrl)
                .addParam("packageRid", String.valueOf(pakageRid))
                .addParam("merchantId", String.valueOf(merchantId));
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Mixes both parameter styles. packageRname and the device name, sent as remarks, are placed
     * unencoded in the query string, while identify, merchantId and packageRid are form fields of
     * the POST.
     */
    public void requestUnbindMac(String packageRname, String macName, String bindMac, String merchantId, String pakageRid) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/commitApplication");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?packageRname=").append(packageRname)
                .append("&remarks=").append(macName);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.UNBIND_DEVICE_FLAG).setType(InfoType.POST_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        requestBuilder.setUrl(mStringBuilder.toString())
                .addParam("identify", bindMac)
                .addParam("merchantId", merchantId)
                .addParam("packageRid", pakageRid);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Sets the auto-use package with a single form field; the caller's value is passed through
     * unchanged.
     */
    public void requestAutoUsePackge(String autoPackage) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/terminal/setAutoPackage");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.SET_AUTO_USE_PACKAGE_FLAG).setType(InfoType.POST_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        requestBuilder.setUrl(baseUrl)
                .addParam("autoPackage", autoPackage);
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Pages the merchant's packages using a page number and page size chosen by the caller.
     * requestPollEffectPackge sends the same URL under POLL_EFFECTPACKGE_FLAG.
     */
    public void requestEffectPackge(int page, int pageSize, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/packages");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?page=").append(page)
                .append("&num=").append(pageSize)
                .append("&merchantId=").append(merchantId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.EFFECTPACKGE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * Duplicate of requestEffectPackge except for its flag, which lets the callback treat poll
     * results separately.
     */
    public void requestPollEffectPackge(int page, int pageSize, String merchantId) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/packages");
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(baseUrl)
                .append("?page=").append(page)
                .append("&num=").append(pageSize)
                .append("&merchantId=").append(merchantId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.POLL_EFFECTPACKGE_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        requestBuilder.setUrl(mStringBuilder.toString());
        DataLoader dataLoader = new DataLoader(this, requestBuilder.syncRequest());
        dataLoader.loadData();
    }

    // 我的已购列表
    public void requestBuyPackgeList(int page, String merchantId, int content) {
        // Page size is fixed at 20. content -1 means no type filter; any other value, including 0,
        // is sent as type. Example: page 2 and content 3 give ?page=2&num=20&merchantId=..&type=3.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/buyPackages");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("page=")
                .append(page).append("&").append("num=")
                .append("20").append("&")
                .append("merchantId=").append(merchantId);
        if (content != -1) {
            urlBuilder.append("&").append("type=").append(content);
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_BUYPACKGE_LIST)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 套餐详情
    public void requestPackgeDetail(String packageId, String merchantId) {
        // POST of the package and merchant ids. String.valueOf on the merchantId string leaves it
        // unchanged, or turns null into the text "null".
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/packages/details");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BUYPACKAGE_DETAIL_FLAG)
                .setType(InfoType.POST_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(url)
                .addParam("packageId", packageId)
                .addParam("merchantId", String.valueOf(merchantId));
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 根据时间来查找上网记录
    public void requestLoginHistory(int page, int merchantId, String startDate, String stopDate) {
        // Pages online-history records 20 at a time. Either date may be empty and is then left
        // out. The dates are padded to seconds: start gets :00 and stop gets :59, so a
        // minute-precision range covers all of its last minute; for example a stop value ending
        // 18:30 becomes 18:30:59.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/terminal/loginHistory");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("page=")
                .append(page).append("&").append("num=")
                .append("20").append("&")
                .append("merchantId=").append(merchantId);
        if (!TextUtils.isEmpty(startDate)) {
            urlBuilder.append("&").append("startTime=").append(startDate + ":00");
        }
        if (!TextUtils.isEmpty(stopDate)) {
            urlBuilder.append("&").append("stopTime=").append(stopDate + ":59");
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONLINE_HISTORY_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 我的账单
    public void requestBiiList(int page, int merchantId, String payKey, String status, String type, String startTime, String endTime) {
        // Pages bills 20 at a time with optional filters. payKey and the two times are skipped
        // when null or empty. status and type are skipped only when null, so an empty string still
        // adds status= or type= with nothing after it.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/terminal/bills/bynew");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("page=")
                .append(page).append("&").append("num=")
                .append("20").append("&")
                .append("merchantId=").append(merchantId);
        if (!TextUtils.isEmpty(payKey)) {
            urlBuilder.append("&").append("ac=")
                    .append(payKey);
        }
        if (status != null) {
            urlBuilder.append("&").append("status=")
                    .append(status);
        }
        if (type != null) {
            urlBuilder.append("&").append("type=")
                    .append(type);
        }
        // Padded the same way as in requestLoginHistory, :00 on the start and :59 on the end, but
        // sent under the names extStartTime and extEndTime.
        if (!TextUtils.isEmpty(startTime)) {
            urlBuilder.append("&").append("extStartTime=").append(startTime + ":00");
        }
        if (!TextUtils.isEmpty(endTime)) {
            urlBuilder.append("&").append("extEndTime=").append(endTime + ":59");
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.SEE_BILL_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 查找所有的设备
    public void requestDeviceList(int page, int merchantId) {
        // Pages the merchant's devices 20 per page, with no other filter.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/devices");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("page=")
                .append(page).append("&").append("num=")
                .append("20").append("&")
                .append("merchantId=").append(merchantId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DEVICE_MANAGE_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 添加设备
    public void requestAddDevice(String identify, int merchantId) {
        // Adds a device, given by identify, under a merchant as a POST form. The int merchantId is
        // converted with String.valueOf.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/addDevice");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ADD_DEVICE_FLAG)
                .setType(InfoType.POST_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(url)
                .addParam("identify", identify)
                .addParam("merchantId", String.valueOf(merchantId));
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 删除设备
    public void requestDeleteDevice(String identify, int merchantId) {
        // Deletion uses a GET with identify and merchantId in the query, unlike requestAddDevice,
        // which posts a form.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/terminal/device/delete");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("identify=").append(identify).append("&")
                .append("merchantId=").append(merchantId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DELETE_DEVICE_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //修改设备备注
    public void requestEditDevice(String identify, int merchantId, String remark) {
        // Changes a device remark by GET. identify, merchantId and the remark are appended
        // unencoded, so any spaces or ampersands in the remark reach the URL as typed.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/terminal/updDevice");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("identify=").append(identify).append("&")
                .append("merchantId=").append(merchantId).append("&")
                .append("remarks=").append(remark);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DEVICE_MODIFY_MARK_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //群控设备下线
    public void requestDeviceOffline(String macid, String merchantId) {
        // Sends the device identify, taken from macid, and the merchant to /api/noauth by GET
        // under DEVICE_OFFLINE_FLAG.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/noauth");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("identify=").append(macid).append("&")
                .append("merchantId=").append(merchantId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DEVICE_OFFLINE_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //设置默认设备
    public void requestSetDefaultDevice(String identify,int merchantId) {
        // Posts identify and merchantId to mark a device as the default. merchantId is an int here
        // and is converted to text.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/myDeviceManager");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.SET_DEFAULT_DEVICE_FLAG)
                .setType(InfoType.POST_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(baseUrl).addParam("identify", identify)
                .addParam("merchantId", String.valueOf(merchantId));
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //获取补单信息
    public void requestBillDetail(String sn) {
        // Fetches one bill by its serial number, sn, through a GET on the YJF_FLAG host.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/billInfo");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("sn=").append(sn);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BILL_DETAIL_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //微信支付或者支付宝支付
    public void requestCharge(String fee, int username, int payKey) {
        // Top-up by GET: fee goes out as number and the int payKey as ac, followed by client=app.
        // Codes 1 and 4 each add their own fixed payKey parameter; any other code sends none.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/charge");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url).append("?").append("number=").append(fee).append("&")
                .append("ac=").append(payKey).append("&")
                .append("client=").append("app");
        // Only codes 1 and 4 are matched. For example payKey 2 yields a URL ending in
        // ac=2&client=app, with no payKey parameter at all.
        if(payKey == 1){
            urlBuilder.append("&payKey=").append("YOUR_ALIPAY_APP_ID");
        }else if(payKey == 4){
            urlBuilder.append("&payKey=").append("YOUR_WECHAT_APP_ID");
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.CHARGE_FLAG).setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //给他人充值
    public void requestForOtherCharge(String number, String acceptName, int payKey) {
        // Same as requestCharge with an extra acceptName for the receiving account. Both share
        // CHARGE_FLAG, so the callback sees them as the same kind of response.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/charge");
        StringBuilder urlBuilder = new StringBuilder();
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
        builder.setFlag(FlagUtils.CHARGE_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 获取临时通行证
    public void requestTempPass(String auth, String userName) {
        // Gets a temporary pass for auth and userName. Both are appended unencoded, whereas
        // requestSecondAuth encodes its auth string first.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/api/tempForPay");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("auth=").append(auth).append("&")
                .append("username=").append(userName);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.TEMPPASS_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //普通分享
    public void requestNormalApPass() {
        // Queries the BLACK_FLAG base URL with the stored auth, a fixed location value and
        // reqtype=pass. AuthConfigContext must hold a bean, because its auth field is read
        // directly. No setAppFlag call is made, as in the other BLACK_FLAG requests.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.BLACK_FLAG, "");

        StringBuilder urlBuilder = new StringBuilder();
        AuthBean authBean = AuthConfigContext.getAuthBean();
        urlBuilder.append(baseUrl).append("?").append("auth=").append(authBean.auth)
                .append("&").append("location=")
                .append("com.soltera.marshmallow")
                .append("&").append("reqtype=").append("pass");

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.NORMAL_PASS_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //微信分享
    public void requestWeixinApPass() {
        // Asks the BLACK_FLAG base for a temporary pass with reqtype=temp and a fixed groupName.
        // requestZhifubaoApPass differs only in the groupName value, and both report under
        // PAY_PASS_FLAG.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.BLACK_FLAG, "");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("reqtype=").append("temp")
                .append("&").append("groupName=")
                .append("wechat");

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.PAY_PASS_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //支付宝分享
    public void requestZhifubaoApPass() {
        // Same request as requestWeixinApPass with another groupName. The shared PAY_PASS_FLAG
        // means the callback must remember which of the two it started.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.BLACK_FLAG, "");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("reqtype=").append("temp")
                .append("&").append("groupName=")
                .append("alipay");

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.PAY_PASS_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //查询账单结果
    public void requestPayResult(String sn) {
        // Checks a bill's payment result by sn on the YJF_FLAG host, tagged PAY_RESULT_FLAG.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/pay/wechatCheck");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url).append("?").append("sn=").append(sn);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.PAY_RESULT_FLAG).setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 获取第一步请求
    public void requestFirstAuth() {
        // Sends only reqtype=getauth to the BLACK_FLAG base and reports under AUTH_FLAG.
        // requestSecondAuth is the method that takes an auth string as input.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.BLACK_FLAG, "");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("reqtype=").append("getauth");

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.AUTH_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //获取第二步请求
    public void requestSecondAuth(String authstr){
        // Sends an auth string to /authstr on the YJF_FLAG host, after URL-encoding it as UTF-8.
        // If UnsupportedEncodingException were thrown, which utf-8 support rules out, the method
        // logs it and goes on with the raw string.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/authstr");
    
        try{
            // Encoding keeps the string intact in the query. For example + and / become %2B and
            // %2F, so the server decodes exactly the original characters.
            authstr = URLEncoder.encode(authstr, "utf-8");
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
            LogUtil.d("main", "编码错误。。。。");
        }
        
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url).append("?").append("auth=").append(authstr);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.SECOND_AUTH_FLAG).setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //请求充值或者缴费用户信息
    public void requestOtherInfo(String key) {
        // Searches for a user account by key through a POST form on the app host, under
        // OTHER_USERINFO_FLAG.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/user/account/search");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.OTHER_USERINFO_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("key",key);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //给他人充值
    public void requestForOtherChargeOtherInfo(String username){
        // Looks up the terminal account behind username on the YJF_FLAG host. The name is appended
        // to the query unencoded.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/terminal/findTheTerminal");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url).append("?").append("username=").append(username);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.FOR_OTHER_CHARGE_USERINFO_FLAG).setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 购买
    public void requestBuyPackage(int accountId, int payId, int payKey,String promotion) {
        // Buys a package by GET: accountId is sent as merchantId, payId as packageId and payKey as
        // ac. A non-empty promotion code is added as captcha, and then the same payKey 1 and 4
        // rule as requestCharge applies. Example: 5, 9, 4 and an empty code give
        // ?merchantId=5&packageId=9&ac=4&client=app&payKey=...
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/buyPackage");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url).append("?").append("merchantId=").append(accountId).append("&")
                .append("packageId=").append(payId).append("&")
                .append("ac=").append(payKey).append("&")
                .append("client=").append("app");
        if(!TextUtils.isEmpty(promotion)){
            urlBuilder.append("&captcha=").append(promotion);
        }
        if(payKey == 1){
            urlBuilder.append("&payKey=").append("YOUR_ALIPAY_APP_ID");
        }else if(payKey == 4){
            urlBuilder.append("&payKey=").append("YOUR_WECHAT_APP_ID");
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BUY_PACKAGE_FLAG).setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //获取优惠码验证码
    public void requestPromotionVcode(){
        // The ac=38 query is written into the path string given to getUrl, so it ends up inside
        // whatever URL ReplaceUrlUtils builds from that path.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/captcha/send?ac=38");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.SEND_PROMOTION_VCODE_FLAG).setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(url);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    // 补单套餐
    public void requestContinueBuyPackage(String billSn, String username, String payKey) {
        // Resumes payment of an existing bill by POST. payKey is a String here and is compared
        // with equals after the fields are added, so a null payKey throws NullPointerException at
        // that comparison.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/pay/continue");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.CONTINUE_PAY_FLAG)
                .setType(InfoType.POST_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(url).addParam("billSn", billSn)
                .addParam("username", username)
                .addParam("ac", payKey)
                .addParam("client", "app");
        // The strings "1" and "4" pick the fixed payKey values; the ac field keeps the caller's
        // code in every case.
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
        // Same as requestContinueBuyPackage on the charge path. Both use CONTINUE_PAY_FLAG, so the
        // callback cannot tell them apart by flag.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/pay/continue/charge");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.CONTINUE_PAY_FLAG)
                .setType(InfoType.POST_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(url).addParam("billSn", billSn)
                .addParam("username", username)
                .addParam("ac", payKey)
                .addParam("client", "app");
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
        // Uses the stored encodeAuth field rather than auth, unlike the BLACK_FLAG pass requests.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/auth");

        AuthBean authBean = AuthConfigContext.getAuthBean();
        // With no auth bean, a long toast is shown and the method returns before building
        // anything, so no callback arrives for this call.
        if (authBean == null) {
            CustomToast.show(UIUtils.getString(R.string.auth_is_null), Toast.LENGTH_LONG);
            return;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("auth=").append(authBean.encodeAuth);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.GO_LINE_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //转换账号
    public void requestSwitchAccount() {
        // Sends the stored encodeAuth to /api/auth/change. There is no null check as in
        // requestGoLine, so an auth bean must already be set before calling.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/auth/change");
        AuthBean authBean = AuthConfigContext.getAuthBean();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("auth=").append(authBean.encodeAuth);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.SWITCH_ACCOUNT_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //切换设备
    public void requestSwitchDevice() {
        // Same as requestSwitchAccount but on /api/auth/changeDevice with SWITCH_DEVICE_FLAG, and
        // with the same need for a stored auth bean.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/auth/changeDevice");
        AuthBean authBean = AuthConfigContext.getAuthBean();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("auth=").append(authBean.encodeAuth);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.SWITCH_DEVICE_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //关闭购买账单
    public void requestCloseBuyBill(String sn){
        // Closes a purchase bill by sn. requestCloseChargeBill hits chargeBill with the same
        // CLOSE_BILL_FLAG.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/closeBill");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("sn=").append(sn);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.CLOSE_BILL_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //关闭充值账单
    public void requestCloseChargeBill(String sn){
        // Shares CLOSE_BILL_FLAG with requestCloseBuyBill, so one branch of the callback handles
        // both kinds of bill closing.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/chargeBill");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl).append("?").append("sn=").append(sn);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.CLOSE_BILL_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }
    
    //提交请假条
    public void requestSubmitLeave(String startDate,
                              String endDate,
                              String reason,
                              String recUserId, String name){
        // Posts a leave request. recUserId goes out as auditUserId and name as special. All five
        // fields are sent even when they are empty.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/leave/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.LEAVE_APPLICATION_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("startTime",startDate)
                .addParam("endTime",endDate)
                .addParam("leaveReason",reason)
                .addParam("auditUserId",recUserId)
                .addParam("special",name);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 发起设备申领申请
     *
     * @param goodsName    物品名称
     * @param goodsNum     数量
     * @param goodsRequire 需求描述
     * @param remarks      备注
     */
    public void requestSubmitDevice(String goodsName, String goodsNum, String goodsRequire, String remarks, String auditUserId, String special) {
        // goodsName, goodsNum, auditUserId and special are always sent. goodsRequire and remarks
        // are added only when non-empty, so a blank value is left out rather than sent empty.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/device/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DEVICE_APPLICATION_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("goodsName", goodsName)
                .addParam("goodsNum", goodsNum)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special);

        if (!TextUtils.isEmpty(goodsRequire)) {
            builder.addParam("goodsRequire", goodsRequire);
        }
        if (!TextUtils.isEmpty(remarks)) {
            builder.addParam("remarks", remarks);
        }
        // Builds the loader and starts it in one expression; the effect is the same as the
        // two-line form used elsewhere in the class.
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 发起用餐申请
     *
     * @param dinnerDateTime 就餐时间，只提交空格前的日期部分
     * @param dinnerNum      就餐人数
     * @param dinnerReason   就餐原因
     * @param remarks        备注
     */
    public void requestSubmitEat(String dinnerDateTime, String dinnerNum, String dinnerReason, String remarks, String auditUserId, String special) {
        // dinnerDateTime must contain a space. Without one, indexOf returns -1 and substring(0,
        // -1) throws StringIndexOutOfBoundsException before any request is built. Example: "D T"
        // sends dinnerTime "D".
        String dinnerTime = dinnerDateTime.substring(0, dinnerDateTime.indexOf(" "));
        LogUtil.d("main", "dinnerTime::::::::" + dinnerTime);
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/dinner/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.EAT_APPLICATION_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("dinnerTime", dinnerTime)
                .addParam("dinnerNum", dinnerNum)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special);
        // dinnerReason and remarks are optional; the count, auditor and special above are always
        // sent.
        if (!TextUtils.isEmpty(dinnerReason)) {
            builder.addParam("dinnerReason", dinnerReason);
        }
        if (!TextUtils.isEmpty(remarks)) {
            builder.addParam("remarks", remarks);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 发起用车申请
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param destination 目的地
     * @param useReason   目的
     * @param peopleNum   人数
     * @param remarks     备注
     */
    public void requestSubmitCar(String startTime, String endTime, String destination, String useReason, String peopleNum, String remarks, String auditUserId, String special) {
        // Start, end, destination, peopleNum, auditUserId and special are always sent. useReason
        // and remarks are optional and dropped when empty.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/car/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.CAR_APPLICATION_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("startTime", startTime)
                .addParam("endTime", endTime)
                .addParam("destination", destination)
                .addParam("peopleNum", peopleNum)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special);
        if (!TextUtils.isEmpty(useReason)) {
            builder.addParam("useReason", useReason);
        }
        if (!TextUtils.isEmpty(remarks)) {
            builder.addParam("remarks", remarks);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 发起办公用品的申请
     *
     * @param goodsName    物品名称
     * @param goodsNum     数量
     * @param goodsRequire 需求描述
     * @param remarks      备注
     */
    public void requestSubmitOffice(String goodsName, String goodsNum, String goodsRequire, String remarks, String auditUserId, String special) {
        // Differs from requestSubmitDevice in that goodsRequire is always sent here, even when
        // empty; only remarks is optional.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/office/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.OFFICE_APPLICATION_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("goodsName", goodsName)
                .addParam("goodsNum", goodsNum)
                .addParam("goodsRequire", goodsRequire)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special);
        if (!TextUtils.isEmpty(remarks)) {
            builder.addParam("remarks", remarks);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 发起出差申请
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param content     事由
     * @param remarks     备注
     * @param auditUserId
     * @param special
     */
    public void requestSubmitTravel(String startTime, String endTime, String content, String remarks, String auditUserId, String special) {
        // startTime, endTime, content, auditUserId and special are always sent; only remarks is
        // dropped when empty.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/travel/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.TRAVEL_APPLICATION_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("startTime", startTime)
                .addParam("endTime", endTime)
                .addParam("content", content)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special);
        if (!TextUtils.isEmpty(remarks)) {
            builder.addParam("remarks", remarks);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 资产报修
     */
    public void requestSubmitAsset(List<String> files, String desc, String auditUserId, String special) {
        // Multipart repair request with desc, auditor and special as fields and up to three
        // images. A null file list throws NullPointerException at files.size().
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/repair/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ASSET_APPLICATION_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("desc", desc)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special)
                .isFrom(true);
        // Each list size has its own branch, so two paths become parts file1 and file2. An empty
        // list, or one with four or more paths, matches no branch and the form goes out with no
        // file.
        if (files.size() == 1) {
            builder.addFile("file1", files.get(0));
        } else if (files.size() == 2) {
            builder.addFile("file1", files.get(0))
                    .addFile("file2", files.get(1));
        } else if (files.size() == 3) {
            builder.addFile("file1", files.get(0))
                    .addFile("file2", files.get(1))
                    .addFile("file3", files.get(2));
        }

        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 获取所有可选申请类型
     */
    public void requestAssistantList() {
        // GET with no parameters that lists the available application types, under
        // ASSISTANT_LIST_FLAG.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/new/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ASSISTANT_LIST_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl("" + url);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 申请分页查询
     *
     * @param page
     * @param num
     * @param auditStatus -1 表示不按审核状态筛选
     * @param applyUserId
     * @param auditUserId
     */
    public void requestApplicationPageList(int page, String num, int auditStatus, String applyUserId, String auditUserId) {
        // page is an int and num a String, and both are always sent. applyUserId and auditUserId
        // are left out when null or empty, so passing neither lists without any user filter.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/page");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url)
                .append("?page=")
                .append(page)
                .append("&num=")
                .append(num);

        if (auditStatus != -1) {
            urlBuilder.append("&auditStatus=").append(auditStatus);
        }
        if (!TextUtils.isEmpty(applyUserId)) {
            urlBuilder.append("&applyUserId=").append(applyUserId);
        }
        if (!TextUtils.isEmpty(auditUserId)) {
            urlBuilder.append("&auditUserId=").append(auditUserId);
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.APPLICATION_PAGE_LIST_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 申请审批
     *
     * @param applyId
     * @param auditStatus
     * @param auditDesc
     */
    public void requestDealApplication(String applyId, String auditStatus, String auditDesc) {
        // Posts the decision for one application. auditDesc is optional and is omitted when empty.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/process");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DEAL_APPLICATION_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("applyId", applyId)
                .addParam("auditStatus", auditStatus);
        if (!TextUtils.isEmpty(auditDesc)) {
            builder.addParam("auditDesc", auditDesc);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 已审批申请分页查询
     *
     * @param page
     * @param num
     */
    public void requestHadReview(int page, String num) {
        // Pages applications that have already been processed, using only page and num; no user id
        // is sent.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/process/page");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url)
                .append("?page=")
                .append(page)
                .append("&num=")
                .append(num);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.HAD_REVIEWED_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取申请详情
     *
     * @param applyId
     */
    public void requestApplicationDetail(int applyId) {
        // GET of one application's details by its int id.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/detail");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url)
                .append("?applyId=")
                .append(applyId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.APPLICATION_DETAIL_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 更换审核人
     *
     * @param applyId
     * @param auditDesc
     * @param auditUserId
     */
    public void requestChangeReivew(String applyId, String auditDesc, String auditUserId) {
        // Reassigns the auditor of an application. auditDesc is sent even when empty, unlike in
        // requestDealApplication.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/changeAuditer");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.CHANGE_REVIEW_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("applyId", applyId)
                .addParam("auditDesc", auditDesc)
                .addParam("auditUserId", auditUserId);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 查询直属领导
     *
     * @param organizeId
     */
    public void requestReivewList(String organizeId) {
        // GET of the leaders of one organization unit, given by organizeId.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/organize/directlys");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url)
                .append("?organizeId=")
                .append(organizeId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REVIEW_LIST_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 根据姓名查询teacherList
     *
     * @param realName
     */
    public void requestQueryTeacherList(String realName) {
        // Searches staff by name through a GET. realName is appended to the query unencoded.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/employees/by/name");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url)
                .append("?realName=")
                .append(realName);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUERY_TEACHER_LIST_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 发送找回密码验证码
     *
     * @param userId
     */
    public void requestFoundPwdSendVcode(String userId) {
        // Sends the forgot-password SMS captcha for userId. requestFoundPwdCheckVcode and
        // requestFoundPwdResetPwd take the same userId for the check and the reset.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/find_pass/sms");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.FOUND_PWD_SEND_VCODE_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("userId", userId);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 校验验证码
     *
     * @param userId
     * @param captcha
     */
    public void requestFoundPwdCheckVcode(String userId, String captcha) {
        // Posts userId and the typed captcha to the check path.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/findPassSms/check");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.FOUND_PWD_CHECKE_VCODE_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("userId", userId)
                .addParam("captcha", captcha);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 重置密码
     *
     * @param userId
     * @param pass
     */
    public void requestFoundPwdResetPwd(String userId, String pass) {
        // Posts the new password as pass, as given; unlike requestUserAccountBind, it is not
        // MD5-hashed before sending.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/pass/resetBySms");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.FOUND_PWD_RESET_PWD_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("userId", userId)
                .addParam("pass", pass);
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 注册
     *
     * @param phone    手机号码
     * @param username 用户名
     * @param captcha  验证码
     * @param password 密码
     */
    public void requestRegist(String phone, String username, String captcha, String password) {
        // Registers with phone, username, captcha and password, plus the fixed appcode 11 that
        // several login and bind requests also send.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoUser/registuup");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REGIST_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("phone", phone)
                .addParam("username", username)
                .addParam("captcha", captcha)
                .addParam("appcode", "11")
                .addParam("password", password);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 注册验证码
     *
     * @param phone    手机号码
     * @param username 用户名
     */
    public void requestRegistSendVcode(String phone, String username) {
        // Asks for a registration SMS captcha for the given phone and username.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/regist/sms");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REGIST_VCODE_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("phone", phone)
                .addParam("username", username);
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * @Name 意见反馈接口
     * @Parame type 反馈类型
     * @Parame details 反馈详情
     * @Parame phone 手机（非必填）
     * @Parame qq qq号码（非必填）
     * @Parame campusId  学校id
     * @Parame campusName 学校名称
     * @Parame username 用户名
     * @Parame userId 用户id
     */
    public void requestFeedback(List<String> files, String type, String details, String phone, String qq,
                                String campusId, String campusName, String username, String userId) {
        // Multipart feedback form with the fixed envType 2. campusName and campusId are added only
        // when UserPremissionUtils.isVisitUser() is false, so a visitor's feedback carries no
        // campus.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/app/feedback/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.FEEDBACK_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("type", type)
                .addParam("details", details)
                .addParam("username", username)
                .addParam("userId", userId)
                .addParam("envType", "2")
                .isFrom(true);
        if (!UserPremissionUtils.isVisitUser()) {
            builder.addParam("campusName", campusName)
                    .addParam("campusId", campusId);
        }
        // At most three images are uploaded
        if (files.size() <= 3) {
            // All images share the part name files. For example five paths upload the first three,
            // and the fourth and fifth are left out.
            for (int i = 0; i < files.size(); i++) {
                builder.addFile("files", files.get(i));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                builder.addFile("files", files.get(i));
            }
        }

        // phone and qq are optional and omitted when empty; the other fields above are always
        // sent.
        if (!TextUtils.isEmpty(phone)) {
            builder.addParam("phone", phone);
        }
        if (!TextUtils.isEmpty(qq)) {
            builder.addParam("qq", qq);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 查询教师通信录
     */
    public void requestTeacherContacts() {
        // GET with no parameters for the teacher phone list, under TEACHWER_CONTACTS_FLAG.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/employee/list/phone");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.TEACHWER_CONTACTS_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 查询学生通信录
     * 只按班级查询，page 和 num 不参与请求
     */
    public void requestStudentContacts(int classId, int page, int num) {
        // Only classId goes into the query string.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/phone/listForTeacher");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url)
                .append("?classId=")
                .append(classId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.STUDENT_CONTACTS_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取主页3条新闻数据
     */
    public void requestZixunMain() {
        // The fixed num=3 limits the home-page news list to three items.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/publish/newses");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url)
                .append("?num=")
                .append(3);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ZIXUN_MAIN_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 新闻资讯流分页查询
     */
    public void requestZixunPage(int page, int type) {
        // deleted=0, status=0 and 20 per page are fixed; only page and type vary between calls.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/information/page");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url)
                .append("?page=")
                .append(page)
                .append("&deleted=")
                .append(0)
                .append("&status=")
                .append(0)
                .append("&num=")
                .append("20")
                .append("&type=")
                .append(type);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ZIXUN_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 学校公告资讯流分页查询
     *
     * @param page
     */
    public void requestNews(int page) {
        // Fixed isDelete=0 and type=0 with 20 per page. The delete filter is named isDelete here
        // but deleted in requestZixunPage.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/news/page");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url)
                .append("?page=")
                .append(page)
                .append("&isDelete=")
                .append(0)
                .append("&type=")
                .append(0)
                .append("&num=")
                .append("20");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.NEWS_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取指定新闻资讯详情
     *
     * @param informationId
     */
    public void requestZixunDetail(int informationId) {
        // GET of one information item by its int id.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/information/detail");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url)
                .append("?informationId=")
                .append(informationId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ZIXUN_DETAIL_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 获取指定学校公告详情
     *
     * @param newsId
     */
    public void requestNewsDetail(int newsId) {
        // GET of one school notice through the search path, by newsId.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/news/search");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url)
                .append("?newsId=")
                .append(newsId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.NEWS_DETAIL_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 资产报修图片
     *
     * @param files
     */
    public void requestAssetUploadImages(List<String> files) {
        // Uploads every path in the list as a part named files. An empty list sends a multipart
        // request with no file part.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/upload/repairImg");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ASSET_UPLOAD_IMAGE_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .isFrom(true);
        for (int i = 0; i < files.size(); i++) {
            builder.addFile("files", files.get(i));
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 资产报修申请提交
     *
     * @param imageUrl
     * @param imageKey
     * @param desc
     * @param auditUserId
     * @param special
     */
    public void requestAssetApplicationSubmit(String imageUrl, String imageKey, String desc, String auditUserId, String special) {
        // Posts to the same repair path as requestSubmitAsset, but as plain form fields holding an
        // image URL and key instead of files, under its own flag.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/apply/repair/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ASSET_APPLICATION_SUBMIT_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("imageUrl", imageUrl)
                .addParam("imageKey", imageKey)
                .addParam("desc", desc)
                .addParam("auditUserId", auditUserId)
                .addParam("special", special);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 查询考试编排信息
     *
     * @param page
     */
    public void requestExamArrangeList(int page) {
        // Reads schId from EduInfoContext, which must already hold a bean. deleted 0, status 1 and
        // 20 per page are fixed.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/exam/query/page");
        EduInfoBean schInfo = EduInfoContext.getEduInfoBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.EXAM_ARRANGE_LIST_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("schId", String.valueOf(schInfo.schId))
                .addParam("deleted", "0")
                .addParam("status", "1")
                .addParam("page", String.valueOf(page))
                .addParam("num", "20");
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 查询我的考试信息
     *
     * @param examId
     * @param teacherId
     * @param page
     */
    public void requestMyExaminations(int examId, String teacherId, int page) {
        // Needs a loaded EduInfoContext for schId. examId and page are ints sent as text, and
        // teacherId is sent as given.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/arrange/queryTeacherArrange");
        EduInfoBean schInfo = EduInfoContext.getEduInfoBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MY_EXAMINATIONS_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("schId", String.valueOf(schInfo.schId))
                .addParam("examId", String.valueOf(examId))
                .addParam("teacherId", teacherId)
                .addParam("page", String.valueOf(page))
                .addParam("num", "20");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 查询班级考试安排
     *
     * @param examId
     * @param majorClassId
     * @param page
     */
    public void requestExamDetail(int examId, int majorClassId, int page) {
        // Same as requestMyExaminations but filtered by majorClassId on the class arrangement
        // path.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/arrange/queryClassArrange");
        EduInfoBean schInfo = EduInfoContext.getEduInfoBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.EXAM_DETAIL_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("schId", String.valueOf(schInfo.schId))
                .addParam("examId", String.valueOf(examId))
                .addParam("majorClassId", String.valueOf(majorClassId))
                .addParam("page", String.valueOf(page))
                .addParam("num", "20");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 查询学院列表
     */
    public void requestCollogeList() {
        // Returns without any request or callback when no user bean is loaded; otherwise it
        // filters colleges by the user's campusType.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/college/catalog");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        if (userBean == null) {
            return;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url)
                .append("?campusType=")
                .append(userBean.campusType);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.COLLOGE_LIST_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(urlBuilder.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 根据学院id获取专业列表
     */
    public void requestMajorList(int collegeId) {
        // GET of the majors of one college, by collegeId.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/major/catalog");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl)
                .append("?collegeId=").append(collegeId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.MAJOR_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    /**
     * 获取学年列表
     */
    public void requestSchYearList() {
        // Same null guard as requestCollogeList: with no user bean the method does nothing;
        // otherwise it filters years by campusType.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/year/grade");
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();
        if (bean == null) {
            return;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl)
                .append("?campusType=").append(bean.campusType);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.SCHYEAR_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    /**
     * 根据id和起止时间获取班级列表
     */
    public void requestClassList(int schId, String startTime, String endTime) {
        // schId goes out as id, and the start and end times are appended unencoded.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/class/catalog");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl)
                .append("?id=").append(schId)
                .append("&startTime=").append(startTime)
                .append("&endTime=").append(endTime);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.CLASS_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(urlBuilder.toString());
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }


    /**
     * Reads schId from EduInfoContext directly, so a bean must be loaded. Pages 20 at a time.
     */
    public void requestGradeArrangeList(int page) {
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/score/queryMobilePage2");
        EduInfoBean userInfoBean = EduInfoContext.getEduInfoBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.GRADE_ARRANGE_LIST_FLAG)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(baseUrl).addParam("schId", String.valueOf(userInfoBean.schId))
                .addParam("page", String.valueOf(page)).addParam("num", "20");
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    /**
     * 成绩录入列表
     */
    public void requestGradeEnterList(int examId, int majorClassId, int courseId, int page, String num) {
        // courseId, examId, majorClassId and page are ints turned into text by string
        // concatenation. deleted is fixed at 0, and num is the caller's string.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/score/query/page2");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.GRADE_ENTER_LIST_FLAG)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(baseUrl)
                .addParam("courseId", "" + courseId)
                .addParam("deleted", "0")
                .addParam("examId", "" + examId)
                .addParam("majorClassId", "" + majorClassId)
                .addParam("num", "" + num)
                .addParam("page", "" + page);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }



    /**
     * 成绩录入
     */
    public void requestGradeEnterSave(String jsonArrayString) {
        // Sends the caller's JSON array string as the request body. isJson(true) is called before
        // addJson here, while other JSON requests call it afterwards.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/score/batchSaveScores");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.GRADE_ENTER_SAVE_FLAG)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.isJson(true);
        httpBuilder.setUrl(baseUrl).addJson(jsonArrayString);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    /**
     * 确定成绩
     */
    public void requestGradeEnterVerify(String jsonArrayString) {
        // Same JSON body handling as requestGradeEnterSave, sent to the commit path under
        // GRADE_ENTER_VERIFY_FLAG.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/scores/commit");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.GRADE_ENTER_VERIFY_FLAG)
                .setType(InfoType.POST_REQUEST);
        httpBuilder.isJson(true);
        httpBuilder.setUrl(baseUrl).addJson(jsonArrayString);
        DataLoader loader = new DataLoader(this, httpBuilder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取学生成绩信息列表
     */
    public void requestGradeDetailList(String stuId, int examId, int majorId, int classId, int page, String num) {
        // Needs a loaded EduInfoContext for schId. majorId -1 leaves out majorClassId and classId
        // -1 leaves out courseId; note that classId is the value sent as courseId. stuId is added
        // as studentId only when non-empty.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/score/query/page");
        EduInfoBean userInfoBean = EduInfoContext.getEduInfoBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.GRADE_DETAIL_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("schId", String.valueOf(userInfoBean.schId))
                .addParam("examId", String.valueOf(examId))
                .addParam("page", String.valueOf(page))
                .addParam("num", String.valueOf(num));

        LogUtil.d("main", "1::" + userInfoBean.schId + "::2::" + examId + "::3::" + stuId);
        if (majorId!=-1) {
            builder.addParam("majorClassId", String.valueOf(majorId));
        }
        if (!TextUtils.isEmpty(stuId)) {
            builder.addParam("studentId", stuId);
        }
        if(classId!=-1){
            builder.addParam("courseId", String.valueOf(classId));
        }
        DataLoader dataLoader = new DataLoader(this, builder.syncRequest());
        dataLoader.loadData();
    }

    /**
     * 根据班级id获取科目列表
     */
    public void requestSubjectList(int majorClassId, int examId, String automic) {
        // automic is sent as classType, next to the exam and class ids. The builder is given its
        // URL and fields before the flag and type.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/eca/queryCourse");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setUrl(url)
                .addParam("examId", "" + examId)
                .addParam("classType", automic)
                .addParam("majorClassId", "" + majorClassId);
        builder.setFlag(FlagUtils.SUBJECT_LIST_FLAG).setType(InfoType.POST_REQUEST);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }


    /**
     * 根据学号查询信息
     */
    public void requestByNumberQueryInfo(String number) {
        // The number argument is sent as studentId.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/info");
        StringBuilder sb = new StringBuilder();
        sb.append(url)
                .append("?studentId=")
                .append(number);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BY_NUMBER_GET_STUDENTINFO_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }



    /**
     * 根据班级id获取班级信息
     */
    public void requestGetClassInfo(String classId) {
        // GET of a class name by classId.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/query/class/name");
        StringBuilder sb = new StringBuilder();
        sb.append(url)
                .append("?classId=")
                .append(classId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUERY_CLASS_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }



    //班级相片 start

    /**
     * 班级上传照片
     */
    public void requestClassUploadPhoto(List<String> filePathList, String schCode, String schTypeId, String schId,
                                        String collegeCode, String collegeId, String majorCode, String majorId,
                                        String gradeCode, String majorClassId, String majorClassCode) {
        // Multipart class photo upload with the fixed moduleId and schId always sent. collegeId,
        // majorId and majorClassId are added only when non-empty.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/file/save");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.CLASS_UPLOAD_PIC_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("moduleId", "16020202")
                .addParam("schId", schId);
        if (!TextUtils.isEmpty(collegeId)) {
            builder.addParam("collegeId", collegeId);
        }
        if (!TextUtils.isEmpty(majorId)) {
            builder.addParam("majorId", majorId);
        }
        if (!TextUtils.isEmpty(majorClassId)) {
            builder.addParam("majorClassId", majorClassId);
        }
        // isFrom(true) is called inside the loop, so with an empty list it is never called and no
        // file part is added.
        for (int i=0;i<filePathList.size();i++){
            builder.addFile("files", filePathList.get(i)).isFrom(true);
        }
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 班级图片分页查询
     */
    public void requestClassPhotoPage(String schCode, String schTypeId, int schId, String collegeCode, int collegeId, String majorCode, int majorId,
                                      String gradeCode, int majorClassId, String majorClassCode, int page) {
        // Each id is sent only when positive, so 0 and -1 both mean no filter at that level. Pages
        // hold 21 items, a fixed num unlike the usual 20.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/file/query/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.CLASS_PHOTO_PAGE_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("deleted", "0");
        if (schId > 0) {
            builder.addParam("schId", String.valueOf(schId));
        }
        if (collegeId>0) {
            builder.addParam("collegeId", String.valueOf(collegeId));
        }
        if (majorId>0) {
            builder.addParam("majorId", String.valueOf(majorId));
        }
        if (majorClassId>0) {
            builder.addParam("majorClassId", String.valueOf(majorClassId));
        }
        builder.addParam("page", String.valueOf(page)).addParam("num", "21");
        LogUtil.d("main",schId+":::::"+collegeId+":::::::::"+majorId+":::::"+majorClassId);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 删除班级图片
     */
    public void requestClassPhotoDelete(long id) {
        // Posts the long photo id as decimal text.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/exam/file/delete");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.CLASS_DELETE_PHOTO_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("id", String.valueOf(id));
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }
    //班级相片 end



    /**
     * 分页获取楼宇
     */
    public void requestFloor() {
        // Asks for the first page only, with NetCons.MAX_PAGE_NUM items and type=1.
        // requestEmptyFloor sends type=0 under the same FLOOR_FLAG.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/building/page");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?page=").append(1)
                .append("&num=").append(NetCons.MAX_PAGE_NUM)
                .append("&type=").append(1);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.FLOOR_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 查询楼层下宿舍和宿舍床位情况
     */
    public void requestDormitoryAndBed(int buildingId, String floorNum) {
        // GET of the dormitories and beds on one floor of a building; floorNum is a String
        // appended as given.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/dormitory/bed/lists");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?buildingId=").append(buildingId)
                .append("&floorNum=").append(floorNum);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DORMITORY_AND_FIRST_BED_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }


    /**
     * 根据班级id获取班级(学生的宿舍和宿舍床位情况）
     */
    public void requestBedPage(int majorClassId) {
        // Posts majorClassId with page fixed at 1 and num NetCons.MAX_PAGE_NUM, so every bed comes
        // back in one page as long as the count fits.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/dormitory/bed/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BED_PAGE_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(baseUrl).addParam("majorClassId", String.valueOf(majorClassId))
                .addParam("page", "1")
                .addParam("num", NetCons.MAX_PAGE_NUM);
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 根据宿舍id获取宿舍下的床位列表
     */
    public void requestRoomBedInfo(int dormitoryId) {
        // GET of the beds of one dormitory room, by dormitoryId.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/dormitory/bed/list");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?dormitoryId=").append(dormitoryId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ROOM_BED_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取多个学生信息
     */
    public void requestMultStudentInfo(String stuIds) {
        // stuIds is sent as userIds, joined however the caller joined them.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/students/multyGet");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?userIds=").append(stuIds);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MULT_STUDENTINFO_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }



    /**
     * 获取登录智慧票据
     */
    public void requestGetLoginTicketZhihui() {
        // First single-sign-on step: a GET on the SSO_FLAG host's /login with getlt=true and a
        // service URL built from the pulled config's service plus /service. PullConfigContext must
        // hold its data bean, since .service is read directly.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.SSO_FLAG, "/login");
        StringBuilder sb = new StringBuilder();
        String zhihuiSer = PullConfigContext.getPullConfigDataBean().service;

        sb.append(baseUrl)
                .append("?getlt=").append(true)
                .append("&service=").append(zhihuiSer + "/service")
                .append("&version=").append(20161009);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取云学校登录票据
     */
    public void requestGetLoginTicketYun() {
        // Same ticket request, but the service is ConsUrl.ServerUrl plus /service, so it does not
        // depend on the pulled config.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.SSO_FLAG, "/login");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?getlt=").append(true)
                .append("&service=").append(ConsUrl.ServerUrl + "/service")
                .append("&version=").append(20161009);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.GET_YUN_LOGIN_TICKET_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取登录智慧服务票据
     */
    public void requestGetServericketZhihui(LoginTicketBean bean, String name, String gesturePassword) {
        // Second single-sign-on step: posts lt and execution from the LoginTicketBean fetched
        // earlier, with the user name and password. The gesture password is MD5-encoded with
        // Utils.md5Encode first, while requestGetServericketYun sends its password as given.
        String password = Utils.md5Encode(gesturePassword);
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.SSO_FLAG, "/login");
        String zhihuiSer = PullConfigContext.getPullConfigDataBean().service;

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG)
                .setType(InfoType.POST_REQUEST);
        // lt and execution go through String.valueOf, so a null field would be sent as the text
        // null.
        builder.setUrl(baseUrl)
                .addParam("service", zhihuiSer + "/service")
                .addParam("lt", String.valueOf(bean.lt))
                .addParam("execution", String.valueOf(bean.execution))
                .addParam("username", name)
                .addParam("password", password)
                .addParam("userType", "4")
                .addParam("_eventId", "submit")
                .addParam("appcode", "11")
                .addParam("captcha", "pass")
                .addParam("version", "20180130");
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 获取云学校服务票据
     */
    public void requestGetServericketYun(LoginTicketBean bean, String name, String password) {
        // Same form as the zhihui variant except for the service URL from ConsUrl.ServerUrl, the
        // lack of appcode and a password that is not hashed.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.SSO_FLAG, "/login");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.GET_YUN_SERVER_TICKET_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(baseUrl)
                .addParam("service", ConsUrl.ServerUrl + "/service")
                .addParam("lt", String.valueOf(bean.lt))
                .addParam("execution", String.valueOf(bean.execution))
                .addParam("username", name)
                .addParam("password", password)
                .addParam("userType", "4")
                .addParam("_eventId", "submit")
                .addParam("captcha", "pass")
                .addParam("version", "20180130");
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 使用智慧服务票据验证登录
     */
    public void requestCheckLoginZhiHui(String token) {
        // Hands the service ticket to the app host's security check path with appcode 11, as a
        // GET.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/j_spring_cas_security_check");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?ticket=").append(token)
                .append("&appcode=").append("11")
                .append("&version=").append("20180130");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 使用服务票据登录验证票据
     */
    public void requestCheckLoginYun(String ticket) {
        // Same ticket check, but on the YJF_FLAG host and with only the ticket in the query.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/j_spring_cas_security_check");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?ticket=").append(ticket);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        // setAppFlag(UrlFlag.YJF_FLAG) pairs with the 100 passed to getUrl above. The one-kick login and logout
        // methods below pair them the same way.
        builder.setFlag(FlagUtils.CHECK_LOGIN_YUN_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }


    //start
    /**
     * 一脚蹬登录操作
     */
    public void requestYjfLogin(String userName, String gesturePassword) {
        // POST login on the YJF_FLAG host. The gesture password is sent as given with appcode 11.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/loginAction");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.YJF_LOGIN_FLAG).
                setType(InfoType.POST_REQUEST).
                setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(baseUrl).addParam("username", userName)
                .addParam("password", gesturePassword).addParam("appcode", "11");

        // The stored auth is attached only when an auth bean exists, so this login also works
        // before any auth step has stored one.
        AuthBean bean = AuthConfigContext.getAuthBean();
        if (bean != null) {
            builder.addParam("auth", bean.auth);
        }

        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();

    }

    /**
     * 一脚蹬推出操作
     *
     * @param force 0:普通推出 1:授权推出
     */
    public void requestYjfLoginOut(int force) {
        // force 0 sends noauth=0 alone. Any other value sends noauth=1 with the device identify
        // and merchant. Example: force 1 with no auth bean gives ?noauth=1&identify=<local
        // mac>&merchantId=<stored merchant>.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/logout");
        StringBuilder sb = new StringBuilder();
        if (force == 0) {
            sb.append(baseUrl)
                    .append("?noauth=").append(0);
        } else {
            // With an auth bean its identify and merchantId are used; without one, MerchantUtils
            // supplies the local MAC and the stored merchant.
            AuthBean mBean = AuthConfigContext.getAuthBean();
            if (mBean == null) {
                String identify = MerchantUtils.getLocalMac();
                String merchant = MerchantUtils.getMerchant();
                sb.append(baseUrl)
                        .append("?noauth=").append(1)
                        .append("&identify=").append(identify)
                        .append("&merchantId=").append(merchant);
            } else {
                sb.append(baseUrl)
                        .append("?noauth=").append(1)
                        .append("&identify=").append(mBean.identify)
                        .append("&merchantId=").append(mBean.merchantId);

            }

        }

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.YJF_LOGINOUT_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(sb.toString());
        LogUtil.d("main","exit:::"+sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();

    }

    /**
     * 一脚蹬普通退出操作
     */
    public void requestYjfNomalLoginOut() {
        // Plain GET of /logout on the YJF_FLAG host with no parameters, under
        // YJF_NOMAL_LOGINOUT_FLAG.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/logout");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.YJF_NOMAL_LOGINOUT_FLAG)
                .setType(InfoType.GET_REQUEST)
                .setAppFlag(UrlFlag.YJF_FLAG);
        builder.setUrl(sb.toString());
        LogUtil.d("main","exit:::"+sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    //end


    /**
     * 云端 - 动态分页查询
     */
    public void requestDynamicsPage(int page, String num, int classId) {
        // Pages the dynamics of one class; num is a String and classId an int.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/page");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?page=").append(page)
                .append("&num=").append(num)
                .append("&classId=").append(classId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DYNAMICS_PAGE_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 云端 - 动态点赞列表
     */
    public void requestDynamicsPraises(String dynamicsIds) {
        // The argument is named dynamicsIds but goes out under the singular parameter dynamicsId,
        // while requestDynamicsComments sends dynamicsIds.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/praises");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?dynamicsId=").append(dynamicsIds);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DYNAMICS_PRAISES_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * 云端 - 动态回复列表
     */
    public void requestDynamicsComments(String dynamicsIds, int classId) {
        // Fetches comments for the given dynamics ids within one class.
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/comments");
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?dynamicsIds=").append(dynamicsIds)
                .append("&classId=").append(classId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.DYNAMICS_COMMENTS_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        DataLoader loader = new DataLoader(this, builder.syncRequest());
        loader.loadData();
    }

    /**
     * POSTs dynamicsId and the caller's praiseFlag. The request is built first and its data then
     * handed to a new DataLoader.
     */
    public void requestDynamicsPraise(String dynamicId, String praiseFlag) {
	    String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/praise");
	    HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
	    httpBuilder.setFlag(FlagUtils.DYNAMICS_PRAISE_FLAG).setType(InfoType.POST_REQUEST);
	    httpBuilder.setUrl(url).addParam("dynamicsId", dynamicId).addParam("praiseFlag", praiseFlag);
	    RequestData requestBeen = httpBuilder.syncRequest();
	    new DataLoader(this, requestBeen).loadData();
    }

    /**
     * URL-encodes the comment and then turns every + back into a space. Encoding maps a space to +
     * and a literal + to %2B, so only spaces come back while other characters stay
     * percent-encoded. Example: "a b+c" becomes "a+b%2Bc" and then "a b%2Bc". A null comment
     * throws NullPointerException in URLEncoder.
     */
    public void requestDynamicsComment(String dynamicsId, String comment, String commentType, int commentId) {
        LogUtil.d("main", "before::::::::::" + comment);
        try {
            comment = URLEncoder.encode(comment, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // utf-8 is always supported; the raw comment is kept otherwise
        }

        String realComment = comment.replace("+", " ");

        LogUtil.d("main", "after::::::::::" + realComment);
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/comment");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.DYNAMICS_COMMENT_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("dynamicsId", dynamicsId)
                .addParam("comment", realComment).addParam("commentType", commentType);
        // commentId is attached only for commentType "2"; for any other type the commentId
        // argument is not sent.
        if ("2".equals(commentType)) {
            httpBuilder.addParam("commentId", String.valueOf(commentId));
        }
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * POSTs one dynamicsId to the delete path.
     */
    public void requestDynamicsDelete(String dynamicsId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/delete");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.DYNAMICS_DELETE_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("dynamicsId", dynamicsId);
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * Encodes content the same way as requestDynamicsComment before posting; a null content throws
     * NullPointerException in URLEncoder.
     */
    public void requestDynamicsAdd(List<String> files, String classIds, String content) {
        try {
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // utf-8 is always supported; the raw content is kept otherwise
        }

        String realContent = content.replace("+", " ");
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/teacher/add");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.DYNAMICS_ADD_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("classIds", classIds);
        // When the text is empty the content field is left out, so an images-only post carries
        // just classIds and the files.
        if (!TextUtils.isEmpty(realContent)) {
            httpBuilder.addParam("content", realContent);
        }
        // Each image is a part named images. isFrom(true) is called only when at least one image
        // exists.
        for (int i = 0; i < files.size(); i++) {
            httpBuilder.addFile("images", files.get(i)).isFrom(true);
        }
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * GET of one dynamics item by id.
     */
    public void requestDynamicsGet(String dynamicsId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/dynamics/get");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?dynamicsId=").append(dynamicsId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.DYNAMICS_GET_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * GET with no parameters for the employee details of the current session.
     */
    public void requestEmployeeDetails() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/employee/details");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.EMPLOYEE_DETAILS_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(url + "");
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * Posts scheduleId with term and year. The year goes out under the name currentSchYearId.
     */
    public void requestAttentPunchcard(String scheduleId, String currentTermId, String currentSchyearId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/atten/punchCard");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ATTEN_PUNCHCARD_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("scheduleId", scheduleId).addParam("currentTermId", currentTermId)
                .addParam("currentSchYearId", currentSchyearId);
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * Same three fields as requestAttentPunchcard, sent to the check path under
     * ATTEN_PUNCHCARDCHECK_FLAG.
     */
    public void requestAttentPunchcardCheck(String scheduleId, String currentTermId, String currentSchyearId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/atten/punchCardCheck");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ATTEN_PUNCHCARDCHECK_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("scheduleId", scheduleId).addParam("currentTermId", currentTermId)
                .addParam("currentSchYearId", currentSchyearId);
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * GET of attendance for one schedule entry.
     */
    public void requestAttentGet(String scheduleId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/atten/get");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?scheduleId=").append(scheduleId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ATTEN_GET_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * Returns without a request when no user bean is loaded. Otherwise it lists the given week's
     * attendance with the user as teacherId, sort=1, on page 1 with MAX_PAGE_NUM items.
     */
    public void requestAttentPage(String schYearId, String termId, String weekNum) {
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();
        if (bean == null) {
            return;
        }
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/schedule/atten/page");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?schYearId=").append(schYearId).append("&termId=")
                .append(termId).append("&weekNum=").append(weekNum).append("&teacherId=")
                .append(bean.userId).append("&sort=").append("1").append("&page=").append(1)
                .append("&num=").append(NetCons.MAX_PAGE_NUM);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ATTEN_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * GET with no parameters listing every school year.
     */
    public void requestYearAllGet() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/year/all/get");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.YEAR_ALL_GET_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(url + "");
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * First page of terms for a school year, with MAX_PAGE_NUM items.
     */
    public void requestTermPage(String schYearId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/term/page");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?schYearId=").append(schYearId).append("&page=").append(1)
                .append("&num=").append(NetCons.MAX_PAGE_NUM);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.TERM_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * schYearId is sent under the name syearId.
     */
    public void requestTeachQuerySetting(String schYearId, String termId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/teach/querySetting");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?syearId=").append(schYearId).append("&termId=").append(termId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.TEACH_QUERYSETTING_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * Uploads an identity photo for the stored user with saveType 1. A loaded user bean is needed
     * for userId.
     */
    public void requestYjfUploadIdPic(String filePath) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoAudit/uploadAuditPhoto");
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.YJF_UPLOAD_ID_PIC_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("userId", bean.userId).addParam("saveType", "1")
                .addFile("files", filePath).isFrom(true);
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * Binds identity data for the stored user with appcode 11. photoUrl is optional and, despite
     * the argument name filePath, goes out as a plain form field rather than a file part.
     */
    public void requestYjfBindId(String name, String cardId, String filePath) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoAudit/setUserinfo");
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.YJF_BIND_ID_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("userId", bean.userId).addParam("name", name)
                .addParam("cardid", cardId).addParam("appcode", "11");
        if (!TextUtils.isEmpty(filePath)) {
            httpBuilder.addParam("photoUrl", filePath);
        }
        // The auth is attached only when an auth bean exists, as in requestYjfLogin.
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            httpBuilder.addParam("auth", authBean.auth);
        }

        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * 退款查询列表
     */
    public void requestRefoundRecordList() {
        // First page of refund records, with MAX_PAGE_NUM items, on the YJF_FLAG host.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/page/refund");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?page=").append(1).append("&num=").append(NetCons.MAX_PAGE_NUM);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.REFOUND_RECORDS_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * 退款商户查询
     */
    public void requestRefoundsMerchants() {
        // GET with no parameters for the merchants that can be refunded.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/api/terminal/refund/merchants");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.REFOUND_MERCHANTS_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        httpBuilder.setUrl(url);
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }


    /**
     * 申请退款
     */
    public void requestRefounds(String reason, String alipayNum, int hasMerchant, int merchantId, int type, String realName) {
        // merchantId is sent only when hasMerchant is 1, and alipayNum and realName only when type
        // is 1. Example: hasMerchant 0 and type 2 post just type and reason.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/apply/refund");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.REFOUND_SUBMIT_FLAG).setType(InfoType.POST_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        httpBuilder.setUrl(url).addParam("type", String.valueOf(type)).addParam("reason", reason);
        if (hasMerchant == 1) {
            httpBuilder.addParam("merchantId", String.valueOf(merchantId));
        }

        if (type == 1) {
            httpBuilder.addParam("alipayNum", alipayNum);
            httpBuilder.addParam("realName", realName);
        }
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }


    /**
     * 获取退款记录详情
     */
    public void requestRefoundsRecordsDetail(int refundId) {
        // GET of one refund record by refundId.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.YJF_FLAG, "/app/terminal/get/refund");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?refundId=").append(refundId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.REFOUND_RECORDS_DETAIL_FLAG).setType(InfoType.GET_REQUEST).setAppFlag(UrlFlag.YJF_FLAG);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * 获取所有建筑物列表
     */
    public void requestEmptyFloor() {
        // Uses type=0 instead of requestFloor's type=1. Both report under FLOOR_FLAG, so the
        // callback cannot tell them apart by flag.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/building/page");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?page=").append(1).append("&num=").append(NetCons.MAX_PAGE_NUM).append("&type=").append(0);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.FLOOR_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * Asks for 30 rooms per page. buildId -1 drops the building filter, and an empty classNo drops
     * the room-number filter.
     */
    public void requestClassRoomPage(int page, int buildId, String classNo) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/classroom/page");

        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?page=").append(page).append("&num=").append("30");
        if (buildId != -1) {
            builder.append("&buildId=").append(buildId);
        }
        if (!TextUtils.isEmpty(classNo)) {
            builder.append("&classroomNo=").append(classNo);
        }
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.CLASSROOM_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * Uses the same schedule list path and SCHEDULE_FLAG as requestSchedule, but filters by week,
     * weekday, building and classroom instead of year and term.
     */
    public void requestClassRoomSchedule(int weekNum, int weekNo, int buildId, int classroomId) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/schedule/list");

        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?weekNum=").append(weekNum).append("&weekNo=").append(weekNo);
        builder.append("&buildingId=").append(buildId);
        builder.append("&classroomId=").append(classroomId);

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.SCHEDULE_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * Posts an attendance application. Empty or null coordinates are replaced with "0" before
     * sending; attendTime, address and extra are optional, and the rest are always sent.
     */
    public void requestAttendApplyAdd(String type, String lx, String ly, String attendTime, String extra,
                                      String address, String actualTime, String desc, String auditer) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attend/apply/add_v2");

        // Example: lx "" and ly "116.3" post lx=0 and ly=116.3.
        lx = TextUtils.isEmpty(lx) ? "0" : lx;
        ly = TextUtils.isEmpty(ly) ? "0" : ly;

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ATTEND_APPLY_ADD_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("type", type).addParam("lx", lx)
                .addParam("ly", ly).addParam("desc", desc)
                .addParam("auditer", auditer).addParam("actualTime", actualTime);

        if (!TextUtils.isEmpty(attendTime)) {
            httpBuilder.addParam("attendTime", attendTime);
        }

        if (!TextUtils.isEmpty(address)) {
            httpBuilder.addParam("address", address);
        }

        if (!TextUtils.isEmpty(extra)) {
            httpBuilder.addParam("extra", extra);
        }

        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * lx, ly and areaRange are sent as given, unlike requestAttendApplyAdd, which defaults blank
     * coordinates to 0. Only address is optional.
     */
    public void requestAttendRecordAdd(String lx, String ly, String type, String address, String areaRange) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attendRecords/add_v2");


        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ATTENDRECORD_ADD_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("type", type).addParam("lx", lx)
                .addParam("ly", ly).addParam("areaRange", areaRange);

        if (!TextUtils.isEmpty(address)) {
            httpBuilder.addParam("address", address);
        }

        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * GET with no parameters for the attendance settings, under REQUEST_ATTENDRECORD_SETTING_FLAG.
     */
    public void requestAttendRecordDetail() {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attendRecords/setting/detail");
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.REQUEST_ATTENDRECORD_SETTING_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(url);
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * Lists the user's own applications by userId, 20 per page, and returns silently when no user
     * bean is loaded. requestAttendanceReviewPage uses the same path and flag.
     */
    public void requestAttendanceApplyPage(int pageIndex) {
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();
        if (bean == null) {
            return;
        }
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attendApply/get/page");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?page=").append(pageIndex).append("&num=").append("20").append("&userId=")
                .append(bean.userId);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ATTENDAPPLY_QUERY_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * Same path and flag as requestAttendanceApplyPage, but it filters by auditer with
     * auditStatus=0, so the callback cannot tell the two lists apart by flag.
     */
    public void requestAttendanceReviewPage(int pageIndex) {
        UserIdInfoBean bean = UserIdInfoContext.getUserBean();
        if (bean == null) {
            return;
        }
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attendApply/get/page");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?page=").append(pageIndex).append("&num=").append("20").append("&auditer=")
                .append(bean.userId).append("&auditStatus=").append(0);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ATTENDAPPLY_QUERY_PAGE_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * Audit decision sent by GET; the auditStatus argument goes out as status.
     */
    public void requestAttendanceReview(int attendApplyId, int auditStatus) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attendApply/audit_v2");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?attendApplyId=").append(attendApplyId).append("&status=").append(auditStatus);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ATTENDAPPLY_AUDIT_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * year and month are posted as plain numbers, so May is sent as 5, not 05.
     */
    public void requestAttendanceDailyStatus(int year, int month) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attendRecords/query/daily/status");

        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ATTENDA_QUERY_DAILY_STATUS_FLAG).setType(InfoType.POST_REQUEST);
        httpBuilder.setUrl(url).addParam("year", String.valueOf(year)).addParam("month", String.valueOf(month));
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * GET of one day's attendance detail; the date string is appended unencoded.
     */
    public void requestAttendanceGetDayDetail(String date) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attendRecords/get/detail");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?date=").append(date);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ATTENDRECORDS_GET_DETAIL_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * GET of the applications for one date.
     */
    public void requestAttendanceApplies(String date) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attendRecords/applies");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?date=").append(date);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.ATTENDRECORD_APPLIES_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    /**
     * The current term and school year come from EduInfoContext (id and schYearId), which must be
     * loaded. The remaining ids and the week, weekday and section values come from the caller.
     */
    public void requestStudentAttendList(int scheduleId, int classid, int weekNum, int weekNo, int section) {
        EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/attend/list");
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?scheduleId=").append(scheduleId).append("&classId=").append(classid)
                .append("&currentTermId=").append(eduInfoBean.id).append("&currentSchYearId=").append(eduInfoBean.schYearId)
                .append("&weekNum=").append(weekNum).append("&weekNo=").append(weekNo)
                .append("&section=").append(section);
        HttpBuilder httpBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        httpBuilder.setFlag(FlagUtils.STUDENT_ATTEND_LIST_FLAG).setType(InfoType.GET_REQUEST);
        httpBuilder.setUrl(builder.toString());
        RequestData requestBeen = httpBuilder.syncRequest();
        new DataLoader(this, requestBeen).loadData();
    }

    //--------------------------学生考勤--------------------------//

    /**
     * 审批请假
     *
     * @param attendId ：请求参数
     * @param auditStatus :请求参数
     */
    public void requestStudentAttendLeaveProcess(int attendId,int auditStatus) {
        // Posts the leave decision with attendId and auditStatus as text.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/attend/leave/process");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.STUDENT_ATTEND_LEAVE_PROCESS_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("attendId",String.valueOf(attendId));
        builder.addParam("auditStatus",String.valueOf(auditStatus));
        RequestData info = builder.syncRequest();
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
        // Needs a loaded EduInfoContext for currentTermId and currentSchYearId; the other fields
        // come from the arguments.
        EduInfoBean eduBean = EduInfoContext.getEduInfoBean();
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/attend/change");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.STUDENT_ATTEND_CHANGE_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("scheduleId",String.valueOf(scheduleId));
        builder.addParam("weekNum",String.valueOf(weekNum));
        builder.addParam("weekNo",String.valueOf(weekNo));
        builder.addParam("section",String.valueOf(section));
        builder.addParam("currentTermId",String.valueOf(eduBean.id));
        builder.addParam("currentSchYearId",String.valueOf(eduBean.schYearId));
        builder.addParam("userId",userId);
        builder.addParam("status",String.valueOf(status));
        RequestData info = builder.syncRequest();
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
        // Builds the GET URL with attendId as its only parameter.
        StringBuilder url = new StringBuilder();
        url.append(ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/attend/detail"));
        url.append("?attendId=").append(attendId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.STUDENT_ATTEND_DETAIL_FLAG);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        RequestData info = builder.syncRequest();
        DataLoader dataLoader = new DataLoader(this,info);
        dataLoader.loadData();
    }


    //--------------------------校园一卡通--------------------------//

    /**
     * 开卡
     */
    public void requestGETYikatong() {
        // campusType keeps its initial value when no user bean is loaded, and the request is still
        // made.
        String campusType = "";
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        if (userIdInfoBean != null) {
            campusType = userIdInfoBean.campusType;
        }
        String mac = Utils.getMacCode(UIUtils.getContext());
        // Without a MAC code the user gets a long toast and no request is made. The same guard
        // appears in requestYikatongBindDevice and requestYikatongCheckIsYikatong.
        if (TextUtils.isEmpty(mac)) {
            CustomToast.show(UIUtils.getString(R.string.mac_is_null),Toast.LENGTH_LONG);
        } else {
            String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/create");
            HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
            builder.setFlag(FlagUtils.ONECARD_VCARD_CREATE_FLAG);
            builder.setType(InfoType.POST_REQUEST);
            builder.setUrl(url);
            builder.addParam("campusType",String.valueOf(campusType));
            builder.addParam("mac",mac);
            RequestData info = builder.syncRequest();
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
        // Sends the password and its confirmation as they are; the two are not compared in this
        // method.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/setpass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_VCARD_SETPASS_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("password",password);
        builder.addParam("surePass",surePass);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();

    }

    /**
     * 一卡通详情
     */
    public void requestYikatongDetail() {
        // GET with no parameters for the card details.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/detail");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_VCARD_DETAIL_FLAG);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 是否已设置支付密码
     */
    public void requestYikatongHASPASS() {
        // GET with no parameters asking whether a payment password is set.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/haspass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_VCARD_HASPASS_FLAG);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 检查支付密码
     * @param password
     * @param type
     */
    public void requestCheckYikatongPwd(String password,String type) {
        // The type argument is sent under the name action.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/checkpass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("password",password);
        builder.addParam("action",type);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 限制金额
     * @param money
     */
    public void requestYikatongLimitMoney(String money) {
        // Posts the limit as the money field, exactly as the caller formatted it.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/set/maxMoney");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_VCARD_SET_MAXMONEY_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("money",money);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();

    }

    /**
     * 绑定设备支付
     * @param checked
     */
    public void requestYikatongBindDevice(boolean checked) {
        // Sends the MAC code with checked as the text true or false, after the same empty-MAC
        // guard as requestGETYikatong.
        String mac = Utils.getMacCode(UIUtils.getContext());
        if (TextUtils.isEmpty(mac)) {
            CustomToast.show(UIUtils.getString(R.string.mac_is_null),Toast.LENGTH_LONG);
        } else {
            String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/set/paycheck");
            HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
            builder.setFlag(FlagUtils.ONECARD_SET_PAYCHECK_FLAG);
            builder.setType(InfoType.POST_REQUEST);
            builder.setUrl(url);
            builder.addParam("mac",mac);
            builder.addParam("checked", String.valueOf(checked));
            RequestData info = builder.syncRequest();
            DataLoader loader = new DataLoader(this,info);
            loader.loadData();
        }
    }

    /**
     * 设置免密
     * @param money
     */
    public void requestYikatongSmallFreeMoney(String money) {
        // Posts the password-free limit as money.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/set/smallMoney");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_SET_SMALLMONEY_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("money",money);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 一卡通缴费详情
     * @param receiveBillId
     * @param receiveId
     */
    public void requestYikatongPayFeePageDetail(String receiveBillId,String receiveId){
        // Prefers receiveBillId: when it is non-empty only it is sent. Otherwise receiveId is
        // used, even if that is empty too.
        StringBuilder url = new StringBuilder();
        url.append(ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/receive/stu/detail"));
        if (!TextUtils.isEmpty(receiveBillId)){
            url.append("?receiveBillId=").append(receiveBillId);
        }else{
            url.append("?receiveId=").append(receiveId);
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_RECEIVE_STU_DETAIL_FLAG);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 拒绝缴费
     * @param receiveBillId
     * @param payType
     */
    public void requestYikatongReceiveNoPass(String receiveBillId, int payType){
        // Declines a charge, sending the bill id and the int payType as text.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/receive/pay/nopass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_RECEIVE_PAY_NOPASS_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("receiveBillId",receiveBillId);
        builder.addParam("payType",String.valueOf(payType));
        RequestData info = builder.syncRequest();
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
        // Accepts a charge; the bill id, password and payType are posted.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/receive/pay/pass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_RECEIVE_PAY_PASS_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("receiveBillId",receiveBillId);
        builder.addParam("password",password);
        builder.addParam("payType",String.valueOf(payType));
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 重置密码的时候发送 一卡通  验证码
     */
    public void requestYikatongResetPwdVcode(){
        // Requests the card-password SMS with the fixed type 6.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/captcha/find/vcardpass/sms");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_VCARD_VCODE_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("type","6");
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 用户信息检查  重置密码之前进行   手机验证码和证件号码
     * @param idcard
     * @param captcha
     */
    public void requestYikatongUserCheck(String idcard,String captcha){
        // The ID card number goes out as certifyNum with the captcha, both unencoded in the query.
        StringBuilder url = new StringBuilder();
        url.append(ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/userinfo/check"));
        url.append("?certifyNum=").append(idcard).append("&captcha=").append(captcha);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_USERINFO_CHECK_FLAG);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }


    /**
     * 最近账单
     */
    public void requestYikatongLatelyBill(){
        // GET with no parameters for recent bills.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/app/lately/bill/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_LATELY_BILL_LIST_FLAG);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        RequestData info = builder.syncRequest();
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
        // Filters are opt-in: empty times are left out, 0 for tradeType, payStatus or paidType
        // means no filter, and -1 for either money bound means no bound. Example: page 1,
        // tradeType 2 and nothing else gives ?page=1&num=<max>&tradeType=2.
        StringBuilder url = new StringBuilder();
        url.append(ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/app/order/page"));
        url.append("?page=").append(page)
                .append("&num=").append(NetCons.MAX_PAGE_NUM);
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
        if (paidType!=0)
            url.append("&type=").append(paidType);
        // The -1 check is an exact double comparison, so 0.0 is a real bound and is sent. Doubles
        // append with a decimal, so 5 goes out as 5.0.
        if (minMoney!=-1)
            url.append("&minMoney=").append(minMoney);
        if (maxMoney!=-1)
            url.append("&maxMoney=").append(maxMoney);
        if (!TextUtils.isEmpty(sn))
            url.append("&sn=").append(sn);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_BILL_PAGE_FLAG);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 判断是否是一卡通
     */
    public void requestYikatongCheckIsYikatong(){
        // Asks whether this device has a card by sending its MAC code; an empty MAC shows a toast
        // instead of sending.
        String mac = Utils.getMacCode(UIUtils.getContext());
        if (TextUtils.isEmpty(mac)) {
            CustomToast.show(UIUtils.getString(R.string.mac_is_null),Toast.LENGTH_LONG);
        } else {
            StringBuilder url = new StringBuilder();
            url.append(ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/exists"));
            url.append("?mac=").append(mac);
            HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
            builder.setFlag(FlagUtils.ONECARD_VCARD_EXISTS_FLAG);
            builder.setType(InfoType.GET_REQUEST);
            builder.setUrl(url.toString());
            RequestData info = builder.syncRequest();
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
        // Needs a loaded user bean for campusName. Posts money, campusName, client=app and the
        // caller's payKey.
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/charge/alipay");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_ZHIFUBAO_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("money",money);
        builder.addParam("campusName",userIdInfoBean.campusName);
        builder.addParam("client","app");
        builder.addParam("payKey",payKey);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * One-argument form: the value is forwarded as money, with a fixed payKey supplied.
     */
    public void requestYikatongZhifubaoCharge(String sn) {
        requestYikatongZhifubaoCharge(sn,"YOUR_ALIPAY_PAY_KEY");
    }

    /**
     * 微信充值  网关支付
     * @param money
     * @param payKey
     */
    public void requestYikatongWeixinCharge(String money,String payKey){
        // Same as the two-argument requestYikatongZhifubaoCharge on the wechat path, with the
        // extra envType 2. A loaded user bean is needed for campusName.
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/charge/wechat");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_WEIXIN_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("money",money);
        builder.addParam("campusName",userIdInfoBean.campusName);
        builder.addParam("envType","2");
        builder.addParam("client","app");
        builder.addParam("payKey",payKey);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * One-argument form: the value is forwarded as money, with a fixed payKey supplied.
     */
    public void requestYikatongWeixinCharge(String sn) {
        requestYikatongWeixinCharge(sn,"YOUR_WECHAT_APP_ID");
    }

    /**
     * 查询微信 充值结果
     * @param sn
     */
    public void requestYikatongWeixinResult(String sn){
        UserIdInfoContext.getUserBean();
        StringBuilder url = new StringBuilder();
        // Checks a top-up result by sn through a GET.
        url.append(ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/wechat/wxCheck"));
        url.append("?sn=").append(sn);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_WEIXIN_RESULT_FLAG);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 获取单点登录用户信息
     */
    public void requestSsoUserInfo(){
        // Posts the stored userId with format=json, so a loaded user bean is needed.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoUser/info2");
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.SSO_USERINFO_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("userId",userIdInfoBean.userId);
        builder.addParam("format","json");
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 判断账单是否支付完成
     * @param sn
     * @param payKey
     */
    public void requestYikatongComplete(String sn,String payKey){
        // The payKey argument is sent under the form name password, with the bill sn.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/complete/bill");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_COMPLETE_BILL_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("sn",sn);
        builder.addParam("password",payKey);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 一卡通消费关闭账单
     * @param sn
     */
    public void requestYikatongCloseBill(String sn){
        // Posts the bill sn to the device-bill close path.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/app/device/bill/close");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_CLOSE_BILL_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("sn",sn);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    //--------------------------账号信息--------------------------//

    /**
     * 退出登陆
     */
    public void requestSsoLoginOut(){
        // GET with no parameters on the single-sign-on logout path, under SSO_LOUT_FLAG.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/v1/lout");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.SSO_LOUT_FLAG);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 用户信息检查
     */
    public void requestUserCheckInfo(){
        // Builds the query from the stored single-sign-on user: phone, the fixed userType 4,
        // username, ID card and real name, all unencoded. SsoUserInfoContext must hold a bean, and
        // any null field appears as the text null.
        StringBuilder url = new StringBuilder();
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/check/info/new");
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        url.append(baseUrl);
        url.append("?phone=").append(ssoUserBean.phone)
                .append("&userType=").append(4)
                .append("&username=").append(ssoUserBean.username)
                .append("&idcard=").append(ssoUserBean.idcardNo)
                .append("&realName=").append(ssoUserBean.realName);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.USER_CHECK_INFO_FLAG);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 获取用户关联信息
     */
    public void requestUserRelationInfo(){
        // Same fields as requestUserCheckInfo in a different order, sent to the relation path.
        StringBuilder url = new StringBuilder();
        String baseUrl = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/relation/info/new");
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        url.append(baseUrl);
        url.append("?username=").append(ssoUserBean.username)
                .append("&phone=").append(ssoUserBean.phone)
                .append("&userType=").append(4)
                .append("&idcard=").append(ssoUserBean.idcardNo)
                .append("&realName=").append(ssoUserBean.realName);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.USER_RELATION_INFO_FLAG);
        builder.setType(InfoType.GET_REQUEST);
        builder.setUrl(url.toString());
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 一卡通开启或关闭小额免密
     * @param enabled
     */
    public void requestYikatongEnableSmallMoney(String enabled){
        // Posts enabled as the caller's string.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/enable/smallMoney");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_VCARD_ENABLE_SMALLMONEY_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("enabled",enabled);
        RequestData info = builder.syncRequest();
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
        // The account number goes out as acctNo and bank as cardType, along with the captcha.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/bind/bcard");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_VCARD_BIND_BANK_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("acctNo",backAccount);
        builder.addParam("cardType",bank);
        builder.addParam("captcha",vCode);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 解除绑定银行卡
     * @param pay_pwd
     */
    public void requestYikatongUnbindBank(String pay_pwd){
        // The pay password goes out as the password field.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/vcard/unbind/bcard");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_VCARD_UNBIND_BANK_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("password",pay_pwd);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();

    }

    /**
     * 绑定银行卡时，发送验证码
     */
    public void requestYikatongBindBankSendVcode(){
        // POST with no fields.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/captcha/bind/bankcard/send");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BIND_BANK_SEND_VCODE_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 银行卡快捷支付充值(无密码)
     */
    public void requestYikatongBankChargeNoPass(String money,String title){
        // The title argument is sent as campusName.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/charge/bankcard/nopass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.PAY_CHARGE_BANKCARD_NOPASS_FLAG);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("money",money);
        builder.addParam("campusName",title);
        RequestData info = builder.syncRequest();
        DataLoader loader = new DataLoader(this,info);
        loader.loadData();
    }

    /**
     * 一卡通 银行卡充值
     */
    public void requestYikatongBankChargePass(String inputNumber, String campusName,
                                              String certificateNumber){
        // certificateNumber is sent as the password field, and inputNumber as money.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/pay/charge/bankcard/pass");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.PAY_CHARGE_BANKCARD_PASS_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path)
                .addParam("money", inputNumber)
                .addParam("campusName", campusName)
                .addParam("password", certificateNumber);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 一卡通 用户会话同步
     */
    public void requestOnecardUserSessSync(long bootTime,String action){
        // Posts the long bootTime as decimal text together with the action string.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/user/sess/sync");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.ONECARD_USER_SESS_SYNC_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path)
                .addParam("bootTime", String.valueOf(bootTime))
                .addParam("action",action);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 学年学期列表
     */
    public void requestEduYearTermList(){

        // GET with no parameters for years and terms.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/year/term/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.EDU_EDU_YEAR_TERM_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(path+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 选课课程列表(老师视图)
     */
    public void requestCourseSlectiveEmployeeCoursePage(String yearId, String termId,int page){

        // yearId and termId as given, page as an int and 20 per page.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/employee/schedule/list");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?yearId=").append(yearId).append("&termId=").append(termId).append("&page=").append(page).append("&num=").append("20");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.COURSE_ELECTIVE_EMPLOYEE_SCHEDULE_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(builder.toString());
        new DataLoader(this, requestBuilder.syncRequest()).loadData();
    }

    /**
     * 自由选课所有课程列表
     */
    public void requestCourseSlectiveAllCourseList(String yearId, String termId,int page){

        // Same query shape as requestCourseSlectiveEmployeeCoursePage on the all-courses path.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/all/course/list");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?yearId=").append(yearId).append("&termId=").append(termId).append("&page=").append(page).append("&num=").append("20");
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.COURSE_ELECTIVE_ALL_COURSE_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(builder.toString());
        new DataLoader(this, requestBuilder.syncRequest()).loadData();
    }

    /**
     * 选课课程成绩列表
     */
    public void requestCourseSlectiveAllScoreList(String electiveCourseId){

        // First page of scores with MAX_PAGE_NUM items, for one elective course.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/student/score/list");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?electiveCourseId=").append(electiveCourseId).append("&page=").append(1).append("&num=").append(NetCons.MAX_PAGE_NUM);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.COURSE_ELECTIVE_STUDENT_SCORE_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(builder.toString());
        new DataLoader(this, requestBuilder.syncRequest()).loadData();
    }

    /**
     * 选修课程课节
     */
    public void requestSlectiveCourseTimers(String ecourseId){

        // GET of the time slots of one elective course, by ecourseId.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/course/timers");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?ecourseId=").append(ecourseId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.SLECTIVE_COURSE_TIMERS_FLAG)
                .setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(builder.toString());
        new DataLoader(this, requestBuilder.syncRequest()).loadData();
    }

    /**
     * 老师_今日课程表列表
     */
    public void requestSlectiveCourseEmployeeTodayList(int yearId, int termId,int weekNum,int weekNo){

        // Today's elective schedule for a school year, term, week and weekday, all ints.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/elective/employee/today/schedule/list");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?schYearId=").append(yearId).append("&termId=").append(termId).append("&weekNum=").append(weekNum).append("&weekNo=").append(weekNo);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.SLECTIVE_COURSE_EMPLOYEE_TODAY_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(builder.toString());
        new DataLoader(this, requestBuilder.syncRequest()).loadData();
    }

    /**
     * 登录前接口
     */
    public void requestUserLoginBefore(String campusNo,String loginName, String loginPwd){

        // Pre-login check by GET: the account is appended as given, the password through
        // encodeQuery, plus appcode 11. campusNo is added only when non-empty.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/loginBefor");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?account=").append(loginName).append("&password=").append(encodeQuery(loginPwd)).append("&appcode=").append("11");
        if(!TextUtils.isEmpty(campusNo)){
            builder.append("&campusNo=").append(campusNo);
        }
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.USER_LOGINBEFORE_FLAG)
                .setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(builder.toString());
        new DataLoader(this, requestBuilder.syncRequest()).loadData();
    }
    /**
     * 绑定sso账号与业务系统账号
     */
    public void requestUserAccountBind(String ssoId, String pwd) {
        // Hashes the password with Utils.md5Encode before posting it with the single-sign-on user
        // id.
        String pwdMd5 = Utils.md5Encode(pwd);
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/account/bind");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.USER_ACCOUNT_BIND_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path)
                .addParam("ssoUserId", ssoId)
                .addParam("password", pwdMd5);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 重置邮箱
     *
     * @param vcode 验证码
     * @param email 新邮箱
     */
    public void requestResetEmail(String vcode, String email) {
        // Needs a loaded user bean for userId. RequestUtils.this is the same object as this here,
        // so the qualified form changes nothing.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/ssoUser/email");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.USER_BIND_EMAIL_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("captcha", vcode)
                .addParam("email", email)
                .addParam("userId", userBean.userId);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 重置邮箱验证码
     *
     * @param oldEmail     旧邮箱
     * @param resetToEmail 重置到的邮箱
     */
    public void requestResetEmailVcode(String oldEmail, String resetToEmail) {
        // newEmail is always sent; oldEmail is optional and dropped when empty.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/uup/captcha/updEmail/send");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.USER_BIND_EMAIL_SEND_CODE_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("userId", userBean.userId)
                .addParam("newEmail", resetToEmail);
        if (!TextUtils.isEmpty(oldEmail)) {
            builder.addParam("oldEmail", oldEmail);
        }
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 用户登录设备信息添加
     */
    public void requestLoginDeviceAdd(){

        // Registers this install for push. The client identify and push token come from
        // Installation, with fixed clientType android and pushType empCps.
        // requestLoginDeviceDelete sends the same four fields to the edit path.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/login/device/add");
        String clientId = Installation.getIdetifyId();
        String token = Installation.getPushTokenId();
        LogUtil.d("main","clientIdentify::::::::"+clientId+":::::::pushToken::::::::"+token);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.LOGIN_DEVICE_ADD_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("clientIdentify", clientId)
                .addParam("clientType","android")
                .addParam("pushType","empCps")
                .addParam("pushToken",token);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 消息首页
     */
    public void requestMessageHomeList(){

        // POST with no fields for the unread home list.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/app/notRead/homeList");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MESSAGE_APP_NOTREAD_HOMELIST_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "");
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 未读消息分类页数量
     */
    public void requestMessageNotreadNum(){

        // Fixed actionGroup 1.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/notRead/num");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MESSAGE_NOTREAD_NUM_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("actionGroup","1");
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }
    /**
     * 未读消息及申请数量
     */
    public void requestMessageNotreadCount(){

        // Fixed lists choose which action types and application codes are counted; the caller
        // cannot change them.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/notRead/count");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MESSAGE_NOTREAD_COUNT_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("actionType","1,2,3,-1")
                .addParam("actionTypeSet","510,511,512,513,514,515,516,516,517,518,519,520,521,522,523,524,525,526,527,528,529,530,531")
                .addParam("applyTypeCodeSet","PunishmentApply,LeaveApply,TeacherLeaveApply,ScoreApply");
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 待处理表单申请数量
     */
    public void requestServerRoomMessageNotreadCount(){

        // Uses GET but passes userId through addParam rather than the URL. A loaded user bean is
        // needed.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/applet/form/apply/wait-hand-count");
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MESSAGE_SERVERROOM_NOTREAD_COUNT_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(path + "")
                .addParam("userId",userBean.userId);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 消息列表
     */
    public void requestMessagePage(int page,int readState,int actionType,String draft,String classId){

        // readState is sent as readed only when positive, so 0 or a negative value means any
        // state. draft and classId are optional; actionType is always sent.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/userMsg/groupByTime");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MESSAGE_USERMSG_PAGE_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("page", String.valueOf(page))
                .addParam("num", "20")
                .addParam("actionType", String.valueOf(actionType));
        if(readState > 0){
            builder.addParam("readed", String.valueOf(readState));
        }
        if(!TextUtils.isEmpty(draft)){
            builder.addParam("draft",draft);
        }
        if(!TextUtils.isEmpty(classId)){
            builder.addParam("classId",classId);
        }


        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 标记消息已读
     */
    public void requestMessageAppMsgRead(String msgId){

        // Posts the msgId to the read path.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/app/msg/read");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MESSAGE_APP_MSG_READ_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("msgId", msgId);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 评论回复
     */
    public void requestMessageCommentAdd(String msgId,String comment,int type,String commentId){

        // The comment is URL-encoded, but unlike requestDynamicsComment the + signs are not turned
        // back into spaces, so the value given to addParam keeps a + for each space.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/comment/add");
        try {
            comment = URLEncoder.encode(comment,"utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MESSAGE_COMMENT_ADD_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("msgId", msgId)
                .addParam("comment",comment)
                .addParam("type", String.valueOf(type));
        if(!TextUtils.isEmpty(commentId)){
            builder.addParam("commentId",commentId);
        }
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 删除评论
     */
    public void requestMessageCommentDelete(String commentId){

        // Posts the commentId to delete.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/comment/del");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MESSAGE_COMMENT_DEL_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("commentId", commentId);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 评论分页
     */
    public void requestMessageCommentPage(int page,String msgId){

        // 20 comments per page for one message.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/comment/page");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?page=").append(page).append("&num=").append("20").append("&msgId=").append(msgId);
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.MESSAGE_COMMENT_PAGE_FLAG)
                .setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(builder.toString());
        new DataLoader(this, requestBuilder.syncRequest()).loadData();
    }

    /**
     * 消息收发列表
     */
    public void requestMessageReadPage(int page,String msgId,String readState){

        // needCount=true is always sent; readed is added only when readState is non-empty.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/msgRelation/readPpage");
        StringBuilder builder = new StringBuilder();
        builder.append(path).append("?page=").append(page).append("&num=").append("20").append("&msgId=").append(msgId).append("&needCount=").append(true);
        if(!TextUtils.isEmpty(readState)){
            builder.append("&readed=").append(readState);
        }
        HttpBuilder requestBuilder = HttpBuilder.newBuilder(UIUtils.getContext());
        requestBuilder.setFlag(FlagUtils.MESSAGE_MSGRELATION_READPAGE_FLAG)
                .setType(InfoType.GET_REQUEST);
        requestBuilder.setUrl(builder.toString());
        new DataLoader(this, requestBuilder.syncRequest()).loadData();
    }

    /**
     * 消息中心列表
     */
    public void requestMessageCenterList(int page,int actionGroup,int readType){

        // readType 0 or above is sent as readed, and a negative value means no filter. The
        // threshold differs from requestMessagePage, which needs a positive value.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/userMsg/Page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MESSAGE_CENTER_LIST_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("page",String.valueOf(page))
                .addParam("num","20")
                .addParam("actionGroup",String.valueOf(actionGroup));
        if(readType >=0){
            builder.addParam("readed",String.valueOf(readType));
        }

        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 消息全部标记已读
     */
    public void setMessageAllReaded(String applyTypeCode){

        // Posts applyTypeCode to mark all matching messages read.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/app/msg/readAll");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.SET_ALL_READED_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("applyTypeCode",applyTypeCode);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 消息详情(待办 已办 角色为3为待审，角色为2为申请)
     */
    public void requestAuditDetailCenterList(int page,String typeCode,int handState,String roleId){

        // roleId "3" picks the handle list and "2" the add list. Any other role leaves path at its
        // initial value, and the request still goes out. A null roleId throws at equals.
        String path = "";
        if(roleId.equals("3")){
            path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/unionapply/apply/teacher/handle/page");
        }else if(roleId.equals("2")){
            path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/unionapply/apply/teacher/add/page");
        }
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.AUDIT_CENTER_DETAIL_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(path + "")
                .addParam("page",String.valueOf(page))
                .addParam("num","20")
                .addParam("applyTypeCode",String.valueOf(typeCode));
        // handState 1 sends hasHandle=false, 2 sends hasHandle=true, and any other value sends
        // neither.
        if(handState == 1){
            builder.addParam("hasHandle",String.valueOf(false));
        }
        if(handState == 2){
            builder.addParam("hasHandle",String.valueOf(true));
        }

        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 知会消息列表(1为未读，2为已读)
     */
    public void requestAuditShareDetailCenterList(int page,String typeCode,int read){

        // read 1 sends readed=false, 2 sends readed=true, and any other value leaves the filter
        // out; 20 per page.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/unionapply/apply-message/teacher/notice/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.AUDIT_CENTER_DETAIL_AHARE_LIST_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(path + "")
                .addParam("page",String.valueOf(page))
                .addParam("num","20")
                .addParam("applyTypeCode",String.valueOf(typeCode));
        if(read == 1){
            builder.addParam("readed",String.valueOf(false));
        }
        if(read == 2){
            builder.addParam("readed",String.valueOf(true));
        }

        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 用户登录设备信息删除
     */
    public void requestLoginDeviceDelete(){

        // Same four fields as requestLoginDeviceAdd, posted to the edit path under
        // USER_LOGIN_DEVICE_EDIT_FLAG.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/user/login/device/edit");
        String clientId = Installation.getIdetifyId();
        String token = Installation.getPushTokenId();
        LogUtil.d("main","clientIdentify::::::::"+clientId+":::::::pushToken::::::::"+token);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.USER_LOGIN_DEVICE_EDIT_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path + "")
                .addParam("clientIdentify", clientId)
                .addParam("clientType","android")
                .addParam("pushType","empCps")
                .addParam("pushToken",token);
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 待办分页
     */
    public void requestWaiDoPage(int page,String processState,String pageSize){
        // pageSize is a String sent as num. processState is optional and sent as processed.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/waido/page");
        StringBuilder sb = new StringBuilder();
        sb.append(path).append("?page=").append(page).append("&num=").append(pageSize);
        if(!TextUtils.isEmpty(processState)){
            sb.append("&processed=").append(processState);
        }

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.WAIDO_PAGE_FLAG)
                .setType(InfoType.GET_REQUEST);

        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 根据班级id来查公告
     */
    public void requestEduClassNoticeGetById(final String classId) {
        // GET of one class notice by classId.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/classNotice/getById");
        StringBuilder sb = new StringBuilder();
        sb.append(path).append("?classId=").append(classId);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG)
                .setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString() + "");
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * Posts id, classImg and classDes; all three are always sent.
     */
    public void requestEduClassNoticeModify(String id, String classImg, String classDes) {
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/edu/edu/classNotice/modifyById");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.EDU_CLASSNOTICE_MODIFYBYID_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path)
                .addParam("id", id)
                .addParam("classImg", classImg)
                .addParam("classDes", classDes);
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 上传单个图片
     */
    public void requestSchoolUploadImg(final String path) {
        // Single-file multipart upload with the part name file; requestSchoolUploadImgMult sends
        // several files under files.
        String urlPath = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/file/every");
        StringBuilder sb = new StringBuilder();
        sb.append(urlPath);

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.SCHOOL_UPLOAD_IMG_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(sb.toString())
                .addFile("file", path)
                .isFrom(true);

        LogUtil.d("main", "url::::" + sb+"");
        new DataLoader(RequestUtils.this, builder.syncRequest()).loadData();
    }

    /**
     * 上传多个图片
     */
    public void requestSchoolUploadImgMult(List<String> paths) {
        // Each path becomes a part named files; an empty list uploads nothing.
        String path = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/school/file/everylist");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.SCHOOL_FILE_EVERYLIST_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(path)
                .isFrom(true);
        for (int i = 0; i < paths.size(); i++) {
            builder.addFile("files", paths.get(i));
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 创建并发布消息
     */
    public void requestCreateAndPublishMsg(String json){
        // JSON body with addJson called before isJson(true). The save and release paths that
        // requestCreateAndModifyMsg and requestPublishMsg call separately are combined into one
        // path here.
        String urlPath = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/saveAndRelease");

        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.MESSAGE_SAVEANDRELEASE_FLAG)
                .setType(InfoType.POST_REQUEST);
        builder.setUrl(urlPath)
                .addJson(json)
                .isJson(true);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 创建或修改消息
     * @param json 消息内容
     */
    public void requestCreateAndModifyMsg( String json ) {
        // The builder calls are chained, so setFlag, setType, setUrl and addJson each return the
        // builder itself.
        String url = ReplaceUrlUtils.getUrl( UrlFlag.APP_FLAG,  "/user/message/save");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext())
                .setFlag( FlagUtils.MESSAGE_SAVE_FLAG )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url )
                .addJson( json );
        // isJson is called after addJson here; the JSON requests in this class call the two in
        // either order.
        builder.isJson( true );

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 发布指定的一个消息
     * @param msgId 发布的此消息id
     */
    public void requestPublishMsg( String msgId ) {
        // Posts msgId to the release path.
        String url = ReplaceUrlUtils.getUrl( UrlFlag.APP_FLAG, "/user/message/release");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.MESSAGE_RELEASE_FLAG )
                .setType( InfoType.POST_REQUEST )
                .setUrl(url+"")
                .addParam("msgId", msgId);

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 删除指定的消息草稿
     * @param msgId 删除的此消息id
     */
    public void requestDeleteMsgDraft( String msgId ) {
        // Posts msgId to the delete path, under DELETE_MSG_FLAG.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/del");
        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.DELETE_MSG_FLAG )
                .setType( InfoType.POST_REQUEST )
                .setUrl(url+"")
                .addParam("msgId", msgId);

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 老师获取今日的全部课程安排
     */
    public void requestTodaySchedule(){
        // GET with no parameters for today's teacher schedule.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/schedule/teacher/today/list");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.ATTENDANCE_GET_TODAY_SCHEDULE_FLAG )
                .setType( InfoType.GET_REQUEST )
                .setUrl(url+"");

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /***
     * 老师获取当前课程安排
     * @param  sid 课程安排  id
     */
    public void requestfromSchedule(int sid){
        // The schedule id is appended as decimal text, and userType=4 is fixed.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/schedule/some/day/list");

        StringBuilder buf = new StringBuilder();
        buf.append(url).append("?scheduleId=").append(String.valueOf(sid)).append("&userType=4");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_TEACHER_SCHEDULE_FLAG )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 老师或学生获取当前课程考勤签到中 出勤，迟到，旷课课的人数
     * @param courseId 课程id
     * @param termId 学期id
     */
    public void requestStudentScheduleAttendanceStatus(String courseId, int termId){
        // termId is concatenated into the appended string instead of being appended separately;
        // the resulting URL is the same.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/course/count");

        StringBuilder buf = new StringBuilder();
        buf.append(url).append("?courseId=").append(courseId)
                .append("&termId=" + termId);

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_STUDENT_SCHEDULE_ATTENDANCE_STATUS_flag )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 获取某节课学生名单
     * @param scheduleId 课程安排表中id
     */
    public void requestScheduleStudentList(String scheduleId){
        // GET of the student list of one schedule entry.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/course/student/list");

        StringBuilder buf = new StringBuilder();
        buf.append(url).append("?scheduleId=").append(scheduleId);

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_SCHEDULE_STUDENT_LIST_FLAG )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 老师修改签到状态
     * @param teachingId String 签到id，为空时不传
     * @param signStatus String 签到状态
     * @param schedule ScheduleBean 课程安排实体类
     * @param studentInfo StudentInfoNewBean 学生信息实体
     */
    public void requestFixStudentAttendanceStatus(String teachingId, String signStatus, ScheduleBean schedule, StudentInfoNewBean studentInfo){
        // teachingId is optional and dropped when null or empty. Everything else is copied from
        // the schedule and student beans, with ints turned into text by concatenation. Both beans
        // must be non-null.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/teacher/student/clock");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_FIX_STUDENT_ATTENDANCE_STATUS_FLAG )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        if(teachingId!=null&&teachingId.length() > 0){
            builder.addParam("teachingId", teachingId);
        }
        builder.addParam("userId", studentInfo.getUserId());
        builder.addParam("realName", studentInfo.getRealName());
        builder.addParam("schYearId", ""+schedule.sch_year_id);
        builder.addParam("termId", ""+schedule.term_id);
        builder.addParam("weekNum", ""+schedule.week_num);
        builder.addParam("weekNo", ""+schedule.week_no);
        builder.addParam("courseId", ""+schedule.course_id);
        builder.addParam("courseName", schedule.course_name);
        builder.addParam("signStatus", signStatus);
        builder.addParam("majorId", ""+schedule.major_id);
        builder.addParam("collegeId", ""+schedule.college_id);
        builder.addParam("classId", ""+schedule.major_class_id);
        builder.addParam("section", ""+schedule.section);

        builder.addParam("className", studentInfo.getClassName());
        builder.addParam("teacherId", studentInfo.getTeacherId());
        builder.addParam("teacherName", studentInfo.getTeacherName());
        builder.addParam("teacherScheduleId", ""+studentInfo.getScheduleId());

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 获取老师名下学生请假申请列表
     */
    public void requestStudentLeavesList(String page){
        // page is a String; 20 per page.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/leave/page");

        StringBuilder buf = new StringBuilder();
        buf.append(url).append("?page=").append(page).append("&num=").append("20");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_STUDENT_LEAVES_LIST_FLAG )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /***
     * 接口名称：teacherExamineLeave
     * 接口描述：老师审核学生请假
     * 接口地址：/course/rollcall/leave/audit
     * 请求类型：post
     */
    public void requestTeacherExamineLeave(String leaveId, int status, String statusDes){
        // statusDes is optional. leaveId goes through String.valueOf, which turns null into the
        // text "null" instead of leaving it out.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/leave/audit");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_TEACHER_EXAMINE_LEAVE_FLAG )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        builder.addParam("leaveId", String.valueOf(leaveId));
        builder.addParam("status", String.valueOf(status));
        if(statusDes!=null&&statusDes.length() > 0){
            builder.addParam("statusDes", statusDes);
        }

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 接口名称：teacherStartAttendance
     * 接口描述：老师主动发起签到
     * 接口地址：/course/rollcall/teacher/start/clock
     * 请求类型：post
     */
    public void requestTeacherStartAttendance(int scheduleId, int termId, int schYearId){
        // termId and schYearId are posted as currentTermId and currentSchYearId.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/teacher/start/clock");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_TEACHER_START_ATTENDANCE_FLAG )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        builder.addParam("scheduleId", String.valueOf(scheduleId));
        builder.addParam("currentTermId", String.valueOf(termId));
        builder.addParam("currentSchYearId", String.valueOf(schYearId));

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 接口名称：TeacherStopAttendance
     * 接口描述：老师关闭签到
     * 接口地址：/course/rollcall/teacher/stop/clock
     * 请求类型：post
     */
    public void requestTeacherStopAttendance(String teachingId){
        // Posts teachingId to close attendance.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/teacher/stop/clock");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_TEACHER_STOP_ATTENDANCE_FLAG )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        builder.addParam("teachingId", teachingId);

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     *  接口名称：获取考勤总统计列表
     *  接口描述：获取考勤总统计列表
     *  /course/rollcallsta/tch/listForTch
     *  Post
     * @param termId 学期
     * @param weekNum 周
     * @param weekNo 星期
     * @param courseId 课程id
     */
    public void requestTeacherAttendance(int termId, int weekNum, int weekNo, int courseId){
        // termId is always sent. weekNum and weekNo are omitted when 0, and courseId when -1.
        // Example: termId 3, weekNum 0, weekNo 2 and courseId -1 post termId=3 and weekNo=2 only.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcallsta/tch/listForTch");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_TEACHER_ATTENDANCE_FLAG )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        builder.addParam("termId", String.valueOf(termId));
        if ( weekNum != 0 )
            builder.addParam("weekNum", String.valueOf(weekNum));
        if ( weekNo != 0 )
            builder.addParam("weekNo", String.valueOf(weekNo));
        if ( courseId != -1 )
            builder.addParam("courseId", String.valueOf(courseId));

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     *  接口名称：获取考勤子统计列表
     *  接口描述：获取考勤子统计列表
     *  /course/rollcallsta/tch/rollCall/page
     *  Get
     * @param teacherId 老师id
     */
    public void requestTeacherAttendanceChild(int teacherId){
        // First page with MAX_PAGE_NUM items for one teacher.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcallsta/tch/rollCall/page");
        StringBuilder buf = new StringBuilder();
        buf.append(url).append("?page=").append("1").append("&num=").append(NetCons.MAX_PAGE_NUM);
        buf.append("&teacherId=").append(String.valueOf(teacherId));
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_TEACHER_ATTENDANCE_CHLID_FLAG )
                .setType( InfoType.GET_REQUEST )
                .setUrl( buf.toString() );

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     *  接口名称：获取学生考勤总统计列表
     *  接口描述：获取学生考勤总统计列表
     *  /course/rollcallsta/stu/listForTch
     *  Post
     * @param termId 学期
     * @param weekNum 周
     * @param weekNo 星期
     * @param courseId 课程id
     */
    public void requestStudentAttendance(int termId, int weekNum, int weekNo, int courseId){
        // Same filter rules as requestTeacherAttendance on the student path.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcallsta/stu/listForTch");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_STUDENT_ATTENDANCE_FLAG )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        builder.addParam("termId", String.valueOf(termId));
        if ( weekNum != 0 )
            builder.addParam("weekNum", String.valueOf(weekNum));
        if ( weekNo != 0 )
            builder.addParam("weekNo", String.valueOf(weekNo));
        if ( courseId != -1 )
            builder.addParam("courseId", String.valueOf(courseId));

        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 接口名称：获取学生考勤子统计列表
     * 接口描述：获取学生考勤子统计列表
     * /course/rollcallsta/stu/listForTchSub
     * Post
     *
     * @param termId   学期
     * @param weekNum  周
     * @param weekNo   星期
     * @param courseId 课程id
     */
    public void requestStudentAttendanceChild(int termId, int weekNum, int weekNo, int courseId){
        // 根据规则生成请求的 URL 地址
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcallsta/stu/listForTchSub");
        // 组装请求参数
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_STUDENT_ATTENDANCE_CHLID_FLAG )     // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.POST_REQUEST )     // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl( url );
        // Same omission rules again: 0 for the week values and -1 for courseId mean leave them
        // out.
        builder.addParam("termId", String.valueOf(termId));
        if ( weekNum != 0 )
            builder.addParam("weekNum", String.valueOf(weekNum));
        if ( weekNo != 0 )
            builder.addParam("weekNo", String.valueOf(weekNo));
        if ( courseId != -1 )
            builder.addParam("courseId", String.valueOf(courseId));
        // 发送请求
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 接口名称：getStudentAttendanceDetails
     * 接口描述：获取学生考勤详细（签到、旷课、请假）
     * 接口地址：/course/rollcallsta/user/rollCall/page
     * 请求类型：get
     * @param page 页码
     * @param userId 用户id
     * @param userType 用户类型
     * @param courseId 课程id
     * @param signStatus 签到状态，为 -1 时不传
     * @param termId 学期id
     * @param weekNum 周，为 0 时不传
     */
    public void requestStudentAttendanceDetails(int page, String userId, int userType, int courseId, int signStatus, int termId, int weekNum, int weekNo){
        // userId, userType, courseId and termId are always in the URL. weekNum is dropped at 0 and
        // signStatus at -1.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcallsta/user/rollCall/page");
        StringBuilder buf=new StringBuilder();
        buf.append(url);
        buf.append("?page=").append(""+page).append("&num=").append("20");
        buf.append("&userId=").append(userId).append("&userType="+userType).append("&courseId="+courseId).append("&termId="+termId);
        if ( weekNum != 0 )
            buf.append("&weekNum="+String.valueOf(weekNum));
        if(signStatus != -1)
            buf.append("&signStatus=").append(String.valueOf(signStatus));

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_STUDENT_ATTENDANCE_DETAILS_FLAG )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /***
     * 接口名称：老师查看学生最近的照片申请
     * 请求类型：get
     */
    public void requestStudentFaceMessage(String waitDoId, String applyId){
        // GET of the latest photo application by applyId.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/photo/get-last-apply");

        StringBuilder buf=new StringBuilder();
        buf.append(url);
        buf.append("?applyId=").append(String.valueOf(applyId));
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_STUDENT_FACE_MESSAGE_FLAG )                            // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.GET_REQUEST )  // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl(buf.toString());

        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /***
     * 接口名称：老师审核照片
     * 请求类型：post
     */
    public void requestTeacherExamineFace(String applyId, String status, String waitDoId){
        // All three ids go through String.valueOf, so a null becomes the text null rather than
        // being left out.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/employee/student-photo-apply/handle");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_TEACHER_EXAMINE_FACE_FLAG )                            // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.POST_REQUEST )  // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl( url );

        builder.addParam("applyId", String.valueOf(applyId));
        builder.addParam("status", String.valueOf(status));

        builder.addParam("waitDoId", String.valueOf(waitDoId));

        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 接口名称：getTeacherClock
     * 接口描述：老师签到
     * 接口地址：/course/rollcall/teacherClock
     * 请求类型：post
     */
    public void requestTeacherClock(String teachingId, UserIdInfoBean userInfo, ScheduleBean schedule){
        // Copies the teacher's id, name, job number, phone, sex and organization from userInfo,
        // whose nested userInfo and organize objects must be non-null. The schedule fields are
        // added too, with schedule.id sent as scheduleId. teachingId is optional.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/teacherClock");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_TEACHER_CLOCK_FLAG )     // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.POST_REQUEST )     // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl( url );

        if(teachingId!=null&&teachingId.length() > 0){
            builder.addParam("teachingId", teachingId);
        }
        builder.addParam("userId", userInfo.userId);
        builder.addParam("realName", userInfo.userInfo.realName);
        builder.addParam("jobNo", userInfo.jobNum);
        builder.addParam("phone", userInfo.userInfo.phone);
        builder.addParam("sex", ""+userInfo.userInfo.sex);
        builder.addParam("structure", userInfo.organize.departmentPath);
        builder.addParam("structureId", ""+userInfo.organize.id);

        builder.addParam("schYearId", ""+schedule.sch_year_id);
        builder.addParam("termId", ""+schedule.term_id);
        builder.addParam("weekNum", ""+schedule.week_num);
        builder.addParam("weekNo", ""+schedule.week_no);
        builder.addParam("courseId", ""+schedule.course_id);
        builder.addParam("courseName", schedule.course_name);
        builder.addParam("scheduleId", ""+schedule.id);
        builder.addParam("majorId", ""+schedule.major_id);
        builder.addParam("collegeId", ""+schedule.college_id);
        builder.addParam("classId", ""+schedule.major_class_id);
        builder.addParam("section", ""+schedule.section);

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }


    /**
     * 接口名称：getStudentInfo
     * 接口描述：根据用户 id 查询用户的相关信息
     * 接口地址：/user/get/student/userinfo
     * 请求类型：get
     */
    public void requestStudentInfoMessage( String userId ) {
        // GET of a student's info by userId.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/get/student/userinfo");

        StringBuilder buf=new StringBuilder();
        buf.append(url);
        buf.append("?userId=").append(String.valueOf(userId));
        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_STUDENT_INFO_MESSAGE_FLAG )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 接口名称：getAttendRecordDetailNew
     * 接口描述：老师获取签到统计页，详细页统计项配置
     * 接口地址：/user/attendRecords/setting/detail/new
     * 请求类型：get
     */
    public void requestAttendRecordDetailNew( ) {
        // GET with no parameters for the new attendance settings.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attendRecords/setting/detail/new");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_ATTENDRECORD_SETTING_NEW_FLAG )
                .setType( InfoType.GET_REQUEST )
                .setUrl(url);

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 接口名称：getAttendMonthCount
     * 接口描述：获取月度总统计页面数据信息
     * 接口地址：/user/attendRecords/month/count
     * 请求类型：get
     */
    public void requestAttendMonthCount(String date) {
        // GET of the monthly counts for date.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attendRecords/month/count");

        StringBuilder buf=new StringBuilder();
        buf.append(url);
        buf.append("?date=").append(String.valueOf(date));

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_ATTEND_MONTH_COUNT_FLAG )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 接口名称：getAttendMonthCountDetail
     * 接口描述：获取月度统计详细页数据
     * 接口地址：/user/attendRecords/month/count/detail
     * 请求类型：get
     */
    public void requestAttendMonthCountDetail(String date, int type) {
        // Adds the int type after date.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attendRecords/month/count/detail");

        StringBuilder buf=new StringBuilder();
        buf.append(url);
        buf.append("?date=").append(String.valueOf(date))
                .append("&type=").append(String.valueOf(type));

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_ATTEND_MONTH_COUNT_DETAIL_FLAG )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 接口名称：获取休息日的签到数
     * 接口描述：月统计，详细页，日历上显示休息日的底色
     * 接口地址：/user/attend/rest/day/month
     * 请求类型：get
     */
    public void requestAttendMonthRestCount(String month) {
        // GET of rest-day counts for month.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/attend/rest/day/month");

        StringBuilder buf=new StringBuilder();
        buf.append(url);
        buf.append("?month=").append(String.valueOf(month));

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_ATTEND_MONTH_REST_COUNT_FLAG )
                .setType( InfoType.GET_REQUEST )
                .setUrl(buf.toString());

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 接口名称：绑定iBeacon
     * 接口描述：首次绑定iBeacon设备
     * 接口地址：/building/ibeacon/equipment/add
     * 请求类型：post
     */
    public void requestIbeaconDeviceAdd( String mac, double elecResidual, int buildingId,String buildingName, int classroomId,String remark) {
        // classroomId is sent only when positive and remark only when non-empty. elecResidual is a
        // double, so 80 goes out as 80.0.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/ibeacon/equipment/add");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_IBEACON_DEVICE_ADD_FLAG )     // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.POST_REQUEST )     // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl( url );

        builder.addParam("mac", String.valueOf(mac));
        builder.addParam("elecResidual", String.valueOf(elecResidual));
        builder.addParam("buildingId", String.valueOf(buildingId));
        builder.addParam("buildingName", String.valueOf(buildingName));
        if(classroomId > 0){
            builder.addParam("classroomId", String.valueOf(classroomId));
        }
        if(remark!=null&&remark.length() > 0){
            builder.addParam("remark", String.valueOf(remark));
        }

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }
    /**
     * 接口描述：查询当前教室所有ibeacon设备信息
     * 接口地址：/building/ibeacon/equipment/course/list
     * 请求类型：post
     */
    public void requestIbeaconCanConnect( int buildingId,int classroomId) {
        // Same path as requestTeacherCanclockdevice but a different flag, so the two callers get
        // separate callback branches.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/ibeacon/equipment/course/list");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_IBEACON_CAN_CONNECT_FLAG )     // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.POST_REQUEST )     // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl( url );

        builder.addParam("buildingId", String.valueOf(buildingId));
        builder.addParam("classroomId", String.valueOf(classroomId));
        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 接口名称：扫描附近的ibeanco
     * 接口地址：/building/ibeacon/equipment/mac/list
     * 请求类型：post
     */
    public void requestIBeaconNearBy( String json ) {
        // JSON body holding the caller's list of scanned devices.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/ibeacon/equipment/mac/list");

        /* 包装请求的信息  */
        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_IBEACON_NEARBY_FLAG )
                .setType( InfoType.POST_REQUEST )
                .setUrl(url)
                .addJson( json );
        builder.isJson( true );

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 接口名称：获取我绑定的iBeacon设备信息
     * 接口地址：/building/ibeacon/equipment/page
     * 请求类型：post
     */
    public void requestIBeaconAllDevice(int page, int sortType, int orderType ) {
        // sortType goes out as orderBy; the page size is MAX_PAGE_NUM.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/ibeacon/equipment/page");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_IBEACON_ALL_DEVICE_FLAG )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        builder.addParam("page", String.valueOf(page));
        builder.addParam("num", NetCons.MAX_PAGE_NUM);
        builder.addParam("orderBy", String.valueOf(sortType));
        builder.addParam("orderType", String.valueOf(orderType));

        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 接口名称：获取我绑定的iBeacon设备信息(搜索用的)
     * 接口地址：/building/ibeacon/equipment/page
     * 请求类型：post
     */
    public void requestIBeaconAllDevice(int page, String keyWords) {
        // Search overload: it adds keyWords and fixes orderBy 0 and orderType 1. It shares
        // REQUEST_IBEACON_ALL_DEVICE_FLAG with the sorted overload.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/ibeacon/equipment/page");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_IBEACON_ALL_DEVICE_FLAG )
                .setType( InfoType.POST_REQUEST )
                .setUrl( url );

        builder.addParam("page", String.valueOf(page));
        builder.addParam("num", NetCons.MAX_PAGE_NUM);
        builder.addParam("keyWords", String.valueOf(keyWords));
        /* 默认的排序方式 */
        builder.addParam("orderBy", String.valueOf(0));
        builder.addParam("orderType", String.valueOf(1));
        /* 将http请求包装并发起网络请求  */
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 接口名称：解绑ibeacon数据
     * 接口描述：解绑之后，相关挂载信息会被删除。
     * 接口地址：/building/ibeacon/equipment/relieve
     * 请求类型：post
     */
    public void requestIbeaconUnbindDevice( String mac, double elecResidual) {
        // Posts the MAC and the current battery value to unbind a device.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/ibeacon/equipment/relieve");

        HttpBuilder builder = HttpBuilder.newBuilder( UIUtils.getContext() )
                .setFlag( FlagUtils.REQUEST_IBEACON_UNBIND_DEVICE_FLAG )     // 根据请求信息编号设置； 回调时根据该值判断是哪一个请求响应
                .setType( InfoType.POST_REQUEST )     // 设置请求的类型： GET_REQUEST、POST_REQUEST
                .setUrl( url );

        builder.addParam("mac", String.valueOf(mac));
        builder.addParam("elecResidual", String.valueOf(elecResidual));

        /* 将http请求包装并发起网络请求  */
        new DataLoader( this, builder.syncRequest() ).loadData();
    }

    /**
     * 独立设备注册信息修改
     *
     * @param mac
     * @param elecResidual
     * @param buildingId
     * @param buildingName
     * @param classroomId
     * @param remark
     */
    public void requestIbeaconUpdateBind(String mac, double elecResidual, int buildingId,String buildingName ,
                                        int classroomId, String remark) {
        // Same fields and optional rules as requestIbeaconDeviceAdd, posted to the update path.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/ibeacon/equipment/update");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_IBEACON_UPDATE_BIND_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("mac", String.valueOf(mac));
        builder.addParam("elecResidual", String.valueOf(elecResidual ));
        builder.addParam("buildingId", String.valueOf(buildingId));
        builder.addParam("buildingName", String.valueOf(buildingName));
        if(classroomId>0){
            builder.addParam("classroomId", String.valueOf(classroomId));
        }
        if(remark!=null&&remark.length()>0){
            builder.addParam("remark", String.valueOf(remark));
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 配置狀態
     * @param mac  MAC地址
     * @param elecResidual  当前设备电量
     * @param status  切换状态
     */
    public void requestIbeaconResuleConfigStatus(String mac,double elecResidual,int status) {
        // Posts the MAC, battery value and int status.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/ibeacon/equipment/updateStatus");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_IBEACON_RESULE_CONFIG_STATUS_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("mac", String.valueOf(mac ));
        builder.addParam("elecResidual", String.valueOf(elecResidual ));
        builder.addParam("status", String.valueOf(status ));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 老师获取 楼、层、房树
     */
    public void requestIbeaconBuildTree() {
        // GET with no parameters for the building, floor and room tree.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/building/room/tree");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_IBEACON_BUILD_TREE_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(url+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     *  获取老师是否能配置灯控灯亮度，节奏
     */
    public void requestTeacherCanclockdevice(int buildingId, int classroomId) {
        // Posts buildingId and classroomId; this is the same path as requestIbeaconCanConnect.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/ibeacon/equipment/course/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_TEACHER_CANCLOCK_DEVICE_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url);
        builder.addParam("buildingId", String.valueOf(buildingId));
        builder.addParam("classroomId", String.valueOf(classroomId));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 老师获取学生当前的签到状态
     *
     * @param teachingId
     */
    public void requestTeacherClockStatus(String teachingId) {
        // GET of student sign-in status by teachingId.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcall/student/teaching/status");
        StringBuilder sb=new StringBuilder ();
        sb.append(url).append("?teachingId=").append(teachingId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_TEACHER_CLOCK_STATUS_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 老师是否具有权限
     */
    public void requestTeacherIsAdmin() {
        // POST with no fields.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/building/ibeacon/admin/judge");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_TEACHER_IS_ADMIN_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url );
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 获取支付类型
     */
    public void requestOneCardPayType(int application) {
        // Sends the int application code.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/onecard/get/campus/paytype");
        StringBuilder sb=new StringBuilder ();
        sb.append(url).append("?application=").append(application);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_ONECARD_PAY_TYPE_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * Sends application and type.
     */
    public void requestOneCardPayKey(int application ,int type) {
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/onecard/get/campus/paykey/new");
        StringBuilder sb=new StringBuilder ();
        sb.append(url).append("?application=").append(application).append("&type=").append(type);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_ONECARD_PAY_KEY_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 老师更改人脸
     */
    public void requestTeacherChangePostFace(String photo) {
        // photo is a form field, not a file; compare requestTeacherPostFace, which uploads a file.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/employee/photo/update");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_CHANGE_TEACHER_POST_FACE_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url+"");
        builder.addParam("photo",photo );
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 老师录入人脸
     *
     * @param filePath
     */
    public void requestTeacherPostFace(String filePath) {
        // Multipart upload of one file named file.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/photo/upload");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_TEACHER_POST_FACE_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url+"");
        builder.addFile("file", filePath).isFrom(true);
        new DataLoader(this, builder.syncRequest()).loadData();
    }
    /**
     * 获取学生人脸
     *
     */
    public void requestTeacherPostFaceAddress() {
        // GET with no parameters for the latest photo.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/last-photo");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.REQUEST_GET_FACE_PHOTE_ADDRESS_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(url+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 老师新增申请流程
     *
     * @param userId
     * @param teacherId
     * @param teacherName
     * @param socreName
     * @param socreNameSub
     * @param qualityScore
     * @param status
     * @param des
     */
    public void requestQualityCreditApplyAdd(String userId, String teacherId, String teacherName, String socreName, String socreNameSub, String qualityScore, String status, String des) {
        // All eight fields are always sent, even when null or empty.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/quality/apply/add");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_ADD).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("userId", userId)
                .addParam("teacherId", teacherId)
                .addParam("teacherName", teacherName)
                .addParam("socreName", socreName)
                .addParam("socreNameSub", socreNameSub)
                .addParam("qualityScore", qualityScore)
                .addParam("status", status)
                .addParam("des", des);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取质量申请流程信息
     *
     * @param page
     * @param num
     */
    public void requestQualityCreditApply(String page, String num) {
        // GET with page and num passed through addParam.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/quality/apply/appPage");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_PAGE).setType(InfoType.GET_REQUEST);
        builder.setUrl(url)
                .addParam("page", page)
                .addParam("num", num);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取质量流程申请-请输入要申请的加分项/扣分项的筛选条件
     *
     * @param scoreType 是否 加分
     */
    public void requestQualityCreditTypeName(boolean scoreType) {
        // The boolean scoreType is sent as true or false.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/quality/type/name");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_TYPE_NAME).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("scoreType", String.valueOf(scoreType));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 第二级联动信息返回
     *
     * @param socreName 第一级名称
     */
    public void requestQualityCreditTypeSubName(String socreName) {
        // scoreType is fixed to false here whatever the first level was.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user//quality/type/subName");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_TYPE_SUBNAME).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("socreName", socreName)
                .addParam("scoreType", String.valueOf(false));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 老师审核列表
     */
    public void requesetQualityTeacher() {
        // GET with no parameters for the list to review.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/quality/handle/list");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_TEACHER).setType(InfoType.GET_REQUEST);
        builder.setUrl(url+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取待办学生
     *
     * @param page  页码
     * @param num   数量
     * @param realName 关键字
     */
    public void requestQualityStudent(String page, String num, String realName) {
        // page, num and realName are passed through addParam on a GET.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/appPage");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_STUDENT).setType(InfoType.GET_REQUEST);
        builder.setUrl(url)
                .addParam("page", page)
                .addParam("num", num)
                .addParam("realName", realName);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 请求学院
     */
    public void requestCollege() {
        // GET with no parameters for colleges.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/hierarchical/get-college-list-by-campus-id");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_COLLEGE_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(url+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 请求专业
     *
     * @param collegeId 学院Id
     */
    public void requestMajor(int collegeId) {
        // Sends collegeId.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/hierarchical/get-major-list-by-college-id");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_MAJOR_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(url).addParam("collegeId", String.valueOf(collegeId));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 请求年级
     *
     * @param majorId
     */
    public void requestGrade(int majorId) {
        // Sends majorId.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/hierarchical/get-grade-list-by-major-id");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_GRADE_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(url).addParam("majorId", String.valueOf(majorId));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 请求班级
     *
     * @param grade
     * @param majorId
     */
    public void requestClass(int grade, int majorId) {
        // Sends majorId and grade.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/hierarchical/get-class-list-by-grade");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_CLASS_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(url).addParam("majorId", String.valueOf(majorId)).addParam("grade", String.valueOf(grade));
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 请求学生
     *
     * @param page
     * @param num
     * @param clasz
     * @param realName
     */
    public void requestStudent(String page, String num, int clasz, String realName) {
        // clasz 0 omits the class filter. realName is left out only when null, so an empty string
        // is still sent.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/page");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_STUDENT_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("page", page)
                .addParam("num", num);
        if (clasz != 0) {
            builder.addParam("clasz", String.valueOf(clasz));
        }
        if (realName != null) {
            builder.addParam("realName", realName);
        }
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取待办加扣分详细信息
     *
     * @param id 审核流程Id
     */
    public void requestQualityApplyInfo(String id) {
        // GET of one application by id.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/quality/apply/info");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_INFO).setType(InfoType.GET_REQUEST);
        builder.setUrl(url).addParam("id", id);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取待办/已办/我的详细信息
     *
     * @param id 审核流程Id
     */
    public void requestAuditCenterApplyInfo(String id) {
        // Same path as requestUnionapplyInfo but with a String id and its own flag.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/unionapply/apply/info");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.AUDIT_CENTER_DETAIL_APPLY_INFO_FLAG).setType(InfoType.GET_REQUEST);
        builder.setUrl(url).addParam("id", id);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 消息已读
     *
     * @param msgId
     */
    public void requestChangeAuditCenterApplyReaded(String msgId) {
        // Same path as requestMessageAppMsgRead but with AUDIT_UNION_READ_STATUS_FLAG, so the
        // audit screen gets its own callback branch.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/message/app/msg/read");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.AUDIT_UNION_READ_STATUS_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("msgId", msgId);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 加扣分审核处理
     *
     * @param id     要处理的申请流程Id
     */
    public void requestQualityApplyHandle(String id, String status) {
        // Posts id and status.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/quality/apply/handle");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_HANDLE).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("id", id)
                .addParam("status", status);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 待办中心公用审核消息
     *
     * @param applyId
     * @param status
     * @param des2    为空时不传
     */
    public void requestUnionApplyHandle(String applyId, String status, String des2) {
        // des2 is dropped when null or empty. requestUnionapplyHandel posts to the same path but
        // drops des2 only when null.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/unionapply/apply/handel");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.AUDIT_UNION_APPLY_FLAG).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("applyId", applyId)
                .addParam("status", status);
        if (!TextUtils.isEmpty(des2))
            builder.addParam("des2", des2);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取请假申请详细信息
     *
     * @param id 申请流程Id
     */
    public void requestQualityLeaveInfo(String id) {
        // GET of one leave application by id.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/leave/apply/info");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_LEAVE).setType(InfoType.GET_REQUEST);
        builder.setUrl(url).addParam("id", id);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 请假审核处理
     *
     * @param id     要处理的申请流程Id
     */
    public void requestQualityApplyLeaveHandle(String id, String status, String des2) {
        // des2 is always sent here.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/student/leave/apply/handle");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUALITY_CREDIT_APPLY_LEAVE_OPR).setType(InfoType.POST_REQUEST);
        builder.setUrl(url).addParam("id", id)
                .addParam("status", status)
                .addParam("des2", des2);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取签到数据
     *
     * @param busiTime 为空时不传
     * @param userUnit
     * @param buildId  -1时不传
     * @param floorNum -1时不传
     * @param roomId   -1时不传
     */
    public void requestBedroomOne(String busiTime, int userUnit, int buildId, int floorNum, int roomId) {
        // userUnit is always sent. busiTime is omitted when empty, and the three location ids when
        // -1.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcallbed/rollcallbed/app/teacher/build/statistic");
        StringBuilder sb=new StringBuilder ();
        sb.append(url);
        sb.append("?userUnit=").append(userUnit);
        if(!TextUtils.isEmpty(busiTime))
            sb.append("&busiTime=").append(busiTime);
        if(buildId!=-1)
            sb.append("&buildId=").append(buildId);
        if(floorNum!=-1)
            sb.append("&floorNum=").append(floorNum);
        if(roomId!=-1)
            sb.append("&roomId=").append(roomId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BEDROOMQUERYONE).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取宿舍树枝
     *
     */
    public void requsetBedroomTwo() {
        // GET with no parameters for the dormitory tree.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/dormitory/teacher/tree");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BEDROOMQUERYTWO).setType(InfoType.GET_REQUEST);
        builder.setUrl(url+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取宿舍
     *
     * @param busiTime   为空时不传
     * @param signStatus -1时不传
     * @param buildId    -1时不传
     * @param floorNum   -1时不传
     * @param roomId     -1时不传
     * @param page
     * @param num
     */
    public void requestBedroomThree(String busiTime, int signStatus, int buildId, int floorNum, int roomId, int page, int num  ) {
        // page and num are always sent; the other filters follow the same empty or -1 rules as
        // requestBedroomOne, plus signStatus -1.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcallbed/rollcallbed/app/teacher/build/record/page");
        StringBuilder sb=new StringBuilder ();
        sb.append(url);
        sb.append("?page=").append(""+page).append("&num=").append(num);
        if(!TextUtils.isEmpty(busiTime))
            sb.append("&busiTime=").append(busiTime);
        if(signStatus!=-1)
            sb.append("&signStatus=").append(signStatus);
        if(buildId!=-1)
            sb.append("&buildId=").append(buildId);
        if(floorNum!=-1)
            sb.append("&floorNum=").append(floorNum);
        if(roomId!=-1)
            sb.append("&roomId=").append(roomId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BEDROOMQUERYTHREE).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 修改签到状态
     *
     * @param busiTime
     * @param signStatus
     * @param userId
     */
    public void requestBedroomFour(String busiTime, int signStatus, String userId) {
        // Posts busiTime, signStatus as text and userId.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcallbed/rollcallbed/app/teacher/signstatus/update");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BEDROOMQUERYFOUR).setType(InfoType.POST_REQUEST);
        builder.setUrl(url)
                .addParam("busiTime",busiTime)
                .addParam("signStatus",""+signStatus )
                .addParam("userId",userId);
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 获取班级树枝数据
     *
     */
    public void requsetBedroomFive() {
        // GET with no parameters for the class tree.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/school/classes/teacher/tree");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BEDROOMQUERYFIVE).setType(InfoType.GET_REQUEST);
        builder.setUrl(url+"");
        new DataLoader(this, builder.syncRequest()).loadData();
    }


    /**
     * 获取班级
     *
     * @param classId   班级id
     * @param page   页码
     * @param num    数量
     */
    public void requestBedroomSix(int classId, int page, int num) {
        // classId with page and num.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/rollcallbed/rollcallbed/app/teacher/school/record/page");
        StringBuilder sb=new StringBuilder ();
        sb.append(url);
        sb.append("?page=").append(""+page).append("&num=").append(num);
        sb.append("&classId=").append(classId);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.BEDROOMQUERYSIX).setType(InfoType.GET_REQUEST);
        builder.setUrl(sb.toString());
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取检查类型
     *
     */
    public void requestQuantizationConfig(int checkType) {
        // The local named stringBuilder is a plain String holding the query.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/quantization/checkconf-query");
        String stringBuilder = "?checkType=" + checkType;
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUANTIZATION_QUERY_CONFIG).setType(InfoType.GET_REQUEST);
        builder.setUrl(url + stringBuilder);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取检查统计
     *
     * @param query 已拼好的查询参数
     */
    public void requestQuantizationCount(String query) {
        // query is appended after ? without changes, so its encoding is the caller's job.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/quantization/qtzt-query-count");
        String stringBuilder = "?" + query;
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUANTIZATION_QUERY_COUNT).setType(InfoType.GET_REQUEST);
        builder.setUrl(url + stringBuilder);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 获取检查列表
     *
     * @param query 已拼好的查询参数
     */
    public void requestQuantizationList(String query) {
        // Same ? handling as requestQuantizationCount, on the list path.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/quantization/qtzt-query-page");
        String stringBuilder = "?" + query;
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUANTIZATION_QUERY_LIST).setType(InfoType.GET_REQUEST);
        builder.setUrl(url + stringBuilder);
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 修改检查条件
     *
     * @param scopeType         为1时使用另一个回调标识
     * @param id                检查主键id
     * @param checkitemId
     * @param checkStatus
     */
    public void requestQuantizationItem(int scopeType, String id, int checkitemId, int checkStatus) {
        // scopeType 1 selects QUANTIZATION_POST_USER_ITEM and any other value
        // QUANTIZATION_POST_COMMON_ITEM. scopeType is sent as well, so the server and the callback
        // see the same choice.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/quantization/qtzt-edit-status");
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        if (scopeType == 1) {
            builder.setFlag(FlagUtils.QUANTIZATION_POST_USER_ITEM);
        } else
            builder.setFlag(FlagUtils.QUANTIZATION_POST_COMMON_ITEM);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(sb.toString());
        builder.addParam("scopeType", scopeType + "");
        builder.addParam("id", id);
        builder.addParam("checkitemId", checkitemId + "");
        builder.addParam("checkStatus", checkStatus + "");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

    /**
     * 自己的权限修改全部统计
     *
     * @param id
     * @param checkStatus
     */
    public void requestQuantizationUserItemAll(String id, int checkStatus) {
        // Bulk status change for the user's own items, under QUANTIZATION_POST_USER_ITEM_ALL.
        String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/course/quantization/qtzt-all-priv-edit-status");
        HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
        builder.setFlag(FlagUtils.QUANTIZATION_POST_USER_ITEM_ALL);
        builder.setType(InfoType.POST_REQUEST);
        builder.setUrl(url + "");
        builder.addParam("id", id);
        builder.addParam("checkStatus", checkStatus + "");
        new DataLoader(this, builder.syncRequest()).loadData();
    }

	/**
	 * 量化审核：批量修改审核状态
	 * @param id
	 * @param checkStatus
	 */
	public void requestQuantizationCommonItemAll(String id,int checkStatus) {
		// Bulk status change for the public items, the counterpart to
		// requestQuantizationUserItemAll.
		String order = "/course/quantization/qtzt-all-pub-edit-status";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.QUANTIZATION_POST_COMMON_ITEM_ALL);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url + "");

		builder.addParam("id", id).addParam("checkStatus", checkStatus+"");

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();

	}

	/**
	 * 量化老师完成一个班级的审核
	 */
	public void requestQuantizationClassFinish(String id) {
		// Posts one id to finish a class.
		String order = "/course/quantization/qtzt-finish";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.QUANTIZATION_POST_CLASS_FINISH);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url + "");

		builder.addParam("id", id);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();

	}

	/**
	 * 量化老师查看一个班级的审核情况
	 */
	public void requestQuantizationUserList(String param) {
		// The param string is appended after ? as given.
		String order = "/course/quantization/qtzt-user-query-page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		String endUrl = "?" + param;
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.QUANTIZATION_QUERY_USER_LIST);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + endUrl);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	

	}

	/**
	 * 量化老师查看班级里单个学生的详细情况
	 */
	public void requestQuantizationUserInfo(String id) {
		// Sends id in the query.
		String order = "/course/quantization/qtzt-user-query-info";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		String endUrl = "?id="+id;

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.QUANTIZATION_QUERY_USER_INFO);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + endUrl);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 量化老师查看审核项统计
	 */
	public void requestQuantizationItemCount(String param) {
		// The param string is appended after ? as given.
		String order = "/course/quantization/qtzt-checkitem-count";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		String endUrl = "?"+param;

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.QUANTIZATION_QUERY_ITEM_COUNT);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + endUrl);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	

	}
	/**
	 * 量化老师查看量化审核详情
	 */
	public void requestQuantizationInfo(String id) {
		// Sends id in the query.
		String order = "/course/quantization/qtzt-query-info";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		String endUrl = "?id="+id;

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.QUANTIZATION_QUERY_INFO);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + endUrl);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	

	}
	/**
	 * 请假类型
	 */
	public void requestTeacherLeaveTypeList() {
		// GET with no parameters for the leave types.
		String order = "/user/teacher/leave/apply/type/list";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.TEACHER_LEAVE_TYPE_LIST);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + "");

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	/**
	 * 获取该老师某天的课程安排
	 */
	public void requestTeacherCourse(String param){
		// param is sent as date.
		String order = "/course/schedule/teacher/someday/list";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		String time = "?date="+param;

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.TEACHER_COURSE_LIST);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + time);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	/**
	 * 获取请假申请列表
	 */
	public void requestUnionapplyPage(String param) {
		// The param string is appended after ? as given.
		String order = "/user/unionapply/apply/page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		String page = "?"+param;

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.UNIONAPPY_PAGE);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + page);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}

	/**
	 * 查询单个请假审批
	 */
	public void requestUnionapplyInfo(int id) {
		// Sends the int id.
		String order = "/user/unionapply/apply/info";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		String page = "?id="+id;

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.UNIONAPPY_INFO);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + page);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}

	/**
	 * 请假申请审批
	 */
	public void requestUnionapplyHandel(int applyId,int status,String des2) {
		// Same handel path as requestUnionApplyHandle with int ids and UNIONAPPY_HANDEL. des2 is
		// omitted only when null, so an empty string is sent.
		String order = "/user/unionapply/apply/handel";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.UNIONAPPY_HANDEL);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url + "");

		builder.addParam("applyId", applyId+"");
		builder.addParam("status", status+"");
		if (des2!=null) {
			builder.addParam("des2", des2);
		}
	

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}

	/**
	 * 添加请假申请
	 */
	public void requestUnionapplyAdd(String param) {
		// JSON body given by param.
		String order = "/user/unionapply/apply/add";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.UNIONAPPY_ADD);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url + "");

		builder.addJson(param).isJson(true);
		
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 上传文件
	 */
	public void requestFiles(String file,String param) {
		// param goes out as path beside the file part.
		String order = "/school/multipartFile/upload";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_FILES);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url);
		builder.addParam("path",param);
		builder.addFile("file", file).isFrom(true);
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 查询年级
	 */
	public void requestSchoolDeptList(String param) {
		// A null param sends the bare URL; otherwise it is appended after ? as given.
		String order = "/school/school/dept/page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		if (param!=null) {
			sb.append("?"+param);
		}
		
	
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.SCHOOL_DEPT_LIST);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 查询教师
	 */
	public void requestEmployeeList(String param) {
		// Same null rule as requestSchoolDeptList.
		String order = "/user/employee/info/page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		if (param != null) {
			sb.append("?"+param);
		}
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.EMPLOYEE_LIST);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 获取教师信息
	 */
	public void requestEmployeeInfo(String userId) {
		// Sends userId in the query.
		String order = "/user/get/employee/userinfo";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		
		String endUrl = "?userId="+userId;
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.EMPLOYEE_TEACHER_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url+endUrl);
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 查询审批中心列表
	 */
	public void requestAuditCenterList(String flag) {
		// 未匹配的标记使用空地址
		String url = "";
		// Each of "1", "2" and "3" selects one count path. All three report under
		// AUDIT_CENTER_LIST_FLAG, so the callback must remember which one it asked for. A null
		// flag throws at the first equals.
		if(flag.equals("1")) {
			System.out.println(1111111);
			url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/unionapply/apply-message/teacher/notice/num");
		}  
		if(flag.equals("2")) {
			System.out.println(2222222);
			url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/unionapply/apply/teacher/add/num");
		}
		if(flag.equals("3")) {
			System.out.println(3333333);
			url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/user/unionapply/apply/teacher/handle/num");
		}
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.AUDIT_CENTER_LIST_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url+"");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	/**
	 * 查询门禁设备
	 */
	public void requestDoorDeviceListInfo() {
		// GET with no parameters for door devices.
		String order = "/school/device/device/door/list";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.DOOR_DEVICE_LIST_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url+"");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		

	}
	/**
	 * 查询二维码状态
	 */
	public void requestDoorQtCodeInfo(int rightScope,int time) {
		// rightScope is sent as scope.
		String order = "/school/access-control/get-qr-code-status";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		
		String endUrl = "?scope="+rightScope;
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_DOOR_QT_CODE_INFO);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url+endUrl);
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	/**
	 * 生成二维码_64信息
	 */
	public void requestDoorQtCode64Info(int rightScope,int time) {
		// scope and time are both put in the query.
		String order = "/school/access-control/create-qr-code";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		
		String endUrl1 = "?scope="+rightScope;
		String endUrl2 = "&time="+time;
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_DOOR_QT_CODE_BASE64_INFO);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url+endUrl1+endUrl2);
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		
	}
	/**
	 * 获取我的二维码信息_64
	 */
	public void requestMyQrCode64Info() {
		// GET with no parameters for the user's code.
		String order = "/school/person/qrcode";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_MY_QR_CODE_BASE64_INFO);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url+"");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
		
	}
	/**
	 * 远程开门
	 */
	public void requestOpenDoor(String sn){
		// Posts the device sn to the open-right path.
		String order = "/school/device/door/open-right";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG,order);
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.addParam("sn", sn);
		builder.setFlag(FlagUtils.DOOR_DEVICE_OPEN_FLAG);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url+"");
		
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	/**
	 * 获取校园卡过门信息
	 */
	public void requestPassDoor(int page, String sceneType, String beginTime,String endTime, String userId) {
		// 20 per page, with searchTopType 2 and aliveType 1 fixed; the other values come from the
		// caller.
		String order = "/school/person/teacher/recognition/page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.addParam("page", String.valueOf(page));
		builder.addParam("num", "20");
		builder.addParam("sceneType", String.valueOf(sceneType));
		builder.addParam("searchTopType", "2");
		builder.addParam("beginTime", beginTime);
		builder.addParam("endTime", endTime);
		builder.addParam("aliveType", "1");
		builder.addParam("userId", userId);
		builder.setFlag(FlagUtils.DOOR_PASS_LIST_FLAG);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url + "");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	/**
	 * 获取开门信息
	 */
	public void requestOpenDoor(int page,String sn, String beginTime,String endTime) {
		// Overload of requestOpenDoor that takes a page first; it lists open records under
		// DOOR_OPEN_LIST_FLAG.
		String order = "/school/person/user/openDoor/page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.addParam("page", String.valueOf(page));
		builder.addParam("num", "20");
		builder.addParam("sn", sn);
		builder.addParam("beginTime", beginTime);
		builder.addParam("endTime", endTime);
		builder.setFlag(FlagUtils.DOOR_OPEN_LIST_FLAG);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url + "");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();

	}
	//学生学分总况
	public void requestStudentStaticInfo(String userId,int termId){
		// userId and termId are put in the query.
		String order = "/course/quantization/user-stat";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		
		sb.append("?userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(termId));
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}

	//加分和减分
	public void requestStudentStaticCreditInfo(int page, String userId,int term,String str1,String time){
		// 10 per page. Every value is added even when null, which String.valueOf turns into the
		// text null.
		String order = "/course/quantization/user-score-page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		
		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&str1=").append(String.valueOf(str1));
		sb.append("&time=").append(String.valueOf(time));
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}

	//学生点名信息
	public void requestStudentStaticLeaveInfo(int page, String userId,int term,String signStatus,String time){
		// Same layout with signStatus.
		String order = "/course/quantization/user-roll-call-page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&signStatus=").append(String.valueOf(signStatus));
		sb.append("&time=").append(String.valueOf(time));

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}

	//学生请假记录
	public void requestStudentNormalLeaveInfo(int page, String userId,int term,String signStatus,String time){
		// Same layout without a status field.
		String order = "/course/quantization/user-leave-page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&time=").append(String.valueOf(time));

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}

	//学生查寝信息
	public void requestStudentDormInfo(int page, String userId,int term,String signStatus,String time){
		// Same layout with signStatus on the bed path.
		String order = "/course/quantization/user-roll-call-bed-page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&signStatus=").append(String.valueOf(signStatus));
		sb.append("&time=").append(String.valueOf(time));

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_DORM_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();

	}
	//学生处分信息
	public void requestStudentReInfo(int page, String userId,int term,String str1,String time){
		// Same layout with str1 on the punishment path.
		String order = "/course/quantization/user-punish-page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&str1=").append(String.valueOf(str1));
		sb.append("&time=").append(String.valueOf(time));

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_RE_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	//学生量化记录
	public void requestStudentQuInfo(int page, String userId,int term,boolean checkStatus,String time){
		// checkStatus is sent as true or false.
		String order = "/course/quantization/user-quantization-page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&checkStatus=").append(String.valueOf(checkStatus));
		sb.append("&time=").append(String.valueOf(time));

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	//查询学期列表
	public void requestTeachListInfo(){
		// GET with no parameters for terms.
		String order = "/course/quantization//query-term-list";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_TEACH_LIST_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url + "");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}

	public void requestYikatongPAGE(){
	}

	/**
	 * 获取欢迎界面的信息
	 */
	public void requestWelcomeNew() {
		// GET with no parameters for the welcome info.
		String order = "/school/school/getSchInfo";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);

		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.WELCOME_NEW_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(url);

		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}

	/**
	 * 学生 门禁
	 */
	public void requestStudentDoorInfo(int page, String userId,int term,String deviceSceneSubType,String time){
		// Same layout with deviceSceneSubType.
		String order = "/course/quantization/user-access-control-page";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		
		sb.append("?page=").append(String.valueOf(page));
		sb.append("&num=").append("10");
		sb.append("&userId=").append(String.valueOf(userId));
		sb.append("&termId=").append(String.valueOf(term));
		sb.append("&deviceSceneSubType=").append(String.valueOf(deviceSceneSubType));
		sb.append("&time=").append(String.valueOf(time));
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.REQUEST_QUANTIZATION_STATIC_DOOR_FLAG);
		builder.setType(InfoType.GET_REQUEST);
		builder.setUrl(sb.toString());
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	
	//获取sessionId
	public void getSessionId(){
		// POST with no fields, under CHECK_LOGIN_FLAG.
		String order="/user/loginCheck";
		String url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, order);
		
		HttpBuilder builder = HttpBuilder.newBuilder(UIUtils.getContext());
		builder.setFlag(FlagUtils.CHECK_LOGIN_FLAG);
		builder.setType(InfoType.POST_REQUEST);
		builder.setUrl(url+"");
		DataLoader loader = new DataLoader(this, builder.syncRequest());
		loader.loadData();
	}
	
    /**
     * Called before a request runs; passes the okhttp Request and the flag on unchanged.
     */
    @Override
	public void preExecute(Request request, int flag) {
    	callBack.finalPreExecute(request, flag);
	}

	/**
	 * Forwards the result with its flag. A JSONException thrown by the receiver is caught and
	 * printed here, so a parse failure inside the callback does not reach DataLoader.
	 */
	@Override
	public void onSucess(Object info, int flag) {
		try {
			callBack.finalOnSucess(info, flag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the error code and flag unchanged.
	 */
	@Override
	public void onException(int exceptionCode, int flag) {
		callBack.finalOnException(exceptionCode, flag);
	}

	/**
	 * Forwards a network failure with its flag.
	 */
	@Override
	public void onNetworkException(int flag) {
		callBack.finalOnNetworkException(flag);
	}
}
