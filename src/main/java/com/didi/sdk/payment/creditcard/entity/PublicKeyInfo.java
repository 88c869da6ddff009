package com.didi.sdk.payment.creditcard.entity;

import com.google.gson.annotations.SerializedName;
import com.didi.sdk.fastframe.entity.RpcBase;

/**
 * The key the card data is encrypted with before it is sent.
 */
public class PublicKeyInfo extends RpcBase {
    @SerializedName("key")
    public String publicKey;
}
