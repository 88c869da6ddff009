/*
 * Checks whether the mobile QQ app is installed and supports the "pay" API, using an IOpenApi that
 * OpenApiFactory returns for the class's fixed app id; support needs both checks to pass.
 */
package com.didi.sdk.pay.payway;

import android.content.Context;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

@Deprecated
public class QQPayWay {

    private static final String APP_ID = "QQ_APP_ID_PLACEHOLDER";

    public static IOpenApi getOpenApi(Context context) {
        return OpenApiFactory.getInstance(context, APP_ID);
    }

    public static boolean checkQQPaySupport(Context context) {
        IOpenApi openApi = getOpenApi(context);
        boolean installQQ = openApi.isMobileQQInstalled();
        boolean supportPayApi = openApi.isMobileQQSupportApi("pay");
        return (installQQ && supportPayApi);
    }

}
