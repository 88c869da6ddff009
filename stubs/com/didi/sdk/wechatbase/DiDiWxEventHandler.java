/*
 * Stand-in for the maker's WeChat base library (not served by any registry): what a WeChat entry activity
 * hands WeChat's requests and answers to.
 */
package com.didi.sdk.wechatbase;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface DiDiWxEventHandler {
    void onReq(BaseReq baseReq, Activity activity);

    void onResp(BaseResp baseResp, Activity activity);
}
