/*
 * Holds the data passed to and from the global pay-method list. The parameter carries the
 * entrance, the known methods and an add-card parameter. Each method may carry its cards, and the
 * result names the chosen channel and card. Every class is Serializable so it can travel as an
 * intent extra.
 */
package com.didi.sdk.global;

import com.didi.payment.creditcard.open.DidiGlobalAddCardData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the global pay-method list takes (the entrance, the methods the caller already knows) and what it hands back.
 */
public class DidiGlobalPayMethodListData {

    public enum Entrance {
        FROM_WALLET, FROM_PAY, FROM_UNIFIED_PAY, FROM_GUIDE
    }

    public static class PayMethodListParam implements Serializable {
        public Entrance from;
        public List<PayMethodInfo> list;
        public DidiGlobalAddCardData.AddCardParam addCardParam;

        /**
         * Only the entrance is set at construction; list and addCardParam stay null unless
         * assigned.
         */
        public PayMethodListParam(Entrance from) {
            this.from = from;
        }
    }

    public static class PayMethodInfo implements Serializable {
        public int channelId;
        public String title;
        public String text;
        public String value;
        public String iconUrl;
        public boolean isSelected;
        public boolean isSigned;
        /**
         * Methods start enabled, while isSelected and isSigned start false.
         */
        public boolean isEnabled = true;
        public ArrayList<CardInfo> cardList;
    }

    public static class CardInfo implements Serializable {
        public String cardIndex;
        public String cardNo;
        public String iconUrl;
        public String cardDesc;
        public int cardStatus;
        public boolean isSelected;
    }

    public static class PayMethodListResult implements Serializable {
        public boolean hasRefreshed;
        public int channelId;
        public String cardIndex;
    }
}
