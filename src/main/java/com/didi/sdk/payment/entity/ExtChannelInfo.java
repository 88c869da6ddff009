package com.didi.sdk.payment.entity;

import java.io.Serializable;

/**
 * 支付通道: 127 WeChat, 128 Alipay; selected is 1 for the channel the payment goes through.
 */
public class ExtChannelInfo implements Serializable {
    public int channelId;
    public String name;
    public int selected;

    public boolean isSelectedChannel() {
        return selected == 1;
    }
}
