package com.didi.sdk.payment.newwallet.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One module of a wallet page: its heading (name, description, the page it opens, its analytics event) and
 * its items.
 */
public class WalletListItem implements Serializable {
    @SerializedName("module_name")
    public String moduleName;

    @SerializedName("module_desc")
    public String moduleDesc;

    @SerializedName("module_url")
    public String moduleUrl;

    @SerializedName("module_event_id")
    public String moduleEventId;

    @SerializedName("module_event_params")
    public HashMap<String, Object> moduleEventParams;

    @SerializedName("module_items")
    public ArrayList<WalletListSubItem> moduleItems;
}
