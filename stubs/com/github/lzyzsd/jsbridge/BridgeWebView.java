// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, not served), on the framework
// WebView: the page calls window.WebViewJavascriptBridge.callHandler(name, data, callback); the
// registered BridgeHandler runs on the main thread and its onCallBack answers the page's callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    /**
     * Unlike the script that JsBridge loads from its assets, this one dispatches no
     * WebViewJavascriptBridgeReady event. A page that waits for that event before calling
     * callHandler never gets to call it.
     */
    private static final String SCRIPT = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='cb'+(++n);cbs[id]=cb;}"
            + "__bridge.send(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_reply:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};})();";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this.new Receiver(), "__bridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    void injectBridge() {
        loadUrl(SCRIPT);
    }

    final class Receiver {
        @JavascriptInterface
        public void send(final String name, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(name);
                    (handler != null ? handler : defaultHandler).handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String reply) {
                            if (callbackId != null && !callbackId.isEmpty()) {
                                loadUrl("javascript:WebViewJavascriptBridge._reply('" + callbackId + "',"
                                        + JSONObject.quote(reply == null ? "" : reply) + ");");
                            }
                        }
                    });
                }
            });
        }
    }
}
