/*
 * Stand-in for the Alipay share SDK (vendor jar, not served by Maven Central). Asks the package manager for the
 * Alipay app; sends a share to it as an intent to its package when it is there and refuses otherwise; reads the
 * app's answer from the returned intent's extras.
 */
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class APAPIFactory {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * checkSignature is ignored in this stub, which only checks that the Alipay package is
     * installed; the real SDK, when the flag is set, also verifies that app's signing certificate.
     */
    public static IAPApi createZFBApi(final Context context, final String appId, boolean checkSignature) {
        return new IAPApi() {
            private PackageInfo info() {
                try {
                    return context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public boolean isZFBAppInstalled() {
                return info() != null;
            }

            // In this stub, support means only that the app is installed; the real SDK also checks
            // the installed version against the lowest version it supports.
            @Override
            public boolean isZFBSupportAPI() {
                return info() != null;
            }

            @Override
            public int getZFBVersionCode() {
                PackageInfo info = info();
                return info == null ? 0 : info.versionCode;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || info() == null) {
                    return false;
                }
                Bundle bundle = new Bundle();
                req.toBundle(bundle);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(ALIPAY_PACKAGE);
                intent.putExtras(bundle);
                intent.putExtra("_alipay_sdk_app_id", appId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra("_alipay_sdk_err_code")) {
                    return false;
                }
                SendMessageToZFB.Resp resp = new SendMessageToZFB.Resp();
                resp.errCode = intent.getIntExtra("_alipay_sdk_err_code", BaseResp.ERR_USER_CANCEL);
                resp.errStr = intent.getStringExtra("_alipay_sdk_err_str");
                resp.transaction = intent.getStringExtra("_alipay_sdk_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
