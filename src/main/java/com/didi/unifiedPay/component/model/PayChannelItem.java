/*
 * One pay channel row: id, name, optional number shown after the name, and icon URL.
 */
package com.didi.unifiedPay.component.model;

public class PayChannelItem {
    public int channelId;
    public String payName;
    public String payNumber;
    public String iconUrl;
}
