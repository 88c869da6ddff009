package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

/**
 * Title and subtitle pair for an alert; either field may be null.
 */
public class AlertStructEntity implements IEntity {

    public String title;
    public String subTitle;

    public AlertStructEntity() {
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

}
