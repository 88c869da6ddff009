/*
 * Data holder for a banner's image, link and title, with public fields and a toString for logging.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

public class BannerEntity implements IEntity {

    public String img;
    public String url;
    public String title;

    public BannerEntity() {
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return "BannerEntity: { img = " + img + ", url = " + url + ",title:" + title + " }";
    }
}
