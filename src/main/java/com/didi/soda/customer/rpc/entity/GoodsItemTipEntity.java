/*
 * One text tag on a goods item; GoodsItemEntity uses it for both tags and tips.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class GoodsItemTipEntity implements IEntity {

    public String desc;

    public GoodsItemTipEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
