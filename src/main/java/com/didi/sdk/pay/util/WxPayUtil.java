/*
 * Sends one request through the WeChat open SDK that asks the WeChat app to open a business web
 * view for a configured account.
 */
package com.didi.sdk.pay.util;

import android.content.Context;

import com.didi.sdk.pay.base.PayConstants;
import com.tencent.mm.opensdk.modelbiz.JumpToBizWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@Deprecated
public class WxPayUtil {

    /**
     * The API object is created and registered with the same app id before the request is sent.
     */
    public static void weixinPayCheck(Context context) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        JumpToBizWebview.Req req = new JumpToBizWebview.Req();
        req.toUserName = PayConstants.AppId.WEIXIN_TOUSER_NAME;
        req.webType = 0;
        req.extMsg = "payapp";
        try {
            // Exceptions from sending are only printed, so callers learn nothing of success or
            // failure.
            msgApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
