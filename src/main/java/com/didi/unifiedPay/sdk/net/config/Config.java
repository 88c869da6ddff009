/*
 * Builds the base URL of cashier calls from two choices fixed at construction (trip or non-trip
 * path, online or offline host) and two that can be set later (offline env segment and domain
 * type). getBaseUrl reads all of them on every call, so a setter takes effect on the next URL it
 * returns.
 */
package com.didi.unifiedPay.sdk.net.config;

import android.text.TextUtils;

/**
 * Where the cashier server is. The system property "payment.server.url", when set, points every call at that
 * server (a test's local one) instead of the online or offline host.
 */
public class Config {
    public static final String SERVER_URL_PROPERTY = "payment.server.url";
    /**
     * Only DOMAIN_GLOBAL changes the host. Any other value, not just 0, gives ONLINE_HOST, and the
     * domain type matters only when the config is online.
     */
    public static final int DOMAIN_DEFAULT = 0;
    public static final int DOMAIN_GLOBAL = 1;
    private static final String ONLINE_HOST = "https://pay.example";
    private static final String GLOBAL_HOST = "https://checkout-intl.example";
    private static final String OFFLINE_HOST = "http://203.0.113.10:9040";
    private static final String TRIP_PATH = "/gulfstream/pay/v1/client/";
    private static final String NON_TRIP_PATH = "/web_wallet/unipay/v1/client/";

    private final boolean mIsTrip;
    private final boolean mIsOnline;
    private String mOfflineEnv;
    private int mDomainType = DOMAIN_DEFAULT;

    public Config(boolean isTrip, boolean isOnline) {
        mIsTrip = isTrip;
        mIsOnline = isOnline;
    }

    public void setTripSdkOfflineEnv(String offlineEnv) {
        mOfflineEnv = offlineEnv;
    }

    public void resetDomain(int domainType) {
        mDomainType = domainType;
    }

    public String getBaseUrl() {
        String path = mIsTrip ? TRIP_PATH : NON_TRIP_PATH;
        // The property is read on each call. When it is non-empty it wins over both isOnline and
        // the domain type, and it is used as is, so a trailing slash in it gives a double slash
        // before the path.
        String override = System.getProperty(SERVER_URL_PROPERTY);
        if (!TextUtils.isEmpty(override)) {
            return override + path;
        }
        if (!mIsOnline) {
            String url = OFFLINE_HOST + path;
            // For example, an offline trip config with env "dev" gives OFFLINE_HOST + TRIP_PATH +
            // "dev/". A null or empty env gives just the host and the path.
            return TextUtils.isEmpty(mOfflineEnv) ? url : url + mOfflineEnv + "/";
        }
        return (mDomainType == DOMAIN_GLOBAL ? GLOBAL_HOST : ONLINE_HOST) + path;
    }
}
