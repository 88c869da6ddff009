package com.didi.sdk.pay.sign.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.pay.sign.model.SignResult;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat withholding sign-up: whether the installed WeChat can do it, and opening its sign page.
 */
public class SignHelper {
    private Context context;
    private IWXAPI msgApi;

    public SignHelper(Context context, IWXAPI msgApi) {
        this.context = context;
        this.msgApi = msgApi;
    }

    /**
     * 1 when WeChat can sign, -1 when it is not installed, -2 when it is too old.
     */
    public int checkWxSupport_NewSDK() {
        if (!msgApi.isWXAppInstalled()) {
            return -1;
        }
        if (msgApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            return -2;
        }
        return 1;
    }

    public void sendWXSignRequest_NewSDK(SignResult signResult) {
        OpenWebview.Req req = new OpenWebview.Req();
        req.url = signResult.newSginUrl;
        msgApi.sendReq(req);
    }

    public static void jumpToDownLoad(Context context, String downloadUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
