/* Stand-in for the QQ wallet open-pay SDK (mqqopenpay, a vendor jar not served by Maven Central): the API object. */
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    boolean execApi(BaseApi api);

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
