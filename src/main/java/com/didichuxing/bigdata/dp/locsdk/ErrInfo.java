/*
 * The error code and message passed to onLocationError: 101 means no location permission, and 102
 * means no enabled GPS or network provider.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * Why a location request failed.
 */
public class ErrInfo {
    public static final int ERROR_NO_PERMISSION = 101;
    public static final int ERROR_NO_PROVIDER = 102;

    public final int errNo;
    public final String errMessage;

    public ErrInfo(int errNo, String errMessage) {
        this.errNo = errNo;
        this.errMessage = errMessage;
    }
}
