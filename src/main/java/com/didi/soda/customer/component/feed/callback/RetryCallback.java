/*
 * Parameterless callback run when its caller asks to retry an operation.
 */
package com.didi.soda.customer.component.feed.callback;

public interface RetryCallback {

    void onRetry();
}
