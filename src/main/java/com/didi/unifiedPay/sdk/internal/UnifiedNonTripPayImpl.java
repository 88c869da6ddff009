package com.didi.unifiedPay.sdk.internal;

import android.content.Context;

/**
 * The cashier for orders outside trips: the server calls carry the outside order's token from the pay param.
 */
public class UnifiedNonTripPayImpl extends UnifiedPayApiImpl {

    public UnifiedNonTripPayImpl(Context context, boolean isOnline) {
        super(context, isOnline);
    }

    public UnifiedNonTripPayImpl(Context context, boolean isOnline, int countryId) {
        super(context, isOnline, countryId);
    }

    @Override
    protected String getToken() {
        return mPayParam != null ? mPayParam.outToken : null;
    }
}
