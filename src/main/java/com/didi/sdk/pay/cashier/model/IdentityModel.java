package com.didi.sdk.pay.cashier.model;

import java.io.Serializable;

/**
 * The identity check's answer: errNo (0 ok, 101 not logged in) and whether the identity exists (1) or not (0).
 */
public class IdentityModel implements Serializable {
    public int errNo;
    public String errMsg;
    public int idnetityExist;
}
