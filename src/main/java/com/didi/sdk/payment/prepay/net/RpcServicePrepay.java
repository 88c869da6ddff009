/*
 * Each method's path is appended to /web_wallet/passenger/prepay, so getPayDataNew posts to
 * /web_wallet/passenger/prepay/getPayDataNew. Every call posts its map as a form and hands the
 * Gson-parsed reply to the callback on the main thread.
 */
package com.didi.sdk.payment.prepay.net;

import com.didi.sdk.payment.prepay.entity.ChannelData;
import com.didi.sdk.payment.prepay.entity.PrepayData;
import com.didi.sdk.payment.prepay.entity.PrepayStatus;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * 预支付 (recharge) calls at NetConstant.ONLINE_URL: the channels, the channel's pay parameters for
 * a recharge order, and the order's result. Form body in, Gson out, called back on the main thread.
 */
@Path("/web_wallet/passenger/prepay")
public interface RpcServicePrepay extends RpcService {

    /**
     * fetchPayChannels and fetchPayChannelsNew share the ChannelData reply and differ only in
     * path.
     */
    @Post
    @Path("/fetchPayChannels")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void fetchPayChannels(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<ChannelData> callback);

    @Post
    @Path("/fetchPayChannelsNew")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void fetchPayChannelsNew(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<ChannelData> callback);

    /**
     * getPayData and getPayDataNew both answer with PrepayData; only the path differs.
     */
    @Post
    @Path("/getPayData")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getPayData(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<PrepayData> callback);

    @Post
    @Path("/getPayDataNew")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getPayDataNew(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<PrepayData> callback);

    /**
     * The reply is a PrepayStatus, which IPrepayModel.queryPayResult asks for together with an
     * order id, channel and poll count.
     */
    @Post
    @Path("/queryPayResult")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void queryPayResult(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<PrepayStatus> callback);
}
