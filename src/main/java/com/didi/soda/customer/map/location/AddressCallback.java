/*
 * Callback for one asynchronous lookup: either a result of type T or the exception that ended it.
 */
package com.didi.soda.customer.map.location;

public interface AddressCallback<T> {
    void onResult(T address);

    void onError(Exception exception);
}
