/*
 * Pairs an int version with an ArrayList of CitySortEntity cities; mVersion starts at 0 and citys
 * at null until assigned.
 */
package com.didi.soda.customer.rpc.entity.address;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.IEntity;

import java.util.ArrayList;

public class CityVersionEntity implements IEntity {
    public int mVersion;
    public ArrayList<CitySortEntity> citys;

    public CityVersionEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
