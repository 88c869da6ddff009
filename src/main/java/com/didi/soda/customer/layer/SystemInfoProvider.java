/*
 * Answers AddressLayer queries from app-level sources: the stored app config, the current
 * location, the device id and the status bar height. Dialogs go to the map holder's dialog
 * callback. clear returns to MainActivity. setAddress, setCity and notifyPaySuccess do nothing.
 */
package com.didi.soda.customer.layer;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.security.SecurityUtil;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.storage.AppConfigStore;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.onesdk.layer.serviceinterface.AddressLayer;

public class SystemInfoProvider implements AddressLayer {
    @Override
    public int getCount() {
        int count = EventBus2.get(AppConfigStore.class).getData().count;
        // Clamps to zero, so a stored -3 is reported as 0 while 5 stays 5.
        return count <= 0 ? 0 : count;
    }

    @Override
    public String getAddressText() {
        String address = EventBus2.get(AppConfigStore.class).getData().address;
        // A null or empty stored address is reported as an empty string, never null.
        return TextUtils.isEmpty(address) ? "" : address;
    }

    @Nullable
    @Override
    public LatLng getLocation() {
        return LocationUtil.getCurrentLatLng();
    }

    @Override
    public void setAddress(@Nullable String address) {

    }

    @Nullable
    @Override
    public String getTitle() {
        // The title is the device identifier from SecurityUtil.
        return SecurityUtil.getDeviceId();
    }

    @Override
    public void setCity(@Nullable String cityName) {

    }

    @Override
    public void notifyPaySuccess(String source) {

    }

    @Override
    public void showDialog(DialogFragment dialogFragment) {
        AppContextHolder.getMapHolder().getDialogCallback().show(dialogFragment);
    }

    @Override
    public int getColor(Context context) {
        // Returns the status bar height that CustomerSystemUtil reports for this context.
        return CustomerSystemUtil.getStatusBarHeight(context);
    }

    @Override
    public void clear() {
        Intent intent = new Intent(AppContextHolder.getAppContext(), MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in its task and brings
        // that instance forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppContextHolder.getAppContext().startActivity(intent);
    }


}
