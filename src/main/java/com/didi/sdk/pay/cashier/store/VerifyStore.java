/*
 * Holds one lazily built RPC client for the cashier dialog's four requests. The first getInstance
 * builds it from the context given to setContext. Its base url is the server url system property,
 * or BASE_HOST when that is unset, with PAY_PATH appended. Each fetch method starts from a new map
 * holding the current token, adds its own keys, and passes the caller's callback straight to the
 * service.
 */
package com.didi.sdk.pay.cashier.store;

import android.content.Context;

import com.didi.payment.auth.api.verify.VerifyApiImpl;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.pay.cashier.model.ChannelLinkModel;
import com.didi.sdk.pay.cashier.model.ChannelModel;
import com.didi.sdk.pay.cashier.model.IdentityModel;
import com.didi.sdk.pay.cashier.model.SignChannelModel;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

/**
 * The cashier dialog's requests. setContext must run before the first getInstance.
 */
public class VerifyStore {
    private static final String BASE_HOST = "https://pay.example";
    private static final String PAY_PATH = "/web_wallet/passenger/pay";

    private static Context sContext;
    private static VerifyStore sInstance;

    private VerifyService service;

    /**
     * The url is read once here, so a server url property set after the first getInstance has no
     * effect on this instance.
     */
    private VerifyStore(Context context) {
        service = new RpcServiceFactory(context).newRpcService(VerifyService.class,
                System.getProperty(VerifyApiImpl.SERVER_URL_PROPERTY, BASE_HOST) + PAY_PATH);
    }

    /**
     * Keeps the application context rather than the caller's, so an activity passed in is not held
     * by the static field.
     */
    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls still build only one instance; it uses whatever
     * sContext holds at that moment.
     */
    public static synchronized VerifyStore getInstance() {
        if (sInstance == null) {
            sInstance = new VerifyStore(sContext);
        }
        return sInstance;
    }

    /**
     * The token is read on every request, so a token that changes after the instance is built is
     * still sent fresh.
     */
    private HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(VerifyApiImpl.KEY_TOKEN, PayCommonParamsUtil.getInstance().getToken(sContext));
        return params;
    }

    /**
     * withCash also asks for the cash channel (153).
     */
    public void fetchChannels(int productid, boolean withCash, RpcService.Callback<ChannelModel> callback) {
        HashMap<String, Object> params = params();
        // Ids go out as strings, while with_cash below goes out as the integer 1 or 0.
        params.put(VerifyApiImpl.KEY_PRODUCT_ID, String.valueOf(productid));
        params.put("with_cash", withCash ? 1 : 0);
        service.getVerifyChannels(params, callback);
    }

    public void fetchSignChannels(int productid, RpcService.Callback<SignChannelModel> callback) {
        HashMap<String, Object> params = params();
        params.put(VerifyApiImpl.KEY_PRODUCT_ID, String.valueOf(productid));
        service.getSignChannels(params, callback);
    }

    public void fetchLink(int channel, RpcService.Callback<ChannelLinkModel> callback) {
        HashMap<String, Object> params = params();
        params.put(VerifyApiImpl.KEY_CHANNEL_ID, String.valueOf(channel));
        service.requestChannelBindUrl(params, callback);
    }

    /**
     * type 1 sends id as open_id, 2 as auth_code; any other type sends no id.
     */
    public void fetchIdentity(int channel, int productid, int type, String id, RpcService.Callback<IdentityModel> callback) {
        HashMap<String, Object> params = params();
        params.put(VerifyApiImpl.KEY_CHANNEL_ID, String.valueOf(channel));
        params.put(VerifyApiImpl.KEY_PRODUCT_ID, String.valueOf(productid));
        // For example, with type OP_TYPE_OPEN_ID the map gets the op type plus KEY_OPEN_ID mapped
        // to id; with any other type only the token, channel and product are sent.
        if (type == VerifyApiImpl.OP_TYPE_OPEN_ID || type == VerifyApiImpl.OP_TYPE_AUTH_CODE) {
            params.put(VerifyApiImpl.KEY_OP_TYPE, String.valueOf(type));
            params.put(type == VerifyApiImpl.OP_TYPE_OPEN_ID ? VerifyApiImpl.KEY_OPEN_ID : VerifyApiImpl.KEY_AUTH_CODE, id);
        }
        service.requestIdentityVerify(params, callback);
    }
}
