/*
 * Groups the request data for verifying a card: the nested VerifyCardParam holds the card number
 * and card index as plain public Serializable Strings, and unlike the delete request it has no
 * expiry date.
 */
package com.didi.payment.creditcard.open;

import com.didi.hotpatch.Hack;

import java.io.Serializable;

public class DidiGlobalVerifyCardData {

    public DidiGlobalVerifyCardData() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static class VerifyCardParam implements Serializable {
        public String cardNo;
        public String cardIndex;//卡短号，区分卡

        public VerifyCardParam() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
