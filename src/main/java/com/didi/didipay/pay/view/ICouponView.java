/*
 * Contract for a coupon screen, refreshed from the selected card and reporting to one callback.
 */
package com.didi.didipay.pay.view;

import com.didi.didipay.pay.listenter.DidipayCouponViewCallback;
import com.didi.didipay.pay.model.DidipayCardInfo;

public interface ICouponView extends IPayBaseView {
    void update(DidipayCardInfo selectedCard);
    void addListener(DidipayCouponViewCallback callback);
}
