/*
 * A discount block with link, amount, title, description and background image. Every field names
 * its JSON key explicitly, and only bgImg differs from its key "bgimg", so the Java names can
 * change without breaking parsing.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class DiscountEntity implements IEntity {

    @SerializedName("url")
    public String url;

    @SerializedName("amount")
    public int amount;

    @SerializedName("title")
    public String title;

    @SerializedName("describe")
    public String describe;

    @SerializedName("bgimg")
    public String bgImg;

    public DiscountEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
