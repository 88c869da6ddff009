package com.didi.one.login.model;

/**
 * Error keys of the servers' JSON answers.
 */
public class NetConstant {
    public static final String ERROR_CODE = "errno";
    public static final String ERROR_MSG = "errmsg";
    public static final String ERROR = "error";
}
