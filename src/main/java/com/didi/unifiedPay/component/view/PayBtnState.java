/*
 * Pay button state: enabled, disabled, or loading.
 */
package com.didi.unifiedPay.component.view;

public enum PayBtnState {
    ENABLE, DISABLE, LOADING
}
