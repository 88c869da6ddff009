/*
 * Cashier stages; the presenter base sets Paying and PayFail from pay callbacks.
 */
package com.didi.unifiedPay.component.model;

public enum PayState {
    Normal, Paying, PaySuccess, PayFail, ServiceNotUsable
}
