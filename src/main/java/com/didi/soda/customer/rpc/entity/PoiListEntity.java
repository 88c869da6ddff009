/*
 * Wraps a list of AddressPoiEntity locations returned as poiList, with no logic beyond the field
 * itself.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.util.List;

public class PoiListEntity implements IEntity {

    /**
     * 地址列表
     */
    public List<AddressPoiEntity> poiList;

    public PoiListEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

}
