/*
 * Callback that receives raw byte data and supplies the OrderInfo; onData may throw any Exception
 * to its caller.
 */
package com.didi.navi.order;

public interface OrderCallback {
    int STATUS_START = 1;
    int STATUS_PAUSE = 2;
    int STATUS_RESUME = 3;
    int STATUS_FINISH = 4;
    int STATUS_CANCEL= 5;
    int STATUS_ERROR = 6;

    int CODE_SESSION_EXPIRED = 20001;
    int CODE_NETWORK_ERROR = 20002;

    void onData(byte[] data) throws Exception;

    OrderInfo getOrderInfo();
}
