/*
 * Which control asked to leave the cashier: the back key or the close icon.
 */
package com.didi.unifiedPay.component.model;

public enum BackKeyType {
    BACK_KEY, CLOSE_ICON
}
