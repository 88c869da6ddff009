/*
 * A platform pay channel's id, display name, and whether it is selected.
 */
package com.didi.unifiedPay.component.model;

public class PlatformPayItem {
    public int channelId;
    public String payName;
    public boolean selected;
}
