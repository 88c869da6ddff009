/*
 * Static factory that picks the payment API implementation. isTrip selects the trip
 * implementation, and otherwise the non-trip one is used. isForeign and the optional countryId are
 * passed to the chosen constructor.
 */
package com.didi.unifiedPay;

import android.content.Context;

import com.didi.unifiedPay.sdk.internal.IUnifiedPayApi;
import com.didi.unifiedPay.sdk.internal.UnifiedNonTripPayImpl;
import com.didi.unifiedPay.sdk.internal.UnifiedPayApiImpl;

/**
 * create IUnifiedPayApi instance
 */

public class UnifiedPaySystem {
    public static IUnifiedPayApi createUnifiedPay(final Context context, final boolean isTrip, final boolean isForeign) {
        return isTrip ? new UnifiedPayApiImpl(context,isForeign) : new UnifiedNonTripPayImpl(context,isForeign);
    }

    public static IUnifiedPayApi createUnifiedPay(final Context context, final boolean isTrip, final boolean isForeign, final int countryId) {
        return isTrip ? new UnifiedPayApiImpl(context,isForeign,countryId) : new UnifiedNonTripPayImpl(context,isForeign,countryId);
    }

    private UnifiedPaySystem() {
        // Throwing here makes even a reflective constructor call fail, so the class is reachable
        // only through its static methods.
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }
}
