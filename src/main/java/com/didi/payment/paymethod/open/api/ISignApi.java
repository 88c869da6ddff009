package com.didi.payment.paymethod.open.api;

import com.didi.payment.paymethod.api.model.SignCancelResult;
import com.didi.payment.paymethod.api.model.SignInfo;
import com.didi.payment.paymethod.api.model.SignResult;
import com.didi.payment.paymethod.api.model.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * Sign operations for payment methods, keyed by channel id and, for most calls, a business id.
 * Each call returns nothing and hands its outcome to the given RpcService callback. Callers must
 * handle both the result and any failure in that callback.
 */
public interface ISignApi {

    /**
     * Request the sign list of the payment methods.
     *
     * @param callback  callback for request results
     */
    void getSignList(RpcService.Callback<SignStatus> callback);

    /**
     * Do sign work of the specified payment method.
     *
     * @param channelId  payment method id
     * @param bizId      business id
     * @param callback   callback for request results
     */
    void doSign(int channelId, int bizId, RpcService.Callback<SignResult> callback);

    /**
     * Do query for sign status of the specified payment method.
     *
     * @param channelId    payment method id
     * @param bizId        business id
     * @param orderId      sign order id
     * @param count        total query count
     * @param callback     callback for request results
     */
    void doPollingQuery(int channelId, int bizId, String orderId, int count,
                        RpcService.Callback<SignStatus> callback);

    /**
     * Do a cancel-sign work of the specified payment method.
     *
     * @param channelId   payment method id
     * @param bizId       business id
     * @param callback    callback for request results
     */
    void cancelSign(int channelId, int bizId, RpcService.Callback<SignCancelResult> callback);

    /**
     * Set the specified payment method as the default
     * payment method.
     *
     * @param channelId  payment method id
     * @param callback   callback for request results
     */
    void setDefaultChannel(int channelId, RpcService.Callback<SignInfo> callback);
}
