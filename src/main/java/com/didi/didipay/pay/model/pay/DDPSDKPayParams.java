package com.didi.didipay.pay.model.pay;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * 支付基本参数
 */
public class DDPSDKPayParams implements Serializable {

    /**
     * Key for putting these params into a Bundle or Intent, so writer and reader must use the same
     * string. DidipayHttpManager.init reads isOnline to pick the endpoint. addCommonParams copies
     * merchant_id through sign_type into every request.
     */
    public static final String BUNDLE_KEY = "didipay_didipayparams";

    /**
     * 商户号
     */
    @NonNull
    public String merchant_id;

    /**
     * 必传
     * 由统一下单接口得到的预下单编号
     */
    @NonNull
    public String prepay_id;
    /**
     * 必传
     * 内部订单号
     */
    @NonNull
    public String out_trade_no;

    /**
     * 必传
     * noncestr	32个字符以内
     */
    @NonNull
    public String noncestr;
    /**
     * 必传
     * timestamp:秒为单位
     */
    @NonNull
    public String timestamp;


    /**
     * device_no:可传 可不传 传则参与签名
     */
    public String device_no;

    /**
     * 必传
     * MD5
     * 签名算法，目前支持 MD5和RSA
     */
    @NonNull
    public String sign_type;

    /**
     * 必传
     * 签名
     */
    @NonNull
    public String sign;



    /**
     * set to true by default
     * 是否在线环境  true 为在线 false 为离线
     */
    public boolean isOnline = true;



    /**
     * 区分从哪里打开支付
     * 业务必传
     * login_channel + access_key_id + scene_id + plat
     * access_key_id：实体证书Id
     */
    public String sourceChannel;
    /**
     * 区分从哪里打开支付
     * 业务必传
     * 例如乘客来源（ride--passenger）
     */
    public String sourceScene;
    /**
     * 区分从哪里打开支付
     * 业务必传
     * 例如ios/android
     */
    public String sourceApp;


}
