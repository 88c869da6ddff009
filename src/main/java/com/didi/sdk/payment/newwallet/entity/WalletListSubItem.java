package com.didi.sdk.payment.newwallet.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One item of a wallet module (balance, coupons, a card...): how it is drawn (template), its texts and images,
 * the page it opens and its analytics event.
 */
public class WalletListSubItem implements Serializable {
    @SerializedName("template")
    public int template;

    @SerializedName("name")
    public String name;

    @SerializedName("sub_name")
    public String subName;

    @SerializedName("icon")
    public String icon;

    @SerializedName("bg_img")
    public String bgImg;

    @SerializedName("hot_point")
    public boolean hotPoint;

    @SerializedName("value")
    public ValueModel value;

    @SerializedName("desc")
    public ArrayList<ValueModel> desc;

    @SerializedName("url")
    public String url;

    @SerializedName("event_id")
    public String eventId;

    @SerializedName("event_params")
    public HashMap<String, Object> eventParams;

    /** A text (may hold HTML) with an optional icon. */
    public static class ValueModel implements Serializable {
        @SerializedName("text")
        public String text;

        @SerializedName("icon")
        public String icon;
    }
}
