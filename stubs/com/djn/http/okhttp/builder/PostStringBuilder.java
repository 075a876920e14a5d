// Stand-in for the com.djn.http.okhttp helper library's raw-text POST builder (not served by any registry).
package com.djn.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected void fill(Request.Builder builder) {
        builder.post(RequestBody.create(mediaType, content == null ? "" : content));
    }
}
