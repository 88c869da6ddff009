/*
 * Callback contract for the card-list view, adding upgrade, selection and binding events to the
 * inherited close event.
 */
package com.didi.didipay.pay.listenter;

import com.didi.didipay.pay.model.DidipayCardItem;

/**
 * 弹窗支付方式选择页面view 回调接口
 */
public interface DidipayCardlistViewCallback extends DidipayViewBaseCallback {

    void upgradeCard(String url);

    void onCardSelected(DidipayCardItem selectedItem);

    void gotoBinding();
}
