package com.didi.share;

/**
 * Stand-in for the share SDK's error codes, as the share wrappers hand them to their callbacks.
 */
public class ErrorCode {
    /** the platform's app is not installed */
    public static final int ERR_UNINSTALL = 1;
    /** the installed app cannot take this kind of share */
    public static final int ERR_UNSUPPORT = 2;
}
