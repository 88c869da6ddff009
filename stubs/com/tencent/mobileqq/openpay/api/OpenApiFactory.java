/*
 * Stand-in for the QQ wallet open-pay SDK (mqqopenpay, vendor jar). A plain billing stand-in: it asks the package
 * manager whether the QQ app is there, never pays itself (execApi hands nothing to a wallet and answers false), and
 * reads a wallet's answer from the callback intent's extras.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mobileqq.openpay.data.base.BaseApi;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static IOpenApi getInstance(final Context context, final String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return isMobileQQInstalled() && "pay".equals(api);
            }

            @Override
            public boolean execApi(BaseApi api) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || listener == null || !intent.hasExtra(BaseResponse.EXTRA_RET_CODE)) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.retCode = intent.getIntExtra(BaseResponse.EXTRA_RET_CODE, BaseResponse.CODE_UNKNOWN);
                response.retMsg = intent.getStringExtra(BaseResponse.EXTRA_RET_MSG);
                response.apiName = intent.getStringExtra(BaseResponse.EXTRA_API_NAME);
                response.serialNumber = intent.getStringExtra(BaseResponse.EXTRA_SERIAL_NUMBER);
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
