package com.didi.soda.customer.storage;

import com.didi.app.nova.foundation.storage.Storage;
import com.didi.soda.customer.storage.model.AppConfig;

public class AppConfigStore extends Storage<AppConfig> {

    @Override
    public AppConfig getData() {
        return getConfig();
    }

    /**
     * Never returns null: an empty config is made and stored when nothing is saved.
     */
    public AppConfig getConfig() {
        AppConfig config = super.getData();
        if (config == null) {
            config = new AppConfig();
            setData(config);
        }
        return config;
    }
}
