/* Stand-in for the Alipay share SDK (vendor jar, not served by Maven Central): base of a request. */
package com.alipay.share.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_alipay_sdk_command_type", getType());
        bundle.putString("_alipay_sdk_transaction", transaction);
    }
}
