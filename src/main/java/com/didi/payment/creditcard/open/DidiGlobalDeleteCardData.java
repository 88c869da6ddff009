/*
 * Groups the request data for deleting a saved card: the nested DeleteCardParam holds the card
 * number, card index and expiry date as plain public Strings with no checks, and is Serializable
 * so it can travel through Java serialization.
 */
package com.didi.payment.creditcard.open;

import com.didi.hotpatch.Hack;

import java.io.Serializable;

public class DidiGlobalDeleteCardData {

    public DidiGlobalDeleteCardData() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static class DeleteCardParam implements Serializable {
        public String cardNo;
        public String cardIndex;//卡短号，区分卡
        public String expiryDate;

        public DeleteCardParam() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
