/*
 * Gson-mapped data for the bind-card entry: a title, a description, an icon, a card discount
 * description and two page addresses, with no logic beyond field mapping.
 */
package com.didi.didipay.pay.model;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DidipayBindCardInfo implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("icon")
    public String icon;
    @SerializedName("card_disc_desc")
    public String card_disc_desc;
    @SerializedName("bind_card_url")
    public String bind_card_url;
    @SerializedName("card_sign_url")
    public String card_sign_url;

    public DidipayBindCardInfo() {
        // Never runs, since Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
