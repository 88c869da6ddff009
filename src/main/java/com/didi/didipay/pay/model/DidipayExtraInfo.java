/*
 * Gson-mapped extra data in the pay-info response: button and type texts, a nested
 * DidipayBindCardInfo and a forgot-password address.
 */
package com.didi.didipay.pay.model;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DidipayExtraInfo implements Serializable{
    @SerializedName("pay_btn_desc")
    public String pay_btn_desc;
    @SerializedName("pay_type_detail")
    public String pay_type_detail;
    /**
     * Has no SerializedName, so Gson still maps it by field name; the nested bindCardInfo carries
     * fields of the same names.
     */
    @Deprecated
    public String bind_card_url;
    @Deprecated
    public String card_disc_desc;
    @SerializedName("bind_card_info")
    public DidipayBindCardInfo bindCardInfo;
    @SerializedName("forget_pwd_url")
    public String forget_pwd_url;

    public DidipayExtraInfo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
