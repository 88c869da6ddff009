/*
 * Declares the withholding routes the sign pages call on the payment server, each sending its
 * request with Gson and reading the reply with Gson into the callback's type. SignStore builds the
 * implementation with RpcServiceFactory on the server URL system property, or BASE_HOST when that
 * is unset, followed by BASE_PATH, so every @Path here is relative to that base. Each method takes
 * one flat map of parameters and a callback that is marked to run on the main thread.
 */
package com.didi.sdk.pay.sign.store;

import com.didi.sdk.pay.sign.model.SignCancelResult;
import com.didi.sdk.pay.sign.model.SignInfo;
import com.didi.sdk.pay.sign.model.SignResult;
import com.didi.sdk.pay.sign.model.SignStatus;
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
 * The withholding (sign) calls on the payment server, on the routes the pay method module's sign API uses.
 */
public interface SignService extends RpcService {
    /**
     * This host is only the fallback, because SignStore prefers the value of
     * VerifyApiImpl.SERVER_URL_PROPERTY when that system property is set.
     */
    String BASE_HOST = "https://pay.example";
    String BASE_PATH = "/web_wallet/passenger";

    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/withholdSign")
    Object withholdSign(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignResult> callback);

    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/withholdPollingQuery")
    Object withholdPollingQuery(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignStatus> callback);

    /**
     * The reply carries the sign list in SignStatus.signInfoArrayList along with promptInfo, and
     * both getSignStatus and getWxAgentStatus in SignStore come here.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/withholdSignInfo")
    Object withholdSignInfo(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignStatus> callback);

    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/withholdCancel")
    Object withholdCancel(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignCancelResult> callback);

    /**
     * The reply is read as a single SignInfo and not as a SignStatus.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/setDefaultChannel")
    Object setDefaultChannel(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignInfo> callback);
}
