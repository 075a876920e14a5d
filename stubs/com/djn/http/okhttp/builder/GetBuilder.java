// Stand-in for the com.djn.http.okhttp helper library's GET builder (not served by any registry).
package com.djn.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private Map<String, String> params;

    /** Appended to the URL's query, after what the URL already holds. */
    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    protected void fill(Request.Builder builder) {
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(u.build());
        }
        builder.get();
    }
}
