package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

/**
 * Serializable record of one pay channel, nesting a SignObj and an array of SubChannel; its int
 * flags read 0 when not set.
 */
public class ExternalPayChannel implements Serializable {
    public int channel_id;
    public String name;
    public String icon;
    public String[] flags;
    public String channel_number;
    public String extension;
    public int selected;
    public int level;
    public int needSign;
    public int needPasswd;
    public SignObj signObj;
    public String selected_sub_id;
    public SubChannel[] sub_channels;
}
