/*
 * Requests Alipay login-prepare data over HTTP GET and hands the parsed AlipayLoginInfo to a
 * caller's callback. The constructor builds an RpcServiceFactory from the pay module, picks the
 * host from a system property or BASE_URL, and creates an AlipayLoginService bound to it.
 * fetchLoginInfo then wraps the user id in a query map and calls that service. Responses are read
 * with Gson and the callback is targeted at the main thread.
 */
package com.didi.sdk.pay.alipay.store;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.sdk.pay.alipay.model.AlipayLoginInfo;
import com.didi.sdk.pay.base.PayRpcServiceFactory;
import com.didi.sdk.payment.util.NetConstant;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class AlipayLoginStore {

    public static String BASE_URL = "http://10.94.96.194:8881/";

    public static String TEST_URL = "http://10.97.50.14:8881/";


    private final AlipayLoginService loginService;

    private final RpcServiceFactory rpcServiceFactory;

    private static AlipayLoginStore instance;

    private static Context appContext = null;

    public AlipayLoginStore(Context context) {
        rpcServiceFactory = PayRpcServiceFactory.getRpcServiceFactory(context);
        // The setting payment.server.url, when set, points the call at that host (e.g. this machine's).
        String host = System.getProperty(NetConstant.SERVER_URL_PROPERTY);
        // The property value gets a trailing slash appended while BASE_URL already has one, so the
        // relative path alipay/login_prepare resolves under either host.
        loginService = rpcServiceFactory.newRpcService(AlipayLoginService.class, host == null ? BASE_URL : host + "/");
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void fetchLoginInfo(String suuid, RpcService.Callback<AlipayLoginInfo> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The argument named suuid is sent under the query key uid.
        params.put("uid", suuid);
        loginService.fetchLoginInfo(params, callback);
    }

    @SuppressWarnings("unused")
    public interface AlipayLoginService extends RpcService {

        @Get
        @Path("alipay/login_prepare")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        Object fetchLoginInfo(@QueryParameter("") Map<String, Object> params,
                              @TargetThread(ThreadType.MAIN) Callback<AlipayLoginInfo> callback);

    }
}
