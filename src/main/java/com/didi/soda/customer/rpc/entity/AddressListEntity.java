/*
 * Pairs a list of address records with a list of POI results. The constructor stores the passed
 * references without copying, so a null list or later changes to the caller's lists show through
 * here.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.util.List;

public class AddressListEntity implements IEntity {

    public List<AddressInfoEntity> addressList;
    public List<AddressPoiEntity> poiList;

    public AddressListEntity(List<AddressInfoEntity> addresses, List<AddressPoiEntity> pois) {
        addressList = addresses;
        poiList = pois;
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
