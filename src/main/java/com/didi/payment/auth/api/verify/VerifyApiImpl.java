/*
 * Builds request maps for identity verification and payment channel calls and sends them through a
 * VerifyService RPC proxy. The constructor creates that proxy for the pay path, on the host named
 * by the payment.server.url system property or on the built-in host when the property is unset.
 * Every request method starts from the user's token and adds its own fields. The bind-url and
 * identity calls also nest a map of base parameters under publicParam. Results reach the caller
 * only through the callback it passes.
 */
package com.didi.payment.auth.api.verify;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.open.api.IVerifyApi;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份验证api
 * 
 */
public class VerifyApiImpl implements IVerifyApi {

    /**
     * Values for the type argument of requestIdentityVerify; each one picks the key that carries
     * caOrOk.
     */
    public static final int OP_TYPE_OPEN_ID = 1;
    public static final int OP_TYPE_AUTH_CODE = 2;
    public static final int OP_TYPE_OPEN_KEY = 3;

    private static final String BASE_HOST = "https://pay.example";
    private static final String PAY_PATH = "/web_wallet/passenger/pay";
    /** A setting (system property) that points the payment server at another host, e.g. this machine's. */
    public static final String SERVER_URL_PROPERTY = "payment.server.url";

    public static final String KEY_TOKEN = "token";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_PRICE = "price";
    public static final String KEY_APP_SOURCE = "appSource";
    public static final String KEY_BUSINESS_CHANNEL_LIST = "businessChannelList";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_PRODUCT_ID = "unifiedProductId";
    public static final String KEY_OP_TYPE = "op_type";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_AUTH_CODE = "auth_code";
    public static final String KEY_OPEN_KEY = "open_key";
    public static final String KEY_PUBLIC_PARAM = "publicParam";

    private Context context;
    private VerifyService verifyService;

    public VerifyApiImpl(Context context) {
        this.context = context;
        RpcServiceFactory factory = new RpcServiceFactory(context);
        verifyService = factory.newRpcService(VerifyService.class,
                System.getProperty(SERVER_URL_PROPERTY, BASE_HOST) + PAY_PATH);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Starts from a new empty map on each call and returns what PayBaseParamUtil.addBaseParam
     * gives back for it and the context.
     */
    private HashMap<String, Object> createPublicParams() {
        HashMap<String, Object> params = new HashMap<>();
        return PayBaseParamUtil.addBaseParam(context, params);
    }

    @Override
    public void requestChannelList(RpcService.Callback<VerifyBean> callback) {
        // Sends only the token, because the null appSource is skipped and no business channel
        // fields are added.
        requestChannelList(null, false, 0, callback);
    }

    @Override
    public void requestChannelList(String appSource, boolean needBusinessChannels, int fee, RpcService.Callback<VerifyBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_TOKEN, PayBaseParamUtil.getToken(context));
        if (!TextUtils.isEmpty(appSource)) {
            params.put(KEY_APP_SOURCE, appSource);
        }
        // When business channels are wanted, params holds a JSON string such as
        // {"businessChannelList":[153]} and price holds fee as an int.
        if (needBusinessChannels) {
            try {
                JSONObject jb = new JSONObject();
                JSONArray ja = new JSONArray();
                ja.put(153);
                jb.put(KEY_BUSINESS_CHANNEL_LIST, ja);
                params.put(KEY_PARAMS, jb.toString());
                params.put(KEY_PRICE, fee);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        verifyService.requestChannelList(params, callback);
    }

    @Override
    public void requestChannelBindUrl(int channelId, RpcService.Callback<BindUrlBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_TOKEN, PayBaseParamUtil.getToken(context));
        // Ids are sent as strings; for example, 7 becomes "7".
        params.put(KEY_CHANNEL_ID, String.valueOf(channelId));
        params.put(KEY_PUBLIC_PARAM, createPublicParams());
        verifyService.requestChannelBindUrl(params, callback);
    }

    @Override
    public void requestIdentityVerify(int channelId, int productId, int type, String caOrOk, RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_TOKEN, PayBaseParamUtil.getToken(context));
        params.put(KEY_CHANNEL_ID, String.valueOf(channelId));
        params.put(KEY_PRODUCT_ID, String.valueOf(productId));

        // Stays empty for any type other than the three OP_TYPE values.
        String opKey = "";
        switch (type) {
            case OP_TYPE_OPEN_ID:
                opKey = KEY_OPEN_ID;
                break;
            case OP_TYPE_AUTH_CODE:
                opKey = KEY_AUTH_CODE;
                break;
            case OP_TYPE_OPEN_KEY:
                opKey = KEY_OPEN_KEY;
                break;
        }

        // For an unknown type, neither op_type nor the credential is sent. For example, type 2
        // adds op_type "2" and auth_code set to caOrOk.
        if (!TextUtils.isEmpty(opKey)) {
            params.put(KEY_OP_TYPE, String.valueOf(type));
            params.put(opKey, caOrOk);
        }
        
        params.put(KEY_PUBLIC_PARAM, createPublicParams());

        verifyService.requestIdentityVerify(params, callback);
    }

    @Override
    public void requestIdentityVerify(int channelId, int productId, RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_TOKEN, PayBaseParamUtil.getToken(context));
        params.put(KEY_CHANNEL_ID, String.valueOf(channelId));
        params.put(KEY_PRODUCT_ID, String.valueOf(productId));
        params.put(KEY_PUBLIC_PARAM, createPublicParams());
        // Sends the same fields as the five-argument overload minus the op type and credential,
        // but to the V2 endpoint.
        verifyService.requestIdentityVerifyV2(params, callback);
    }
}
