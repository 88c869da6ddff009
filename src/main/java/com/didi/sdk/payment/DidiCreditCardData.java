package com.didi.sdk.payment;

import java.io.Serializable;

/**
 * What the card-add page is opened with (Param) and what it returns under "payResult" (Result, code 1 = bound).
 */
public class DidiCreditCardData {

    public static class Param implements Serializable {
        public String token;
        public String deviceId;
        public String suuid;
        public String originId;
        public int bindType;
    }

    public static class Result implements Serializable {
        public int code;
    }
}
