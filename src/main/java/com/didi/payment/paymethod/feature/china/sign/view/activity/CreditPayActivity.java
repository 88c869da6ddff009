/*
 * Shows a one-screen opt-in page whose button, subtitle and body text come from intent extras
 * filled by launch, and sends a tap on the button to the presenter as a sign request with channel
 * 161 and sign type 1. The presenter reports back through the loading-dialog callbacks and
 * onSignResult. A result code of 1 turns the button into a disabled label. On finish, the
 * presenter's stored sign result, if there is one, goes back to the caller under "sign_result"
 * with RESULT_OK; otherwise no result is set and the caller sees the default cancel.
 */
package com.didi.payment.paymethod.feature.china.sign.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.api.model.SignInfo;
import com.didi.payment.paymethod.feature.china.sign.contract.CreditPayContract;
import com.didi.payment.paymethod.feature.china.sign.presenter.CreditPayPresenter;
import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.didi.sdk.view.titlebar.CommonTitleBar;

public class CreditPayActivity extends FragmentActivity implements CreditPayContract.View {

    public static final String PARAM_BTN_TEXT = "btn_text";
    public static final String PARAM_CONTENT_INFO = "content_info";
    public static final String PARAM_SUBTITLE_TEXT = "subtitle_text";

    private CreditPayContract.Presenter presenter;

    private CommonTitleBar titleBar;
    private TextView subtitleView;
    private TextView contentInfoView;
    private TextView commitButton;
    private ProgressDialogFragment loadingDialog;

    /**
     * Copies the three SignInfo messages into extras under the PARAM_ keys and starts for result
     * with request code 161. The caller must match 161 in onActivityResult to read "sign_result".
     */
    public static void launch(Activity activity, SignInfo signInfo) {
        Intent intent = new Intent(activity, CreditPayActivity.class);
        intent.putExtra(PARAM_BTN_TEXT, signInfo.buttonMsg);
        intent.putExtra(PARAM_CONTENT_INFO, signInfo.noticeMsg);
        intent.putExtra(PARAM_SUBTITLE_TEXT, signInfo.activityMsg);
        activity.startActivityForResult(intent, 161);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window and the layout inflated next pick
        // it up; views created before setTheme would keep the old style.
        initTheme();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.paymethod_activity_didi_credit_pay);
        // The presenter must exist before initViews, because the click handler and finish both
        // call it without a null check.
        presenter = new CreditPayPresenter(this);

        initViews();
    }

    private void initTheme() {
        this.setTheme(R.style.GlobalActivityTheme);
        StatusBarLightingCompat.setStatusBarBgLightning(this, true, getResources().getColor(R.color.white));
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        contentInfoView = (TextView) findViewById(R.id.content_info);
        commitButton = (TextView) findViewById(R.id.commit_btn);

        titleBar.setTitle(R.string.paymethod_didi_credit_pay);
        titleBar.setRightVisible(View.INVISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses 161 as the channel id, the same value launch uses as the request code, and
                // 1 as the sign type.
                sign(161, 1);
            }
        });

        Intent intent = getIntent();
        String btnText = intent.getStringExtra(PARAM_BTN_TEXT);
        String subtitle = intent.getStringExtra(PARAM_SUBTITLE_TEXT);
        String contentInfo = intent.getStringExtra(PARAM_CONTENT_INFO);
        commitButton.setText(btnText);
        subtitleView.setText(subtitle);
        contentInfoView.setText(contentInfo);
    }

    private void sign(int channelId, int signType) {
        presenter.sign(channelId, signType);
    }

    @Override
    public void finish() {

        if (presenter.getSignResult() != null) {
            Intent intent = new Intent();
            intent.putExtra("sign_result", presenter.getSignResult());
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void showLoadingDialog(String message) {
        // Dismisses any earlier dialog before replacing the reference, so repeated calls leave
        // only one dialog on screen. A fresh fragment is never added yet, so show always runs.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new ProgressDialogFragment();
        loadingDialog.setContent(message, true);
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSignResult(int errno) {
        // Only code 1 changes the button. Any other code leaves it enabled so the user can try
        // again.
        if (errno == 1) {
            commitButton.setText(R.string.paymethod_pay_opened_text);
            commitButton.setEnabled(false);
        }
    }

    @Override
    public void onNetworkError() {

    }
}
