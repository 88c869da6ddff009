/*
 * Storage for the chosen city whose reads never return null. While nothing is stored, getData and
 * getCity return a new default with cityId 1 and a fixed name, and that default is not written
 * back.
 */
package com.didi.soda.address.repo;

import com.didi.app.nova.foundation.storage.Storage;
import com.didi.soda.customer.rpc.entity.address.CityEntity;

public class CityStorage extends Storage<CityEntity> {
    @Override
    public CityEntity getData() {
        return getCity();
    }

    @Override
    protected long expiredTimeMillis() {
        // 31,449,600,000 ms is 364 days, or 52 weeks.
        return 31449600000L;
    }

    public CityEntity getCity() {
        CityEntity entity = super.getData();
        if (entity == null) {
            entity = new CityEntity();
            entity.cityId = 1;
            entity.name = "北京";
        }
        return entity;
    }
}
