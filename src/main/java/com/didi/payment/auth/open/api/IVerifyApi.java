/*
 * Declares the asynchronous verification requests: loading the list of verification channels
 * (optionally filtered by project, cash support and estimated price), starting identity
 * verification on a channel, and fetching a channel's bind URL. Every method returns void and
 * delivers its bean through the RpcService callback passed last.
 */
package com.didi.payment.auth.open.api;

import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didichuxing.foundation.rpc.RpcService;

public interface IVerifyApi {

    /**
     * 查询验证列表
     */
    void requestChannelList(RpcService.Callback<VerifyBean> callback);

    /**
     * 查询验证列表
     */
    void requestChannelList(String projectName, boolean isSupportCash, int estimatePrice, RpcService.Callback<VerifyBean> callback);

    /**
     * @param productLine           产品线
     * @param channelId             渠道id
     * @param scene                 场景
     * @param returnUrl             回调的URL
     */
    void requestIdentityVerify(int productLine, int channelId, int scene, String returnUrl, RpcService.Callback<IdentityBean> callback);

    void requestIdentityVerify(int productLine, int channelId, RpcService.Callback<IdentityBean> callback);

    void requestChannelBindUrl(int channelId, RpcService.Callback<BindUrlBean> callback);
}
