/*
 * Response carrying the server's public key, which the presenter stores to encrypt card data,
 * along with a channel id.
 */
package com.didi.payment.creditcard.china.model.bean;

import com.didi.payment.base.net.PayBaseResponse;
import com.google.gson.annotations.SerializedName;

public class PublicKeyInfo extends PayBaseResponse
{
    @SerializedName("channel_id")
    public int channelId;
    @SerializedName("key")
    public String publicKey;
}
