/*
 * Static entry points that turn WeChat and QQ SDK responses into a WXPayResult or QQPayResult.
 * Each result goes to the callback currently held by WXPayCallbackSingleton or
 * QQPayCallbackSingleton, and a response is dropped when no callback is registered. A null pay
 * response becomes errCode -9999999 with an empty message. For a mini-program response, a source
 * of DiDiPayAuth in extMsg is reported as success whatever code the SDK gave.
 */
package com.didi.payment.thirdpay.openapi;

import com.didi.payment.thirdpay.channel.qq.QQPayCallbackSingleton;
import com.didi.payment.thirdpay.channel.qq.QQPayResult;
import com.didi.payment.thirdpay.channel.wx.WXPayCallbackSingleton;
import com.didi.payment.thirdpay.channel.wx.WXPayResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Description: 支付回调监听
 */

public class ThirdPayReceiver {

    /**
     * 微信支付响应监听
      */
    public static void onWXPayResp(BaseResp resp) {
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayResult result = new WXPayResult();
            if (resp != null) {
                result.errCode = resp.errCode;
                result.errStr = resp.errStr;
            } else {
                result.errCode = -9999999;
                result.errStr = "";
            }
            WXPayCallbackSingleton.getInstance().getCallback().onResult(result);
        }
    }

    /**
     * QQ支付响应监听
      */
    public static void onQQPayResp(BaseResponse baseResp) {
        if (QQPayCallbackSingleton.getInstance().getCallback() != null) {
            QQPayResult result = new QQPayResult();
            if (baseResp != null) {
                result.errCode = baseResp.retCode;
                result.errStr = baseResp.retMsg;
            } else {
                result.errCode = -9999999;
                result.errStr = "";
            }
            QQPayCallbackSingleton.getInstance().getCallback().onResult(result);
        }
    }

    /**
     * 微信分账授权返回回调
      */
    public static void onWXMiniAppResp(BaseResp baseResp) {
        // isFreename stays false unless extMsg is JSON whose source field equals DiDiPayAuth. A
        // null extMsg parses as an empty object, and a missing source makes getString throw, which
        // is caught, so both count as no match.
        boolean isFreename = false;
        // 19: 拉起小程序的响应类型
        if (baseResp.getType() == 19) {
            // The cast relies on type 19 meaning a WXLaunchMiniProgram.Resp.
            String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
            try {
                JSONObject json = new JSONObject(extMsg != null ? extMsg : "{}");
                String source = json.getString("source");
                if ("DiDiPayAuth".equals(source)) {
                    isFreename = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayResult result = new WXPayResult();
            if (isFreename) {
                result.errCode = 0;
                result.errStr = "";
            } else {
                result.errCode = baseResp.errCode;
                result.errStr = baseResp.errStr;
            }
            WXPayCallbackSingleton.getInstance().getCallback().onResult(result);
        }
    }
}
