/*
 * Layer service contract for address data: read the location, address text, title, count and a
 * context-based color; set address and city; clear; show a dialog fragment; report payment
 * success.
 */
package com.didi.soda.onesdk.layer.serviceinterface;

import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.didi.common.map.model.LatLng;

public interface AddressLayer extends LayerService {

    LatLng getLocation();

    void setAddress(String address);

    String getAddressText();

    void setCity(String city);

    String getTitle();

    int getCount();

    int getColor(Context context);

    void clear();

    void showDialog(DialogFragment fragment);

    void notifyPaySuccess(String source);
}
