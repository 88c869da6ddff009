/*
 * Kind of deduction row: a voucher row or any other deduction.
 */
package com.didi.unifiedPay.component.view;

public enum DeductionItemType {
    TYPE_VOUCHER, TYPE_OTHER
}
