/*
 * Points the swarm toolkit at the log directory from the current BaMai configuration and lists the
 * files in it.
 */
package com.didi.app.nova.foundation.swarm;

import com.didi.app.nova.foundation.logger.BaMaiConfiguration;
import com.didi.app.nova.foundation.logger.BaMaiSDK;
import com.didichuxing.swarm.toolkit.OmegaService;

import java.io.File;

class OmegaServiceImpl implements OmegaService {

    @Override
    public File getLogDirectory() {
        BaMaiConfiguration configuration = BaMaiSDK.getBaMaiConfiguration();
        // Without a configuration, falls back to an empty-path File instead of null.
        return configuration == null ? new File("") : configuration.getLogDirectory();
    }

    @Override
    public File[] getLogPaths() {
        // The files in the log directory; null when there is none.
        return getLogDirectory().listFiles();
    }
}
