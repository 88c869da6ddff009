/*
 * Declares the three wallet queries a model must offer. Each takes a caller-built parameter map
 * and reports either the parsed server reply or an IO failure through a ResultCallback.
 */
package com.didi.sdk.payment.newwallet.model;

import com.didi.sdk.fastframe.model.IModel;
import com.didi.sdk.fastframe.model.ResultCallback;

import java.util.HashMap;

public interface IWalletModel extends IModel {

    void queryWalletMainList(
            HashMap<String, Object> params,
            ResultCallback<RpcWalletMainListModel> callback);

    void queryVoucherList(
            HashMap<String, Object> params,
            ResultCallback<RpcVoucherListModel> callback);

    void queryInsuranceList(
            HashMap<String, Object> params,
            ResultCallback<RpcInsuranceListModel> callback);
}
