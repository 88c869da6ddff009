/*
 * The wallet query's reply: the common RPC fields plus the wallet data.
 */
package com.didi.sdk.payment.wallet.net.entity;

import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.payment.wallet.entity.WalletInfo;

public class RpcWallet extends RpcBase {
    public WalletInfo data;
}
