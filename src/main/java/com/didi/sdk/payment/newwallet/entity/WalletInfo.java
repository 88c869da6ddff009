package com.didi.sdk.payment.newwallet.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One wallet page as the server sends it: its title, the banner (image and the page it opens) and its modules.
 */
public class WalletInfo implements Serializable {
    @SerializedName("title")
    public String title;

    @SerializedName("ad_info")
    public AdInfo adInfo;

    @SerializedName("list")
    public ArrayList<WalletListItem> list;

    public static class AdInfo implements Serializable {
        @SerializedName("image")
        public String image;

        @SerializedName("url")
        public String url;
    }
}
