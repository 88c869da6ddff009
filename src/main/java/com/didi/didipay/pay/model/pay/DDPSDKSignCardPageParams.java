/*
 * Parameters for the SIGNCARD page: the constructor fixes the page type, and toString joins the
 * signing fields into an &-separated key=value string placed after the base class's extInfo
 * string.
 */
package com.didi.didipay.pay.model.pay;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * description:协议号维护入参
 */
@Keep
public class DDPSDKSignCardPageParams extends DDPSDKPageParams {
    /**
     * 必传
     * 签约商户编号
     */
    @NonNull
    public String merchantId;

    /**
     * 必传
     * 协议编号
     */
    @NonNull
    public String merchantAgreementId;

    /**
     * 可选
     * 签约商户传入签约类型
     */
    public String agreementType;

    /**
     * 可选
     * 签约商户传入签约标示或者名字
     */
    public String agreementDisplayAccount;
    /**
     * 必传
     * 商家用于接收异步通知的路径。
     */
    @NonNull
    public String notifyUrl;
    /**
     * 可选
     * 商家在该次交易中门店或者商户名
     */
    public String subject;

    /**
     * 必传
     * noncestr
     */
    @NonNull
    public String noncestr;
    /**
     * 必传
     * timestamp:秒为单位
     */
    @NonNull
    public String timeStamp;

    /**
     * device_no:可传 可不传 传则参与签名
     */
    public String  deviceNo ;

    /**
     * 必传
     * sign_type	签名算法，目前支持 MD5和RSA
     */
    @NonNull
    public String signType;

    /**
     * 必传
     * sign	签名
     */
    @NonNull
    public String sign;

    public DDPSDKSignCardPageParams() {
        super();
        pageType = PageType.SIGNCARD;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        // Required fields are appended unconditionally, so a null one shows up as the text null;
        // optional ones (agreement type, display account, subject, device number) are skipped when
        // null or empty.
        stringBuffer.append("&merchant_id=").append(merchantId);
        stringBuffer.append("&merchant_agreement_id=").append(merchantAgreementId);
        if(!TextUtils.isEmpty(agreementType)){
            stringBuffer.append("&agreement_type=").append(agreementType);
        }
        if(!TextUtils.isEmpty(agreementDisplayAccount)){
            stringBuffer.append("&agreement_display_account=").append(agreementDisplayAccount);
        }
        stringBuffer.append("&notify_url=").append(notifyUrl);
        if(!TextUtils.isEmpty(subject)){
            stringBuffer.append("&subject=").append(subject);
        }
        stringBuffer.append("&noncestr=").append(noncestr);
        stringBuffer.append("&timestamp=").append(timeStamp);
        if(!TextUtils.isEmpty(deviceNo)){
            stringBuffer.append("&device_no=").append(deviceNo);
        }
        // sign and sign_type always come last, after every other field.
        stringBuffer.append("&sign=").append(sign);
        stringBuffer.append("&sign_type=").append(signType);


        // The base part has no trailing & and this part starts with one, so extInfo {k=v} gives
        // "k=v&merchant_id=...", and with no extInfo the result itself begins with
        // "&merchant_id=".
        return super.toString()+stringBuffer.toString();

    }
}
