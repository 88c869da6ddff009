/*
 * When the goods are sold, as a day string and a time string; GoodsItemEntity.soldInfo holds it.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class GoodsItemSoldInfoEntity implements IEntity {

    public String soldDay;
    public String soldTime;

    public GoodsItemSoldInfoEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
