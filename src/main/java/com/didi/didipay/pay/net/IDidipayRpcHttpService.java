/*
 * Declares the three POST endpoints that the payment manager calls, resolved against the base URL
 * chosen in its init. Each takes the parameter map built there, passes through the header
 * interceptor, deserializes the reply to a JSONObject, and is annotated to deliver its callback on
 * the main thread, where the manager's listeners publish to the event bus.
 */
package com.didi.didipay.pay.net;

import com.didichuxing.foundation.io.JSONDeserializer;
import com.didichuxing.foundation.io.JSONSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

import org.json.JSONObject;

public interface IDidipayRpcHttpService extends RpcService {


    @Post
    @Path("user/get_prepay_info")
    @Serialization(JSONSerializer.class)
    @Deserialization(JSONDeserializer.class)
    @Interception(DidipayHeadersInterception.class)
    void getpayInfo(@QueryParameter("") HashMap<String,Object> pairs,
                    @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    @Post
    @Path("user/unifiedpay")
    @Serialization(JSONSerializer.class)
    @Deserialization(JSONDeserializer.class)
    @Interception(DidipayHeadersInterception.class)
    void prepay(@QueryParameter("") HashMap<String,Object> map,
                @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    @Post
    @Path("user/query")
    @Serialization(JSONSerializer.class)
    @Deserialization(JSONDeserializer.class)
    @Interception(DidipayHeadersInterception.class)
    void query(@QueryParameter("") HashMap<String,Object> map,
                   @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

}
