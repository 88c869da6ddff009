/*
 * Adds the same headers to every request of the services that name this class as their
 * interceptor: authorization, language, SDK version, device model, OS version, a device identifier
 * and system mode. Values come from whichever of the two HTTP managers has been initialized, and
 * the payment manager takes priority.
 */
package com.didi.didipay.pay.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.util.SystemUtil;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class DidipayHeadersInterception  implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {


    @Override
    public HttpRpcResponse intercept(RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        HttpRpcRequest.Builder requestBuilder = request.newBuilder();


        requestBuilder.addHeader("Authorization", getAuthorization());
        requestBuilder.addHeader("lang", "zh_cn");
        requestBuilder.addHeader("sdk_version", DidipayConfig.SDK_VERSION);
        requestBuilder.addHeader("device_model", SystemUtil.getModel());
        requestBuilder.addHeader("os_version", SystemUtil.getOsVersion());
        requestBuilder.addHeader("bundle_id", getBundleId());//用户设备标识
        requestBuilder.addHeader("sys_mode", "Android");//系统模式
        return chain.proceed(requestBuilder.build());
    }

    private String getAuthorization(){
        // getTicket returns "" rather than null, so an unset payment ticket falls through to the
        // verify token, which is also "" when absent.
        String ticket=DidipayHttpManager.getInstance().getTicket();
        if(TextUtils.isEmpty(ticket)){
            ticket=DidipayVerifyHttpManager.getIntance().getToken();
        }
        return ticket;
    }


    private String getBundleId(){
        Context context=DidipayHttpManager.getInstance().getContext();
        if(context == null){ //验证密码进入
            context = DidipayVerifyHttpManager.getIntance().getContext();
        }
        // If neither manager has a context, because neither init has run, the header carries the
        // placeholder unKnow.
        return context!=null?SystemUtil.getIMEI(context):"unKnow";
    }

}
