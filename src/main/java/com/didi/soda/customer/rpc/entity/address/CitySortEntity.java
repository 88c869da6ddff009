package com.didi.soda.customer.rpc.entity.address;

import com.didi.soda.customer.rpc.entity.IEntity;

import java.util.List;

/**
 * One group of the city list: its letter (name) and its cities.
 */
public class CitySortEntity implements IEntity {
    public String name;
    public List<CityEntity> cities;
}
