/*
 * A pay channel's id and display name.
 */
package com.didi.unifiedPay.component.model;

public class PayItem {
    public int channelId;
    public String payName;
}
