// Stand-in for the swarm toolkit SDK's service interface (outside code): the members the app calls.
package com.didichuxing.swarm.toolkit;

import android.location.Location;

public interface LocationService {
    Location getLocation();

    String getCityId();

    void addLocationChangeListener(OnLocationChangeListener listener);

    void removeLocationChangeListener(OnLocationChangeListener listener);

    void addCityChangeListener(OnCityChangeListener listener);

    void removeCityChangeListener(OnCityChangeListener listener);
}
