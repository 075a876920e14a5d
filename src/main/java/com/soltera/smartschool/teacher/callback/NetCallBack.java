package com.soltera.smartschool.teacher.callback;

import okhttp3.Request;

/**
 * 网络请求回调
 */
public interface NetCallBack {

    void preExecute(Request request, int requestType);
    void onSucess(Object object, int requestType);
    /**
     * The error code first; the request's flag second, as in the other callbacks.
     */
    void onException(int errorCode,int requestType);//错误码
    void onNetworkException(int requestType);//网络异常
}
