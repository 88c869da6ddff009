/*
 * Declares the wallet entries call for the RPC framework: a POST whose path joins the interface
 * and method @Path values, with the parameter map form-encoded as the body and the response parsed
 * by Gson into RpcWallet.
 */
package com.didi.sdk.payment.wallet.net;

import com.didi.sdk.payment.wallet.net.entity.RpcWallet;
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
public interface RpcServiceWallet extends RpcService{

    /**
     * The callback is delivered on the main thread, so the presenter can touch views directly.
     */
    @Post
    @Path("/external/wallet/all_entries/query")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    public void getWalletInfo(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) final Callback<RpcWallet> callback);
}
