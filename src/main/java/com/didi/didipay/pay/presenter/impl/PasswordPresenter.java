/*
 * Collects the payment password and runs prepay and the result query for the main page. payInfo
 * arrives through update. When input is complete, a query listener is registered and prepay is
 * sent with the password and pay_type_detail. Success shows the success state and publishes a
 * completion event after 2000 ms. Failures show an error view whose buttons retry, clear the
 * input, or return to MainPresenter with a result code through onMainBack. Back navigation is
 * blocked while loading and allowed again in the content, success and error states.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.didipay.pay.R;
import com.didi.didipay.pay.activity.DidipayWebActivity;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.listenter.DidipayPasswordViewCallback;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.DidipayUIThreadUtil;
import com.didi.didipay.pay.view.DidipayPasswordView;
import com.didi.didipay.pay.view.IPasswordView;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;

/**
 * 支付密码页Presenter
 */
public class PasswordPresenter extends IPresenter<IPasswordView> {

    /**
     * These are read by MainPresenter under REQUEST_CODE_PSD. It acts only on REFRESH and
     * MONEY_NOT_ENOUGH.
     */
    public static final int RESULT_CODE_CLOSE = 12289;
    // 订单状态不可支付，刷新主页
    public static final int RESULT_CODE_REFRESH = 12290;
    // 余额不足，跳转聚合页进行选卡重支付
    public static final int RESULT_CODE_MONEY_NOT_ENOUGH = 12291;

    private String password;
    private DidipayGetPayInfo payInfo;
    /**
     * These keys tell showQueryError which failure its error view belongs to. Confirm then either
     * resolves a prepay error or resumes the query.
     */
    private final String prepayErrorKey = "didipay_query_prepay_error";
    private final String queryEndKey = "didipay_query_end";
    private DidipayPasswordView passwordView;

    /**
     * The forgot-password web page returns under this code, which onActivityResult checks.
     */
    private final int requestCodeForgot = 8193;

    @Override
    public void onCreate() {
        if (getContext() != null) {
            passwordView = new DidipayPasswordView(getContext());
        }
        passwordView.addListener(viewCallback);
        setView(passwordView);
    }

    @Override
    public void update(Object data) {
        if (data != null) {
            // A null argument keeps the earlier payInfo.
            payInfo = (DidipayGetPayInfo) data;
        }
    }


    private DidipayPasswordViewCallback viewCallback = new DidipayPasswordViewCallback() {
        @Override
        public void inputCompletion(String pass) {
            // The password is kept in a field so doPay can send it in prepay.
            password = pass;
            doPay();
        }

        @Override
        public void onForgotPasswordClick() {
            gotoH5Activity((Activity) getContext(), getForgotPasswordUrl(), requestCodeForgot);
        }

        @Override
        public void onClose() {
            // Returns to the main page with RESULT_CODE_CLOSE.
            onMainBack(PasswordPresenter.this, MainPresenter.REQUEST_CODE_PSD, RESULT_CODE_CLOSE, null, true);
        }

    };

    /**
     * 获取忘记密码跳转页
     */
    private String getForgotPasswordUrl() {
        // Returns an empty string when payInfo or extra_info is missing.
        String url = "";
        if (payInfo == null) {
            return url;
        }
        if ((payInfo.extra_info == null)) {
            return url;
        }
        url += payInfo.extra_info.forget_pwd_url;
        return url;
    }

    /**
     * 发起支付的全过程
     */
    private void doPay() {
        DidipayLog.d("doPay");
        showLoading();
        // The listener is registered before prepay is sent, so every callback for this attempt
        // reaches this page.
        DidipayQueryManager.getInstance().setQueryListener(new DidipayQueryManager.DidipayQueryListener() {
            @Override
            public void onPrepayError(final int code, String message) {
                // 607 also sends MONEY_NOT_ENOUGH back to the main page. The error view is shown
                // whatever the code.
                if (code == 607) {
                    // 余额不足
                    onMainBack(PasswordPresenter.this, MainPresenter.REQUEST_CODE_PSD, RESULT_CODE_MONEY_NOT_ENOUGH, null, true);
                }
                showQueryError(prepayErrorKey, code, message);
            }

            @Override
            public void onQuerySuccess() {
                showSuccess();
                DidipayUIThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 发送支付完成的事件
                        DidipayEventBus.getPublisher().publish("didipay_event_pay_completion");
                    }
                }, 2000);

            }

            @Override
            public void onQueryEnd() {
                // Code 0 means none of the code-specific branches in showQueryError apply: cancel
                // does nothing, and confirm resumes the query.
                showQueryError(queryEndKey, 0, getContext().getResources().getString(R.string.didipay_query_error));
            }
        });

        // pay_type_detail comes from getPayTypeDetail, which is empty without payInfo or
        // extra_info.
        DidipayHttpManager.getInstance().prepay(password, getPayTypeDetail());
    }

    private String getPayTypeDetail() {
        String payTypeDetail = "";
        if (payInfo == null) {
            return payTypeDetail;
        }
        if (payInfo.extra_info == null) {
            return payTypeDetail;
        }
        payTypeDetail = payInfo.extra_info.pay_type_detail;
        return payTypeDetail;
    }

    private void showContent() {
        mView.showContent();
        setBackable(true);
    }

    private void showLoading() {
        mView.showLoading();
        setBackable(false);
    }

    private void showSuccess() {
        mView.showSuccess();
        setBackable(true);
    }

    /**
     * Back is allowed again before the error shows. Cancel acts only for code 800, where it opens
     * the forgot-password page. Confirm for a prepay error does this: 444 refreshes the main page,
     * 800 clears the input so the user can retry, and any other code closes with
     * RESULT_CODE_CLOSE. Example: code 800 confirm returns to an empty input.
     */
    private void showQueryError(final String key, final int code, final String message) {
        setBackable(true);
        mView.showError(code, message, new DidipayErrorStateView.ClickListener() {
            @Override
            public void onCancel() {
                if (code == 800) { // forgot password
                    viewCallback.onForgotPasswordClick();
                }
            }

            @Override
            public void onConfirm() {
                if (prepayErrorKey.equals(key)) { // prepay error
                    if (code == 444) { // order status not payable, refresh main page
                        onMainBack(PasswordPresenter.this, MainPresenter.REQUEST_CODE_PSD,
                                RESULT_CODE_REFRESH, null, true);
                    } else if (code == 800) { // password error,confirm to continue
                        showContent();
                        // 密码错误 clear password
                        mView.clearPassword();
                    } else {
                        onMainBack(PasswordPresenter.this, MainPresenter.REQUEST_CODE_PSD,
                                RESULT_CODE_CLOSE, null, true);
                    }
                } else if (queryEndKey.equals(key)) { // query end
                    // query timeout, continue query
                    showLoading();
                    // The query starts again on the listener registered in doPay; no new prepay is
                    // sent.
                    DidipayQueryManager.getInstance().startQuery();
                }
            }
        });
    }

    private void setBackable(boolean canBack) {
        mView.setBackAble(canBack);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 忘记密码
        if (requestCode == requestCodeForgot) {
            // KEY_RESULT_SUCCESS from the forgot-password page restores the input with an empty password.
            if (resultCode == DidipayWebActivity.KEY_RESULT_SUCCESS) {
                showContent();
                mView.clearPassword();
            }
        }
    }
}
