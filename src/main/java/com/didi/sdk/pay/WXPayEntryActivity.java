/*
 * Handles the WeChat pay result intent through the WeChat open SDK and closes itself afterwards.
 * onCreate shows a result layout and creates the IWXAPI from the app id registered in DIDIPay,
 * with no fallback if none is set, and onNewIntent reuses that wxApi. Requests close the activity
 * at once, and responses go to onResp.
 */
package com.didi.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.hotpatch.Hack;
import com.didi.payment.thirdpay.openapi.ThirdPayReceiver;
import com.didi.sdk.payment.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 接收微信支付结果并分发给已注册的回调
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    public static String WEIXIN_CAR_APP_ID = "YOUR_WX_APP_ID";

    public WXPayEntryActivity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, DIDIPay.getInstance().getWXAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        setIntent(paramIntent);
        wxApi.handleIntent(paramIntent, this);
    }

    @Override
    public void onReq(BaseReq paramBaseReq) {
        this.finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            // A null response is still passed to ThirdPayReceiver, but no registered hook is
            // called.
            ThirdPayReceiver.onWXPayResp(resp);
            this.finish();
            return;
        }
        // Only responses whose type is 5 are forwarded and dispatched; any other type just
        // finishes.
        if (resp.getType() == 5) {
            ThirdPayReceiver.onWXPayResp(resp);
            if (DIDIPay.getInstance().getPayCallback() != null) {
                // errCode 0 counts as success; any other code goes to onFail together with errStr.
                if (resp.errCode == 0) {
                    DIDIPay.getInstance().getPayCallback().onSuccess();
                } else {
                    DIDIPay.getInstance().getPayCallback().onFail(resp.errCode, resp.errStr);
                }
            }
            if (DIDIPay.getInstance().getIWXPayCompleteListener() != null) {
                try {
                    DIDIPay.getInstance().getIWXPayCompleteListener().onComplete(resp);
                } catch (AbstractMethodError | Exception abstractMethodError) {
                }
            }

        }
        this.finish();
    }

}
