/*
 * Calls of the old pay page, each answering through an RPC callback: load the page, recalculate
 * for the current choices, create the payment, query its result and fetch a page of coupons. All
 * of them take the caller's pay data.
 */
package com.didi.sdk.payment.model;

import com.didi.sdk.fastframe.model.IModel;
import com.didi.sdk.payment.DidiPayData;
import com.didi.sdk.payment.entity.CalculationInfo;
import com.didi.sdk.payment.entity.PayInfo;
import com.didi.sdk.payment.net.entity.RpcCoupons;
import com.didi.sdk.payment.net.entity.RpcCreatePay;
import com.didi.sdk.payment.net.entity.RpcPay;
import com.didi.sdk.payment.net.entity.RpcPayResult;
import com.didi.sdk.payment.net.entity.RpcPayment;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * 支付 model 接口
 */
@Deprecated
public interface IPaymentModel extends IModel {

    void getPaymentInfo(DidiPayData.Param param, RpcService.Callback<RpcPayment> callback);

    void payCalculate(DidiPayData.Param param, CalculationInfo calculationInfo, RpcService.Callback<RpcPay> callback);

    void createPay(DidiPayData.Param param, PayInfo.Pay pay, RpcService.Callback<RpcCreatePay> callback);

    void queryPay(DidiPayData.Param param, RpcService.Callback<RpcPayResult> callback);

    void getCoupons(DidiPayData.Param param, String pageParams, RpcService.Callback<RpcCoupons> callback);
}
