package com.didi.unifiedPay.sdk.internal;

/**
 * Why a pay attempt ended: 0 failed, 1 cancelled, 2 data invalid, 3 channel not installed or supported,
 * 5 channel answered an error, 6 prepay refused by the server.
 */
public class PayError {
    public static final int FAILED = 0;
    public static final int CANCEL = 1;
    public static final int DATA_INVALID = 2;
    public static final int NOT_SUPPORT = 3;
    public static final int CHANNEL_ERROR = 5;
    public static final int PREPAY_FAILED = 6;

    public int errorCode;

    public PayError(int errorCode) {
        this.errorCode = errorCode;
    }
}
