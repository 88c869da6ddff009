/*
 * Declares five withholding-sign endpoints as an RPC interface that RpcServiceFactory turns into a
 * proxy, and SignApiImpl builds one proxy per host. Every method passes its params map as query
 * parameters and uses Gson both to serialize and to deserialize. Each delivers its result to a
 * callback on the main thread, and all share the 30000 ms (30 s) connect timeout set on the
 * interface. Being package-private, it can be reached only from its own package.
 */
package com.didi.payment.paymethod.api;

import com.didi.payment.paymethod.api.model.SignCancelResult;
import com.didi.payment.paymethod.api.model.SignInfo;
import com.didi.payment.paymethod.api.model.SignResult;
import com.didi.payment.paymethod.api.model.SignStatus;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

/**
 * 协议支付相关RPC
 */
@Timeout(connectTimeout = 30000)
interface SignRpcService extends RpcService {

    /**
     * The reply is parsed as SignStatus; SignApiImpl calls this endpoint on the roaming proxy too.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/withholdSignInfo")
    Object withholdSignInfo(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignStatus> callback);

    /**
     * The reply is parsed into SignResult.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/withholdSign")
    Object withholdSign(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignResult> callback);

    /**
     * The reply is parsed into SignCancelResult.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/withholdCancel")
    Object withholdCancel(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignCancelResult> callback);

    /**
     * The reply is parsed as SignInfo.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/setDefaultChannel")
    Object setDefaultChannel(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignInfo> callback);

    /**
     * Shares SignStatus with withholdSignInfo, so one callback type can handle both replies.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/withholdPollingQuery")
    Object withholdPollingQuery(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignStatus> callback);
}
