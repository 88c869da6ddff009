/*
 * Data holder for one POI result, with public fields and a no-argument constructor that sets
 * nothing, so every field starts as null or 0.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

/**
 * 地址，接口返回下的定义
 */
public class AddressPoiEntity implements IEntity {

    public String address;    // 地址描述
    public String displayName;
    public String addressAll;
    public String city;

    public int cityId;
    public String countryCode;
    public int countryId;
    public String coordinateType;
    /**
     * lat and lng default to 0.0, so by value alone an unset coordinate cannot be told apart from
     * a real 0.0.
     */
    public double lat;
    public double lng;
    public String poiId;
    public String poiSrcTag;
    public String srcTag;
    public String searchId;

    public AddressPoiEntity() {
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
