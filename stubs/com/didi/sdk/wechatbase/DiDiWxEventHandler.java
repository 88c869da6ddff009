/*
 * Stand-in for the common SDK's WeChat entry base (com.didi.sdk.wechatbase): what the app's WeChat entry page hands
 * a request or response to, with the page itself.
 */
package com.didi.sdk.wechatbase;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface DiDiWxEventHandler {

    void onReq(BaseReq baseReq, Activity activity);

    void onResp(BaseResp baseResp, Activity activity);
}
