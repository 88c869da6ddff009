/*
 * Wraps the per-shop bills that arrive under the JSON key settleShops, together with an
 * identity-check flag. isIdentity is true only when hasIdentity is exactly 1. toString prints the
 * bill list but not the flag.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessAccountBillListEntity implements IEntity {

    @SerializedName("settleShops")
    public List<BusinessAccountBillEntity> billEntities;

    /**
     * 是否到ID验证的标志位
     */
    public int hasIdentity;

    public BusinessAccountBillListEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public boolean isIdentity() {
        return hasIdentity == 1;
    }

    @Override
    public String toString() {
        return "BusinessAccountBillListEntity{" +
                "billEntities=" + billEntities +
                '}';
    }
}
