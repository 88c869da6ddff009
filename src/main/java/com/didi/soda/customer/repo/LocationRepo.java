/*
 * Keeps a repeating one-shot location request alive and stores each fix in the repo's value. The
 * constructor publishes loading and asks the location service once. Each fix or error schedules
 * the same request again 30 seconds later on the main handler. onDestroy sets a flag and cancels
 * the pending request, so any callback that arrives later is ignored.
 */
package com.didi.soda.customer.repo;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.common.map.model.LatLng;
import com.didi.soda.customer.util.MainHandler;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

public class LocationRepo extends Repo<Resource2<LocationRepo.LocationData>> {
    private DIDILocationListener locationListener;
    private boolean destroyed = false;

    private LatLng latLng;
    /**
     * Delay between requests in milliseconds: 30 * 1000 = 30000, so 30 seconds.
     */
    private final int retryInterval = 30 * 1000;
    /**
     * Cutoff used by isAccurate: a fix reporting 150 counts as accurate, while one reporting 250
     * does not.
     */
    private final int accuracyThreshold = 200;
    private Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            ServiceManager.getService(ILocation.class).requestOnceLocation(locationListener);
        }
    };

    public LocationRepo() {
        setValue(Resource2.loading());
        locationListener = new DIDILocationListener() {

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }

            @Override
            public void onLocationChanged(DIDILocation location) {
                if (destroyed) return;
                updateLocation(location);
                // Removing before posting keeps only one pending copy of the request, so repeated
                // callbacks do not queue extra requests.
                MainHandler.removeCallbacks(requestRunnable);
                MainHandler.postDelayed(requestRunnable, retryInterval);
            }

            @Override
            public void onLocationError(int errCode, ErrInfo errInfo) {
                if (destroyed) return;
                MainHandler.removeCallbacks(requestRunnable);
                MainHandler.postDelayed(requestRunnable, retryInterval);
            }
        };
        ServiceManager.getService(ILocation.class).requestOnceLocation(locationListener);
    }

    private void updateLocation(DIDILocation location) {
        // Reuses the LocationData already in the value, so only its location changes. The first
        // fix after loading, when the value carries none, creates a new one.
        LocationData locationData = getValue().data;
        if (locationData == null) {
            locationData = new LocationData();
        }
        locationData.location = location;
        setValue(Resource2.update(locationData));
    }

    @Override
    public void onDestroy() {
        // Both listener callbacks check this flag, so a result that arrives after destruction
        // neither updates the value nor schedules another request.
        destroyed = true;
        MainHandler.removeCallbacks(requestRunnable);
    }

    /**
     * Inner, non-static class, so isAccurate reads the threshold from its enclosing repo.
     */
    public class LocationData {
        private DIDILocation location;

        public boolean hasLocation() {
            return location != null;
        }

        public boolean isAccurate() {
            return hasLocation() && location.getAccuracy() <= accuracyThreshold;
        }
    }

    /**
     * Held apart from the location data: the location callbacks never read or change it.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
