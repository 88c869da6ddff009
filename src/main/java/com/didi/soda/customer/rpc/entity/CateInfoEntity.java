/*
 * One menu category with its goods, optionally linked to a parent through parentId. It also holds
 * isMust and isNotSingle flags named like the shop and goods flags. toString leaves those two
 * flags out.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.util.List;

public class CateInfoEntity implements IEntity {

    public String cateId;
    public String cateName;
    public int status;
    public String parentId;
    public List<GoodsItemEntity> items;
    public int isMust;
    public int isNotSingle;

    public CateInfoEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public String toString() {
        return "{" +
                "cateId:" + cateId +
                ",cateName:" + cateName +
                ",status:" + status +
                ",parentId:" + parentId +
                ",items:" + items +
                "}";
    }
}
