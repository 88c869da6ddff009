package com.didi.phone.protection;

import android.support.annotation.NonNull;

import com.didi.phone.protection.callback.PhoneResultListener;
import com.didi.phone.protection.model.AxbPreCallInfo;
import com.didi.phone.protection.model.AxybPreCallInfo;

import java.util.Map;

public interface PhoneProtectionService {
    /**
     * 同PUSH或者透参场景
     *
     * @param info     AxybPreCallInfo Axyb预发送请求体
     * @param listener PhoneResultListener 结果回调
     */
    void axybPreCall(@NonNull AxybPreCallInfo info, @NonNull PhoneResultListener listener);

    /**
     * axb预发送，在pre_call不可用的情况下，可以通过此方法发起预发送
     *
     * @param info     伪实体类 AxbPreCallInfo
     * @param listener 结果回调
     */
    void axbPreCall(@NonNull AxbPreCallInfo info, @NonNull PhoneResultListener listener);

    /**
     * axb直接调用
     *
     * @param virtualTel 约束请从平台下发数据中获取
     * @param tel        约束请从平台下发数据中获取
     * @param extras     透传业务信息
     * @param listener   结果回调
     */
    void axbDirectCall(String virtualTel, String tel, Map<String, String> extras, @NonNull PhoneResultListener listener);

    /**
     * 加密数据，服务端校验使用
     *
     * @param data 待加密数据
     */
    String encrypt(@NonNull String data);

    /**
     * 解密数据，业务方调用拨打电话使用
     *
     * @param data 待解密数据
     */
    String decrypt(@NonNull String data);

}
