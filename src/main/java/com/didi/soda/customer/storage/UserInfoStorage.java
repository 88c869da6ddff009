package com.didi.soda.customer.storage;

import com.didi.app.nova.foundation.storage.Storage;

public class UserInfoStorage extends Storage<UserInfoConfig> {

    @Override
    public UserInfoConfig getData() {
        return getConfig();
    }

    /**
     * Never returns null: an empty config is made and stored when nothing is saved.
     */
    public UserInfoConfig getConfig() {
        UserInfoConfig config = super.getData();
        if (config == null) {
            config = new UserInfoConfig();
            setData(config);
        }
        return config;
    }
}
