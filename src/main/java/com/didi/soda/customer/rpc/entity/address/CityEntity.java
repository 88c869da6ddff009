package com.didi.soda.customer.rpc.entity.address;

import com.didi.soda.customer.rpc.entity.IEntity;

/**
 * One city: its id and name.
 */
public class CityEntity implements IEntity {
    public int cityId;
    public String name;
}
