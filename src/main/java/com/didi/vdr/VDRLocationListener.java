package com.didi.vdr;

import com.didi.vdr.entity.DidiVDRLocation;

/**
 * Receives the fused positions of {@link DidiVDRLocationProvider}.
 */
public interface VDRLocationListener {
    void onLocationChanged(DidiVDRLocation location);

    void onVDRStatusChanged(int status);
}
