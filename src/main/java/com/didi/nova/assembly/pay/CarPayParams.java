package com.didi.nova.assembly.pay;

/**
 * The fields of a pay request that a web page hands over.
 */
class CarPayParams {

    static class PayParams {
        String appId;
        String appKey;
        String partnerId;
        String prepayId;
        String nonceStr;
        String timeStamp;
        String packageValue;
        String sign;
    }
}
