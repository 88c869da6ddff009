/*
 * Adapts ILocation onto the SDK's DIDILocationManager singleton. init must run first with a
 * context, app id and version. Until it succeeds, locationManager stays null and calls return null
 * or -1, or do nothing. setLocateMode needs a successful init. The module key and interval fixed
 * at init are stamped onto each update option, which starts from the manager's defaults.
 */
package com.didi.app.nova.foundation.location;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.tencent.map.geolocation.internal.TencentExtraKeys;

import java.io.File;

class DidiLocationProvider implements ILocation {

    private DIDILocationManager locationManager;

    /**
     * Tag set on every request option. It falls back to the app id when init receives none.
     */
    private String              moduleKey;

    /**
     * May be null after init; registerLocationChange then substitutes NORMAL.
     */
    DIDILocationUpdateOption.IntervalMode intervalMode;

    DidiLocationProvider() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    void init(Context context, String appId, String phoneNum, String appVersion,
              String moduleKey, DIDILocationUpdateOption.IntervalMode locationInterval) {
        // Missing context, app id or version leaves the provider uninitialised. An empty phone
        // number is still accepted.
        if (context == null || TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(appVersion)) {
            return;
        }
        // Example: moduleKey null or "" with appId "a.b" gives the key "a.b"; moduleKey "m" gives
        // "m".
        if (TextUtils.isEmpty(moduleKey)) {
            this.moduleKey = appId;
        } else {
            this.moduleKey = moduleKey;
        }
        this.intervalMode = locationInterval;
        
        locationManager = DIDILocationManager.getInstance(context);

        locationManager.setAppid(appId);
        locationManager.setPhonenum(phoneNum);
        locationManager.setAppVersionName(appVersion);
        // Configures mock-location handling on both layers: enabled on the manager, filter
        // disabled on the Tencent side.
        locationManager.enableMockLocation(true);
        TencentExtraKeys.enableMockLocationFilter(false);
    }

    @Override
    public void requestOnceLocation(final DIDILocationListener listener) {
        if (locationManager != null) {
            // Each one-shot request starts from the manager's default option, with only the module
            // key overridden.
            final DIDILocationUpdateOption option = locationManager.getDefaultLocationUpdateOption();
            option.setModuleKey(moduleKey);
            locationManager.requestLocationUpdateOnce(listener, option.getModuleKey());
        }
    }

    @Override
    public DIDILocation getLastKnownLocation() {
        if(null == locationManager)
        	return null;
        return locationManager.getLastKnownLocation();
    }

    @Override
    public int registerLocationChange(final DIDILocationListener listener) {
        int result = -1;
        if (locationManager != null) {
            // Writes the field too, so NORMAL stays in effect until setInterval changes it.
            if (this.intervalMode == null) {
                intervalMode = DIDILocationUpdateOption.IntervalMode.NORMAL;
            }
            DIDILocationUpdateOption option = locationManager.getDefaultLocationUpdateOption();
            option.setModuleKey(moduleKey);
            option.setInterval(intervalMode);
            // Returns the SDK's result code; -1 when the provider is not initialised.
            result = locationManager.requestLocationUpdates(listener, option);
        }
        return result;
    }

    @Override
    public int unregisterLocationChange(final DIDILocationListener listener) {
        if (locationManager != null) {
            return locationManager.removeLocationUpdates(listener);
        }
        return -1;
    }

    @Override
    public void setLocateMode(final Config.LocateMode mode) {
        locationManager.setLocateMode(mode);
    }

    @Override
    public void setInterval(final DIDILocationUpdateOption.IntervalMode mode) {
        // Only stores the mode. It takes effect on the next registerLocationChange; registrations
        // already made keep their old interval.
        this.intervalMode = mode;
    }

    @Override
    public void removeAllLocationChange() {
    }

    @Override
    public void setFile(final File file) {
        if (locationManager != null) {
            locationManager.setLogPath(file);
        }
    }
}
