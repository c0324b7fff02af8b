// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not served): answers a call that the page's JavaScript
// makes; the reply goes back through the function.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
