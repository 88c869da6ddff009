/*
 * Declares the reverse-geocoding request for the RPC framework: a call to the reversegeolist path
 * whose JSON answer becomes a ReverseResult.
 */
package com.didi.sdk.map.mapbusiness.reverselocation.net;

import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

public interface RpcServiceReverse extends RpcService {

    /**
     * Query parameters come from the map under an empty name; the callback runs on the main
     * thread, and the returned object is the call that ReverseRequest wraps.
     */
    @Path("/reversegeolist")
    @Deserialization(GsonDeserializer.class)
    @Serialization(GsonSerializer.class)
    Object fetchReverseLocation(@QueryParameter("") HashMap<String, Object> params,
                                @TargetThread(ThreadType.MAIN) Callback<ReverseResult> callback);
}
