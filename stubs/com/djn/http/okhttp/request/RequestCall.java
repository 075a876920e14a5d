// Stand-in for the com.djn.http.okhttp helper library's RequestCall (not served by any registry):
// sends one request on the okhttp3 client and posts the outcome to the main thread.
package com.djn.http.okhttp.request;

import android.os.Handler;

import com.djn.http.okhttp.OkHttpUtils;
import com.djn.http.okhttp.builder.OkHttpRequestBuilder;
import com.djn.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpRequestBuilder<?> builder;
    private final int id;

    public RequestCall(OkHttpRequestBuilder<?> builder, int id) {
        this.builder = builder;
        this.id = id;
    }

    /**
     * onBefore runs on the calling thread; onResponse/onError arrive on the main thread. Every HTTP
     * status reaches parseNetworkResponse; transport failures, cancels and parse exceptions give onError.
     */
    public void execute(final StringCallback callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        final Request request;
        try {
            request = builder.createRequest();
        } catch (final RuntimeException e) {
            delivery.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e, id);
                }
            });
            return;
        }
        callback.onBefore(request, id);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        throw new IOException("Canceled");
                    }
                    // Every HTTP status code reaches parseNetworkResponse here. okhttputils
                    // instead first calls the callback's validateReponse, which by default passes
                    // only successful (2xx) responses. It sends any other code to onError as an
                    // IOException that names the code.
                    final String result = callback.parseNetworkResponse(response, id);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (final Exception e) {
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
