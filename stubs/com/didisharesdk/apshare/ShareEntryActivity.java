/*
 * Stand-in for the share SDK's Alipay entry activity (the maker's share library, not served by any registry).
 * The Alipay app answers a share here; the answer goes to the share callback ShareAlipay holds (the one the
 * registered CallbackComponent hands out), for the platform set before the share started.
 */
package com.didisharesdk.apshare;

import android.app.Activity;
import android.os.Bundle;

import cn.sharesdk.onekeyshare.ShareAlipay;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.SharePlatform;

public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

    private static SharePlatform platform;

    public static void setPlatform(SharePlatform sharePlatform) {
        platform = sharePlatform;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APAPIFactory.createZFBApi(this, ShareAlipay.getAlipayAppID(), false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ICallback.IPlatformShareCallback callback = ShareAlipay.getInstance().getListener();
        if (callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ERR_OK) {
            callback.onComplete(platform);
        } else if (resp.errCode == BaseResp.ERR_USER_CANCEL) {
            callback.onCancel(platform);
        } else {
            callback.onError(platform);
        }
    }
}
