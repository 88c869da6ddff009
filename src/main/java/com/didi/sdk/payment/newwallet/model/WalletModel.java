/*
 * Sends the three wallet queries through an RpcWalletListService client, which is bound at
 * construction to either a roaming host or the default online URL. Each query wraps the caller's
 * map as a single JSON string and adds terminal, language, currency and start-city parameters. It
 * then hands the map and the caller's callback straight to the service, so replies and failures
 * reach the caller directly.
 */
package com.didi.sdk.payment.newwallet.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.payment.util.NetConstant;
import com.didi.sdk.payment.util.RoamingUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class WalletModel extends BaseModel implements IWalletModel {

    private RpcWalletListService service;

    public WalletModel(Context context) {
        super(context);

        // The roaming host wins whenever it is non-empty, and a null or "" result keeps
        // ONLINE_URL. The service is bound only once, so picking up a later host change needs a
        // new WalletModel.
        String host = NetConstant.ONLINE_URL;
        String host1 = RoamingUtil.getRomaingHost(context);
        if (!TextUtils.isEmpty(host1)) {
            host = host1;
        }
        service = getService(RpcWalletListService.class, host);
    }

    @Override
    public void queryWalletMainList(HashMap<String, Object> param, final ResultCallback<RpcWalletMainListModel> callback) {

        // The caller's map is not sent field by field but serialized as one JSON text under
        // walletParam, e.g. a map holding page = 1 becomes the string {"page":1}.
        Gson gson = new Gson();
        String walletParam = gson.toJson(param);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("terminal_id", 1);
        params.put("walletParam", walletParam);

        // A missing language or currency is sent as an empty string rather than left out, so both
        // keys are always present. A non-null currency object goes in as-is, for the form
        // serializer to render.
        Object object = PayCommonParamsUtil.getInstance().getCurrency();
        String lang = PayCommonParamsUtil.getInstance().getLang();
        if (lang == null) {
            params.put("lang", "");
        } else {
            params.put("lang", lang);
        }
        if (object == null) {
            params.put("currency", "");
        } else {
            params.put("currency", object);
        }

        // Unlike lang and currency, the start city id gets no null fallback.
        params.put("fcityid", PayCommonParamsUtil.getInstance().getStartCityId());

        service.queryWalletMainList(params, callback);
    }

    @Override
    public void queryVoucherList(HashMap<String, Object> param, final ResultCallback<RpcVoucherListModel> callback) {

        // Builds the same parameters as queryWalletMainList; only the endpoint and reply type
        // differ.
        Gson gson = new Gson();
        String walletParam = gson.toJson(param);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("terminal_id", 1);
        params.put("walletParam", walletParam);

        Object object = PayCommonParamsUtil.getInstance().getCurrency();
        String lang = PayCommonParamsUtil.getInstance().getLang();
        if (lang == null) {
            params.put("lang", "");
        } else {
            params.put("lang", lang);
        }
        if (object == null) {
            params.put("currency", "");
        } else {
            params.put("currency", object);
        }

        params.put("fcityid", PayCommonParamsUtil.getInstance().getStartCityId());

        service.queryVoucherList(params, callback);
    }

    @Override
    public void queryInsuranceList(HashMap<String, Object> param, final ResultCallback<RpcInsuranceListModel> callback) {

        // Builds the same parameters as queryWalletMainList; only the endpoint and reply type
        // differ.
        Gson gson = new Gson();
        String walletParam = gson.toJson(param);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("terminal_id", 1);
        params.put("walletParam", walletParam);

        Object object = PayCommonParamsUtil.getInstance().getCurrency();
        String lang = PayCommonParamsUtil.getInstance().getLang();
        if (lang == null) {
            params.put("lang", "");
        } else {
            params.put("lang", lang);
        }
        if (object == null) {
            params.put("currency", "");
        } else {
            params.put("currency", object);
        }

        params.put("fcityid", PayCommonParamsUtil.getInstance().getStartCityId());

        service.queryInsuranceList(params, callback);
    }
}
