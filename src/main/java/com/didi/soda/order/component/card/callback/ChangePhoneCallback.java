/*
 * Receives the outcome of a phone number change: the returned entity on success, nothing on
 * failure.
 */
package com.didi.soda.order.component.card.callback;

import com.didi.soda.customer.rpc.entity.NumProtectChangePhoneEntity;

public interface ChangePhoneCallback {

    void onChangeSuccess(NumProtectChangePhoneEntity entity);

    void onChangeFailure();
}
