/*
 * Builds the form parameters for the wallet entries request and sends it through RpcServiceWallet,
 * handing the reply straight to the caller's callback.
 */
package com.didi.sdk.payment.wallet.model;

import android.content.Context;

import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.payment.util.NetConstant;
import com.didi.sdk.payment.wallet.net.RpcServiceWallet;
import com.didi.sdk.payment.wallet.net.entity.RpcWallet;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包页面获取数据接口
 */
public class WalletModel extends BaseModel implements IWalletModel{

    public static String WALLET_URL = "https://pay.wallet.example";

    public static String TEST_WALLET_URL = "http://10.94.66.31:9050";

    public WalletModel(Context context) {
        super(context);

        // WALLET_URL is static, so once any instance is built in test mode the test address stays
        // in use for every later instance in the process.
        if (PayCommonParamsUtil.getInstance().isTestNow()) {
            WALLET_URL = TEST_WALLET_URL;
        }
    }

    @Override
    public void query(HashMap<String, Object> param, final ResultCallback<RpcWallet> callback) {
        // The caller's map is sent as one JSON string under walletParam; lang and currency go as
        // empty strings when unset.
        String json = new Gson().toJson(param);
        Map<String, Object> params = new HashMap<>();

        params.put("terminal_id", 1);
        params.put("walletParam", json);

        Object currency = PayCommonParamsUtil.getInstance().getCurrency();
        String lang = PayCommonParamsUtil.getInstance().getLang();

        if (lang == null) {
            params.put("lang", "");
        } else {
            params.put("lang", lang);
        }

        if (currency == null) {
            params.put("currency", "");
        } else {
            params.put("currency", currency);
        }

        params.put("fcityid", PayCommonParamsUtil.getInstance().getStartCityId());

        // A value in the system property named by NetConstant.SERVER_URL_PROPERTY takes precedence
        // over WALLET_URL as the base address.
        getService(RpcServiceWallet.class, System.getProperty(NetConstant.SERVER_URL_PROPERTY, WALLET_URL)).getWalletInfo(params, callback);
    }
}
