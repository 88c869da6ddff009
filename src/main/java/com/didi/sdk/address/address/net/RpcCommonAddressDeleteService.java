/*
 * Declares one form-encoded POST to /general/deleteAddress whose reply is handed back unparsed as
 * a String on the main thread. Unlike the /poiservice and /fav services, it declares no
 * @Interception.
 */
package com.didi.sdk.address.address.net;

import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

@Path("/general")
public interface RpcCommonAddressDeleteService extends RpcService {

    @Post
    @Path("/deleteAddress")
    @Deserialization(StringDeserializer.class)
    @Serialization(FormSerializer.class)
    void deleteAddress(@BodyParameter("") HashMap<String, Object> bodyParams,
                       @TargetThread(ThreadType.MAIN) Callback<String> callback);

}
