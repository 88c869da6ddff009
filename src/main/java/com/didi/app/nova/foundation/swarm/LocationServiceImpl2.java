/*
 * Adapts the app's ILocation provider to the swarm LocationService. It registers itself with the
 * provider when built, converts provider fixes to android.location.Location objects, and fans each
 * update out to registered location listeners. City IDs come from the Business, not from the
 * location data. Listener lists are Vectors, so single add, remove and snapshot calls are
 * synchronized.
 */
package com.didi.app.nova.foundation.swarm;

import android.location.Location;
import android.os.Bundle;

import com.didi.app.nova.foundation.Business;
import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.logger.LoggerService;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.sdk.logging.Logger;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.swarm.toolkit.LocationChangeEvent;
import com.didichuxing.swarm.toolkit.LocationService;
import com.didichuxing.swarm.toolkit.OnCityChangeListener;
import com.didichuxing.swarm.toolkit.OnLocationChangeListener;

import java.util.Vector;

@SuppressWarnings("unused")
class LocationServiceImpl2 extends ILocation.DefaultLocationListener implements LocationService {

    private static Logger logger = LoggerService.getLogger("LocationServiceImpl");

    private Business business;

    private ILocation locationService;

    LocationServiceImpl2(Business business) {
        this.business = business;

        locationService = ServiceManager.getService(ILocation.class);
        // Registration happens in the constructor, so updates can arrive before any listener is
        // added; onLocationChanged then does nothing.
        locationService.registerLocationChange(this);
    }

    @Override
    public Location getLocation() {
        // Null when the provider has no last known fix, and the method then returns null.
        DIDILocation diLocation = locationService.getLastKnownLocation();
        Location location = null;
        if (diLocation != null) {
            // The address extras are present but always empty strings, so readers get "" rather
            // than a missing key.
            Bundle extras = new Bundle();
            extras.putString("city_id", "");
            extras.putString("address", "");
            extras.putString("nation", "");
            extras.putString("province", "");
            extras.putString("city", "");
            extras.putString("district", "");
            extras.putString("street", "");
            extras.putString("village", "");
            location = new Location(diLocation.getProvider());
            location.setLatitude(diLocation.getLatitude());
            location.setLongitude(diLocation.getLongitude());
            location.setAccuracy(diLocation.getAccuracy());
            location.setBearing(diLocation.getBearing());
            location.setExtras(extras);
            location.setSpeed(diLocation.getSpeed());
            location.setTime(diLocation.getTime());
        }
        logger.debug(String.valueOf(location));
        return location;
    }

    @Override
    public String getCityId() {
        // Read from the Business on every call, so it follows that object's current city.
        return this.business.getCityId();
    }

    private final Vector<OnCityChangeListener> cityListeners = new Vector<>();
    private final Vector<OnLocationChangeListener> locationListeners = new Vector<>();

    @Override
    public void addLocationChangeListener(OnLocationChangeListener listener) {
        this.locationListeners.add(listener);
    }

    @Override
    public void removeLocationChangeListener(OnLocationChangeListener listener) {
        this.locationListeners.remove(listener);
    }

    @Override
    public void addCityChangeListener(OnCityChangeListener listener) {
        this.cityListeners.add(listener);
    }

    @Override
    public void removeCityChangeListener(OnCityChangeListener listener) {
        this.cityListeners.remove(listener);
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        logger.debug("Location changed: %s", location.toString() + locationListeners.size());

        // The conversion is skipped entirely when nobody is listening.
        if (!locationListeners.isEmpty()) {
            // Unlike getLocation, this copy carries altitude and has no extras bundle.
            Location loc = new Location(location.getProvider());
            loc.setAccuracy(location.getAccuracy());
            loc.setAltitude(location.getAltitude());
            loc.setBearing(location.getBearing());
            loc.setExtras(null);
            loc.setLatitude(location.getLatitude());
            loc.setLongitude(location.getLongitude());
            loc.setSpeed(location.getSpeed());
            loc.setTime(location.getTime());
            // One event object is shared by all listeners, delivered in registration order on the
            // thread that delivered the update.
            LocationChangeEvent changeEvent = new LocationChangeEvent(this, loc);
            // Iterating a snapshot array lets listeners add or remove registrations during
            // dispatch without a ConcurrentModificationException; null entries are skipped.
            for (OnLocationChangeListener listener : locationListeners.toArray(new OnLocationChangeListener[locationListeners.size()])) {
                if (listener != null) {
                    listener.onLocationChanged(changeEvent);
                }
            }
        }
    }
}
