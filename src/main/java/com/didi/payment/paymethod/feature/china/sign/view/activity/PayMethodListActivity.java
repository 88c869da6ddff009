/*
 * Lists the user's payment channels and lets each be opened, made default, closed or unlinked
 * through the presenter. onResume either reloads the list or, when awaitingReturn was set before
 * an action that may leave this screen, polls the sign result for pendingChannelId instead.
 * onActivityResult clears that flag when the other screen cancels or fails, so the next resume
 * reloads rather than polls. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, also triggers a poll when an external intent carries the passenger scheme. Tapping an
 * unsigned channel routes by channel id to card entry, the credit-pay page or a direct sign;
 * tapping a signed one opens a popup whose items depend on its state.
 */
package com.didi.payment.paymethod.feature.china.sign.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.didipay.pay.activity.DidipayWebActivity;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.view.PayChinaDialog;
import com.didi.payment.base.web.WebBrowserUtil;
import com.didi.payment.creditcard.open.DidiCreditCardFactory;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.api.model.PromptInfo;
import com.didi.payment.paymethod.api.model.SignInfo;
import com.didi.payment.paymethod.api.model.SignResult;
import com.didi.payment.paymethod.api.model.SignStatus;
import com.didi.payment.paymethod.feature.china.sign.contract.SignContract;
import com.didi.payment.paymethod.feature.china.sign.omega.OmegaUtils;
import com.didi.payment.paymethod.feature.china.sign.presenter.SignPresenter;
import com.didi.payment.paymethod.feature.china.sign.utils.PayMethodDialogUtil;
import com.didi.payment.paymethod.feature.china.sign.utils.PaymentSPHelper;
import com.didi.payment.paymethod.feature.china.sign.view.adapter.PayMethodListAdapter;
import com.didi.payment.paymethod.feature.china.sign.view.fragment.SignPopupFragment;
import com.didi.payment.paymethod.utils.AreaUtil;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.didi.sdk.view.titlebar.CommonTitleBar;

import java.util.ArrayList;

public class PayMethodListActivity extends FragmentActivity implements SignContract.View, PayMethodListAdapter.OnPayMethodClickListener {

    private static final int REQUEST_DIDIPAY_CARD_MANAGE = 100;
    private static final int REQUEST_DIDIPAY_PAY_SETTING = 101;
    /**
     * Compared with the "scheme" extra of the external broadcast; only this exact value triggers a
     * poll.
     */
    private static final String SCHEME_PASSENGER = "didipasnger";
    //提示信息在60s后消失
    private static final int PROMPT_DISMISS_DELAY_MS = 60 * 1000;



    private SignContract.Presenter presenter;
    private View infoView;
    private View promptView;
    private View retryLayout;
    private TextView retryButton;
    private RecyclerView recyclerView;

    private SignPopupFragment popupFragment;
    private ProgressDialogFragment loadingDialog;
    private PayMethodListAdapter adapter;

    /**
     * Channel id of the last tapped entry. It is read by pollSignResult and by the no-password
     * dialog offered after a 136 result.
     */
    private int pendingChannelId;
    /**
     * True from the moment a sign or settings flow starts until the next onResume consumes it,
     * which then polls instead of reloading the list.
     */
    private boolean awaitingReturn = false;
    private ExternalIntentReceiver externalReceiver;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PayMethodListActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PayMethodListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymethod_activity_pay_method_list);
        presenter = new SignPresenter(this);

        externalReceiver = new ExternalIntentReceiver();
        // The receiver listens for this action for the whole life of the activity, from here until
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.xiaojukeji.action.EXTERNAL_INTENT");
        registerReceiver(externalReceiver, intentFilter);

        initViews();
    }

    private void initTheme() {
        this.setTheme(R.style.GlobalActivityTheme);
        StatusBarLightingCompat.setStatusBarBgLightning(this, true, getResources().getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        // unregisterReceiver throws if the receiver is not registered, so the call is guarded to
        // keep onDestroy from crashing.
        try {
            unregisterReceiver(externalReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key sets RESULT_CANCELED explicitly and returns true, so the event is consumed
        // and super never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(Activity.RESULT_CANCELED);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 136 result with code 1 offers the no-password dialog and clears the flag, so the
        // following resume reloads the list instead of polling.
        if (requestCode == 136 && resultCode == 1) {
            showNoPasswordPayDialog(pendingChannelId);
            awaitingReturn = false;
        } else if (requestCode == 161) {

            if (resultCode == Activity.RESULT_OK) {

                // On OK the credit-pay page's result is handed to the presenter and awaitingReturn
                // stays true, so onResume polls next. Any other code clears the flag.
                SignResult signResult = (SignResult) data.getSerializableExtra("sign_result");
                presenter.setSignResult(signResult);
            } else {
                awaitingReturn = false;
            }
        } else if (requestCode == 169 || requestCode == REQUEST_DIDIPAY_CARD_MANAGE || requestCode == REQUEST_DIDIPAY_PAY_SETTING) {
            // Only cancel or fail codes clear the flag; any other code keeps the poll that
            // onResume will run.
            if (resultCode == Activity.RESULT_CANCELED || resultCode == DidipayWebActivity.KEY_RESULT_CANCEL || resultCode == DidipayWebActivity.KEY_RESULT_FAIL) {
                awaitingReturn = false;
            }

        } else if (requestCode == 150) {
            // 150 is the request code startAddCreditCard passes to the card flow.
            if (resultCode != Activity.RESULT_OK) {
                awaitingReturn = false;
            }

        } else if (requestCode == 162) {
            if (resultCode != Activity.RESULT_OK) {
                awaitingReturn = false;
            }

        }
    }

    private void initViews() {
        initTitleBar();
        infoView = findViewById(R.id.rl_info);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the coupon rules page with the start city id in its query.
                WebBrowserUtil.startInternalWebActivity(PayMethodListActivity.this, getCouponRulesUrl(), "");
            }
        });
        // When the area check says the trip is not in China, the default-pay heading uses the
        // roaming text.
        if (!AreaUtil.isTripInChina(this)) {
            TextView tvDefaultPayTitle = (TextView) findViewById(R.id.tv_default_pay_title);
            tvDefaultPayTitle.setText(R.string.paymethod_pay_sign_guide_title_roaming);
        }

        promptView = findViewById(R.id.ll_prompt_info);

        adapter = new PayMethodListAdapter(this);
        adapter.setOnPayMethodClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        retryLayout = findViewById(R.id.layout_retry);
        retryButton = (TextView) findViewById(R.id.tv_agent_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestPayMethodList();
            }
        });
        // Created once and reused; showSignPopup replaces its items on every show.
        popupFragment = new SignPopupFragment();
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.paymethod_str_set_freepay_title);
        titleBar.setRightVisible(View.INVISIBLE);
        titleBar.setTitleBarLineVisible(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayMethodListActivity.this.setResult(Activity.RESULT_CANCELED);
                PayMethodListActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumes the flag: it polls the pending channel once and resets, so later resumes reload
        // the list. Example: tapping an unsigned channel 134 sets the flag and signs; on return
        // this polls (134, 1) and clears it.
        if (awaitingReturn) {
            pollSignResult();
            awaitingReturn = false;
        } else {
            presenter.requestPayMethodList();
        }
    }

    private void pollSignResult() {
        // Sign type 1 matches the type every open request in this class uses.
        presenter.pollSignResult(pendingChannelId, 1);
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


    private void showPromptInfo(PromptInfo promptInfo) {
        // Shown at most once while the stored flag is unset, and only for a non-null prompt with a
        // non-empty message. The flag is written after showing, so later loads skip it.
        if (!PaymentSPHelper.getInstance().isPayListProMsgShown(this)
                && promptInfo != null && !TextUtils.isEmpty(promptInfo.message)) {

            ImageView iconView = (ImageView) findViewById(R.id.iv_prompt_icon);
            TextView infoTextView = (TextView) findViewById(R.id.tv_prompt_string);

            // Without an icon URL the icon is hidden instead of keeping a stale image.
            if (!TextUtils.isEmpty(promptInfo.iconUrl)) {
                Glide.with(this).load(promptInfo.iconUrl).into(iconView);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            infoTextView.setText(promptInfo.message);

            // The prompt takes the place of the info row until the delayed task swaps them back.
            promptView.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.GONE);

            UiThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    promptView.setVisibility(View.GONE);
                    infoView.setVisibility(View.VISIBLE);
                }
            }, PROMPT_DISMISS_DELAY_MS);

            PaymentSPHelper.getInstance().setPayListProMsgShown(this, true);
        }
    }

    @Override
    public void showContentView(SignStatus signStatus) {

        // A null status, a null list or an empty list all show the retry layout and leave the
        // adapter's rows unchanged.
        if (signStatus == null || signStatus.signInfoArrayList == null || signStatus.signInfoArrayList.size() == 0) {
            retryLayout.setVisibility(View.VISIBLE);
        } else {
            retryLayout.setVisibility(View.GONE);
            showPromptInfo(signStatus.promptInfo);
            adapter.refresh(signStatus.signInfoArrayList);
        }

    }

    @Override
    public void showEmptyView() {
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPayMethodClick(SignInfo signInfo) {
        // Recorded before branching so a later poll or the 136 dialog uses this channel.
        pendingChannelId = signInfo.channelId;
        // Status 0 takes the opening path and sets awaitingReturn. Any other status opens the
        // management popup.
        if (signInfo.signStatus == 0) {
            awaitingReturn = true;
            // Channel 150 goes to card entry (request 150), channel 161 goes to CreditPayActivity
            // (request 161), and every other channel signs directly.
            if (signInfo.channelId == 150) {
                startAddCreditCard();
            } else if (signInfo.channelId == 161) {
                launchCreditPay(signInfo);
            } else {
                sign(signInfo.channelId, 1);
            }
        } else {
            if (signInfo.channelId == 150) {
                OmegaUtils.event(this, "pas_creditcard_suc_ck");
            }

            showSignPopup(signInfo);

        }
    }

    private void sign(int channelId, int signType) {
        presenter.sign(channelId, signType);
    }

    private void startAddCreditCard() {
        DidiAddCardData.Param param = new DidiAddCardData.Param();
        DidiCreditCardFactory.createCreditCardFeature().startCreditCardActivity(this, param, 150);
        OmegaUtils.event(this, "pas_creditcard_open_ck");
    }

    private void launchCreditPay(SignInfo signInfo) {
        CreditPayActivity.launch(this, signInfo);
    }

    private void showSignPopup(final SignInfo signInfo) {
        ArrayList<SignPopupFragment.ContentItem> contentItems = new ArrayList<>();

        // Example: channel 169 with defaultFlag 0 and status 1 gives PRIORITY_PAY,
        // DIDI_PAY_SETTING, MANAGER_BANK_CARD and CLOSE_NO_PASSWORD. Channel 133 with status 4
        // gives only OPEN_NO_PASSWORD and UNLINK_BANK_CARD, because status 4 suppresses the
        // priority item.
        if (signInfo.defaultFlag == 0 && signInfo.signStatus != 4) {
            contentItems.add(SignPopupFragment.ContentItem.PRIORITY_PAY);
        }
        if (signInfo.channelId == 169) {
            contentItems.add(SignPopupFragment.ContentItem.DIDI_PAY_SETTING);
            contentItems.add(SignPopupFragment.ContentItem.MANAGER_BANK_CARD);
        }

        if (signInfo.signStatus == 1) {
            contentItems.add(SignPopupFragment.ContentItem.CLOSE_NO_PASSWORD);
        } else if (signInfo.signStatus == 4) {
            contentItems.add(SignPopupFragment.ContentItem.OPEN_NO_PASSWORD);
            if (signInfo.channelId != 169) {
                contentItems.add(SignPopupFragment.ContentItem.UNLINK_BANK_CARD);
            }
        }

        popupFragment.setContentItems(contentItems, new SignPopupFragment.OnItemClickListener() {
            @Override
            public void onItemClick(int tag) {
                // The popup is dismissed before any action so dialogs or screens opened next are
                // not covered by it.
                popupFragment.dismiss();
                if (tag == SignPopupFragment.ContentItem.PRIORITY_PAY.getTag()) {
                    presenter.setDefaultPay(signInfo.channelId);
                } else if (tag == SignPopupFragment.ContentItem.OPEN_NO_PASSWORD.getTag()) {
                    awaitingReturn = true;
                    presenter.sign(signInfo.channelId, 1);
                } else if (tag == SignPopupFragment.ContentItem.CLOSE_NO_PASSWORD.getTag()) {
                    // Channel 136 closes with cancel type 1 and every other channel with type 0.
                    // Unlinking always uses type 2.
                    int cancelType = signInfo.channelId != 136 ? 0 : 1;
                    showCancelSignDialog(signInfo.channelId, cancelType);
                } else if (tag == SignPopupFragment.ContentItem.UNLINK_BANK_CARD.getTag()) {
                    showCancelSignDialog(signInfo.channelId, 2);
                } else if (tag == SignPopupFragment.ContentItem.DIDI_PAY_SETTING.getTag()) {
                    awaitingReturn = true;
                    openPaySetting();
                } else if (tag == SignPopupFragment.ContentItem.MANAGER_BANK_CARD.getTag()) {
                    awaitingReturn = true;
                    openCardManage();
                }
            }
        });
        popupFragment.show(getSupportFragmentManager(), "popup");
    }

    private void showNoPasswordPayDialog(final int channelId) {
        PayMethodDialogUtil.showSignFailedDialog(this, this.getString(R.string.paymethod_whether_open_nopassword_pay), new PayChinaDialog.OkCallback() {
                    @Override
                    public void onOk() {
                        presenter.sign(channelId, 1);
                    }
                }
        );
    }

    private void showCancelSignDialog(final int channelId, final int cancelType) {
        // The title is chosen by channel first, then overridden by cancel type 1 or 2. Example:
        // closing channel 136 gives type 1, so the bank-sign cancel title replaces any channel
        // title. An unmatched channel with type 0 keeps the initial value.
        String confirmTitle = "";
        if (channelId == 134) {
            confirmTitle = getResources().getString(R.string.paymethod_alipay_agent_binded_confirm_title);
        } else if (channelId == 133) {
            confirmTitle = getResources().getString(R.string.paymethod_wxagent_binded_confirm_title);
        } else if (channelId == 144) {
            confirmTitle = getResources().getString(R.string.paymethod_qq_binded_confirm_title);
        } else if (channelId == 150) {
            confirmTitle = getResources().getString(R.string.paymethod_credit_card_binded_confirm_title);
        } else if (channelId == 161) {
            confirmTitle = getResources().getString(R.string.paymethod_sign_didi_credit_title);
        } else if (channelId == 162) {
            confirmTitle = getResources().getString(R.string.paymethod_sign_didi_zft_title);
        } else if (channelId == 169) {
            confirmTitle = getResources().getString(R.string.paymethod_sign_didi_pay_title);
        }

        if (cancelType == 1) {
            confirmTitle = getResources().getString(R.string.paymethod_sign_bank_sign_cancel);
        } else if (cancelType == 2) {
            confirmTitle = getResources().getString(R.string.paymethod_sign_bank_card_cancel);
        }

        PayMethodDialogUtil.showCancelSignConfirmDialog(this,
                confirmTitle,
                new PayChinaDialog.OkCallback() {
                    @Override
                    public void onOk() {
                        // Sends the same cancel type that picked the title, so the dialog text and
                        // the request agree.
                        presenter.cancelSign(channelId, cancelType);
                        if (channelId == 150)
                            OmegaUtils.event(PayMethodListActivity.this, "pas_creditcard_unbindconfirm_ck");
                    }
                });
    }

    private void openCardManage() {
        // Opens the card-management page in the web activity with the user's token as the ticket.
        // The result comes back under REQUEST_DIDIPAY_CARD_MANAGE, where only cancel or fail
        // clears awaitingReturn.
        DidipayWebParams params = new DidipayWebParams();
        params.pageType = PageType.MANAGECARD;
        params.url = "https://checkout.example/checkstand/index.html#/cardManage/list";
        params.ticket = PayBaseParamUtil.getToken(this);
        Intent intent = new Intent(this, DidipayWebActivity.class);
        intent.putExtra("didipay_extra_key_model", params);
        startActivityForResult(intent, REQUEST_DIDIPAY_CARD_MANAGE);
    }

    private void openPaySetting() {
        // Same pattern as openCardManage, but opens the pay-order settings page and returns under
        // REQUEST_DIDIPAY_PAY_SETTING.
        DidipayWebParams params = new DidipayWebParams();
        params.pageType = PageType.PAYORDERSETTING;
        params.url = "https://checkout.example/checkstand/index.html#/paySetting?source=app";
        params.ticket = PayBaseParamUtil.getToken(this);
        Intent intent = new Intent(this, DidipayWebActivity.class);
        intent.putExtra("didipay_extra_key_model", params);
        startActivityForResult(intent, REQUEST_DIDIPAY_PAY_SETTING);
    }

    private String getCouponRulesUrl() {
        // The start city id is appended as the value of the fcityid query parameter.
        return "https://pay.example/h5views/coupon_rules.html?type=payment&showclosebar=true&fcityid"
                + "=" + PayBaseParamUtil.getStartCityId(this);
    }

    /**
     * Non-static inner class so it can call pollSignResult on the enclosing activity.
     */
    class ExternalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String scheme = intent.getStringExtra("scheme");
            // equals is called on the constant, so a missing extra simply fails the match instead
            // of throwing.
            if (SCHEME_PASSENGER.equals(scheme)) {
                pollSignResult();
            }
        }
    }
}
