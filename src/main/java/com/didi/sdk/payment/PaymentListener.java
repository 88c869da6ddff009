package com.didi.sdk.payment;

/**
 * Tells the pay SDK whether the host runs against the test environment.
 */
public interface PaymentListener {
    boolean isTest();
}
