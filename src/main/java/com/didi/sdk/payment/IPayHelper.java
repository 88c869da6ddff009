package com.didi.sdk.payment;

import android.app.Activity;

import java.util.HashMap;

/**
 * A pay channel the legacy cashier hands a payment to.
 */
public interface IPayHelper {

    void pay(Activity activity, HashMap<String, Object> params);

    boolean isSupport(Activity activity, String appId) throws UnsupportException;

    boolean hasResult();

    void setHasResult(boolean result);
}
