/*
 * Wraps an RPC client that posts the wallet all-entries query and returns the parsed
 * PayMethodPageResponse through a callback. The constructor builds the service once against
 * GlobalServer.GLOBAL_HOST. Each requestPayMethodList call builds a fresh parameter map through
 * PayCommonParamsUtil and sends it as query parameters, with Gson serializing the request and
 * parsing the response.
 */
package com.didi.sdk.global.sign.model;

import android.content.Context;

import com.didi.sdk.global.constant.GlobalServer;
import com.didi.sdk.global.sign.model.bean.PayMethodPageResponse;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.HashMap;
import java.util.Map;

public class PayMethodRpcModel {
    private Context context;
    private AllEntriesService rpcService;

    public PayMethodRpcModel(Context context) {
        this.context = context;
        // This is called before GLOBAL_HOST is read below, so any host setup it does applies here;
        // after that the host stays fixed for this instance.
        GlobalServer.initUrl();
        RpcServiceFactory factory = new RpcServiceFactory(context);
        rpcService = factory.newRpcService(AllEntriesService.class, GlobalServer.GLOBAL_HOST);
    }

    /**
     * 支付列表请求接口(全局)
     */
    public void requestPayMethodList(final RpcService.Callback<PayMethodPageResponse> callback) {
        // Returns at once; the response or failure arrives later through the callback, which the
        // TargetThread annotation delivers on the main thread.
        rpcService.queryAllEntries(buildCommonParams(context), callback);
    }

    /**
     * RPC接口服务
     */
    @Timeout(connectTimeout = 30 * 1000L)
    interface AllEntriesService extends RpcService {
        /**
         * The interface annotation sets the connection timeout to 30,000 ms; the map is sent as
         * query parameters of this POST.
         */
        @Post
        @Path("/web_wallet/international/external/wallet/all_entries/query")
        @Serialization(value = GsonSerializer.class)
        @Deserialization(value = GsonDeserializer.class)
        Object queryAllEntries(@QueryParameter(value = "") Map<String, Object> requestParams, @TargetThread(value = ThreadType.MAIN) Callback<PayMethodPageResponse> callback);
    }


    /**
     * 内部方法，生成common参数
     */
    private HashMap<String, Object> buildCommonParams(Context context) {
        HashMap<String, Object> param = new HashMap<>();
        // The token and lang are put first, and then addCommonParam may add more; the map it
        // returns replaces param, so that map is the one sent.
        param.put("token", PayCommonParamsUtil.getInstance().getToken(context));
        param.put("lang", PayCommonParamsUtil.getInstance().getLang());
        param = PayCommonParamsUtil.getInstance().addCommonParam(param, context);
        return param;
    }
}
