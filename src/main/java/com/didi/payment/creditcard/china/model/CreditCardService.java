/*
 * Declares the credit-card endpoints as an RpcService, which CreditCardImpl turns into a proxy
 * through RpcServiceFactory. Every method uses Gson for request and response, passes its whole
 * params map with @QueryParameter(""), and delivers the typed result to a callback on the main
 * thread.
 */
package com.didi.payment.creditcard.china.model;

import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

public interface CreditCardService extends RpcService {
    /**
     * Polls the sign result; CreditCardImpl sends channel_id and polling_times.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/web_wallet/passenger/withholdPollingQuery")
    Object doPollingQuery(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<PollResult> callback);

    /**
     * Submits the encrypted card info, the risk info and the encrypted AES key built by
     * AddCardQueryParam.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/web_wallet/passenger/withholdSign")
    Object doSign(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignResult> callback);

    /**
     * The map is bound as both query and body parameters here, so the single param entry and its
     * JSON string go through both bindings.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Post
    @Path("/web_wallet/passenger/withhold/v1/channel/key/query")
    Object queryPublicKey(@QueryParameter("") @BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<PublicKeyInfo> callback);

    /**
     * Uses POST like queryPublicKey, but its params are bound only as query parameters.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Post
    @Path("/web_wallet/passenger/signrule")
    Object querySignConfig(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignConfig> callback);
}
