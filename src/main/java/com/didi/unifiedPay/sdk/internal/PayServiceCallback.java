/*
 * Result of one server call: onSuccess with the parsed value, or onFail with an Error.
 */
package com.didi.unifiedPay.sdk.internal;

import com.didi.unifiedPay.sdk.net.Error;

public interface PayServiceCallback<T> {
    void onSuccess(T t);

    void onFail(Error error);
}
