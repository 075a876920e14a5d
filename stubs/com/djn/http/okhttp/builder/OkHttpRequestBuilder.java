// Stand-in for the com.djn.http.okhttp helper library's common request builder (not served by any registry).
package com.djn.http.okhttp.builder;

import com.djn.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected int id;
    protected Map<String, String> headers;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T id(int id) {
        this.id = id;
        return self();
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return self();
    }

    /** Sending starts only with RequestCall.execute; building the okhttp3 request happens there. */
    public RequestCall build() {
        return new RequestCall(this, id);
    }

    /** Makes the okhttp3 request; throws IllegalArgumentException for a URL okhttp3 can't use. */
    public Request createRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        fill(builder);
        return builder.build();
    }

    protected abstract void fill(Request.Builder builder);
}
