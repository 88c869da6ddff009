/*
 * Base URL and request parameter names for the China credit-card RPC calls; CreditCardImpl uses
 * them as map keys and as its default root.
 */
package com.didi.payment.creditcard.china.constant;

public class Server {
    /**
     * Default root for CreditCardImpl(Context); the other constructor replaces it with its urlRoot
     * argument.
     */
    public static final String CHINA_SERVER = "https://pay.example";

    /**
     * 请求参数
     */
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_POLLING_TIMES = "polling_times";
    public static final String KEY_BIND_TYPE = "bind_type";
    public static final String KEY_BANKCARD_INFO = "bankcard_info";
    public static final String KEY_RISK_INFO = "risk_info";
    public static final String KEY_ENCRYPT_KEY = "encrypt_key";
    public static final String KEY_CARD_ORG = "card_org";
    public static final String KEY_CARD_TYPE = "card_type";
    public static final String KEY_PARAM = "param";
}
