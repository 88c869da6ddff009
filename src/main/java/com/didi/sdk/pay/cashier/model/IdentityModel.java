package com.didi.sdk.pay.cashier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The identity check's answer: errNo (0 ok, 101 not logged in) and whether the identity exists (1) or not (0).
 */
public class IdentityModel implements Serializable {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    @SerializedName("identity_exist")
    public int idnetityExist;
}
