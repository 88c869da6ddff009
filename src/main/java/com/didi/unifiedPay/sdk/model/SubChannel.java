package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

/**
 * Serializable sub-channel entry; ExternalPayChannel keeps an array of these in sub_channels.
 */
public class SubChannel implements Serializable {
    public String sub_id;
    public String sub_name;
    public String sub_icon;
    public String status_desc;
    public int card_status;
}
