/*
 * Maps the withholding-sign operations of ISignApi onto RPC calls, so results reach the caller
 * only through the callbacks. Each method starts from a new map of base parameters and adds its
 * own fields as strings. It then hands the map and the caller's callback to a SignRpcService proxy
 * built in the constructor. Only getSignList prefers the roaming proxy when one exists, and every
 * other call goes to the default host.
 */
package com.didi.payment.paymethod.api;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.paymethod.api.model.SignCancelResult;
import com.didi.payment.paymethod.api.model.SignInfo;
import com.didi.payment.paymethod.api.model.SignResult;
import com.didi.payment.paymethod.api.model.SignStatus;
import com.didi.payment.paymethod.open.api.ISignApi;
import com.didi.payment.paymethod.utils.RoamingUtil;
import com.didi.sdk.util.TextUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

public class SignApiImpl implements ISignApi {

    /**
     * Kept so buildBaseParams can add the shared fields on every request.
     */
    private Context context;

    private static final String BASE_HOST = "https://pay.example";
    private static final String BASE_PATH = "/web_wallet/passenger";
    /** A setting (system property) that points the payment server at another host, e.g. this machine's. */
    public static final String SERVER_URL_PROPERTY = "payment.server.url";

    public static final String KEY_PLAN_ID = "plan_id";
    public static final String KEY_PRODUCT_LINE = "product_line";
    public static final String KEY_BIND_TYPE = "bind_type";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_POLLING_TIMES = "polling_times";
    public static final String KEY_ALIPAY_USER_ID = "alipay_user_id";
    public static final String KEY_ACTION_TYPE = "action_type";

    /**
     * Proxy on the default host, which every call uses except getSignList when a roaming proxy
     * exists.
     */
    private SignRpcService service;
    /**
     * Proxy on the roaming host; it stays null when no roaming host is found, and getSignList then
     * falls back to service.
     */
    private SignRpcService roamingService;

    public SignApiImpl(Context context) {
        this.context = context;
        // The root is the payment.server.url system property if set, else BASE_HOST, with
        // BASE_PATH appended in both cases.
        service = new RpcServiceFactory(context).newRpcService(SignRpcService.class,
                System.getProperty(SERVER_URL_PROPERTY, BASE_HOST) + BASE_PATH);
        String host = RoamingUtil.getRomaingHost(context);
        // A null or empty host leaves roamingService null, so the roaming route is taken only when
        // RoamingUtil returned a host.
        if (!TextUtils.isEmpty(host)) {
            roamingService = new RpcServiceFactory(context).newRpcService(SignRpcService.class, host + BASE_PATH);
        }
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 构造基础参数
     */
    private HashMap<String, Object> buildBaseParams() {
        // A new map on each call, so one request's parameters are not carried into the next; the
        // map returned by PayBaseParamUtil is the one used.
        HashMap<String, Object> params = new HashMap<>();
        return PayBaseParamUtil.addBaseParam(context, params);
    }

    @Override
    public void getSignList(RpcService.Callback<SignStatus> callBack) {
        HashMap<String, Object> params = buildBaseParams();
        // This query is the only one routed to the roaming host when it is present.
        if (roamingService != null) {
            roamingService.withholdSignInfo(params, callBack);
        } else {
            service.withholdSignInfo(params, callBack);
        }
    }

    @Override
    public void doSign(int channelId, int bindType, RpcService.Callback<SignResult> callBack) {
        HashMap<String, Object> params = buildBaseParams();
        // Ints are sent as strings; e.g. doSign(3, 1, cb) adds bind_type "1" and channel_id "3" to
        // the base parameters.
        params.put(KEY_BIND_TYPE, String.valueOf(bindType));
        params.put(KEY_CHANNEL_ID, String.valueOf(channelId));
        service.withholdSign(params, callBack);
    }

    @Override
    public void cancelSign(int channelId, int actionType, RpcService.Callback<SignCancelResult> callBack) {
        HashMap<String, Object> params = buildBaseParams();
        params.put(KEY_CHANNEL_ID, String.valueOf(channelId));
        // Zero means no action type, so action_type is left out of the request instead of being
        // sent as "0".
        if (actionType != 0) {
            params.put(KEY_ACTION_TYPE, String.valueOf(actionType));
        }
        service.withholdCancel(params, callBack);
    }

    @Override
    public void setDefaultChannel(int channelId, RpcService.Callback<SignInfo> callback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put(KEY_CHANNEL_ID, String.valueOf(channelId));
        service.setDefaultChannel(params, callback);
    }

    @Override
    public void doPollingQuery(int channelId, int pollingTimes, String alipayUserId, int actionType, RpcService.Callback<SignStatus> callBack) {
        HashMap<String, Object> params = buildBaseParams();
        params.put(KEY_CHANNEL_ID, String.valueOf(channelId));
        params.put(KEY_POLLING_TIMES, String.valueOf(pollingTimes));
        // The Alipay user id is added only when TextUtil.isEmpty reports it non-empty.
        if (!TextUtil.isEmpty(alipayUserId)) {
            params.put(KEY_ALIPAY_USER_ID, alipayUserId);
        }
        // As in cancelSign, zero omits action_type; e.g. channelId 5, pollingTimes 2 and
        // actionType 0 give channel_id "5" and polling_times "2" with no action_type.
        if (actionType != 0) {
            params.put(KEY_ACTION_TYPE, String.valueOf(actionType));
        }
        service.withholdPollingQuery(params, callBack);
    }
}
