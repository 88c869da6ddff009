/*
 * Storage for the city-list version and its city sorts. Unlike CityStorage, getCityVersion creates
 * and stores a missing entity at once, so callers can edit the returned object and then call save.
 */
package com.didi.soda.address.repo;

import com.didi.app.nova.foundation.storage.Storage;
import com.didi.soda.customer.rpc.entity.address.CityVersionEntity;

public class CityVersionStorage extends Storage<CityVersionEntity> {

    @Override
    public CityVersionEntity getData() {
        return getCityVersion();
    }

    @Override
    protected long expiredTimeMillis() {
        // This is the same 364-day expiry that CityStorage uses.
        return 31449600000L;
    }

    public CityVersionEntity getCityVersion(){
        CityVersionEntity entity = super.getData();
        if (entity == null) {
            entity = new CityVersionEntity();
            setData(entity);
        }
        return entity;
    }
}
