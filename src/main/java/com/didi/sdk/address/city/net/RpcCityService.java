/*
 * Declares the city-list call of the POI service for the RPC layer. The request goes to
 * /poiservice/citylist and passes through the URL interceptor named on the interface. The reply is
 * parsed by Gson into RpcCities and delivered to the callback on the main thread.
 */
package com.didi.sdk.address.city.net;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.sdk.address.city.net.entity.RpcCities;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

/**
 * The city list of the POI service, sent only when newer than the version the caller holds.
 */
@Interception(UrlRpcInterceptorV2.class)
@Path("/poiservice")
public interface RpcCityService extends RpcService {

    @Path("/citylist")
    @Deserialization(GsonDeserializer.class)
    void getCityList(@QueryParameter("") HashMap<String, Object> queryParams,
                     @TargetThread(ThreadType.MAIN) Callback<RpcCities> callback);
}
