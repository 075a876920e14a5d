// Stand-in for the com.djn.http.okhttp helper library's PUT/DELETE builder (not served by any registry).
package com.djn.http.okhttp.builder;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private RequestBody requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected void fill(Request.Builder builder) {
        RequestBody body = requestBody;
        // okhttp3 wants a body for PUT: without one an empty body is sent.
        if (body == null && "PUT".equals(method)) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(method, body);
    }
}
