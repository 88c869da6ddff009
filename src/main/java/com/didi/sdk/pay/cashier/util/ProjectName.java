package com.didi.sdk.pay.cashier.util;

/**
 * The app the cashier dialog runs in; reported with the verify success event.
 */
public enum ProjectName {
    DIDI,
    YCAR
}
