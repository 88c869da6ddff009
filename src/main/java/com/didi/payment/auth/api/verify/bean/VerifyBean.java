/*
 * Channel list reply holding a default channel id, a title and payMethods, a list of methods that
 * each hold their own list of ChannelBean entries. Gson maps each field from the JSON key named in
 * its SerializedName. Both nested classes also extend BaseResponse, so each one carries errno and
 * errmsg fields as well.
 */
package com.didi.payment.auth.api.verify.bean;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerifyBean extends BaseResponse {

    @SerializedName("defaultChannel")
    public int defaultChannel;

    @SerializedName("title")
    public String title;

    @SerializedName("payMethods")
    public List<MethodBean> payMethods;

    public VerifyBean() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * One payment method, with the text shown for it and the channels it offers.
     */
    public class MethodBean extends BaseResponse {
        @SerializedName("title")
        public String title;

        @SerializedName("desc")
        public String desc;

        @SerializedName("btnMsg")
        public String btnMsg;

        @SerializedName("payChannelList")
        public List<ChannelBean> payChannelList;

        public MethodBean() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * One channel: its numeric id in channelID, plus a name and an icon.
     */
    public class ChannelBean extends BaseResponse {
        @SerializedName("channelID")
        public int channelID;

        @SerializedName("channelName")
        public String channelName;

        @SerializedName("icon")
        public String icon;

        public ChannelBean() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
