/*
 * Declares the wallet's data source: one query that takes a parameter map and answers through a
 * callback with the wallet reply.
 */
package com.didi.sdk.payment.wallet.model;

import com.didi.sdk.fastframe.model.IModel;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.payment.wallet.net.entity.RpcWallet;

import java.util.HashMap;

public interface IWalletModel extends IModel {

    void query(HashMap<String, Object> param, ResultCallback<RpcWallet> callback);
}
