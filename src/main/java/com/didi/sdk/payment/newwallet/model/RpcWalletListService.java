/*
 * Describes the three wallet endpoints for the RPC framework, which builds the client from these
 * annotations. Each call is a POST whose parameter map is form-encoded by FormSerializer, and
 * whose JSON reply Gson parses into the reply type. WalletModel obtains an instance bound to a
 * host and fills in the parameters before calling it.
 */
package com.didi.sdk.payment.newwallet.model;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

@Path("/web_wallet")
public interface RpcWalletListService extends RpcService {

    /**
     * The callback is delivered on the main thread, so handlers such as WalletPresenter's can
     * update views directly. The other two methods differ from this one only in path and reply
     * type.
     */
    @Post
    @Serialization(FormSerializer.class)
    @Path("/v1/wallet/home/query")
    @Deserialization(GsonDeserializer.class)
    void queryWalletMainList(
            @BodyParameter("") Map<String, Object> param,
            @TargetThread(ThreadType.MAIN) Callback<RpcWalletMainListModel> callback);

    @Post
    @Serialization(FormSerializer.class)
    @Path("/v1/wallet/second/couponList")
    @Deserialization(GsonDeserializer.class)
    void queryVoucherList(
            @BodyParameter("") Map<String, Object> param,
            @TargetThread(ThreadType.MAIN) Callback<RpcVoucherListModel> callback);

    @Post
    @Serialization(FormSerializer.class)
    @Path("/v1/wallet/second/insuranceList")
    @Deserialization(GsonDeserializer.class)
    void queryInsuranceList(
            @BodyParameter("") Map<String, Object> param,
            @TargetThread(ThreadType.MAIN) Callback<RpcInsuranceListModel> callback);

}
