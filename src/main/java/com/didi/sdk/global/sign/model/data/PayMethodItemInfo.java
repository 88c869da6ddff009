/*
 * Holds one row of a payment-method list: its display text and icon, a style, selection and
 * enabled flags, and, for card rows, the signed flag, the current card's index and status and the
 * cards behind it, each described by the Serializable CardInfo.
 */
package com.didi.sdk.global.sign.model.data;

import com.didi.hotpatch.Hack;

import java.io.Serializable;
import java.util.List;

public class PayMethodItemInfo {
    /**
     * STYLE_SELECT and STYLE_CLICK are the values meant for style.
     */
    public static final int STYLE_SELECT = 1;
    public static final int STYLE_CLICK = 2;
    public String iconUrl;
    public String name;
    public String description;
    public String value;
    public String nextPageUrl;
    public int style;
    public boolean isSelected = false;
    public boolean isEnabled = true;

    public int channelId;
    /**
     * Together with cardIndex, this decides whether the presenter opens the add-card flow or the
     * card detail page.
     */
    public boolean isSigned = false;
    public List<CardInfo> cardList;
    /**
     * The presenter matches this index against cardList entries to find the card number and expiry
     * to pass to the detail page.
     */
    public String cardIndex;
    /**
     * If this equals CardInfo.PENDING, the presenter opens balance verification ahead of any other
     * card flow.
     */
    public int cardStatus;

    public PayMethodItemInfo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static class CardInfo implements Serializable {
        public static final int PENDING = 1;
        public String cardIndex;
        public String cardNo;
        public String expiryDate;
        public int cardStatus;
        public String cardDesc;
        public String iconUrl;

        public boolean isSelected;

        public CardInfo() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
