/*
 * Callback contract for the main payment view: opening the card list or the coupon page for a
 * card, paying, and closing.
 */
package com.didi.didipay.pay.listenter;

import com.didi.didipay.pay.model.DidipayCardInfo;

/**
 * 弹窗主页面view 回调接口
 */
public interface DidipayMainViewCallback extends DidipayViewBaseCallback{
    void gotoCardlistPage();
    void gotoCouponPage(DidipayCardInfo selectedCard);
    void doPay();
}
