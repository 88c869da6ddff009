/*
 * Stand-in for the maker's WeChat share entry handler (not served by any registry): turns WeChat's answer to a
 * share into the share callback's complete, cancel or error for the platform set before the share.
 */
package com.didi.sdk.wxapi;

import android.app.Activity;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.callback.ShareCallbackBridge;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.wechatbase.DiDiWxEventHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXEntryHandler implements DiDiWxEventHandler {

    private static SharePlatform platform;

    public static void setPlatform(SharePlatform sharePlatform) {
        platform = sharePlatform;
    }

    @Override
    public void onReq(BaseReq baseReq, Activity activity) {
        activity.finish();
    }

    @Override
    public void onResp(BaseResp baseResp, Activity activity) {
        ICallback.IPlatformShareCallback callback = ShareCallbackBridge.getInstance().getPlatformListener();
        if (callback != null) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                callback.onComplete(platform);
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                callback.onCancel(platform);
            } else {
                callback.onError(platform);
            }
        }
        activity.finish();
    }
}
