/*
 * Shows the list of payment-authorization channels returned by the server, one row per channel,
 * and lets the user sign a channel, make it the preferred payment, stop password-free payment or
 * unlink a card. Each onResume either reloads the status through loadSignStatus, which updates the
 * shared SignAgentController data and then calls renderSignList, or starts polling with
 * PollController when a sign flow was started just before leaving the screen. Row clicks record
 * currentChannelId and currentCardIndex. The popup actions, the cancel request, the
 * default-channel request and the polling that follow all read those two fields. Polling can also
 * be triggered by a broadcast, but only between onStart and onStop, while the receiver is
 * registered.
 */
package com.didi.sdk.pay.sign;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.didipay.pay.activity.DidipayWebActivity;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.sdk.login.view.DialogHelper;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.pay.sign.controller.PollController;
import com.didi.payment.paymethod.api.model.PromptInfo;
import com.didi.payment.paymethod.feature.china.sign.view.activity.CreditPayActivity;
import com.didi.sdk.pay.sign.controller.SignAgentController;
import com.didi.sdk.pay.sign.controller.SignBankController;
import com.didi.sdk.pay.sign.model.SignCancelResult;
import com.didi.sdk.pay.sign.model.SignInfo;
import com.didi.sdk.pay.sign.model.SignResult;
import com.didi.sdk.pay.sign.model.SignStatus;
import com.didi.sdk.pay.sign.store.SignStore;
import com.didi.sdk.pay.sign.util.AreaWordUtil;
import com.didi.payment.creditcard.china.omega.OmegaUtils;
import com.didi.sdk.pay.sign.util.SignUtil;
import com.didi.sdk.pay.sign.view.SignCardView;
import com.didi.sdk.pay.sign.view.SignPopupFragment;
import com.didi.sdk.pay.store.PayStore;
import com.didi.sdk.payment.DidiCreditCardData;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.creditcard.view.CreditCardActivity;
import com.didi.sdk.payment.view.browser.BrowserUtil;
import com.didi.sdk.util.NetUtil;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.view.titlebar.CommonTitleBar;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付设置三方签约页
 */

@Deprecated
public class SignListActivity extends FragmentActivity {

    /**
     * 60 * 1000 = 60000 ms, so the top prompt banner stays visible for one minute before
     * showPromptInfo's delayed task swaps the info layout back in.
     */
    private static final int promptDisplayDelay = 60 * 1000;

    /**
     * Holds the rows and dividers built by renderSignList. It is emptied at the start of each
     * render so repeated loads do not duplicate rows.
     */
    private LinearLayout container;
    /**
     * One popup instance is created in initViews and reused. showSignPopup replaces its items and
     * listener before each show.
     */
    private SignPopupFragment popupFragment;

    /**
     * Shown when the status request fails, and hidden again on a retry click or a successful load.
     */
    private LinearLayout retryLayout;
    private TextView agentRetryText;

    /**
     * Starts the sign flow for a channel and keeps the last sign result, which startSignPolling
     * reads for polling parameters. Its bind callbacks forward to setBindStatus.
     */
    private SignBankController bankController;
    /**
     * At most one poller is kept. Any previous one is destroyed before a new one starts, after a
     * successful poll result is handled, and in onDestroy.
     */
    private PollController pollController;

    private ProgressDialog loadingDialog;

    private SignBackReceiver signBackReceiver;
    /**
     * Set by row clicks before signing or opening the popup. Later reads include the polling
     * channel, the close-action type, the cancel dialog text, the cancel and default-channel
     * requests, and the failure dialogs in onActivityResult.
     */
    private int currentChannelId;
    /** The index of the card whose actions are offered (a card row's own), else null. */
    private String currentCardIndex;

    /**
     * SignBackReceiver reacts only when the broadcast's "scheme" and "host" extras equal these two
     * constants.
     */
    public static final String SCHEME_DIDIPASNGER = "didipasnger";
    public static final String HOST_QQ_SIGN_BACK = "qqpay_sign_back";

    /**
     * Sent with the cancel request. showSignPopup passes this value only for channel 136 and
     * passes 0 for every other channel's plain cancel.
     */
    public static final int ACTION_TYPE_CANCEL_SIGN = 1;
    /**
     * Used for the unlink action. It also picks the unlink confirm text and the fallback failure
     * message.
     */
    public static final int ACTION_TYPE_CANCEL_CARD = 2;
    /**
     * Request code used when the card-management web page is opened.
     */
    public static final int REQUEST_CODE_CREDIT_CARD = 100;
    /**
     * Set as the result on every exit through the title-bar back arrow or the hardware back key.
     */
    public static final int RESULT_CODE_WALLET = 102;

    private RelativeLayout infoLayout; // 协议container
    private LinearLayout promptLayout; // 提示Layout

    /**
     * Set to true when a sign flow is started. onResume consumes it, polling once instead of
     * reloading. onActivityResult clears it for cancelled or failed returns, so the resume that
     * follows does a normal reload.
     */
    private boolean waitingForSign = false;

    /**
     * Used for the cancel and default-channel requests. loadSignStatus builds its own SignStore
     * for each load instead.
     */
    protected SignStore mSignStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // layout uses it.
        applyThemeAndStatusBar();
        super.onCreate(savedInstanceState);

        // 渲染页面布局，添加TitleBar
        setContentView(R.layout.one_payment_v_pay_sign_list);
        View rootView = findViewById(R.id.root);

        // Bind results are passed to setBindStatus. That method is empty here and is a protected
        // hook for subclasses.
        bankController = new SignBankController(this, new SignBankController.RefreshUICallback() {
            @Override
            public void onBindSucess(int payChannelId) {
                setBindStatus(payChannelId, true);
            }

            @Override
            public void onBindFail(int payChannelId) {
                setBindStatus(payChannelId, false);
            }
        });
        // Lets a sign started inside the controller mark waitingForSign, so the next onResume
        // polls instead of reloading.
        bankController.setSigningCallback(new SignBankController.SigningCallback() {
            @Override
            public void onSign() {
                waitingForSign = true;
            }
        });

        // Must run before bindRetryClick, which uses agentRetryText assigned here. Otherwise
        // bindRetryClick would hit a null view.
        initViews(rootView);
        initTitleBar(rootView);

        bindRetryClick();
        // A single receiver instance is created here. onStart registers it and onStop unregisters
        // it.
        signBackReceiver = new SignBackReceiver();

        // Created in onCreate, so it exists before any row click or cancel request can use it.
        mSignStore = new SignStore(this);
    }

    private void applyThemeAndStatusBar() {
        setTheme(R.style.GlobalActivityTheme);
        StatusBarLightingCompat.setStatusBarBgLightning(this, true, getResources().getColor(R.color.white));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started. Broadcasts sent while it is stopped never
        // reach SignBackReceiver.
        IntentFilter filter = new IntentFilter("com.xiaojukeji.action.EXTERNAL_INTENT");
        registerReceiver(signBackReceiver, filter);
    }

    @Override
    protected void onStop() {
        // Paired with the registration in onStart. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two must stay matched.
        unregisterReceiver(signBackReceiver);
        super.onStop();
    }

    private void initTitleBar(View rootView) {
        CommonTitleBar cmtb = (CommonTitleBar) rootView.findViewById(R.id.title_bar);
        cmtb.setTitle(AreaWordUtil.getSignListTitleResId(SignListActivity.this));
        cmtb.setRightVisible(View.INVISIBLE);
        cmtb.setTitleBarLineVisible(View.GONE);
        cmtb.setVisibility(View.VISIBLE);
        // The back arrow ends the screen the same way as the hardware back key, with
        // RESULT_CODE_WALLET.
        cmtb.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CODE_WALLET);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run.
        // Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CODE_WALLET);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 获取支付宝代扣或微信代扣授权状态
     */
    private void loadSignStatus(final boolean needPolling, final SignStatus lastSignStatus, final boolean needToast) {
        // Plain loads show a non-cancelable loading dialog. Loads triggered by a poll result skip
        // it, because the completion dialog is shown instead.
        if (!needPolling) {
            DialogHelper.loadingDialog(this, getString(R.string.one_payment_driver_info_loading_txt), false, null);
        }

        // 渲染独立签约页面
        SignStore signStore = new SignStore(this);
        signStore.getSignStatus(new RpcService.Callback() {
            @Override
            public void onSuccess(Object response) {
                handleSignStatus((SignStatus) response);
            }

            @Override
            public void onFailure(IOException e) {
                // On network failure the list is left as it was and the retry layout is shown.
                DialogHelper.removeLoadingDialog();
                retryLayout.setVisibility(View.VISIBLE);
            }

            private void handleSignStatus(SignStatus signStatus) {
                DialogHelper.removeLoadingDialog();

                // Applies only to the poll-success path. It shows the polled status's hint
                // message, not the freshly loaded one, and then stops the poller.
                if (needPolling && lastSignStatus != null) {
                    SignUtil.showOneButtonCompletedDialog(SignListActivity.this, lastSignStatus.hintMsg, false);
                    if (pollController != null) {
                        pollController.onDestroy();
                    }
                }

                // errNo 101 asks the user to log in and leaves the list unrendered.
                if (signStatus.errNo == 101) {
                    SignUtil.promptLoginDialog(SignListActivity.this, signStatus.errMsg);
                } else {
                    // The shared agent data is created lazily before the new status is merged into
                    // it.
                    if (SignAgentController.getInstance().payAgentData == null) {
                        SignAgentController.getInstance().initData();
                    }
                    SignAgentController.getInstance().updatePaytypeAgentData(signStatus);

                    retryLayout.setVisibility(View.GONE);
                    // renderSignList reads the shared SignAgentController data, not this response
                    // directly.
                    renderSignList();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // For example, a tap on an unsigned row sets waitingForSign and leaves for the sign flow.
        // The next onResume clears the flag and polls once, and any later resume reloads.
        if (waitingForSign) {
            waitingForSign = false;
            startSignPolling();
        } else {
            loadSignStatus(false, null, false);
        }
    }

    private void startSignPolling() {
        // Polling parameters come from the bank controller's last sign result. If there is none,
        // nothing starts and the list is not reloaded.
        SignResult signStatus = bankController.getPollingParam();
        if (signStatus != null) {
            if (pollController != null) {
                pollController.onDestroy();
            }
            // The times and frequency come from the sign result. A successful poll leads to a
            // reload that shows the completion dialog.
            pollController = PollController.startPollingController(SignListActivity.this, currentChannelId, signStatus.pollingTimes, signStatus.pollingFrequency, 1, new PollController.PollCallback() {
                @Override
                public void onSuccess(SignStatus signStatus) {
                    loadSignStatus(true, signStatus, false);
                }

                @Override
                public void onFail(SignStatus signStatus) {
                    // The failure is reported through setBindStatus. A tracking event is sent only
                    // for channels 133, 134, 136, 144 and 169, and other channels send nothing.
                    setBindStatus(currentChannelId, false);
                    Map<String, Object> param = new HashMap<>();
                    param.put("errMsg", signStatus.errMsg);
                    switch (currentChannelId) {
                        case 133:
                            OmegaSDK.trackEvent("tong_p_x_password_free_wechat_bind_error", "", param);
                            break;
                        case 134:
                            OmegaSDK.trackEvent("tong_p_x_password_free_alipay_bind_error", "", param);
                            break;
                        case 136:
                            OmegaSDK.trackEvent("tong_p_x_password_free_netbank_bind_error", "", param);
                            break;
                        case 144:
                            OmegaSDK.trackEvent("tong_p_x_password_free_qq_bind_error", "", param);
                            break;
                        case 169:
                            OmegaSDK.trackEvent("tong_p_x_19pay__bind_error", "", param);
                            break;
                    }
                    // The retry dialog appears when either the title or the message is non-empty.
                    // Retrying calls startSignPolling again, which destroys the current poller
                    // first.
                    if (!(TextUtil.isEmpty(signStatus.dialogTitle)) || !TextUtil.isEmpty(signStatus.dialogMsg)) {
                        bankController.showRetryPollDialog(signStatus.dialogTitle, signStatus.dialogMsg, new SignCommonListener() {
                            @Override
                            public void onClick() {
                                startSignPolling();
                            }
                        });
                    }
                }
            });
        }
    }

    private void renderSignList() {
        SignStatus payAgentData = SignAgentController.getInstance().payAgentData;
        if (payAgentData == null) {
            return;
        }

        // 渲染顶部提示文案
        if (!PayStore.getInstance().isPayListProMsgShown(SignListActivity.this)) {
            showPromptInfo(payAgentData.promptInfo);
        }

        List<SignInfo> signInfoList = payAgentData.signInfoArrayList;
        // Returns before the container is cleared, so any rows from an earlier render stay on
        // screen next to the error toast.
        if (signInfoList == null || signInfoList.size() == 0) {
            ToastHelper.showLongError(this, getString(R.string.one_payment_sign_data_error));
            return;
        }

        // Each resume renders again, so old rows are removed first to avoid duplicates.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // 渲染签约项
        boolean first = true;
        for (final SignInfo info : signInfoList) {
            // QQ代扣受开关控制
            if (info.channelId == 144 && (Apollo.getToggle("qq_free_withhold_v5") == null
                    || !Apollo.getToggle("qq_free_withhold_v5").allow())) {
                continue;
            }

            if (!first) {
                addDivider();
            } else {
                first = false;
            }
            // Channels 134/171 and 133/170 share builders. Ids not listed add no row.
            switch (info.channelId) {
                case 134:
                case 171:
                    addAlipayCard(info);
                    break;
                case 133:
                case 170:
                    addWechatCard(info);
                    break;
                case 136:
                    addNetBankCard(info);
                    break;
                case 144:
                    addQqCard(info);
                    break;
                case 150:
                    // An unsigned channel-150 entry gets the standard card. Any other status gets
                    // the detailed credit-card layout with number, holder and expiry.
                    if (info.signStatus == 0) {
                        addCreditCard(info);
                    } else {
                        addCreditCardItem(info);
                    }
                    break;
                case 161:
                    addDidiCreditCard(info);
                    break;
                case 162:
                    addZftCard(info);
                    break;
                case 169:
                    addDidiPayCard(info);
                    break;
                case 153:
                    addSimpleCard(info);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 支付宝代扣项
     */
    private void addAlipayCard(final SignInfo info) {
        // Tapping an unsigned row checks the network, records the channel and waitingForSign, then
        // starts the sign flow. Tapping a row in any other state opens the action popup.
        SignCardView view = new SignCardView(this);
        bindCardView(view, info);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.signStatus == 0) {
                    if (!NetUtil.isAvailable(SignListActivity.this)) {
                        ToastHelper.showShortInfo(SignListActivity.this, getString(R.string.one_payment_sign_network_error));
                    } else {
                        // Both fields are set before signing so the onResume after returning polls
                        // for this channel.
                        currentChannelId = info.channelId;
                        waitingForSign = true;
                        bankController.sign(info.channelId);
                    }
                } else {
                    currentChannelId = info.channelId;
                    showSignPopup(info);
                }
            }
        });
        container.addView(view);
    }

    /**
     * 微信代扣或微信钱包项
     */
    private void addWechatCard(final SignInfo info) {
        // Same click flow as addAlipayCard: sign when unsigned, otherwise open the popup.
        SignCardView view = new SignCardView(this);
        bindCardView(view, info);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.signStatus == 0) {
                    if (!NetUtil.isAvailable(SignListActivity.this)) {
                        ToastHelper.showShortInfo(SignListActivity.this, getString(R.string.one_payment_sign_network_error));
                    } else {
                        currentChannelId = info.channelId;
                        waitingForSign = true;
                        bankController.sign(info.channelId);
                    }
                } else {
                    currentChannelId = info.channelId;
                    showSignPopup(info);
                }
            }
        });
        container.addView(view);
    }

    /**
     * 网银代扣项
     */
    private void addNetBankCard(final SignInfo info) {
        // Same click flow as addAlipayCard. Only the order of the two field assignments differs,
        // and both happen before sign is called.
        SignCardView view = new SignCardView(this);
        bindCardView(view, info);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.signStatus == 0) {
                    if (!NetUtil.isAvailable(SignListActivity.this)) {
                        ToastHelper.showShortInfo(SignListActivity.this, getString(R.string.one_payment_sign_network_error));
                    } else {
                        waitingForSign = true;
                        currentChannelId = info.channelId;
                        bankController.sign(info.channelId);
                    }
                } else {
                    currentChannelId = info.channelId;
                    showSignPopup(info);
                }
            }
        });
        container.addView(view);
    }

    /**
     * QQ代扣项
     */
    private void addQqCard(final SignInfo info) {
        // Same click flow as addAlipayCard for the toggle-gated channel 144.
        SignCardView view = new SignCardView(this);
        bindCardView(view, info);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.signStatus == 0) {
                    if (!NetUtil.isAvailable(SignListActivity.this)) {
                        ToastHelper.showShortInfo(SignListActivity.this, getString(R.string.one_payment_sign_network_error));
                    } else {
                        waitingForSign = true;
                        currentChannelId = info.channelId;
                        bankController.sign(info.channelId);
                    }
                } else {
                    currentChannelId = info.channelId;
                    showSignPopup(info);
                }
            }
        });
        container.addView(view);
    }

    /**
     * 信用卡代扣(未签约)
     */
    private void addCreditCard(final SignInfo info) {
        // An unsigned tap opens CreditCardActivity with token, device id and SUUID extras. It does
        // not set waitingForSign, so the following resume reloads the list instead of polling.
        SignCardView view = new SignCardView(this);
        bindCardView(view, info);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.signStatus == 0) {
                    DidiCreditCardData.Param param = new DidiCreditCardData.Param();
                    param.token = PayCommonParamsUtil.getInstance().getToken(SignListActivity.this);
                    param.bindType = 5;
                    param.deviceId = PayCommonParamsUtil.getInstance().getDeviceId(SignListActivity.this);
                    param.suuid = PayCommonParamsUtil.getInstance().getSUUID(SignListActivity.this);
                    Intent intent = new Intent(SignListActivity.this, CreditCardActivity.class);
                    intent.putExtra("credit_card_param_token", param.token);
                    intent.putExtra("credit_card_param_device_id", param.deviceId);
                    intent.putExtra("credit_card_param_suuid", param.suuid);
                    intent.putExtra("credit_card_param_bind_type", param.bindType);
                    intent.putExtra("credit_card_param_origin_id", param.originId);
                    startActivity(intent);
                    OmegaUtils.event(SignListActivity.this, "pas_creditcard_open_ck");
                } else {
                    currentChannelId = info.channelId;
                    showSignPopup(info);
                }
            }
        });
        container.addView(view);
    }

    /**
     * 信用卡代扣(已签约)
     */
    private void addCreditCardItem(final SignInfo info) {
        // Inflated with no parent, so the layout params are set by hand before the view is added
        // to the container.
        View cardView = LayoutInflater.from(this).inflate(R.layout.one_payment_v_pay_sign_credit_card, null);
        cardView.setBackgroundResource(R.drawable.one_payment_sign_common_bg_selector);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        // 不可点击状态
        cardView.setEnabled(info.itemClickable);

        int signStatus = info.signStatus;
        boolean isDefault = info.defaultFlag == 1;
        int statusColor = getStatusColor(signStatus);
        String statusText = getStatusText(signStatus, isDefault);

        ImageView cardImage = (ImageView) cardView.findViewById(R.id.sign_card_icon);
        TextView cardContent = (TextView) cardView.findViewById(R.id.sign_card_content);
        TextView statusView = (TextView) cardView.findViewById(R.id.sign_card_status_info);
        TextView cardNum = (TextView) cardView.findViewById(R.id.sign_credit_card_num);
        TextView userName = (TextView) cardView.findViewById(R.id.sign_credit_card_owner_name);
        TextView cardValidation = (TextView) cardView.findViewById(R.id.sign_credit_card_valid);

        Glide.with(this).load(info.iconUrl).into(cardImage);
        cardContent.setText(info.title);
        statusView.setText(statusText);
        statusView.setTextColor(statusColor);
        cardNum.setText(info.cardNo);
        userName.setText(info.holderName);
        cardValidation.setText(info.expiryDate);

        // A disabled view does not deliver touch clicks, so rows with itemClickable false ignore
        // this listener.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OmegaUtils.event(SignListActivity.this, "pas_creditcard_suc_ck");
                currentChannelId = info.channelId;
                showSignPopup(info);
            }
        });
        container.addView(cardView);
    }

    /**
     * 滴滴信用卡代扣项
     */
    private void addDidiCreditCard(final SignInfo info) {
        // An unsigned tap opens CreditPayActivity with the button, notice and activity texts taken
        // from the entry. Signed rows open the popup.
        SignCardView view = new SignCardView(this);
        bindCardView(view, info);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.signStatus == 0) {
                    Intent intent = new Intent(SignListActivity.this, CreditPayActivity.class);
                    intent.putExtra("btn_text", info.buttonMsg);
                    intent.putExtra("content_info", info.noticeMsg);
                    intent.putExtra("subtitle_text", info.activityMsg);
                    startActivity(intent);
                } else {
                    currentChannelId = info.channelId;
                    showSignPopup(info);
                }
            }
        });
        container.addView(view);
    }

    /**
     * ZFT代扣项
     */
    private void addZftCard(final SignInfo info) {
        SignCardView view = new SignCardView(this);
        // detailInfo is overwritten with a local string before binding. Unsigned rows show it,
        // while status-1 rows show the card number instead.
        info.detailInfo = getString(R.string.one_payment_zft_sign_detail);
        bindCardView(view, info);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.signStatus == 0) {
                    if (!NetUtil.isAvailable(SignListActivity.this)) {
                        ToastHelper.showShortInfo(SignListActivity.this, getString(R.string.one_payment_sign_network_error));
                    } else {
                        waitingForSign = true;
                        currentChannelId = info.channelId;
                        bankController.sign(info.channelId);
                    }
                } else {
                    currentChannelId = info.channelId;
                    showSignPopup(info);
                }
            }
        });
        container.addView(view);
    }

    /**
     * 19Pay代扣
     */
    private void addDidiPayCard(final SignInfo info) {
        // Same click flow as addAlipayCard. Channel 169 also adds card management to its popup.
        SignCardView view = new SignCardView(this);
        bindCardView(view, info);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.signStatus == 0) {
                    if (!NetUtil.isAvailable(SignListActivity.this)) {
                        ToastHelper.showShortInfo(SignListActivity.this, getString(R.string.one_payment_sign_network_error));
                    } else {
                        waitingForSign = true;
                        currentChannelId = info.channelId;
                        bankController.sign(info.channelId);
                    }
                } else {
                    currentChannelId = info.channelId;
                    showSignPopup(info);
                }
            }
        });
        container.addView(view);
    }


    /**
     * 添加卡片
     */
    private void addSimpleCard(final SignInfo info) {
        // A display-only row: disabled, with no listener, no status and no arrow.
        SignCardView view = new SignCardView(this);
        view.setEnabled(false);
        view.setCardIcon(info.iconUrl);
        view.setCardContent(info.title);
        view.setCardArrowIconVisibility(View.GONE);
        container.addView(view);
    }

    /**
     * Rows that are not clickable show only icon and title, with no status or detail text. Callers
     * still attach click listeners, but the disabled view ignores taps.
     */
    private void bindCardView(SignCardView view, SignInfo info) {
        if (!info.itemClickable) {
            // 不可点击状态
            view.setEnabled(false);
            view.setCardIcon(info.iconUrl);
            view.setCardContent(info.title);
            view.setCardArrowIconVisibility(View.GONE);
        } else {
            boolean isDefault = info.defaultFlag == 1;
            int statusColor = getStatusColor(info.signStatus);
            String statusText = getStatusText(info.signStatus, isDefault);
            view.setCardIcon(info.iconUrl);
            view.setCardContent(info.title);
            // 已签约时展示卡号
            view.setCardDetailInfo(info.signStatus == 1 ? info.cardNo : info.detailInfo);
            view.setCardStatusInfo(statusText, statusColor);
        }
    }

    private void addDivider() {
        View divider = new View(this);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(getResources().getColor(R.color.one_payment_divider));
        container.addView(divider);
    }

    /**
     * Status 1 is shown in orange and every other status in gray.
     */
    private int getStatusColor(int signStatus) {
        return (signStatus == 1)
                ? getResources().getColor(R.color.one_payment_orange)
                : getResources().getColor(R.color.one_payment_gray_99);
    }

    /**
     * 获取状态文案
     */
    private String getStatusText(int signStatus, boolean isDefault) {
        // A default row wins regardless of status. Next comes status 1, then status 4, which gets
        // its own text only under the zh-CN locale. For example, status 4 in another locale falls
        // through to the not-opened text.
        return isDefault
                ? getString(R.string.one_payment_pay_opened_default_text)
                : (signStatus == 1
                ? getString(R.string.one_payment_pay_opened_text)
                : (signStatus == 4 && "zh-CN".equals(PayCommonParamsUtil.getInstance().getLocaleCode())
                ? getString(R.string.one_payment_pay_bind_but_not_open)
                : getString(R.string.one_payment_pay_not_opened_text)));
    }

    /**
     * For example, a non-default channel-169 row with status 4 gets priority pay, card management
     * and open-password-free, with no unlink. A default status-1 row of another channel gets only
     * close-password-free.
     */
    private void showSignPopup(final SignInfo info) {
        // Stored for cancelSign. Rows without a card index store null, so no card parameter is
        // sent.
        currentCardIndex = info.cardIndex;
        final ArrayList<SignPopupFragment.ContentItem> contentItems = new ArrayList<>();
        if (info.defaultFlag != 1
                && info.signStatus != 4) {
            contentItems.add(SignPopupFragment.ContentItem.PRIORITY_PAY);
        }

        if (info.channelId == 169) {
            contentItems.add(SignPopupFragment.ContentItem.MANAGER_BANK_CARD);
        }

        if (info.signStatus == 1) {
            contentItems.add(SignPopupFragment.ContentItem.CLOSE_NO_PASSWORD);
        } else if (info.signStatus == 4) {
            contentItems.add(SignPopupFragment.ContentItem.OPEN_NO_PASSWORD);
            if (info.channelId != 169) {
                contentItems.add(SignPopupFragment.ContentItem.UNLINK_BANK_CARD);
            }
        }
        popupFragment.setContentItems(contentItems, new SignPopupFragment.OnItemClickListener() {
            @Override
            public void onItemClick(int tag) {
                // The popup is dismissed before the chosen action runs, because the action may
                // open a dialog or leave the screen.
                popupFragment.dismiss();
                if (tag == SignPopupFragment.ContentItem.PRIORITY_PAY.getTag()) {
                    setDefaultPayChannel();
                } else if (tag == SignPopupFragment.ContentItem.OPEN_NO_PASSWORD.getTag()) {
                    // waitingForSign is not set here. It becomes true only if the controller calls
                    // the signing callback registered in onCreate.
                    bankController.sign(info.channelId);
                } else if (tag == SignPopupFragment.ContentItem.CLOSE_NO_PASSWORD.getTag()) {
                    showCancelSignDialog(currentChannelId == 136
                            ? ACTION_TYPE_CANCEL_SIGN : 0);
                } else if (tag == SignPopupFragment.ContentItem.UNLINK_BANK_CARD.getTag()) {
                    showCancelSignDialog(ACTION_TYPE_CANCEL_CARD);
                } else if (tag == SignPopupFragment.ContentItem.MANAGER_BANK_CARD.getTag()) {
                    openCardManagePage();
                }
            }
        });
        popupFragment.show(getSupportFragmentManager(), "popup");
    }

    /**
     * The message depends on the current channel, and a non-zero action type then replaces it. For
     * example, type 1 gives the bank sign-cancel text for any channel, while channel 170 with type
     * 0 keeps the empty string.
     */
    protected void showCancelSignDialog(int type) {
        String content = "";
        if (currentChannelId == 134) {
            content = getResources().getString(R.string.one_payment_alipay_agent_binded_confirm_title);
        } else if (currentChannelId == 133) {
            content = getResources().getString(R.string.one_payment_wxagent_binded_confirm_title);
        } else if (currentChannelId == 144) {
            content = getResources().getString(R.string.one_payment_qq_binded_confirm_title);
        } else if (currentChannelId == 150) {
            content = getResources().getString(AreaWordUtil.getBindedConfirmTitleResId());
        } else if (currentChannelId == 152) {
            content = getResources().getString(R.string.one_payment_paypal_binded_confirm_title);
        } else if (currentChannelId == 161) {
            content = getResources().getString(R.string.one_payment_sign_didi_credit_title);
        } else if (currentChannelId == 162) {
            content = getResources().getString(R.string.one_payment_sign_didi_zft_title);
        } else if (currentChannelId == 169) {
            content = getResources().getString(R.string.one_payment_sign_didi_pay_title);
        }

        if (type == ACTION_TYPE_CANCEL_SIGN) {
            content = getResources().getString(R.string.one_payment_sign_bank_sign_cancel);
        } else if (type == ACTION_TYPE_CANCEL_CARD) {
            content = getResources().getString(R.string.one_payment_sign_bank_card_cancel);
        }
        showCancelConfirmDialog(content, type);
    }

    private void showCancelConfirmDialog(final String content, final int actionType) {
        // On confirmation, the cancel request is sent with the chosen action type. Channel 150
        // also logs an unbind event.
        SignUtil.showCancelSignDialog(this, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSign(actionType, false);
                if (currentChannelId == 150) {
                    OmegaUtils.event(SignListActivity.this, "pas_creditcard_unbindconfirm_ck");
                }
            }
        });
    }

    /**
     * The channel sent is whatever currentChannelId holds when the request goes out, with a card row's card index.
     * stayAtSignList is only forwarded to onCancelSuccess.
     */
    protected void cancelSign(final int actionType, final boolean stayAtSignList) {
        // With no card index the map is null. Otherwise it is an immutable single-entry map keyed
        // "card_index".
        Map<String, Object> card = currentCardIndex == null ? null
                : Collections.<String, Object>singletonMap("card_index", currentCardIndex);
        mSignStore.cancelWxAgentBind(currentChannelId, card, actionType, new RpcService.Callback() {
            @Override
            public void onSuccess(Object response) {
                handleCancelResult((SignCancelResult) response);
            }

            @Override
            public void onFailure(IOException e) {
                // A failed request only removes the loading dialog. No message is shown and the
                // list is left unchanged.
                DialogHelper.removeLoadingDialog();
            }

            private void handleCancelResult(SignCancelResult result) {
                DialogHelper.removeLoadingDialog();
                onCancelSuccess(result, actionType, stayAtSignList);
            }
        });
    }

    protected void onCancelSuccess(SignCancelResult result, final int actionType, boolean stayAtSignList) {
        // errNo 0 reloads the list and shows the server hint. 10601, 1020 and 10403 show a plain
        // error dialog. Any other code shows the failure dialog with a retry.
        if (result.errNo == 0) {
            loadSignStatus(false, null, false);
            SignUtil.showOneButtonDialogByCallBack(SignListActivity.this, result.hingMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (result.errNo == 10601) {
            showErrorDialog(result.hingMsg);
        } else if (result.errNo == 1020) {
            showErrorDialog(result.hingMsg);
        } else if (result.errNo == 10403) {
            showErrorDialog(result.hingMsg);
        } else {
            showCancelFailDialog(actionType, null, result.hingMsg);
        }
    }

    private void showErrorDialog(String msg) {
        SignUtil.showOneButtonDialog(SignListActivity.this, msg, false);
    }

    private void showCancelFailDialog(final int actionType, String title, String msg) {
        // An empty server message falls back to a local text chosen by action type: unlink failure
        // for ACTION_TYPE_CANCEL_CARD, release failure otherwise.
        if (TextUtils.isEmpty(msg)) {
            if (actionType == ACTION_TYPE_CANCEL_CARD) {
                msg = getString(R.string.one_payment_pay_cancel_sign_fail);
            } else {
                msg = getString(R.string.one_payment_wxagent_release_fail);
            }
        }
        // Retry sends the same action type again with the current channel and card index.
        SignUtil.showCancelSignFailDialog(SignListActivity.this, title, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSign(actionType, false);
            }
        });
    }

    /**
     * 设置首选支付渠道
     */
    private void setDefaultPayChannel() {
        // Without a network only a toast is shown. Otherwise the current channel is sent as the
        // new default, and a success dialog appears only when errNo is 0 and dialogMsg is
        // non-empty.
        if (!NetUtil.isAvailable(this)) {
            ToastHelper.showShortInfo(this, getString(R.string.one_payment_sign_network_error));
        } else {
            DialogHelper.loadingDialog(this, getResources().getString(R.string.one_payment_driver_info_loading_txt), false, null);
            mSignStore.setDefaultPayAgentChannel(currentChannelId, new RpcService.Callback() {
                @Override
                public void onSuccess(Object response) {
                    handleDefaultPayResult((SignInfo) response);
                }

                @Override
                public void onFailure(IOException e) {
                    DialogHelper.removeLoadingDialog();
                }

                private void handleDefaultPayResult(SignInfo response) {
                    DialogHelper.removeLoadingDialog();
                    if (response.errNo == 0 && !TextUtil.isEmpty(response.dialogMsg)) {
                        showSetDefaultPayChannelSuccessDialog(response.dialogMsg);
                    }
                }
            });
        }
    }

    protected void showSetDefaultPayChannelSuccessDialog(final String msg) {
        // The list is reloaded only after the user taps the dialog, so the row labels then show
        // the new default.
        SignUtil.showSetDefaultPaySuccessDialog(this, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSignStatus(false, null, false);
            }
        });
    }

    private void bindRetryClick() {
        agentRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry layout is hidden first, and the reload's loading dialog replaces it
                // until the request finishes.
                retryLayout.setVisibility(View.GONE);
                loadSignStatus(false, null, true);
            }
        });
    }

    private void openCardManagePage() {
        // Opens the card-management web page, with the user token as its ticket, for a result
        // under REQUEST_CODE_CREDIT_CARD.
        DidipayWebParams params = new DidipayWebParams();
        params.pageType = PageType.MANAGECARD;
        params.url = "https://pay.example/checkstand/index.html#/cardManage/list";
        params.ticket = PayCommonParamsUtil.getInstance().getToken(this);
        Intent intent = new Intent(this, DidipayWebActivity.class);
        intent.putExtra("didipay_extra_key_model", params);
        startActivityForResult(intent, REQUEST_CODE_CREDIT_CARD);
    }

    private void initViews(View rootView) {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.one_payment_driver_info_loading_txt));
        loadingDialog.setCancelable(false);
        loadingDialog.setOnCancelListener(null);

        retryLayout = (LinearLayout) rootView.findViewById(R.id.layout_retry);
        agentRetryText = (TextView) rootView.findViewById(R.id.tv_agent_retry);
        container = (LinearLayout) findViewById(R.id.container);

        popupFragment = new SignPopupFragment();

        infoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_info);
        // The info area opens an intro web page with the start city id appended by
        // appendStartCityId.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtil.startSingIntroWebActivity(SignListActivity.this,
                        appendStartCityId("https://pay.example/h5views/coupon_rules.html?type=payment&showclosebar=true"), 1);
            }
        });

        promptLayout = (LinearLayout) rootView.findViewById(R.id.rl_prompt_info);
    }

    private void showPromptInfo(PromptInfo promptInfo) {
        // With no message nothing is shown and the shown flag stays unset, so a later render tries
        // again.
        if (promptInfo == null || TextUtils.isEmpty(promptInfo.message)) {
            return;
        }

        ImageView ivPromptIcon = (ImageView) findViewById(R.id.iv_prompt_icon);
        TextView tvPromptString = (TextView) findViewById(R.id.tv_prompt_string);

        if (!TextUtils.isEmpty(promptInfo.iconUrl)) {
            Glide.with(this).load(promptInfo.iconUrl).into(ivPromptIcon);
            ivPromptIcon.setVisibility(View.VISIBLE);
        } else {
            ivPromptIcon.setVisibility(View.GONE);
        }
        tvPromptString.setText(promptInfo.message);
        promptLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
        // After promptDisplayDelay the banner is hidden and the info layout comes back. The two
        // are never visible at the same time.
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                promptLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
            }
        }, promptDisplayDelay);

        PayStore.getInstance().setPayListProMsgShown(this, true);
    }

    /**
     * Empty hook that receives bind results from the bank controller and poll failures. Subclasses
     * override it to react.
     */
    protected void setBindStatus(int payChannelId, boolean isSuccess) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 返回后提示用户是否开通免密支付
        if (requestCode == 136 && resultCode == 1) {
            waitingForSign = false;
            bankController.showSignFaildDialog("", getString(R.string.one_payment_whether_open_nopassword_pay), currentChannelId, true);
        } else if (requestCode == 152 && resultCode == RESULT_OK) {
            waitingForSign = false;
            if (data != null && data.getExtras().getInt("errno") != 0) {
                bankController.showSignFaildDialog("", getString(R.string.one_payment_whether_open_nopassword_pay), currentChannelId, true);
            }
        } else if (requestCode == 169
                && (resultCode == RESULT_CANCELED
                || resultCode == DidipayWebActivity.KEY_RESULT_CANCEL
                || resultCode == DidipayWebActivity.KEY_RESULT_FAIL)) {
                waitingForSign = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any running poller so its callbacks do not reach a destroyed activity.
        if (pollController != null) {
            pollController.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * For example, "a?b=1" becomes "a?b=1&fcityid=" plus the id, and "a" becomes "a?fcityid=" plus
     * the id. A URL that already has fcityid is unchanged, and a null or empty one returns "".
     */
    private String appendStartCityId(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.contains("fcityid")) {
            if (url.contains("?")) {
                url += ("&fcityid=" + PayCommonParamsUtil.getInstance().getStartCityId());
            } else {
                url += ("?fcityid=" + PayCommonParamsUtil.getInstance().getStartCityId());
            }
        }
        return url;
    }

    /**
     * 中转PUSH发生的签约成功
     */
    class SignBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String scheme = intent.getStringExtra("scheme");
            String host = intent.getStringExtra("host");
            if (SCHEME_DIDIPASNGER.equals(scheme) && HOST_QQ_SIGN_BACK.equals(host)) {
                Intent realIntent = (Intent) intent.getParcelableExtra("intent");
                startSignPolling();
            }
        }
    }
}
