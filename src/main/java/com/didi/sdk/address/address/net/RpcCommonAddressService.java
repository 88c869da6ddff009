/*
 * Declares the saved-address calls under /fav, all sent as POST with form-encoded bodies through
 * UrlRpcInterceptorV2 and answered on the main thread. getCommonAddress takes both a query map and
 * a body map and decodes the reply with Gson into RpcCommonAddress. setCommonAddress keeps the
 * reply as a String, and deleteAddress decodes it into DeleteHomeAndCompanyAddress.
 */
package com.didi.sdk.address.address.net;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.sdk.address.address.entity.DeleteHomeAndCompanyAddress;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

@Interception(UrlRpcInterceptorV2.class)
@Path("/fav")
public interface RpcCommonAddressService extends RpcService {

    /**
     * This is the only call here that takes both a query map and a body map. AddressPresenter
     * casts the model's result to RpcCommonAddress and reads its errno and commonAddresses.
     */
    @Post
    @Path("/gets")
    @Deserialization(GsonDeserializer.class)
    @Serialization(FormSerializer.class)
    void getCommonAddress(@QueryParameter("") HashMap<String, Object> queryParams,
                          @BodyParameter("") HashMap<String, Object> bodyParams,
                          @TargetThread(ThreadType.MAIN) Callback<RpcCommonAddress> callback);

    /**
     * The reply stays an unparsed String, unlike the deleteAddress reply below, which Gson decodes
     * into an entity.
     */
    @Post
    @Path("/update")
    @Deserialization(StringDeserializer.class)
    @Serialization(FormSerializer.class)
    void setCommonAddress(@BodyParameter("") HashMap<String, Object> params,
                          @TargetThread(ThreadType.MAIN) Callback<String> callback);

    /**
     * 删除地址
     */
    @Post
    @Path("/delete")
    @Deserialization(GsonDeserializer.class)
    @Serialization(FormSerializer.class)
    void deleteAddress(@BodyParameter("") HashMap<String, Object> bodyParams,
                       @TargetThread(ThreadType.MAIN) Callback<DeleteHomeAndCompanyAddress> callback);
}
