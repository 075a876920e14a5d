/*
 * Second set of request callbacks, which DataLoader implements to receive results of requests it
 * starts on its own behalf.
 */
package com.soltera.smartschool.teacher.http;

import okhttp3.Request;

import org.json.JSONException;

public interface FinalNetCallBack {
	
	void finalPreExecute(Request request, int id);
	
	void finalOnSucess(Object object, int id) throws JSONException;
	
	void finalOnException(int code, int id);
	
	void finalOnNetworkException(int id);
}
