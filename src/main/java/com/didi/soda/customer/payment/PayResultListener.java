/*
 * Serializable callback that receives the integer result code of a payment.
 */
package com.didi.soda.customer.payment;

import java.io.Serializable;

public abstract class PayResultListener implements Serializable {

    public abstract void onPayResult(int result);
}
