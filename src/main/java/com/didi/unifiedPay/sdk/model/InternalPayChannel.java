package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

/**
 * Serializable pay channel record sharing its first fields with ExternalPayChannel, but with no
 * flags, sign data or sub-channels.
 */
public class InternalPayChannel implements Serializable {
    public int channel_id;
    public String name;
    public String icon;
    public String extention;
    public int selected;
    public int level;
    public int needPasswd;
}
