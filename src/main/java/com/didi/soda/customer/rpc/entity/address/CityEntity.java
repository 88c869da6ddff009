package com.didi.soda.customer.rpc.entity.address;

import com.didi.soda.customer.rpc.entity.IEntity;

/**
 * One city: its id, name and search tags (pinyin first, comma separated).
 */
public class CityEntity implements IEntity {
    public int cityId;
    public String name;
    public String tags;
}
