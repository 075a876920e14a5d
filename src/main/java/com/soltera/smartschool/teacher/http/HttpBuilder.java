/*
 * Fluent builder that gathers URL, method, headers, params, files, a JSON body and flags into one
 * RequestData. syncRequest then finalises it for DataLoader.
 */
package com.soltera.smartschool.teacher.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.soltera.smartschool.teacher.content.InfoType;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpBuilder{
    private RequestData request;
    private Map<String, String> header;
    private Map<String, String> params;
    private List<ParamBean> filePath;
    private JSONObject mBody;
    private Context context;

    public HttpBuilder(Context context) {
        super();
        this.context = context;
        // Identity map: keys are compared by reference, so equal header names held in different
        // String objects both stay as separate entries.
        this.header = new IdentityHashMap<String, String>();
        // Insertion-ordered, so params are sent in the order they were added; a repeated key
        // overwrites the earlier value.
        this.params = new LinkedHashMap<String, String>();
        this.filePath = new ArrayList<ParamBean>();
        mBody = new JSONObject();
        this.request = new RequestData();

    }

    public static HttpBuilder newBuilder(Context context) {
        return new HttpBuilder(context);
    }

    public HttpBuilder addHeader(String key, String value) {
        header.put(key, value);
        return this;
    }

    public HttpBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HttpBuilder addFile(String key, String value) {
        ParamBean bean = new ParamBean();
        bean.mKey = key;
        bean.mValue = value;
        filePath.add(bean);
        return this;
    }

    public HttpBuilder addBody(String key, Object value) {
        mBody.put(key, value);
        return this;
    }

    public HttpBuilder setUrl(String url) {
        request.path = url;
        return this;
    }

    public HttpBuilder addJson(String json) {
        request.contentJson = json;
        return this;
    }


    /**
     * Returns void, so it cannot be chained and must be its own statement; isFrom works the same
     * way.
     */
    public void isJson(boolean isJson) {
        request.isJson = isJson;
    }

    public HttpBuilder setType(InfoType type) {
        request.type = type.toString();
        return this;
    }

    public HttpBuilder setAppFlag(int appFlag) {
        request.appFlag = appFlag;
        return this;
    }

    public HttpBuilder setFlag(int flag) {
        request.flag = flag;
        return this;
    }

    public void isFrom(boolean isFrom) {
        request.isForm = isFrom;
    }

    /**
     * 添加已保存的 Cookie 请求头
     */
    protected void defaultHeader() {
        String cookies = SharedPreferenceUtil.getInstance().getString("cookies");
       
        if (!TextUtils.isEmpty(cookies)) {
            header.put("Cookie", cookies);
        }
    }


    /**
     * 同步
     */
    public RequestData syncRequest() {
        // No URL yields null. Otherwise format=json&appClientType=campus is appended with "&" if a
        // query already exists and with "?" if not, e.g. a/b becomes
        // a/b?format=json&appClientType=campus. Each call appends the suffix again.
        if (TextUtils.isEmpty(request.path)) {
            return null;
        }
        String mUrl = request.path + "";
        request.path = mUrl;
        if (request.path.contains("?")) {
            request.path += ("&format=json&appClientType=campus");
        } else {
            request.path += ("?format=json&appClientType=campus");
        }
        defaultHeader();
        // The builder's own maps and list are handed over, so later add calls on this builder
        // still change the returned request.
        request.header = header;
        request.params = params;
        request.body = mBody;
        request.filePath = filePath;

        // The request method defaults to POST when none was set.
        if (request.type == null) {
            request.type = InfoType.POST_REQUEST.toString();
        }

        return request;
    }


}
