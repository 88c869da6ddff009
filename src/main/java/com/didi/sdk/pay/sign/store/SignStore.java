package com.didi.sdk.pay.sign.store;

import android.content.Context;

import com.didi.payment.auth.api.verify.VerifyApiImpl;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.pay.sign.model.SignCancelResult;
import com.didi.sdk.pay.sign.model.SignInfo;
import com.didi.sdk.pay.sign.model.SignResult;
import com.didi.sdk.pay.sign.model.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The sign pages' requests on the withholding routes.
 */
public class SignStore {
    private Context context;
    private SignService service;

    public SignStore(Context context) {
        this.context = context.getApplicationContext();
        service = new RpcServiceFactory(this.context).newRpcService(SignService.class,
                System.getProperty(VerifyApiImpl.SERVER_URL_PROPERTY, SignService.BASE_HOST) + SignService.BASE_PATH);
    }

    /**
     * Asks to sign channel up for withholding; a non-zero scene and any extra params go along.
     */
    public void doWxAgentBind(int signType, int channel, int scene, Map<String, Object> extraParams,
                              RpcService.Callback<SignResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", PayCommonParamsUtil.getInstance().getToken(context));
        params.put("bind_type", String.valueOf(signType));
        params.put("channel_id", String.valueOf(channel));
        if (scene != 0) {
            params.put("scene", String.valueOf(scene));
        }
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        service.withholdSign(params, callback);
    }

    private HashMap<String, Object> tokenParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", PayCommonParamsUtil.getInstance().getToken(context));
        return params;
    }

    /** Every channel's sign. */
    public void getSignStatus(RpcService.Callback<SignStatus> callback) {
        service.withholdSignInfo(tokenParams(), callback);
    }

    /** The same list, for a channel's own page. */
    public void getWxAgentStatus(RpcService.Callback<SignStatus> callback) {
        getSignStatus(callback);
    }

    /** Cancels the channel's sign; a non-zero actionType (1 the sign, 2 the card) and any extra params go along. */
    public void cancelWxAgentBind(int channel, Map<String, Object> extraParams, int actionType,
                                  RpcService.Callback<SignCancelResult> callback) {
        HashMap<String, Object> params = tokenParams();
        params.put("channel_id", String.valueOf(channel));
        if (actionType != 0) {
            params.put("action_type", String.valueOf(actionType));
        }
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        service.withholdCancel(params, callback);
    }

    /** Makes the channel the one paid with first. */
    public void setDefaultPayAgentChannel(int channel, RpcService.Callback<SignInfo> callback) {
        HashMap<String, Object> params = tokenParams();
        params.put("channel_id", String.valueOf(channel));
        service.setDefaultChannel(params, callback);
    }
}
