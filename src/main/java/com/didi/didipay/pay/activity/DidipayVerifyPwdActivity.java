/*
 * Shows a password-verification panel as its own bottom-sheet activity, apart from the main
 * payment pager. DidipayPasswordView is the content, and VerifyPwdPresenter, built from the page
 * params in the intent, handles the view's input. The presenter also receives activity results and
 * destruction.
 */
package com.didi.didipay.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;

import com.didi.didipay.pay.R;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.presenter.impl.VerifyPwdPresenter;
import com.didi.didipay.pay.view.DidipayPasswordView;

public class DidipayVerifyPwdActivity extends Activity {

    public static final String EXTRA_PAGE_PARAMS = "extraPageParams";

    private DDPSDKVerifyPwdPageParams pageParams;

    private DidipayPasswordView passwordView;
    private VerifyPwdPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent lacks the extra; it is passed to the presenter unchanged.
        pageParams = (DDPSDKVerifyPwdPageParams) getIntent().getSerializableExtra(EXTRA_PAGE_PARAMS);

        passwordView = new DidipayPasswordView(this);
        passwordView.setCloseDrawable(R.drawable.didipay_title_close);
        setContentView(passwordView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(false);
        overridePendingTransition(R.anim.didipay_anim_bottom_in, 0);

        // The presenter is attached as the view's listener and given the view before onCreate, so
        // the view is in place when onCreate runs.
        presenter = new VerifyPwdPresenter(this, pageParams);
        passwordView.addListener(presenter);
        presenter.setView(passwordView);
        presenter.onCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so that closing uses the bottom-out animation.
        overridePendingTransition(0, R.anim.didipay_anim_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is torn down after super.onDestroy, and only if onCreate created it.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
