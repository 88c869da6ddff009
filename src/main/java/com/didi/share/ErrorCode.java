package com.didi.share;

/**
 * Why a share platform refused a share.
 */
public class ErrorCode {
    public static final int ERR_UNINSTALL = 1;
    public static final int ERR_UNSUPPORT = 2;
}
