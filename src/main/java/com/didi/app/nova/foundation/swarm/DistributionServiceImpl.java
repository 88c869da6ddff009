/*
 * A distribution service whose channel ID lookup always returns null.
 */
package com.didi.app.nova.foundation.swarm;

import com.didichuxing.swarm.toolkit.DistributionService;

class DistributionServiceImpl implements DistributionService {

    @Override
    public String getChannelId() {
        return null;
    }
}
