/*
 * Receives answers from the WeChat app and turns them into one result for the shared payment
 * callback. onCreate and onNewIntent both build an API object from the app id stored in
 * WXPayCallbackSingleton and give it the current intent, and the SDK then calls onReq or onResp
 * here. onResp reports to the callback held in that same singleton first, then forwards the raw
 * answer to WXEntryDispatcher and closes.
 */
package com.didi.payment.thirdpay.channel.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.wechatbase.WXEntryDispatcher;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is stored by WXPayImpl.registerApp; if that never ran, the id read here is
        // null.
        wxApi = WXAPIFactory.createWXAPI(this, WXPayCallbackSingleton.getInstance().getAppId());
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so the handleIntent call below reads the new intent
        // rather than the one that first started the activity.
        setIntent(intent);
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests go to the handler share or verify set; the activity then closes.
        WXEntryDispatcher.dispatchReq(baseReq, this);
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 小程序授权返回时以extMsg中的source判断是否成功
        boolean isAuth = false;
        // Only a mini-program launch answer is inspected; every other type keeps isAuth false and
        // passes the SDK's own code through.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extMsg = ((WXLaunchMiniProgram.Resp)baseResp).extMsg;
            try {
                // A null extMsg fails to parse and lands in the catch, so it counts as not
                // authorised. Example: {"source":"DiDiPayAuth"} gives isAuth true, while a missing
                // source key also throws and gives false.
                JSONObject obj = new JSONObject(extMsg == null ? "" : extMsg);
                isAuth = "DiDiPayAuth".equals(obj.getString("source"));
            } catch (JSONException e) {
                e.printStackTrace();
                isAuth = false;
            }
        }
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayResult resp = new WXPayResult();
            // A confirmed auth is reported as CODE_OK with an empty message, replacing whatever
            // errCode the SDK sent.
            if (isAuth) {
                resp.errCode = WXPayResult.CODE_OK;
                resp.errStr = "";
            } else {
                resp.errCode = baseResp.errCode;
                resp.errStr = baseResp.errStr;
            }
            WXPayCallbackSingleton.getInstance().getCallback().onResult(resp);
        }
        // Always closes, whether or not a callback was registered.
        // The handler share or verify set gets the answer too.
        WXEntryDispatcher.dispatchResp(baseResp, this);
        finish();
    }

}
