package com.didi.sdk.payment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.payment.entity.CalculationInfo;
import com.didi.sdk.payment.entity.PayInfo;
import com.didi.sdk.payment.net.entity.RpcCreatePay;
import com.didi.sdk.payment.net.entity.RpcPay;
import com.didi.sdk.payment.net.entity.RpcPayResult;
import com.didi.sdk.payment.net.entity.RpcPayment;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * Didi payment API interface.
 * 
 */
public interface IDidiPayApi {

    /**
     * Start the wallet Activity.
     * @param currentActivity
     * @param didiWalletData wallet param, which will be handled by the wallet activity.
     */
    void wallet(Activity currentActivity, DidiWalletData didiWalletData);

    /**
     * Same as the Activity overload, but the page is started from a platform Fragment.
     */
    void wallet(android.app.Fragment fragment, DidiWalletData didiWalletData);

    /**
     * Start a page to show credit card list.
     * @param context
     * @param creditCardParam
     */
    void creditCard(Context context, DidiCreditCardData.Param creditCardParam);
    
    /**
     * Start a page to show credit card list with listening onActivityResult.
     * @param activity
     * @param creditCardParam
     * @param requestCode
     */
    void creditCard(Activity activity, DidiCreditCardData.Param creditCardParam, int requestCode);

    /**
     * Start a page to show credit card list with listening onActivityResult.
     */
    void creditCard(android.support.v4.app.Fragment fragment, DidiCreditCardData.Param creditCardParam, int requestCode);

    /**
     * Start pay Activity.
     * 
     * @param currentActivity
     * @param payParam pay request param, which will be handled by the pay activity.
     */
    @Deprecated
    void pay(Activity currentActivity, DidiPayData.Param payParam, int requestCode);

    /**
     * Fragment variant of pay; the result comes back to the fragment under requestCode.
     */
    @Deprecated
    void pay(android.app.Fragment currentActivity, DidiPayData.Param payParam, int requestCode);

    /**
     * 开启免密绑定的入口
     * @param currentActivity
     * @param noPasswordParam 业务方免密的入参
     */
    @Deprecated
    void sign(Activity currentActivity, DIdiNoPasswordData.Param noPasswordParam, int requestCode);

    /**
     * Fragment variant of sign; the result comes back to the fragment under requestCode.
     */
    @Deprecated
    void sign(android.app.Fragment fragment, DIdiNoPasswordData.Param noPasswordParam, int requestCode);

    /**
     * 预支付
     * @param currentActivity
     * @param prepayParam
     */
    @Deprecated
    void prePay(Activity currentActivity, DidiPrepayData.Param prepayParam, int requestCode);

    /**
     * Fragment variant of prePay; the Param fields go out as separate Intent extras.
     */
    @Deprecated
    void prePay(android.app.Fragment currentActivity, DidiPrepayData.Param prepayParam, int requestCode);
    
    /**
     * 验证信用卡
     * 
     * @param context
     * @param cardNo
     * @param valid
     * @param cvv
     * @param callback
     */
    @Deprecated
    void verify(Context context, String cardNo, String valid,
                String cvv, RpcService.Callback<RpcBase> callback);
    
    /**
     * 获取支付列表相关信息
     * @param context
     * @param param 
     * @param callback
     */
    @Deprecated
    void getPaymentInfo(Context context, DidiPayData.Param param, RpcService.Callback<RpcPayment> callback);
    
    /**
     * 支付计算
     * @param context
     * @param param
     * @param calculationInfo
     * @param callback
     */
    @Deprecated
    void payCalculate(Context context, DidiPayData.Param param, CalculationInfo calculationInfo, RpcService.Callback<RpcPay> callback);
    
    /**
     * 支付相关信息
     * @param context
     * @param param
     * @param pay
     * @param callback
     */
    @Deprecated
    void createPay(Context context, DidiPayData.Param param, PayInfo.Pay pay, RpcService.Callback<RpcCreatePay> callback);
    
    /**
     * 查询支付结果
     * @param context
     * @param param 
     * @param callback
     */
    @Deprecated
    void queryPay(Context context, DidiPayData.Param param, ResultCallback<RpcPayResult> callback);
    
    /**
     * Fetches sign data first. A web page for the returned URL opens under requestCode only when
     * errno is 0.
     */
    @Deprecated
    void paypal(Activity currentActivity, DIdiNoPasswordData.Param noPasswordParam, int requestCode);
    
    /**
     * Takes the support-library Fragment, unlike the other Fragment overloads here, which take the
     * platform Fragment.
     */
    @Deprecated
    void paypal(Fragment fragment, DIdiNoPasswordData.Param noPasswordParam, int requestCode);
    
    /**
     * 支付方式验证成功，完成免密绑定
     * @param currentActivity
     * @param noPasswordParam
     * @param url
     * @param requestCode
     * @param callback
     */
    @Deprecated
    void paypalVerify(Activity currentActivity, DIdiNoPasswordData.Param noPasswordParam, String url, int requestCode, RpcService.Callback<RpcBase> callback);

    /**
     * 设置环境
     * @param isTest 作为 {@link PaymentListener#isTest()} 的返回值
     */
    @Deprecated
    void setEnv(boolean isTest);
    
    /**
     * 存值
     * @param key
     * @param value
     */
    @Deprecated
    void putParam(String key, Object value);


}
