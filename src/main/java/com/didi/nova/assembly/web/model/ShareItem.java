package com.didi.nova.assembly.web.model;

import cn.sharesdk.onekeyshare.OneKeyShareModel;

import com.didi.onekeyshare.entity.SharePlatform;

/**
 * One share channel a web page offers: the channel's number (a SharePlatform value), what it
 * shares and the texts that go with it.
 */
public class ShareItem {

    public int channel;
    public String customName;
    public String phone;
    public String smsMessage;
    public OneKeyShareModel shareModel;

    public static boolean isSupportedChannel(int channel) {
        return SharePlatform.valueOf(channel) != SharePlatform.UNKNOWN;
    }

    public static SharePlatform toPlatform(int channel) {
        return SharePlatform.valueOf(channel);
    }
}
