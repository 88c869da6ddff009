package com.didi.soda.customer.storage;

import com.didi.app.nova.foundation.storage.Storage;
import com.didi.soda.customer.rpc.entity.ServerConfigEntity;

public class ServerConfigStorage extends Storage<ServerConfigEntity> {

    @Override
    public ServerConfigEntity getData() {
        return getConfig();
    }

    /**
     * Never returns null: before the server's config arrives, one with the default values is used
     * (and not stored).
     */
    public ServerConfigEntity getConfig() {
        ServerConfigEntity config = super.getData();
        return config != null ? config : new ServerConfigEntity();
    }
}
