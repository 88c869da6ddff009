package com.didi.sdk.pay.sign;

/**
 * A button in a sign dialog was pressed.
 */
public interface SignCommonListener {
    void onClick();
}
