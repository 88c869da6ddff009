/*
 * Receives the QQ wallet result intent, turns it into callbacks through the QQ open-pay API and
 * then closes. onCreate builds the IOpenApi from the QQ app id registered in DIDIPay and hands it
 * the launch intent. onNewIntent reuses that same openApi, so it relies on onCreate having run
 * first. Either path ends in onOpenResponse, which forwards the response and notifies the hooks
 * currently registered in DIDIPay.
 */
package com.didi.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.payment.thirdpay.openapi.ThirdPayReceiver;
import com.didi.sdk.log.Logger;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class QQPayEntryActivity extends Activity implements IOpenApiListener {
    /**
     * Placeholder id used when no QQ app id is registered; TextUtils.isEmpty treats null and empty
     * the same.
     */
    private static final String DEFAULT_QQ_APP_ID = "YOUR_QQ_APP_ID";

    private IOpenApi openApi;

    public QQPayEntryActivity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appId = DIDIPay.getInstance().getQQAppID();
        this.openApi = OpenApiFactory.getInstance(this,TextUtils.isEmpty(appId) ? DEFAULT_QQ_APP_ID : appId);
        openApi.handleIntent(this.getIntent(), this);
    }
    protected void onNewIntent(Intent paramIntent)
    {
        super.onNewIntent(paramIntent);
        // Replacing the stored intent keeps getIntent in step with the intent just delivered.
        setIntent(paramIntent);
        this.openApi.handleIntent(getIntent(), this);
    }
    public void onOpenResponse(BaseResponse baseResponse) {
        PayResponse payResponse = baseResponse instanceof PayResponse ? (PayResponse) baseResponse : null;
        // Forwarded before any type check, so null and non-pay responses reach ThirdPayReceiver
        // too.
        ThirdPayReceiver.onQQPayResp(baseResponse);
        if(baseResponse !=null && baseResponse instanceof PayResponse) {
            String toastMsg = " apiName:"+payResponse.apiName+" serialnumber:"+payResponse.serialNumber+" isSucess:"
                    +payResponse.isSuccess()+" retCode:"+payResponse.retCode+" retMsg:"+payResponse.retMsg;
            Logger.d("Plugin"+toastMsg);

            // The callback and the listener are checked separately, so both fire when both are
            // set; a failure passes retCode and retMsg through unchanged.
            if (DIDIPay.getInstance().getPayCallback() != null) {
                if (payResponse.isSuccess()) {
                    DIDIPay.getInstance().getPayCallback().onSuccess();
                }else {
                    DIDIPay.getInstance().getPayCallback()
                            .onFail(payResponse.retCode , payResponse.retMsg);
                }
            }

            if (DIDIPay.getInstance().getQQPayCompleteListener() != null) {
                DIDIPay.getInstance().getQQPayCompleteListener().onComplete(baseResponse);
            }
        }


        // Reached on every path, including null or non-pay responses.
        this.finish();
    }
}
