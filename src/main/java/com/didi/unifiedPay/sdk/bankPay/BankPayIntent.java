package com.didi.unifiedPay.sdk.bankPay;

import android.app.Activity;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.commoninterfacelib.web.IPlatformWebPageProxy;

import java.util.HashMap;

/**
 * Opens the host's web page for a cashier page; the URL travels as the "url" extra.
 */
public class BankPayIntent extends AbsPlatformWebPageProxy {

    @Override
    public void onAttach(Activity activity) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public HashMap<String, IPlatformWebPageProxy.JsExeCallBack> getJsFunctions() {
        return new HashMap<>();
    }
}
