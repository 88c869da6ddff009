/*
 * GoodsModel subtype adding no fields or behavior; only its class distinguishes it from
 * GoodsModel.
 */
package com.didi.soda.home.binder.model;

import com.didi.hotpatch.Hack;

public class GoodsFooterModel extends GoodsModel {
    public GoodsFooterModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
