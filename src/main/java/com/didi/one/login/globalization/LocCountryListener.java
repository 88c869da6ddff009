package com.didi.one.login.globalization;

import android.content.Context;

/**
 * The host's location: the country it is in and its coordinates.
 */
public interface LocCountryListener {
    int getLocCountry();

    String getLat(Context context);

    String getLng(Context context);
}
