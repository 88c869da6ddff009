package com.didi.app.nova.foundation.swarm;

import android.app.Application;

import com.didichuxing.swarm.toolkit.ConfigurationService;

import java.io.IOException;
import java.io.InputStream;

/**
 * A plugin's configuration: the asset swarm/&lt;name&gt;.json, or null when the app ships none.
 */
class ConfigurationServiceImpl implements ConfigurationService {

    private final Application application;

    ConfigurationServiceImpl(Application application) {
        this.application = application;
    }

    @Override
    public InputStream getConfiguration(String name) {
        try {
            return application.getAssets().open("swarm/" + name + ".json");
        } catch (IOException e) {
            return null;
        }
    }
}
