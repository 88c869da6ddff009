/*
 * An error code and message; the view holds a non-null one while its error line is showing.
 */
package com.didi.unifiedPay.component.model;

public class PayErrorEvent {
    public int errorCode;
    public String errorMsg;

    public PayErrorEvent(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
