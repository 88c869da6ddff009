/*
 * Sends native results back to the page by turning the parameters into a script call on the
 * DidiJSBridge object and loading it into the web view as a "javascript:" URL. The call passes the
 * stored callback id, then a fixed 0, then each parameter in order.
 */
package com.didi.didipay.pay.hybird.config;

import com.didi.didipay.pay.hybird.DidipayWebView;

public class DidipayAncientCallbackToJS implements DidipayCallbackFunction {

    private DidipayWebView webView;

    private final String bridgeName;

    private final Integer callbackId;


    public DidipayAncientCallbackToJS(DidipayWebView webView, Integer id) {
        this.webView = webView;
        this.bridgeName = "DidiJSBridge";
        this.callbackId = id;
    }

    @Override
    public void onCallBack(Object... params) {
        StringBuilder paramstr = new StringBuilder();
        for (Object param : params) {
            // A comma goes before every parameter, so params ("ok", 3) with id 7 give callback(7,
            // 0 ,"ok",3), and no params give callback(7, 0 ).
            paramstr.append(",");

            boolean isStr = param instanceof String;
            if (isStr) {
                paramstr.append("\"");
                // 转义字符串参数，避免破坏生成的脚本
                paramstr.append(((String) param).replace("\\", "\\\\").replace("\"", "\\\""));
            } else {
                paramstr.append(String.valueOf(param));
            }

            if (isStr) {
                paramstr.append("\"");
            }
        }

        String tail = String.format("javascript:%s.callback(%d, %d %s);", bridgeName, callbackId, 0, paramstr.toString());
        webView.loadUrl(tail);
    }
}
