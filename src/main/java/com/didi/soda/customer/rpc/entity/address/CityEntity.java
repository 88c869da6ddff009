package com.didi.soda.customer.rpc.entity.address;

import com.didi.soda.customer.rpc.entity.IEntity;

/**
 * One city: its id, name and comma-separated tags (the first one is the name's pinyin).
 */
public class CityEntity implements IEntity {
    public int cityId;
    public String name;
    public String tags;
}
