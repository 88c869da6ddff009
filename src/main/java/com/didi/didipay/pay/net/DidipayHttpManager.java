/*
 * Singleton client for the order endpoints. init stores the context and pay parameters and builds
 * the RPC service. getPayinfo, prepay and query then each build a parameter map, add the signed
 * order fields from the stored pay parameters, send the map, and publish the parsed response to
 * the event bus under a tag for that call. init must run before any request method, since the
 * service is only created there; the ticket and context kept here are read back by the header
 * interceptor for every request.
 */
package com.didi.didipay.pay.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.net.listener.DidipayResponseListener;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.net.response.DidipayPayInfoResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class DidipayHttpManager {

    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static DidipayHttpManager instance = new DidipayHttpManager();
    private static RpcServiceFactory rpcServiceFactory;
    private static IDidipayRpcHttpService rpcService;
    private String ticket;
    private Context context;
    /**
     * Static, so it is shared at class level rather than held per instance; init sets it and clear
     * empties it.
     */
    static private DDPSDKPayParams payParams;

    public static synchronized DidipayHttpManager getInstance(){
        return instance;
    }


    public void init(Context context,DDPSDKPayParams sdkPayParams){
        this.context = context;
        rpcServiceFactory=new RpcServiceFactory(context);
        payParams = sdkPayParams;
        // A non-empty server-URL system property overrides the isOnline choice: its value gets the
        // orders root path appended, so host H yields H + "/ddpay-api/orders".
        String host = System.getProperty(DidipayConfig.SERVER_URL_PROPERTY);
        if (!TextUtils.isEmpty(host)) {
            rpcService = rpcServiceFactory.newRpcService(IDidipayRpcHttpService.class, host + DidipayConfig.HTTP_ROOT_PATH);
        } else if(sdkPayParams.isOnline){
            rpcService = rpcServiceFactory.newRpcService(IDidipayRpcHttpService.class,DidipayConfig.HTTP_ONLINE);
        }else{
            rpcService = rpcServiceFactory.newRpcService(IDidipayRpcHttpService.class,DidipayConfig.HTTP_OFFLINE);
        }
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicket() {
        // Returns "" for an unset ticket so the interceptor's empty check can fall back to the
        // verify token.
        return ticket==null?"":ticket;
    }

    public Context getContext() {
        return context;
    }

    public void clear(){
        // Only the pay parameters are dropped; afterwards requests go out without the order fields
        // or the getPayinfo ticket.
        payParams = null;
    }

    //获取选中的支付方式数据
    public void getPayinfo(String payTypeDetail) {
        final HashMap<String, Object> hashMap = new HashMap<>();
        if (payParams!=null) {
            // The ticket is sent only while pay parameters are set; before init or after clear the
            // key is omitted.
            hashMap.put("ticket", ""+ticket);
        }
        if(!TextUtils.isEmpty(payTypeDetail)){
            hashMap.put("selected_detail", payTypeDetail);
        }else{
            // selected_detail is always present, as "" when no detail is given, unlike prepay's
            // optional keys.
            hashMap.put("selected_detail", "");
        }
        addCommonParams(hashMap);
        // Success, failure and network error all publish the same tag. Subscribers tell them apart
        // by the response's error code; a network error carries no code (0) and its message.
        rpcService.getpayInfo(hashMap, getRpcCallback(new DidipayResponseListener<DidipayPayInfoResponse>() {

            @Override
            public void onSuccess(DidipayPayInfoResponse response) {
                publishPayInfoSuccess(response);
            }

            @Override
            public void onError(DidipayPayInfoResponse response) {
                publishPayInfoError(response);
            }

            @Override
            public void onFail(DidipayPayInfoResponse response) {
                publishPayInfoFail(response);
            }

            public void publishPayInfoSuccess(DidipayPayInfoResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_tag_getpayinfo",response);
            }

            public void publishPayInfoError(DidipayPayInfoResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_tag_getpayinfo",response);
            }

            public void publishPayInfoFail(DidipayPayInfoResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_tag_getpayinfo",response);
            }
        }, DidipayPayInfoResponse.class));
    }

    //下单
    public void prepay(String payPwd,String payType) {
        final HashMap<String, Object> hashMap = new HashMap<>();
        // A null or empty password or pay type is left out of the request instead of being sent
        // blank.
        if(!TextUtils.isEmpty(payPwd)){
            hashMap.put("pay_pwd", payPwd);
        }
        if(!TextUtils.isEmpty(payType)){
            hashMap.put("pay_type_detail", payType);
        }

        addCommonParams(hashMap);

        rpcService.prepay(hashMap, getRpcCallback(new DidipayResponseListener<DidipayBaseResponse>() {

            @Override
            public void onSuccess(DidipayBaseResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_prepay",response);
            }

            @Override
            public void onError(DidipayBaseResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_prepay",response);
            }

            @Override
            public void onFail(DidipayBaseResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_prepay",response);
            }
        }, DidipayBaseResponse.class));
    }
    //查询
    public void query() {
        final HashMap<String, Object> hashMap = new HashMap<>();
        if (payParams!=null) {
            hashMap.put("out_trade_no", ""+payParams.out_trade_no);
        }
        addCommonParams(hashMap);

        // Every outcome is published under didipay_event_query, so subscribers must inspect the
        // response to tell success from failure.
        rpcService.query(hashMap, getRpcCallback(new DidipayResponseListener<DidipayBaseResponse>() {

            @Override
            public void onSuccess(DidipayBaseResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_query",response);
            }

            @Override
            public void onError(DidipayBaseResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_query",response);
            }

            @Override
            public void onFail(DidipayBaseResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_query",response);
            }
        }, DidipayBaseResponse.class));
    }

    /**
     * Copies the eight signed order fields as strings. Concatenating with "" turns a null field,
     * such as an unset device_no, into the text null. With no pay parameters nothing is added.
     */
    private void addCommonParams(HashMap hashMap) {
        if (payParams!=null) {
            hashMap.put("merchant_id", ""+payParams.merchant_id);
            hashMap.put("prepay_id", ""+payParams.prepay_id);
            hashMap.put("out_trade_no", ""+payParams.out_trade_no);
            hashMap.put("noncestr", ""+payParams.noncestr);
            hashMap.put("timestamp", ""+payParams.timestamp);
            hashMap.put("device_no", ""+payParams.device_no);
            hashMap.put("sign", ""+payParams.sign);
            hashMap.put("sign_type", ""+payParams.sign_type);
        }
    }

    /**
     * Routes a parsed response to onSuccess when isSuccess() is true, otherwise to onFail. An
     * IOException goes to onError with an empty response of that class
     * carrying the exception's message. responseClass must extend DidipayBaseResponse, or the
     * cast throws.
     */
    protected RpcService.Callback<JSONObject> getRpcCallback(final DidipayResponseListener listener, final Class responseClass){
        return new RpcService.Callback<JSONObject>(){
            @Override
            public void onSuccess(JSONObject jsonObject) {
                parseResponse(jsonObject);
            }

            public void parseResponse(JSONObject jsonObject) {
                Gson gson = new Gson();
                // Gson parses from text, so the JSONObject is serialized back to a string before
                // it is mapped onto the requested class.
                DidipayBaseResponse response = (DidipayBaseResponse) gson.fromJson(jsonObject.toString(),responseClass);

                if (listener!=null) {
                    // Only isSuccess on the parsed response separates onSuccess from onFail; a
                    // reply that arrived and parsed can still go to onFail.
                    if(response.isSuccess()){
                        listener.onSuccess(response);
                    }else{
                        listener.onFail(response);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // With no listener, network errors and parsed responses alike are dropped without
                // notice.
                if (listener!=null) {
                    // Parsing "{}" yields a fresh instance of the requested class with no fields
                    // filled from JSON, which then receives only the exception message.
                    DidipayBaseResponse response = (DidipayBaseResponse) new Gson().fromJson("{}", responseClass);
                    response.error_msg = e.getMessage();
                    listener.onError(response);
                }
            }

        };
    }
}
