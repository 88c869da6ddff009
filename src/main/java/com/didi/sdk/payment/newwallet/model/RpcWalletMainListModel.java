/*
 * Gson maps the wallet home reply's "data" object into a WalletInfo, and toString gives "" when
 * that object is absent.
 */
package com.didi.sdk.payment.newwallet.model;

import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.payment.newwallet.entity.WalletInfo;
import com.google.gson.annotations.SerializedName;

public class RpcWalletMainListModel extends RpcBase {

    @SerializedName("data")
    public WalletInfo data;

    @Override
    public String toString() {

        return data == null ? "" : data.toString();
    }
}
