package com.didi.soda.customer.rpc.api;

import com.didi.app.nova.foundation.net.SFRpcServiceFactory;
import com.didi.soda.customer.rpc.ServerUrls;
import com.didi.soda.customer.rpc.ServiceProvider2;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.codec.GsonTypedDeserializer;
import com.didi.soda.customer.rpc.codec.UrlEncodedSerializer;
import com.didi.soda.customer.rpc.interceptor.CustomerParamsInterceptor;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * Reports the device's push id (with device and location data) to the app's server.
 */
public class PushRpc extends ServiceProvider2<PushRpc.PushRpcService> {

    private static final PushRpc instance = new PushRpc();

    public static PushRpc getInstance() {
        return instance;
    }

    public Rpc uploadPushInfo(Map<String, Object> params, RpcCallback<Object> callback) {
        return createService().uploadPushInfo(params, callback);
    }

    @Override
    protected PushRpcService createService() {
        return SFRpcServiceFactory.getRpcService(PushRpcService.class, ServerUrls.getBaseUrl());
    }

    @Interception(CustomerParamsInterceptor.class)
    public interface PushRpcService extends RpcService {
        @Post
        @Path("/push/uploadPushInfo")
        @Deserialization(GsonTypedDeserializer.class)
        @Serialization(UrlEncodedSerializer.class)
        Rpc uploadPushInfo(@BodyParameter("") Map<String, Object> params,
                           @TargetThread(ThreadType.MAIN) RpcCallback<Object> callback);
    }
}
