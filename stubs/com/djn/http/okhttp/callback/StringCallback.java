// Stand-in for the com.djn.http.okhttp helper library's StringCallback (not served by any registry).
package com.djn.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class StringCallback {
    public void onBefore(Request request, int id) {
    }

    /** Runs on okhttp3's thread; the default reads the body as text. */
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }

    /** call is null when the request could not be built (e.g. a bad URL). */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
