package com.didi.didipay.pay;

/**
 * The host's user and device data the wallet's web pages may ask for.
 */
public interface IBusinessDataParam {
    String phone();

    String imei();

    String cityId();

    String lng();

    String lat();
}
