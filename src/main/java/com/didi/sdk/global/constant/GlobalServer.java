package com.didi.sdk.global.constant;

/**
 * Where the international wallet server is. The system property "payment.server.url", when set, points it at
 * another host (e.g. this machine's).
 */
public class GlobalServer {
    public static final String SERVER_URL_PROPERTY = "payment.server.url";
    private static final String ONLINE_HOST = "https://wallet-intl.example";

    public static String GLOBAL_HOST = ONLINE_HOST;

    public static void initUrl() {
        GLOBAL_HOST = System.getProperty(SERVER_URL_PROPERTY, ONLINE_HOST);
    }
}
