package com.didi.sdk.global.sign.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The wallet's answer for the pay-method page: a title and its modules (type 1 the pay channels, type 24 the
 * promotions), each with its channels and a channel's bound cards.
 */
public class PayMethodPageResponse implements Serializable {
    public int errno;
    public String errmsg;
    public Data data;

    public static class Data implements Serializable {
        public String title;
        public List<Entry> allEntries;
    }

    public static class Entry implements Serializable {
        public int type;
        public String name;
        public String url;
        public List<Channel> channels;
    }

    public static class Channel implements Serializable {
        public int channel_id;
        public String channel_name;
        public String channel_desc;
        public String icon_url;
        public String detail_page_url;
        public int sign_status;
        public int default_payment_flag;
        public List<ChannelItemInfo> channel_sub_values;
    }

    public static class ChannelItemInfo implements Serializable {
        public String card_index;
        public String card_no;
        public String icon_url;
        public String expiry_date;
        public String status_desc;
        public int default_card_flag;
        public int card_status;
    }
}
