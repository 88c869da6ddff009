/*
 * One goods picture with its URL and a description; GoodsItemEntity.imgs holds a list of these.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class GoodsImageEntity implements IEntity {

    public String url;
    public String desc;

    public GoodsImageEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
