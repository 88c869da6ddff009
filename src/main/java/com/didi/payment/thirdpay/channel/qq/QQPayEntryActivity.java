/*
 * Receives the intent QQ sends back after a payment and forwards the outcome to the callback in
 * QQPayCallbackSingleton. It builds the QQ OpenApi with the app id stored there by
 * QQPayImpl.registerApp and lets the SDK parse each incoming intent. onOpenResponse then copies
 * retCode and retMsg into a QQPayResult before finishing.
 */
package com.didi.payment.thirdpay.channel.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.hotpatch.Hack;
import com.didi.payment.thirdpay.util.LogHelper;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class QQPayEntryActivity extends Activity implements IOpenApiListener {
    private static final String LOG_TAG = "QQPay";

    private IOpenApi openApi;

    public QQPayEntryActivity() {
        if(Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            }catch(Throwable t) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(LOG_TAG, "QQPay onCreate");

        // Relies on registerApp having stored the app id earlier; the SDK reports back through
        // onOpenResponse.
        openApi = OpenApiFactory.getInstance(this, QQPayCallbackSingleton.getInstance().getAppId());
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogHelper.d(LOG_TAG, "QQPay onNewIntent");

        super.onNewIntent(intent);
        // setIntent comes first so that getIntent returns the new intent rather than the one the
        // activity was created with.
        setIntent(intent);
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        LogHelper.d(LOG_TAG, "QQPay onOpenResponse");

        if(QQPayCallbackSingleton.getInstance().getCallback() != null) {
            QQPayResult result = new QQPayResult();
            if (baseResponse != null) {
                result.errCode = baseResponse.retCode;
                result.errStr = baseResponse.retMsg;
            } else {
                result.errCode = QQPayResult.CODE_UNKNOWN;
                result.errStr = "";
            }

            QQPayCallbackSingleton.getInstance().getCallback().onResult(result);
        }

        // Finishes even when no callback is set, in which case the result is dropped.
        finish();
    }
}
