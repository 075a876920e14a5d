// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served): the handler for calls whose name
// has no registered handler; it answers with an empty reply.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
