/*
 * Client for the China credit-card binding endpoints. Each method starts from a fresh map filled
 * by PayBaseParamUtil, adds channel id 150 and its own fields, and hands the map and the caller's
 * callback to the CreditCardService proxy built in the constructor. Results arrive only through
 * the callback, and nothing is returned or cached here. getPublicKey differs from the other
 * methods because it wraps the channel id in a JSON string under the param key.
 */
package com.didi.payment.creditcard.china;

import android.content.Context;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.creditcard.china.constant.Server;
import com.didi.payment.creditcard.china.model.CreditCardService;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didi.payment.creditcard.open.api.ICreditCardApi;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

import org.json.JSONObject;

public class CreditCardImpl implements ICreditCardApi {
    private CreditCardService service;
    private Context context;

    /**
     * Builds the RPC proxy against the given root; the constructor without a root uses
     * Server.CHINA_SERVER instead.
     */
    public CreditCardImpl(Context context, String urlRoot) {
        this.context = context;
        RpcServiceFactory factory = new RpcServiceFactory(context);
        this.service = factory.newRpcService(CreditCardService.class, urlRoot);
    }

    public CreditCardImpl(Context context) {
        this.context = context;
        RpcServiceFactory factory = new RpcServiceFactory(context);
        this.service = factory.newRpcService(CreditCardService.class, Server.CHINA_SERVER);
    }

    /**
     * A new map on each call keeps parameters from carrying over between requests; the method
     * returns whatever addBaseParam returns.
     */
    private HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> params = new HashMap<>();
        return PayBaseParamUtil.addBaseParam(context, params);
    }

    @Override
    public void doPollingQuery(int times, RpcService.Callback<PollResult> callback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put(Server.KEY_CHANNEL_ID, 150);
        // The polling count is sent as a string, while channel_id stays an Integer.
        params.put(Server.KEY_POLLING_TIMES, String.valueOf(times));
        service.doPollingQuery(params, callback);
    }

    @Override
    public void addCreditCard(int bindType, String bankcardInfo, String riskInfo, String encryptKey, int cardOrg, int cardType, RpcService.Callback<SignResult> callback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put(Server.KEY_CHANNEL_ID, 150);
        params.put(Server.KEY_BIND_TYPE, String.valueOf(bindType));
        params.put(Server.KEY_BANKCARD_INFO, bankcardInfo);
        params.put(Server.KEY_RISK_INFO, riskInfo);
        params.put(Server.KEY_ENCRYPT_KEY, encryptKey);

        // A zero or negative cardOrg or cardType leaves its key out, so cardType 0 sends no
        // card_type.
        if (cardOrg > 0) {
            params.put(Server.KEY_CARD_ORG, cardOrg);
        }

        if (cardType > 0) {
            params.put(Server.KEY_CARD_TYPE, cardType);
        }

        service.doSign(params, callback);
    }

    @Override
    public void getPublicKey(RpcService.Callback<PublicKeyInfo> callback) {
        HashMap<String, Object> params = buildBaseParams();
        JSONObject jsonParam = new JSONObject();

        // If the put fails, the exception is only printed and the request still goes out with "{}"
        // as param.
        try {
            jsonParam.put(Server.KEY_CHANNEL_ID, 150);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put(Server.KEY_PARAM, jsonParam.toString());

        service.queryPublicKey(params, callback);
    }

    @Override
    public void getSignConfig(RpcService.Callback<SignConfig> callback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put(Server.KEY_CHANNEL_ID, 150);

        service.querySignConfig(params, callback);
    }
}
