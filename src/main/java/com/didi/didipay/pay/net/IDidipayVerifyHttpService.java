/*
 * Declares the single password-verify endpoint, resolved against the base URL set in the verify
 * manager's init; it posts its map as a JSON body through the shared header interceptor, with the
 * callback delivered on the main thread.
 */
package com.didi.didipay.pay.net;

import com.didichuxing.foundation.io.JSONDeserializer;
import com.didichuxing.foundation.io.JSONSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

import org.json.JSONObject;

public interface IDidipayVerifyHttpService extends RpcService{

    @Post(contentType = "application/json", headers = "Accept: application/json")
    @Path("user/api/pay/password/verify")
    @Serialization(JSONSerializer.class)
    @Deserialization(JSONDeserializer.class)
    @Interception(DidipayHeadersInterception.class)
    void verifyPassword(@BodyParameter("") HashMap<String,Object> map,
                  @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);
}
