/*
 * Callback contract with a single no-argument method invoked on cancellation.
 */
package com.didi.soda.business.callback;

public interface CancelListener {
    void onCancel();
}
