/*
 * Implements IPaymentModel on top of RpcServicePayment. Every request starts from a fresh
 * token-and-order map. calculationInfo and pay are turned into JSON with a new Gson, and the
 * coupon page string is passed through as given. The service posts the map to
 * NetConstant.ONLINE_URL and calls back on the main thread.
 */
package com.didi.sdk.payment.model;

import android.content.Context;

import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.payment.DidiPayData;
import com.didi.sdk.payment.entity.CalculationInfo;
import com.didi.sdk.payment.entity.PayInfo;
import com.didi.sdk.payment.net.RpcServicePayment;
import com.didi.sdk.payment.net.entity.RpcCoupons;
import com.didi.sdk.payment.net.entity.RpcCreatePay;
import com.didi.sdk.payment.net.entity.RpcPay;
import com.didi.sdk.payment.net.entity.RpcPayResult;
import com.didi.sdk.payment.net.entity.RpcPayment;
import com.didi.sdk.payment.util.NetConstant;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 支付 model，实现类: every call sends the caller's token and order; the calculation, the pay
 * choice and the coupon page go along as JSON under "params".
 */
@Deprecated
public class PaymentModel extends BaseModel implements IPaymentModel {

    public PaymentModel(Context context) {
        super(context);
    }

    /**
     * param must not be null; a null token or order goes into the map as null. A new map per call
     * keeps one request's "params" out of the next.
     */
    private HashMap<String, Object> baseParams(DidiPayData.Param param) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", param.token);
        paramsMap.put("order", param.order);
        return paramsMap;
    }

    /**
     * Looked up through BaseModel.getService on every call rather than held in a field.
     */
    private RpcServicePayment service() {
        return getService(RpcServicePayment.class, NetConstant.ONLINE_URL);
    }

    @Override
    public void getPaymentInfo(DidiPayData.Param param, RpcService.Callback<RpcPayment> callback) {
        service().getPaymentInfo(baseParams(param), callback);
    }

    @Override
    public void payCalculate(DidiPayData.Param param, CalculationInfo calculationInfo, RpcService.Callback<RpcPay> callback) {
        HashMap<String, Object> paramsMap = baseParams(param);
        // Gson writes the object's fields under their Java names; a null calculationInfo becomes
        // the text "null".
        paramsMap.put("params", new Gson().toJson(calculationInfo));
        service().payCalculate(paramsMap, callback);
    }

    @Override
    public void createPay(DidiPayData.Param param, PayInfo.Pay pay, RpcService.Callback<RpcCreatePay> callback) {
        HashMap<String, Object> paramsMap = baseParams(param);
        paramsMap.put("params", new Gson().toJson(pay));
        service().createPay(paramsMap, callback);
    }

    @Override
    public void queryPay(DidiPayData.Param param, RpcService.Callback<RpcPayResult> callback) {
        service().queryPay(baseParams(param), callback);
    }

    @Override
    public void getCoupons(DidiPayData.Param param, String pageParams, RpcService.Callback<RpcCoupons> callback) {
        HashMap<String, Object> paramsMap = baseParams(param);
        // Not run through Gson, unlike the other two calls, so the caller must pass an already
        // encoded string.
        paramsMap.put("params", pageParams);
        service().getCoupons(paramsMap, callback);
    }
}
