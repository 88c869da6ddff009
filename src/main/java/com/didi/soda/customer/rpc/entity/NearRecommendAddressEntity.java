/*
 * Returns an address recommendation made of a default address, a suggested address, a message, a
 * has-address flag, a POI flag and a count of nearby addresses.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

/**
 * 收到地址推荐
 */
public class NearRecommendAddressEntity implements IEntity {

    /**
     * 默认地址
     */
    public AddressInfoEntity address;

    public AddressInfoEntity sugAddress;

    public String message;

    /**
     * 是否有地址
     */
    public boolean hasAddress;

    public boolean isPoi;

    public int nearAddressNum;

    public NearRecommendAddressEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        // Output starts with the label NewRecommendAddressEntity{, and both address fields print
        // through their own toString, or as null when absent.
        return "NewRecommendAddressEntity{" +
                "address=" + address +
                ", sugAddress=" + sugAddress +
                ", message=" + message +
                ", hasAddress=" + hasAddress +
                ", isPoi=" + isPoi +
                ", nearAddressNum=" + nearAddressNum +
                '}';
    }
}
