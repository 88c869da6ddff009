/*
 * Keeps the implementations out of callers' hands: each call builds a new VerifyFeatureImpl, or a
 * new VerifyApiImpl bound to the given context, typed as the open interfaces.
 */
package com.didi.payment.auth.open;

import android.content.Context;

import com.didi.payment.auth.api.verify.VerifyApiImpl;
import com.didi.payment.auth.feature.verify.VerifyFeatureImpl;
import com.didi.payment.auth.open.api.IVerifyApi;
import com.didi.payment.auth.open.feature.IVerifyFeature;

public class DidiAuthFactory {

    public static IVerifyFeature createVerifyFeature() {
        return new VerifyFeatureImpl();
    }

    public static IVerifyApi createVerifyApi(Context context) {
        return new VerifyApiImpl(context);
    }
}
