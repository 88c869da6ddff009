package com.didi.sdk.global;

import java.io.Serializable;
import java.util.List;

/**
 * What a caller hands the global pay-method list (where it is opened from and the channels it knows) and what
 * the list hands back (the chosen channel and card).
 */
public class DidiGlobalPayMethodListData {

    /** Where the list is opened from. */
    public enum Entrance {
        FROM_GUIDE, FROM_PAY, FROM_UNIFIED_PAY
    }

    public static class PayMethodListParam implements Serializable {
        public Entrance from;
        public List<PayMethodInfo> list;

        public PayMethodListParam(Entrance from) {
            this.from = from;
        }
    }

    public static class PayMethodListResult implements Serializable {
        public boolean hasRefreshed;
        public int channelId;
        public String cardIndex;
    }

    /** A pay channel as the caller knows it. */
    public static class PayMethodInfo implements Serializable {
        public int channelId;
        public String title;
        public String text;
        public String value;
        public String iconUrl;
        public boolean isSelected;
        public boolean isSigned;
        public boolean isEnabled;
        public List<CardInfo> cardList;
    }

    /** A bound card of a card channel. */
    public static class CardInfo implements Serializable {
        public String cardIndex;
        public String cardNo;
        public String iconUrl;
        public String cardDesc;
        public boolean isSelected;
        public int cardStatus;
    }
}
