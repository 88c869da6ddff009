/*
 * Builds request maps for the pay flow and sends them through the RpcServicePrepay service at
 * NetConstant.ONLINE_URL, with each reply delivered to the caller's callback. Every method puts
 * the token at top level and does nothing when param is null, so in that case the callback never
 * fires. Nested fields are serialized to one JSON string under the "params" key. The older
 * variants use snake_case keys and a recharge_type flag, the New variants camelCase keys. Amounts
 * are param.sum times 100, truncated to int.
 */
package com.didi.sdk.payment.prepay.model;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.payment.DidiPrepayData;
import com.didi.sdk.payment.prepay.entity.ChannelData;
import com.didi.sdk.payment.prepay.entity.PrepayData;
import com.didi.sdk.payment.prepay.entity.PrepayStatus;
import com.didi.sdk.payment.prepay.net.RpcServicePrepay;
import com.didi.sdk.payment.util.NetConstant;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 支付 model，实现类
 */
@Deprecated
public class PrepayModel extends BaseModel implements IPrepayModel {

    /**
     * Fixed value sent as card_recharge_source, used by getPayData only.
     */
    private final int cardRechargeSource = 300;

    public PrepayModel(Context context) {
        super(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void fetchPayChannels(DidiPrepayData.Param param, Context context, RpcService.Callback<ChannelData> callback) {
        // A null param sends nothing and never invokes callback, so any waiting UI must be cleared
        // elsewhere.
        if (param != null) {
            HashMap<String,Object> paramsMap = new HashMap<>();
            paramsMap.put("token", param.token);

            JsonObject jsonObject = new JsonObject();
            // card_type and appversion go inside the JSON string, not as separate top-level
            // fields.
            jsonObject.addProperty("card_type", Integer.valueOf(param.cardType));
            jsonObject.addProperty("appversion", SystemUtil.getVersionName(context));
            // Calling equals on the literal keeps a null tag from throwing; null or any
            // non-"combo" tag sends recharge_type "0".
            if ("combo".equals(param.tag)) {
                // 1：套餐充值 0：正常充值
                jsonObject.addProperty("recharge_type", "1");
            } else {
                jsonObject.addProperty("recharge_type", "0");
            }
            // The JsonObject is sent as its serialized text, so the server receives one string
            // field.
            paramsMap.put("params", jsonObject.toString());
            // The request is issued on the RpcServicePrepay service at the online host; success or
            // failure arrives through callback.
            getService(RpcServicePrepay.class, NetConstant.ONLINE_URL).
                    fetchPayChannels(paramsMap, callback);
        }
    }

    @Override
    public void fetchPayChannelsNew(DidiPrepayData.Param param, Context context, RpcService.Callback<ChannelData> callback) {
        if (param != null) {
            HashMap<String,Object> paramsMap = new HashMap<>();
            paramsMap.put("token", param.token);

            JsonObject jsonObject = new JsonObject();
            // Besides the token, only the app version is sent; this variant carries no card type
            // or recharge type.
            jsonObject.addProperty("appVersion", SystemUtil.getVersionName(context));

            paramsMap.put("params", jsonObject.toString());
            getService(RpcServicePrepay.class, NetConstant.ONLINE_URL).
                    fetchPayChannelsNew(paramsMap, callback);
        }
    }

    @Override
    public void getPayData(DidiPrepayData.Param param, int channelId, Context context, RpcService.Callback<PrepayData> callback) {
        if (param != null) {
            HashMap<String,Object> paramsMap = new HashMap<>();
            paramsMap.put("token", param.token);
            // card_type goes here at top level, unlike fetchPayChannels, which nests it in the
            // JSON string.
            paramsMap.put("card_type", param.cardType);
            // 金额以分为单位
            paramsMap.put("amount", (int)(param.sum*100.0F));
            // channel_id is the id the user picked, e.g. 127 or 128.
            paramsMap.put("channel_id", channelId);
            paramsMap.put("appversion", SystemUtil.getVersionName(context));
            // Only getPayData sends this field; getPayDataNew omits it.
            paramsMap.put("card_recharge_source", cardRechargeSource);

            JsonObject jsonObject = new JsonObject();
            if ("combo".equals(param.tag)) {
                // 1：套餐充值 0：正常充值
                jsonObject.addProperty("recharge_type", "1");
            } else {
                jsonObject.addProperty("recharge_type", "0");
            }
            paramsMap.put("params", jsonObject.toString());

            getService(RpcServicePrepay.class, NetConstant.ONLINE_URL).
                    getPayData(paramsMap, callback);
        }
    }

    @Override
    public void getPayDataNew(DidiPrepayData.Param param, int channelId, Context context, RpcService.Callback<PrepayData> callback) {
        if (param != null) {
            HashMap<String,Object> paramsMap = new HashMap<>();
            paramsMap.put("token", param.token);

            // 金额以分为单位
            JsonObject jsonObject = new JsonObject();
            // comboType replaces the tag-based recharge_type used by the older variant.
            jsonObject.addProperty("comboType", param.comboType);
            // The (int) cast truncates toward zero, dropping any fraction of a cent; e.g. sum 12.5
            // becomes 1250.
            jsonObject.addProperty("amount", Integer.valueOf((int)(param.sum*100.0F)));
            jsonObject.addProperty("channelId", Integer.valueOf(channelId));
            jsonObject.addProperty("appVersion", SystemUtil.getVersionName(context));

            paramsMap.put("params", jsonObject.toString());

            // unifiedProductId is taken from param.businessId and travels at top level beside
            // token, outside the JSON string.
            paramsMap.put("unifiedProductId", param.businessId);
            getService(RpcServicePrepay.class, NetConstant.ONLINE_URL).
                    getPayDataNew(paramsMap, callback);
        }
    }

    @Override
    public void queryPayResult(DidiPrepayData.Param param, String orderId, int channelId, int pollingCount, RpcService.Callback<PrepayStatus> callback) {
        if (param != null) {
            HashMap<String,Object> paramsMap = new HashMap<>();
            paramsMap.put("token", param.token);
            paramsMap.put("order_id", orderId);
            paramsMap.put("channel_id", channelId);
            // The presenter passes 1 for the first query and adds 1 per retry, so the server sees
            // the attempt number.
            paramsMap.put("polling_count", pollingCount);/*次数是从1开始的*/

            getService(RpcServicePrepay.class, NetConstant.ONLINE_URL).
                    queryPayResult(paramsMap, callback);
        }
    }

}
