package com.didi.didipay.pay.net;

public class DidipayConfig {
    /**
     * Sent as the sdk_version header on every intercepted request.
     */
    public static final String SDK_VERSION = "0.2.2";

    public static final String HTTP_ONLINE_HEAD = "https://api.payment.example";
    public static final String HTTP_ONLINE = "https://api.payment.example/ddpay-api/orders";

    public static final String HTTP_OFFLINE_HEAD = "http://203.0.113.10:9040";
    public static final String HTTP_OFFLINE = "http://203.0.113.10:9040/ddpay-api/orders";

    /**
     * Each full URL is its HEAD followed by this path, so all three must change together.
     */
    public static final String HTTP_ROOT_PATH = "/ddpay-api/orders";

    /** A setting (system property) that points the wallet's servers at another host, e.g. this machine's. */
    public static final String SERVER_URL_PROPERTY = "didipay.server.url";
}
