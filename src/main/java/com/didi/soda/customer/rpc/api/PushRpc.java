/*
 * Sends the push upload as a POST to /push/uploadPushInfo on the server's base url. The body is
 * the caller's map, url-encoded. GsonTypedDeserializer reads the answer, and the callback runs on
 * the main thread. All callers share one instance.
 */
package com.didi.soda.customer.rpc.api;

import com.didi.app.nova.foundation.net.SFRpcServiceFactory;
import com.didi.soda.customer.rpc.ServerUrls;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.codec.GsonTypedDeserializer;
import com.didi.soda.customer.rpc.codec.UrlEncodedSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

/**
 * Uploads the device's push id (and the user and place it belongs to) to the app's server.
 */
public class PushRpc {

    /**
     * The instance is made when the class loads, and it holds no state of its own.
     */
    private static final PushRpc INSTANCE = new PushRpc();

    public static PushRpc getInstance() {
        return INSTANCE;
    }

    /**
     * SFRpcServiceFactory turns this interface into the live service, taking method, path, codecs
     * and callback thread from its annotations.
     */
    interface Service extends RpcService {
        @Post
        @Path("/push/uploadPushInfo")
        @Deserialization(GsonTypedDeserializer.class)
        @Serialization(UrlEncodedSerializer.class)
        Rpc uploadPushInfo(@BodyParameter("") HashMap<String, Object> params,
                           @TargetThread(ThreadType.MAIN) RpcCallback<Object> callback);
    }

    public Rpc uploadPushInfo(HashMap<String, Object> params, RpcCallback<Object> callback) {
        // The service and the base url are looked up on every call. The returned Rpc is the handle
        // of the request just started.
        return SFRpcServiceFactory.getRpcService(Service.class, ServerUrls.getBaseUrl()).uploadPushInfo(params, callback);
    }
}
