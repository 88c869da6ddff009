/*
 * Sends a share to Alipay, to either the friend or the circle target, and tells whether a platform
 * name belongs to Alipay. share records the target on ShareEntryActivity, resolves an app id (the
 * stored key first, else the constant), initializes the ShareAlipay singleton, then checks
 * installation and session support before handing off. Failures go to the callback and a short
 * toast. On success the callback becomes the ShareAlipay listener, so results arrive later through
 * it rather than from this method.
 */
package com.didi.onekeyshare.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.onekeyshare.AppKeyManager;
import cn.sharesdk.onekeyshare.R;
import cn.sharesdk.onekeyshare.ShareAlipay;

import com.didi.hotpatch.Hack;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.util.ShareConvertCompat;
import com.didi.sdk.util.ToastHelper;
import com.didi.share.ErrorCode;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didisharesdk.apshare.ShareEntryActivity;

/**
 * Alipay Platform Wrapper
 */
@ServiceProvider(IPlatform.class)
public class AlipayPlatform implements IPlatform {

    /**
     * Used only when AppKeyManager has no non-empty key for the friend platform.
     */
    private final static String alipayAppId = "YOUR_ALIPAY_APP_ID";

    private final static String logTag = AlipayPlatform.class.getSimpleName();

    public AlipayPlatform() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void share(Context context, OneKeyShareInfo shareInfo, ICallback.IPlatformShareCallback callback) {
        if (context == null || shareInfo == null) {
            Log.e(logTag, "context or shareInfo maybe is null");
            return;
        }

        // Recorded before the install checks, so the entry activity has the platform even on the
        // error paths.
        ShareEntryActivity.setPlatform(shareInfo.platform);

        // The friend platform's key is looked up for both targets; TextUtils.isEmpty treats null
        // and "" alike.
        String appId = AppKeyManager.getManager().getKey(context, SharePlatform.ALIPAY_FRIEND_PLAFORM);
        if (TextUtils.isEmpty(appId)) {
            appId = alipayAppId;
        }

        ShareAlipay.getInstance().init(context, appId);

        // If the app is missing, the plain callback gets the requested platform, and an
        // IPlatformShareCallback2 also gets ERR_UNINSTALL. The toast shows whether or not a
        // callback exists.
        if (!ShareAlipay.isAlipayInstalled()) {
            if (callback != null) {
                callback.onError(shareInfo.platform);
                if (callback instanceof ICallback.IPlatformShareCallback2) {
                    ((ICallback.IPlatformShareCallback2) callback).onError(
                            SharePlatform.ALIPAY_CIRCLE_PLAFORM, ErrorCode.ERR_UNINSTALL);
                }
            }
            ToastHelper.showShortInfo(context, R.string.tip_alipay_not_install);
        } else if (!ShareAlipay.isSupportSession()) {
            if (callback != null) {
                callback.onError(shareInfo.platform);
                if (callback instanceof ICallback.IPlatformShareCallback2) {
                    ((ICallback.IPlatformShareCallback2) callback).onError(
                            SharePlatform.ALIPAY_CIRCLE_PLAFORM, ErrorCode.ERR_UNSUPPORT);
                }
            }
            ToastHelper.showShortInfo(context, R.string.tip_alipay_low_version);
        } else {
            // The second argument of shareToAlipay is false for friend and true for circle; any
            // other platform value reaches this branch and shares nothing.
            ShareAlipay.getInstance().setListener(callback);
            if (shareInfo.platform == SharePlatform.ALIPAY_FRIEND_PLAFORM) {
                ShareAlipay.shareToAlipay(ShareConvertCompat.convert(shareInfo), false);
            } else if (shareInfo.platform == SharePlatform.ALIPAY_CIRCLE_PLAFORM) {
                ShareAlipay.shareToAlipay(ShareConvertCompat.convert(shareInfo), true);
            }
        }
    }

    @Override
    public boolean matchPlatform(String platform) {
        // Compares by name, so null or an unknown name returns false.
        if (SharePlatform.ALIPAY_FRIEND_PLAFORM.platformName().equals(platform)
                || SharePlatform.ALIPAY_CIRCLE_PLAFORM.platformName().equals(platform)) {
            return true;
        }
        return false;
    }
}
