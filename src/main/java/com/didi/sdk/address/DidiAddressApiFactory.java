/*
 * Each call builds a new AddressApiImpl; the Context argument is not used by either overload.
 */
package com.didi.sdk.address;

import android.content.Context;

public class DidiAddressApiFactory {

    public static IDidiAddressApi createDidiAddress(Context context) {
        return new AddressApiImpl();
    }

    public static IDidiAddressApi createDidiAddress(Context context, DidiAddressTheme theme) {
        return new AddressApiImpl(theme);
    }
}
