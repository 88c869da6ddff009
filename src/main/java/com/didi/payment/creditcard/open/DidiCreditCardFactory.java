/*
 * Hands out the card API implementations behind their interfaces, so callers can depend on the
 * interfaces alone.
 */
package com.didi.payment.creditcard.open;

import android.content.Context;

import com.didi.payment.creditcard.china.CreditCardFeatureImpl;
import com.didi.payment.creditcard.china.CreditCardImpl;
import com.didi.payment.creditcard.global.GlobalCreditCardImpl;
import com.didi.payment.creditcard.open.api.ICreditCardApi;
import com.didi.payment.creditcard.open.api.IGlobalCreditCardApi;
import com.didi.payment.creditcard.open.feature.ICreditCardFeature;

public class DidiCreditCardFactory {
    /** A setting (system property) that points the payment server at another host, e.g. this machine's. */
    public static final String SERVER_URL_PROPERTY = "payment.server.url";

    public static ICreditCardFeature createCreditCardFeature() {
        return new CreditCardFeatureImpl();
    }

    public static ICreditCardApi createCreditCardApi(Context context, String urlRoot) {
        // When the payment.server.url system property is set, it replaces urlRoot whatever the
        // caller passed; otherwise urlRoot is used as given, and each call builds a new instance.
        return new CreditCardImpl(context, System.getProperty(SERVER_URL_PROPERTY, urlRoot));
    }

    public static IGlobalCreditCardApi createGlobalCreditCardApi() {
        return new GlobalCreditCardImpl();
    }
}
