/*
 * Gson-mapped result of the channel-list request: page texts (title, contract text and link,
 * activity text, agree text, pay button text) plus a list of pay channels. Each channel has a
 * numeric id, a name, an icon and a default-selected flag. PrepayPresenter hands the whole object
 * to the view when errno is 0. In executePay the chosen id is compared against CHANNEL_ALIPAY and
 * CHANNEL_WECHAT.
 */
package com.didi.sdk.payment.prepay.entity;

import com.didi.hotpatch.Hack;
import com.didi.sdk.fastframe.entity.RpcBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值的 Channel id 获取结果
 */
@Deprecated
public class ChannelData extends RpcBase {

    /**
     * executePay branches on these two ids. Pay data for any other id is still fetched and saved,
     * but no sign page opens.
     */
    public static final int CHANNEL_WECHAT = 127;
    public static final int CHANNEL_ALIPAY = 128;
    public static final int CHANNEL_INVALID = -1;

    /**
     * 标题名称
     */
    @SerializedName("title")
    public String title;

    /**
     * 协议文案
     */
    @SerializedName("contractText")
    public String contractText;

    /**
     * 协议地址
     */
    @SerializedName("contractLink")
    public String contractLink;

    /**
     * 支付区域活动文案
     */
    @SerializedName("activityDoc")
    public String desc;

    /**
     * 协议中文案
     */
    @SerializedName("agreeText")
    public String agreeText;

    /**
     * 底部支付按钮上文案
     */
    @SerializedName("payBtnText")
    public String payBtnText;


    /**
     * Left null when the reply has no payChannels key, so readers must check before iterating.
     */
    @SerializedName("payChannels")
    public ArrayList<Channel> payChannels;

    public ChannelData() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * One selectable channel entry. Its id is the value later passed as channelId to getPayDataNew
     * and queryPayResult.
     */
    public class Channel implements Serializable{

        /**
         * 支付 channelId，{CHANNEL_ALIPAY = 128; CHANNEL_WECHAT = 127}
         */
        @SerializedName("channelID")
        public int id;

        /**
         * 支付方式名称
         */
        @SerializedName("channelName")
        public String name;

        @SerializedName("icon")
        public String iconUrl;

        /**
         * 默认处于选中状态的通道 channel，通过这个值来决定
         */
        @SerializedName("selectStatus")
        public boolean selected;

        public Channel() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

    }

}
