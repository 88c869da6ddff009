/*
 * Gson model of one signed payment channel that extends BaseResponse, so the errno and errmsg
 * fields come with it; setDefaultChannel delivers it to its callback.
 */
package com.didi.payment.paymethod.api.model;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class SignInfo extends BaseResponse {

    @SerializedName("channel_id")
    public int channelId;

    /**
     * The JSON key channel_name fills the field named title.
     */
    @SerializedName("channel_name")
    public String title;

    @SerializedName("plan_id")
    public String planId;

    @SerializedName("holder_name")
    public String holderName;

    @SerializedName("card_no")
    public String cardNo;

    /** A signed card's own index (the card channel lists each signed card apart). */
    @SerializedName("card_index")
    public String cardIndex;

    @SerializedName("card_type")
    public String cardType;

    @SerializedName("expiry_date")
    public String expiryDate;

    /**
     * Int fields like this one stay 0 when the reply lacks the key.
     */
    @SerializedName("sign_status")
    public int signStatus;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("notice_msg")
    public String noticeMsg;

    @SerializedName("button_msg")
    public String buttonMsg;

    @SerializedName("dialog_msg")
    public String dialogMsg;

    @SerializedName("button_title")
    public String buttonTitle;

    @SerializedName("device_no_flag")
    public String deviceNoFlag; //设备号

    @SerializedName("sign_source")
    public int signSource;

    /**
     * Gson builds the object through the no-arg constructor, so this initializer runs first. The
     * item stays clickable unless the reply sends itemClickable as false, and unlike the other
     * keys this one is camelCase.
     */
    @SerializedName("itemClickable")
    public boolean itemClickable = true;

    @SerializedName("activity_msg")
    public String activityMsg;

    @SerializedName("default_flag")
    public int defaultFlag;

    public SignInfo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
