/*
 * Declares the point-of-interest calls under the /poiservice path. Each call goes through
 * UrlRpcInterceptorV2 and hands its result to a Callback on the main thread. Three calls decode a
 * JSON reply with Gson into RpcAddress or RpcRecommendAddress, while uploadPoi keeps the reply as
 * a plain String. Callers supply every request parameter in a HashMap; the methods add no
 * parameters of their own.
 */
package com.didi.sdk.address.address.net;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.sdk.address.address.net.entity.RpcAddress;
import com.didi.sdk.address.address.net.entity.RpcRecommendAddress;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

@Interception(UrlRpcInterceptorV2.class)
@Path("/poiservice")
public interface RpcAddressService extends RpcService {

    /**
     * Shares RpcAddress as its reply type with getSuggestPoiList, so the presenter reads both
     * replies through the same getters, which stamp search id and language onto each address.
     */
    @Path("/reversegeolist")
    @Deserialization(GsonDeserializer.class)
    @Serialization(GsonSerializer.class)
    void getPoiList(@QueryParameter("") HashMap<String, Object> queryParams,
                    @TargetThread(ThreadType.MAIN) Callback<RpcAddress> callback);

    /**
     * Its reply carries a single list under addrlist, with no cross or sub-POI lists.
     */
    @Path("/addrrecommend")
    @Deserialization(GsonDeserializer.class)
    @Serialization(GsonSerializer.class)
    void getRecommendPoiList(@QueryParameter("") HashMap<String, Object> queryParams,
                             @TargetThread(ThreadType.MAIN) Callback<RpcRecommendAddress> callback);

    @Path("/suggestion")
    @Deserialization(GsonDeserializer.class)
    @Serialization(GsonSerializer.class)
    void getSuggestPoiList(@QueryParameter("") HashMap<String, Object> queryParams,
                           @TargetThread(ThreadType.MAIN) Callback<RpcAddress> callback);

    /**
     * The reply is read as a raw String rather than parsed into an entity.
     */
    @Path("/sendaddresshistory")
    @Deserialization(StringDeserializer.class)
    @Serialization(GsonSerializer.class)
    void uploadPoi(@QueryParameter("") HashMap<String, Object> queryParams,
                   @TargetThread(ThreadType.MAIN) Callback<String> callback);

}
