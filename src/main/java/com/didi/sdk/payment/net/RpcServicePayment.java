/*
 * Each method's path is appended to the interface's, so payCalculate posts to
 * /web_wallet/passenger/pay/payCalculate. The host is whatever URL the caller passes to
 * getService. PaymentModel uses the five /pay calls, and NoPasswordModel uses the sign-channel and
 * withhold calls. Every method posts its map and hands a Gson-parsed reply of the callback's type
 * to the callback.
 */
package com.didi.sdk.payment.net;

import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.pay.cashier.model.SignChannelModel;
import com.didi.sdk.payment.creditcard.entity.PublicKeyInfo;
import com.didi.sdk.payment.net.entity.RpcCoupons;
import com.didi.sdk.payment.net.entity.RpcCreatePay;
import com.didi.sdk.payment.net.entity.RpcPay;
import com.didi.sdk.payment.net.entity.RpcPayResult;
import com.didi.sdk.payment.net.entity.RpcPayment;
import com.didi.sdk.payment.nopassword.entity.SignResult;
import com.didi.sdk.payment.nopassword.entity.SignStatus;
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

/**
 * The old pay SDK's passenger calls at NetConstant.ONLINE_URL: the pay page (payment info,
 * calculation, create, query, coupons), the sign channels, withhold sign and its polling, and the card calls. Params
 * go out as a form body; answers are parsed with Gson and called back on the main thread.
 */
@Path("/web_wallet/passenger")
public interface RpcServicePayment extends RpcService {

    /**
     * The whole map becomes the form body, one field per entry.
     */
    @Post
    @Path("/pay/getPaymentInfo")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getPaymentInfo(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcPayment> callback);

    /**
     * The reply's data is a PayCalculateInfo, which PaymentInfo.setPayCalculateInfo takes apart.
     */
    @Post
    @Path("/pay/payCalculate")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void payCalculate(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcPay> callback);

    /**
     * The reply's data is a map of the channel's own pay parameters.
     */
    @Post
    @Path("/pay/createPay")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void createPay(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcCreatePay> callback);

    @Post
    @Path("/pay/queryPay")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void queryPay(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcPayResult> callback);

    @Post
    @Path("/pay/getCoupons")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getCoupons(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcCoupons> callback);

    /**
     * NoPasswordModel sends only the token here. The reply gives the channel ids and the default
     * one.
     */
    @Post
    @Path("/pay/getSignChannels")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getSignChannels(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignChannelModel> callback);

    /**
     * The SignResult carries the sign page's URL and the polling frequency and count that
     * NoPasswordPresenter uses afterwards.
     */
    @Post
    @Path("/withholdSign")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void withholdSign(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignResult> callback);

    /**
     * Sent once per poll, with polling_times as the attempt number, counting from 1.
     */
    @Post
    @Path("/withholdPollingQuery")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void withholdPollingQuery(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignStatus> callback);

    /**
     * Answers only with RpcBase's error number and message.
     */
    @Post
    @Path("/withholdVerify")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void withholdVerify(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcBase> callback);

    /**
     * The full path is /web_wallet/passenger/withhold/v1/channel/key/query.
     */
    @Post
    @Path("/withhold/v1/channel/key/query")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void queryPublicKey(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<PublicKeyInfo> callback);

    @Post
    @Path("/creditCardVerify")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void verifyCreditCard(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcBase> callback);
}
