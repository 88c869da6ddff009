/*
 * Declares the payment server routes as an RPC interface. The store builds it on its base host and
 * path and calls it with a fresh parameter map. Each answer is read as JSON with Gson into its
 * model class and delivered to the callback on the main thread.
 */
package com.didi.sdk.pay.cashier.store;

import com.didi.sdk.pay.cashier.model.ChannelLinkModel;
import com.didi.sdk.pay.cashier.model.ChannelModel;
import com.didi.sdk.pay.cashier.model.IdentityModel;
import com.didi.sdk.pay.cashier.model.SignChannelModel;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * The cashier dialog's calls on the payment server: the channels offered for verifying and for signing, and the
 * identity check's bind page and check (the same routes the auth module calls).
 */
interface VerifyService extends RpcService {
    /**
     * Answers with the verify channels. The store adds with_cash to the token and product id here.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/getVerifyChannels")
    Object getVerifyChannels(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<ChannelModel> callback);

    /**
     * Same sent keys minus with_cash, read into SignChannelModel, which has the same fields as
     * ChannelModel.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/getSignChannels")
    Object getSignChannels(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignChannelModel> callback);

    /**
     * Sent only the token and the channel id; the answer carries the page url in bindUrl.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/requestChannelBindUrl")
    Object requestChannelBindUrl(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<ChannelLinkModel> callback);

    /**
     * Sent the token, channel and product ids, plus an op type with either an open id or an auth
     * code when the store's type allows it.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/requestIdentityVerify")
    Object requestIdentityVerify(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<IdentityModel> callback);
}
