package com.didi.soda.customer.widget;

/**
 * Told when input is cut off at the field's maximum length.
 */
public interface MaxLengthCallback {
    void onMaxLengthReached(int maxLen);
}
