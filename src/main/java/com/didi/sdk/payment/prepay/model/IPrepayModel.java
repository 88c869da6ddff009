/*
 * Calls of the recharge flow, each answering through an RPC callback. They fetch the channels (old
 * and new form), the chosen channel's pay data (old and new form), and the order's result, queried
 * with a poll count.
 */
package com.didi.sdk.payment.prepay.model;

import android.content.Context;

import com.didi.sdk.fastframe.model.IModel;
import com.didi.sdk.payment.DidiPrepayData;
import com.didi.sdk.payment.prepay.entity.ChannelData;
import com.didi.sdk.payment.prepay.entity.PrepayData;
import com.didi.sdk.payment.prepay.entity.PrepayStatus;
import com.didichuxing.foundation.rpc.RpcService;

@Deprecated
public interface IPrepayModel extends IModel {

    void fetchPayChannels(DidiPrepayData.Param param, Context context, RpcService.Callback<ChannelData> callback);

    void fetchPayChannelsNew(DidiPrepayData.Param param, Context context, RpcService.Callback<ChannelData> callback);

    void getPayData(DidiPrepayData.Param param, int channelId, Context context, RpcService.Callback<PrepayData> callback);

    void getPayDataNew(DidiPrepayData.Param param, int channelId, Context context, RpcService.Callback<PrepayData> callback);

    void queryPayResult(DidiPrepayData.Param param, String orderId, int channelId, int pollingCount, RpcService.Callback<PrepayStatus> callback);
}
