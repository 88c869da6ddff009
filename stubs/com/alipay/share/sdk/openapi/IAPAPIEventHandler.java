/* Stand-in for the Alipay share SDK (vendor jar): response handler. */
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {
    void onResp(BaseResp resp);
}
