package com.didi.soda.customer.storage;

import com.didi.app.nova.foundation.storage.Storage;

public class SplashConfigStorage extends Storage<SplashConfig> {

    @Override
    public SplashConfig getData() {
        return getConfig();
    }

    /**
     * Never returns null: an empty config is made and stored when nothing is saved.
     */
    public SplashConfig getConfig() {
        SplashConfig config = super.getData();
        if (config == null) {
            config = new SplashConfig();
            setData(config);
        }
        return config;
    }
}
