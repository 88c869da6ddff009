package com.didi.unifylogin.api;

/**
 * Stand-in for the new login kit's feature switches set by the host.
 */
public class LoginPreferredConfig {
    private static boolean closeVoice = false;
    private static boolean closeRetrieve = false;

    public static boolean isCloseVoice() {
        return closeVoice;
    }

    public static void setCloseVoice(boolean close) {
        closeVoice = close;
    }

    public static boolean isCloseRetrieve() {
        return closeRetrieve;
    }

    public static void setCloseRetrieve(boolean close) {
        closeRetrieve = close;
    }
}
