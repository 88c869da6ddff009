/* Stand-in for the Alipay share SDK (vendor jar): the API object. */
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {
    boolean isZFBAppInstalled();

    boolean isZFBSupportAPI();

    int getZFBVersionCode();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);
}
