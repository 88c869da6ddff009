/*
 * Client for the payment-password check. init stores the context and verify-page parameters and
 * builds the RPC service; verifyPasword posts the password with its usage scene and reports the
 * parsed result through a VerifyPwdCallback. The stored token and context also feed the header
 * interceptor when the payment manager has none. init must come before verifyPasword, since the
 * service is created only there.
 */
package com.didi.didipay.pay.net;

import android.content.Context;

import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.response.DidipayVerifyPwdResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class DidipayVerifyHttpManager {
    private static final String VERIFY_URL = "https://payment.service.example/usercenter/app";
    private static RpcServiceFactory rpcServiceFactory;
    private static IDidipayVerifyHttpService verifyHttpService;
    private DDPSDKVerifyPwdPageParams pageParams;
    private Context context;

    /**
     * Holder class: the instance is created the first time getIntance reaches it, and class
     * initialization ensures this happens once.
     */
    private static class VerifyHttpManagerHolder{
        static DidipayVerifyHttpManager instance=new DidipayVerifyHttpManager();
    }

    public static DidipayVerifyHttpManager getIntance(){
        return VerifyHttpManagerHolder.instance;
    }

    public Context getContext() {
        return context;
    }

    public String getToken(){
        // Falls back to "" when there are no params or no token, matching the payment manager's
        // getTicket.
        return (pageParams!=null&&pageParams.token!=null)?pageParams.token:"";
    }

    public void init(Context context,DDPSDKVerifyPwdPageParams pageParams){
        this.context=context;
        this.pageParams=pageParams;
        rpcServiceFactory=new RpcServiceFactory(context);
        String host = System.getProperty(DidipayConfig.SERVER_URL_PROPERTY);
        // A null or empty server-URL property selects the built-in URL; otherwise the property's
        // host gets the "/usercenter/app" path appended.
        verifyHttpService= rpcServiceFactory.newRpcService(IDidipayVerifyHttpService.class,
                host == null || host.isEmpty() ? VERIFY_URL : host + "/usercenter/app");
    }


    public void verifyPasword(final String pwd,final VerifyPwdCallback callback){
        final HashMap<String,Object> hashMap=new HashMap<>();
        if(pageParams!=null){
            // The scene comes from the page params, "6" unless the caller changed it; without
            // params the key is omitted.
            hashMap.put("usage_scene",""+ pageParams.usageScene);
        }
        hashMap.put("pay_password",pwd);
        verifyHttpService.verifyPassword(hashMap, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                parseVerifyResponse(jsonObject);
            }

            public void parseVerifyResponse(JSONObject jsonObject) {
                if (callback!=null) {
                    DidipayVerifyPwdResponse verifyPwdResponse =new DidipayVerifyPwdResponse();
                    // The opt getters give defaults for missing keys instead of throwing; errno keeps its own default.
                    verifyPwdResponse.errno=jsonObject.optInt("errno", verifyPwdResponse.errno);
                    // optString gives "" for a missing key and optJSONObject gives null, so a
                    // sparse reply still builds a response.
                    verifyPwdResponse.errmsg=jsonObject.optString("errmsg");
                    verifyPwdResponse.data = jsonObject.optJSONObject("data");
                    if(verifyPwdResponse.isSuccess()){
                        callback.onSuccess(verifyPwdResponse);
                    }else{
                        // Server-side failures pass on only the error message, not the response
                        // object.
                        callback.onFailure(verifyPwdResponse.errmsg);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback!=null) {
                    // Network errors report a fixed message instead of the exception's own.
                    callback.onFailure("网络请求失败");
                }
            }
        });
    }

    public interface VerifyPwdCallback{
        public void onSuccess(DidipayVerifyPwdResponse response);
        public void onFailure(String error);
    }
}
