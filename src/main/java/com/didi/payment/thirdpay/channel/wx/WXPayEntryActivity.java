/*
 * Receives payment answers from the WeChat app and passes them to the callback in
 * WXPayCallbackSingleton. onCreate and onNewIntent build an API object from the stored app id and
 * hand it the intent; the SDK then calls onReq or onResp, and each path closes the activity.
 * Unlike WXEntryActivity, it does not catch handleIntent errors or forward anything to
 * WXEntryDispatcher.
 */
package com.didi.payment.thirdpay.channel.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.payment.thirdpay.util.LogHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPay";
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "WXPay onCreate");
        wxApi = WXAPIFactory.createWXAPI(this, WXPayCallbackSingleton.getInstance().getAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogHelper.d(TAG, "WXPay onNewIntent");
        setIntent(intent);
        // The new intent is passed directly; setIntent above only keeps getIntent up to date.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogHelper.d(TAG, "WXPay onReq");
        // Requests are only logged and then dropped.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogHelper.d(TAG, "WXPay onOpenResponse");
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayResult resp = new WXPayResult();
            // A null response is still reported, as CODE_UNKNOWN with an empty message, so the
            // caller always gets a result when a callback is set.
            if (baseResp != null) {
                resp.errCode = baseResp.errCode;
                resp.errStr = baseResp.errStr;
            }else{
                resp.errCode = WXPayResult.CODE_UNKNOWN;
                resp.errStr = "";
            }
            WXPayCallbackSingleton.getInstance().getCallback().onResult(resp);
        }
        // Closes whether or not a callback was set.
        finish();
    }

}
