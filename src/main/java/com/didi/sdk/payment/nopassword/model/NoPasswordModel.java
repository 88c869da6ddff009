package com.didi.sdk.payment.nopassword.model;

import android.content.Context;

import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.pay.cashier.model.SignChannelModel;
import com.didi.sdk.payment.DIdiNoPasswordData;
import com.didi.sdk.payment.net.RpcServicePayment;
import com.didi.sdk.payment.nopassword.entity.SignResult;
import com.didi.sdk.payment.nopassword.entity.SignStatus;
import com.didi.sdk.payment.util.NetConstant;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

/**
 * 免密签约 model: the channels that can be signed, asks to sign a channel up for withholding (the answer may carry a page to open)
 * and polls its status, and, once that page has verified the user, finishes the sign with the
 * page's return URL.
 */
@Deprecated
public class NoPasswordModel extends BaseModel {

    public NoPasswordModel(Context context) {
        super(context);
    }

    private HashMap<String, Object> baseParams(DIdiNoPasswordData.Param param, int channelId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", param.token);
        paramsMap.put("bind_type", String.valueOf(param.bindType));
        paramsMap.put("channel_id", String.valueOf(channelId));
        if (param.originId != null) {
            paramsMap.put("origin_id", param.originId);
        }
        return paramsMap;
    }

    public void getSignChannels(DIdiNoPasswordData.Param param, RpcService.Callback<SignChannelModel> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", param.token);
        getService(RpcServicePayment.class, NetConstant.ONLINE_URL).getSignChannels(paramsMap, callback);
    }

    public void querySignStatus(DIdiNoPasswordData.Param param, int channelId, int pollingTimes, RpcService.Callback<SignStatus> callback) {
        HashMap<String, Object> paramsMap = baseParams(param, channelId);
        paramsMap.put("polling_times", String.valueOf(pollingTimes));
        getService(RpcServicePayment.class, NetConstant.ONLINE_URL).withholdPollingQuery(paramsMap, callback);
    }

    public void getSignData(DIdiNoPasswordData.Param param, int channelId, RpcService.Callback<SignResult> callback) {
        getService(RpcServicePayment.class, NetConstant.ONLINE_URL).withholdSign(baseParams(param, channelId), callback);
    }

    /**
     * channelId is the channel the page verified (the caller's request code).
     */
    public void verify(DIdiNoPasswordData.Param param, String url, int channelId, RpcService.Callback<RpcBase> callback) {
        HashMap<String, Object> paramsMap = baseParams(param, channelId);
        paramsMap.put("url", url);
        getService(RpcServicePayment.class, NetConstant.ONLINE_URL).withholdVerify(paramsMap, callback);
    }
}
