/*
 * Contract for the password screen: switching among content, loading, error and success panels,
 * clearing input, back-icon control, the close icon and one callback registration.
 */
package com.didi.didipay.pay.view;

import com.didi.didipay.pay.listenter.DidipayPasswordViewCallback;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;

public interface IPasswordView extends IPayBaseView {
    void showLoading();

    void showContent();


    void showError(int errType, String errMsg, DidipayErrorStateView.ClickListener failViewListener);

    void showSuccess();

    void clearPassword();

    void setBackAble(boolean b);

    void addListener(DidipayPasswordViewCallback callback);

    void setCloseDrawable(int id);
}
