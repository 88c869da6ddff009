/*
 * Runs a password-check screen. onCreate must come first, because it initialises the shared verify
 * HTTP manager with the activity and page params and reads the global completion callback once. A
 * finished password entry shows loading and sends the password to the server. A success shows the
 * success state, finishes the activity and reports success with extra data. A rejected password or
 * a failed request shows a password error whose buttons either retry or open the forgot-password
 * web page. Closing cancels and reports cancellation, and onDestroy drops the activity and the
 * callback.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.activity.DidipayWebActivity;
import com.didi.didipay.pay.listenter.DidipayPasswordViewCallback;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.net.response.DidipayVerifyPwdResponse;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.util.DidipayErrorCode;
import com.didi.didipay.pay.util.DidipayTransUtil;
import com.didi.didipay.pay.view.IPasswordView;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;

public class VerifyPwdPresenter extends IPresenter<IPasswordView> implements
        DidipayPasswordViewCallback {
    /**
     * Request code used when starting the forgot-password web page.
     */
    private final static int WEB_REQUEST_CODE = 0x10001;
    private DDPSDKVerifyPwdPageParams pageParams;
    private Activity activity;
    private DidipayPageSDK.CompletionCallBack completionCallBack;

    public VerifyPwdPresenter(Activity activity, DDPSDKVerifyPwdPageParams pageParams) {
        this.activity = activity;
        this.pageParams = pageParams;
    }

    @Override
    public void onCreate() {
        DidipayVerifyHttpManager.getIntance().init(activity, pageParams);
        // Read once here; if none is registered at this moment, every response delivered to
        // onSuccess is dropped at the null check and onClose reports nothing.
        this.completionCallBack = DidipayPageSDK.getCallBack();
    }

    @Override
    public void onDestroy() {
        // After this, onClose skips the activity and the callback, and any response delivered to
        // onSuccess is ignored.
        activity = null;
        completionCallBack  = null;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void inputCompletion(String pwd) {
        mView.showLoading();
        buildH5Url(pwd);
    }

    /**
     * Sends the password through the shared manager; a server-side rejection and a transport
     * failure both end in the same password error state with the same listener.
     */
    private void buildH5Url(String pwd) {
        DidipayVerifyHttpManager.getIntance().verifyPasword(pwd,
                new DidipayVerifyHttpManager.VerifyPwdCallback() {
                    @Override
                    public void onSuccess(DidipayVerifyPwdResponse response) {
                        if (completionCallBack == null) return;
                        if (response.isSuccess()) {
                            mView.showSuccess();
                            // The activity is finished before the callback runs, and the response
                            // data is turned into a string map that is null when it holds nothing.
                            if (activity != null) activity.finish();
                            completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeSuccess, response.errmsg, DidipayTransUtil.getExtInfo(response.data));
                        } else {
                            mView.showError(DidipayErrorCode.ERROR_PWD, response.errmsg, errorClickListener);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        mView.showError(DidipayErrorCode.ERROR_PWD, error, errorClickListener);
                    }
                });
    }

    @Override
    public void onForgotPasswordClick() {
        DidipayWebParams webParams = new DidipayWebParams();
        // isOnline picks between two fixed page addresses, and the page token travels to the web
        // page as the ticket.
        webParams.url = pageParams.isOnline ? "https://pay.wallet.example/h5views/forget_password.html" :
                "http://10.94.101.12:6062/h5views/forget_password.html";
        webParams.ticket = pageParams.token;
        Intent intent = new Intent();
        intent.putExtra("didipay_extra_key_model", webParams);
        intent.setClass(activity, DidipayWebActivity.class);
        // Uses activity without a null check, so it relies on being called before onDestroy.
        activity.startActivityForResult(intent, WEB_REQUEST_CODE);
    }

    @Override
    public void onClose() {
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
        if (completionCallBack != null) {
            completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, "关闭验证页面", null);
        }
    }

    /**
     * Confirm returns to the input with the password cleared for another try; cancel reuses the
     * forgot-password flow.
     */
    private DidipayErrorStateView.ClickListener errorClickListener = new DidipayErrorStateView.ClickListener() {
            @Override
            public void onConfirm() {
                mView.showContent();
                mView.clearPassword();
            }

            @Override
            public void onCancel() {
                onForgotPasswordClick();
            }
    };
}
