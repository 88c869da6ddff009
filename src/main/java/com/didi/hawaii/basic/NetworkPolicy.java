package com.didi.hawaii.basic;

/**
 * When logs may be sent: on Wi-Fi always, on mobile data only when allowed here.
 */
public final class NetworkPolicy {
    private static volatile boolean uploadOnMobile;

    private NetworkPolicy() {
    }

    public static boolean canUploadOnMobile() {
        return uploadOnMobile;
    }
}
