/*
 * Whether the cashier serves a trip order or a non-trip order.
 */
package com.didi.unifiedPay.component.view;

public enum PayBizType {
    BIZ_TRIP, BIZ_NON_TRIP
}
