/*
 * Contract for a location source: one-shot requests, the last known fix, and continuous listener
 * registration. Continuous updates can be tuned by update interval and locate mode, and a log file
 * can be set. DefaultLocationListener gives no-op error and status callbacks, so subclasses need
 * only handle location changes.
 */
package com.didi.app.nova.foundation.location;

import com.didi.hotpatch.Hack;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.io.File;

public interface ILocation {

    void requestOnceLocation(final DIDILocationListener listener);

    DIDILocation getLastKnownLocation();

    /**
     * Returns an int status. Both implementations shown return -1 when the listener could not be
     * registered.
     */
    int registerLocationChange(final DIDILocationListener listener);

    int unregisterLocationChange(final DIDILocationListener listener);

    void setLocateMode(final Config.LocateMode mode);

    void setInterval(final DIDILocationUpdateOption.IntervalMode mode);

    /**
     * Meant to detach every continuous listener at once. Unlike unregisterLocationChange, it takes
     * no listener.
     */
    void removeAllLocationChange();

    void setFile(final File file);

    /**
     * Abstract because onLocationChanged is left for subclasses; the two overrides below swallow
     * errors and status updates.
     */
    public abstract class DefaultLocationListener implements
            DIDILocationListener {

        public DefaultLocationListener() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onLocationError(final int errNo, final ErrInfo errInfo) {
        }

        @Override
        public void onStatusUpdate(
                final String bundle, final int status, final String arg1) {
        }
    }

}
