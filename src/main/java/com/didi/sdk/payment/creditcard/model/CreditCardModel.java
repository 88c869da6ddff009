/*
 * Builds the parameter maps for the card sign flow and sends them through RpcServicePayment at
 * NetConstant.ONLINE_URL. queryPublicKey fetches the key the card is encrypted with, and sign
 * sends the encrypted card, the risk info and the key. querySignResult asks for the sign's outcome
 * and passes how many polls have been made, while verify is a separate check on the plain card.
 * Every call except verify takes its token from the caller's DidiCreditCardData.Param, and verify
 * reads its token from PayCommonParamsUtil.
 */
package com.didi.sdk.payment.creditcard.model;

import android.content.Context;

import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.payment.DidiCreditCardData;
import com.didi.sdk.payment.creditcard.entity.PublicKeyInfo;
import com.didi.sdk.payment.net.RpcServicePayment;
import com.didi.sdk.payment.nopassword.entity.SignResult;
import com.didi.sdk.payment.nopassword.entity.SignStatus;
import com.didi.sdk.payment.util.NetConstant;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 信用卡绑定 model: the key the card is encrypted with, the sign (card channel 150) with the
 * encrypted card, risk info and key, the sign status polling, and the plain card check.
 */
@Deprecated
public class CreditCardModel extends BaseModel implements ICreditCardModel {

    /**
     * sign always uses this fixed channel, while queryPublicKey and querySignResult take their
     * channel from the caller.
     */
    private static final int CHANNEL_CREDIT_CARD = 150;

    public CreditCardModel(Context context) {
        super(context);
    }

    /**
     * The service is looked up through BaseModel on every call and is not kept in a field.
     */
    private RpcServicePayment service() {
        return getService(RpcServicePayment.class, NetConstant.ONLINE_URL);
    }

    /**
     * These are common to the three card-sign calls: the caller's token, and the channel as a
     * decimal string, so 150 becomes "150".
     */
    private HashMap<String, Object> baseParams(DidiCreditCardData.Param param, int channelId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", param.token);
        paramsMap.put("channel_id", String.valueOf(channelId));
        return paramsMap;
    }

    public void queryPublicKey(DidiCreditCardData.Param param, int channelId, RpcService.Callback<PublicKeyInfo> callback) {
        HashMap<String, Object> paramsMap = baseParams(param, channelId);
        JsonObject jsonParam = new JsonObject();
        // The channel goes out twice, once as the string channel_id and once as a number inside
        // the JSON text of param, for example {"channel_id":150}.
        jsonParam.addProperty("channel_id", channelId);
        paramsMap.put("param", jsonParam.toString());
        service().queryPublicKey(paramsMap, callback);
    }

    @Override
    public void sign(DidiCreditCardData.Param param, String bankCardInfo, String riskInfo, String encryptKey,
                     RpcService.Callback<SignResult> callback) {
        HashMap<String, Object> paramsMap = baseParams(param, CHANNEL_CREDIT_CARD);
        paramsMap.put("bind_type", String.valueOf(param.bindType));
        paramsMap.put("bankcard_info", bankCardInfo);
        paramsMap.put("risk_info", riskInfo);
        paramsMap.put("encrypt_key", encryptKey);
        service().withholdSign(paramsMap, callback);
    }

    @Override
    public void querySignResult(DidiCreditCardData.Param param, int channelId, int pollingTimes,
                                RpcService.Callback<SignStatus> callback) {
        HashMap<String, Object> paramsMap = baseParams(param, channelId);
        // The caller's poll count is sent as a string, like every other value in these maps.
        paramsMap.put("polling_times", String.valueOf(pollingTimes));
        service().withholdPollingQuery(paramsMap, callback);
    }

    public void verify(String cardNo, String expiryDate, String cvv, RpcService.Callback<RpcBase> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", PayCommonParamsUtil.getInstance().getToken(getContext()));
        paramsMap.put("card_no", cardNo);
        paramsMap.put("expiry_date", expiryDate);
        paramsMap.put("cvv", cvv);
        service().verifyCreditCard(paramsMap, callback);
    }
}
