/*
 * A device service whose device ID lookup always returns null.
 */
package com.didi.app.nova.foundation.swarm;

import com.didichuxing.swarm.toolkit.DeviceService;

class DeviceServiceImpl implements DeviceService {

    @Override
    public String getDeviceId() {
        return null;
    }
}
