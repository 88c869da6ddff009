/*
 * RPC interface for the identity check. Each method sends its params map, passed whole under an
 * empty query-parameter name, to its own path with Gson serialisation, and delivers the parsed
 * bean to the callback on the main thread. Each returns an Object from the RPC layer.
 */
package com.didi.payment.auth.api.verify;

import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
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
 * The identity check's calls on the payment server: the channels a user can verify with, a channel's bind page and
 * the check itself.
 */
interface VerifyService extends RpcService {
    /**
     * The answer is parsed into a VerifyBean, the list of channels the user may verify with.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/requestChannelList")
    Object requestChannelList(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<VerifyBean> callback);

    /**
     * The answer is parsed into a BindUrlBean holding the chosen channel's bind page.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/requestChannelBindUrl")
    Object requestChannelBindUrl(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<BindUrlBean> callback);

    /**
     * Both verify calls parse into IdentityBean; they differ only in path, so the caller picks
     * which server endpoint it talks to.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/requestIdentityVerify")
    Object requestIdentityVerify(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<IdentityBean> callback);

    /**
     * Same parameter and answer types as requestIdentityVerify, on the V2 path.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/requestIdentityVerifyV2")
    Object requestIdentityVerifyV2(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<IdentityBean> callback);
}
