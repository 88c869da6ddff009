/*
 * Contract for the payment summary screen: fill it from pay info, switch among loading,
 * refreshing, error and success states, and register one callback.
 */
package com.didi.didipay.pay.view;

import com.didi.didipay.pay.listenter.DidipayMainViewCallback;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;

public interface IPayMainView extends IPayBaseView {

    void update(DidipayGetPayInfo payInfo, boolean isCancel);

    void showLoading();

    void showRefreshing();

    void showError(String errMsg, DidipayErrorStateView.ClickListener failViewListener);

    void showSuccess();

    void addListener(DidipayMainViewCallback callback);

}
