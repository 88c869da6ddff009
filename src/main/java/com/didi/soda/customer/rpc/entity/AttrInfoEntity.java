/*
 * Holds one product attribute as id, name and value. Ordering compares by id, while equality
 * compares by id plus name.
 */
package com.didi.soda.customer.rpc.entity;

import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;

/**
 * 商品属性和规格
 *
 */
public class AttrInfoEntity implements IEntity, Comparable<AttrInfoEntity> {

    public String attrId; // 属性Id

    public String attrSoldName; // 属性名

    public String attrSoldValue; //属性价格


    /**
     * Concatenates with no separator, e.g. id "1" with name "23" and id "12" with name "3" both
     * give "123".
     */
    public String getUniqueIdentification() {
        return attrId + attrSoldName;
    }

    @Override
    public String toString() {
        return "{attrId:" + attrId + ",attrSoldName:" + attrSoldName + ",attrSoldValue:" + attrSoldValue + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // attrId and attrSoldName must be non-null on this object or equals throws
        // NullPointerException. attrSoldValue plays no part in the comparison.
        return o instanceof AttrInfoEntity ? attrId.equals(((AttrInfoEntity) o).attrId) && attrSoldName.equals
                (((AttrInfoEntity) o).attrSoldName) : false;
    }

    public AttrInfoEntity() {
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public AttrInfoEntity(String attrId, String attrSoldName, String attrSoldValue) {
        this.attrId = attrId;
        this.attrSoldValue = attrSoldValue;
        this.attrSoldName = attrSoldName;
    }

    @Override
    public int compareTo(@NonNull AttrInfoEntity attrInfoEntity) {
        // Orders by attrId alone, so two entries with the same id but different names compare as 0
        // while equals returns false.
        return attrId.compareTo(attrInfoEntity.attrId);
    }
}
