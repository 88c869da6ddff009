/*
 * Base screen that shows and changes the signing state of one payment channel, chosen by the
 * "channel" intent extra and kept in mChannel. Turning the switch on hands off to
 * SignBankController.sign; turning it off opens a confirmation dialog whose confirming button
 * calls cancelSign, which sends the cancel through SignStore and routes the reply to
 * onCancelSuccess or onCancelFailure. Those handlers reset the switch, save button and
 * accessibility text through setBindStatus and show result or retry dialogs. getSignStatus loads
 * server state into the same views, and the save button makes the channel the default.
 */
package com.didi.sdk.pay.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.login.view.CommonDialog;
import com.didi.sdk.login.view.DialogHelper;
import com.didi.sdk.pay.sign.controller.PollController;
import com.didi.sdk.pay.sign.controller.SignAgentController;
import com.didi.sdk.pay.sign.controller.SignBankController;
import com.didi.sdk.pay.sign.model.SignCancelResult;
import com.didi.sdk.pay.sign.model.SignInfo;
import com.didi.sdk.pay.sign.model.SignStatus;
import com.didi.sdk.pay.sign.store.SignStore;
import com.didi.sdk.pay.sign.util.SignUtil;
import com.didi.sdk.payment.R;
import com.didi.sdk.util.NetUtil;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.SwitchBar;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.sdk.view.titlebar.CommonTitleBar;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

@Deprecated
public abstract class BaseSignActivity extends FragmentActivity {

    /**
     * Action types carried through the cancel flow, with 0 for the plain cancel started from the
     * switch; on failure, 0 and ACTION_TYPE_CANCEL_SIGN put the switch back on, while
     * ACTION_TYPE_CANCEL_CARD restores bank state through setBankStatus.
     */
    public static final int ACTION_TYPE_CANCEL_SIGN = 1;
    public static final int ACTION_TYPE_CANCEL_CARD = 2;

    /**
     * Request code checked in onActivityResult; only result code 2 for this request sets
     * mIsReturnFromIntroActivity.
     */
    private static final int REQUEST_INTRO = 1;
    private static final int RESULT_NONE = 0;

    public static final String LANGUAGE_PT = "pt-BR";

    protected Button mBtnSave;
    private RelativeLayout mItemLayout;
    protected CommonTitleBar mTitleBar;
    protected SwitchBar mSwitchBar;
    protected SignBankController mSignBankController;
    protected SignStore mSignStore;
    protected PollController mPollController;
    protected int mChannel;
    private String mActivityMsg;
    private TextView mActivityMsgView;
    protected boolean mIsReturnFromIntroActivity = false;
    protected DialogHelper mDialogHelper = null;
    private AlertDialogFragment mAlertDialog;
    /**
     * Action type of the most recent cancelSign call, which the retry button in showFailureDialog
     * sends again.
     */
    private int mLastCancelActionType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_activity_sign_item);
        // A missing extra gives channel 0, which matches none of the channel branches in this
        // class, and a null activity message.
        mChannel = getIntent().getIntExtra("channel", 0);
        mActivityMsg = getIntent().getStringExtra("activity_msg");
        // Store and controller are built before initViews, so they are already set when
        // initContentView and the switch listener run.
        mSignStore = new SignStore(this);
        mSignBankController = new SignBankController(this, new SignBankController.RefreshUICallback() {
            @Override
            public void onBindSucess(int channel) {
            }

            @Override
            public void onBindFail(int channel) {

            }
        });
        initViews(mChannel);
        bindInfoClick();
    }

    private void initViews(int channel) {
        initTitleBar();
        mSwitchBar = (SwitchBar) findViewById(R.id.btnPayNoPwd);
        mSwitchBar.setOnChangedListener(new SwitchBar.OnChangedListener() {

            @Override
            public void OnChanged(SwitchBar v, boolean checkState) {
                // Offline, the switch has already moved, so it is flipped back to its state before
                // the tap; for example, checkState true sets it unchecked again.
                if (!NetUtil.isAvailable(BaseSignActivity.this)) {
                    ToastHelper.showShortInfo(BaseSignActivity.this,
                            getString(R.string.one_payment_sign_network_error));
                    setBindStatus(checkState ? false : true);
                    return;
                } else {
                    // Turning on shows a loading dialog and starts signing on the controller;
                    // turning off goes through the confirmation dialog instead of cancelling at
                    // once.
                    if (checkState) {
                            DialogHelper.loadingDialog(BaseSignActivity.this,
                                    getResources().getString(R.string.one_payment_sign_jump), false, null);
                            mSignBankController.sign(channel);
                    } else {
                        showCancelSignDialog();
                    }
                }
            }
        });
        mBtnSave = (Button) findViewById(R.id.btn_save_default);
        mItemLayout = (RelativeLayout) findViewById(R.id.layout_item);
        mActivityMsgView = (TextView) findViewById(R.id.tv_activity_msg);
        mActivityMsgView.setText(mActivityMsg);
        // Subclass layout hook runs last, after every view field in this method is assigned.
        initContentView();
    }


    /**
     * 显示取消提示对话框
     */
    protected void showCancelSignDialog() {
        // The user has just turned the switch off, so offline it is put back on before returning.
        if (!NetUtil.isAvailable(this)) {
            ToastHelper.showShortInfo(BaseSignActivity.this, getString(R.string.one_payment_sign_network_error));
            setBindStatus(true);
            return;
        } else {
            showCancelSignDialog(0);
        }
    }

    /**
     * Picks the dialog text in two passes: the channel chooses an agreement message, then action
     * type 1 or 2 replaces it with the bank sign or bank card message. Channel 150 with action
     * type 2 ends with the bank card text; an unlisted channel with action type 0 leaves the text
     * empty.
     */
    protected void showCancelSignDialog(int actionType) {
        String cancelSignDialogContent = "";
        if (mChannel == 134) {//zfb
            cancelSignDialogContent = getResources().getString(R.string.one_payment_alipay_agent_binded_confirm_title);
        } else if (mChannel == 133) {//微信免密
            cancelSignDialogContent = getResources().getString(R.string.one_payment_wxagent_binded_confirm_title);
        } else if (mChannel == 144) {// qq免密
            cancelSignDialogContent = getResources().getString(R.string.one_payment_qq_binded_confirm_title);
        } else if (mChannel == 150) {//信用卡
            cancelSignDialogContent = getResources().getString(R.string.one_payment_credit_card_binded_confirm_title);
        } else if (mChannel == 152) {//paypal
            cancelSignDialogContent = getResources().getString(R.string.one_payment_paypal_binded_confirm_title);
        }

        if (actionType == ACTION_TYPE_CANCEL_SIGN) {
            cancelSignDialogContent = getResources().getString(R.string.one_payment_sign_bank_sign_cancel);
        } else if (actionType == ACTION_TYPE_CANCEL_CARD) {
            cancelSignDialogContent = getResources().getString(R.string.one_payment_sign_bank_card_cancel);
        }

        showCancelConfirmDialog(cancelSignDialogContent, actionType);
    }

    /**
     * The cancel-text button, labelled from the confirm_yes resource, performs the cancellation;
     * the submit button, labelled confirm_no, keeps things as they were by setting the switch or
     * bank status back on. The new helper replaces mDialogHelper.
     */
    private void showCancelConfirmDialog(String tips, final int actionType) {
        mDialogHelper = new DialogHelper(this);
        mDialogHelper.setButtonType(CommonDialog.ButtonType.TWO);
        mDialogHelper.setSubmitBtnText(getResources().getString(R.string.one_payment_wxagent_binded_confirm_no));
        mDialogHelper.setCancelBtnText(getResources().getString(R.string.one_payment_wxagent_binded_confirm_yes));
        mDialogHelper.setTitleContent("", tips);
        mDialogHelper.setListener(new DialogHelper.DialogHelperListener() {
            public void cancel() {
                super.cancel();
                DialogHelper.loadingDialog(BaseSignActivity.this, getResources().getString(R.string.one_payment_driver_info_loading_txt), false,
                        null);
                // fromDialog true marks the request as started from this confirmation.
                cancelSign(actionType, true);
            }

            public void submit() {
                super.submit();
                if (actionType == 0 || actionType == ACTION_TYPE_CANCEL_SIGN) {
                    setBindStatus(true);
                } else {
                    setBankStatus(true);
                }
            }
        });
        mDialogHelper.show();
    }

    protected void setBankStatus(boolean opened) {
    }


    /**
     * Cancels without a confirmation dialog, using action type 0 and fromDialog false.
     */
    protected void cancelSign() {
        cancelSign(0, false);
    }

    protected void cancelSign(final int actionType, final boolean fromDialog) {
        // Recorded before the request so that a later retry from showFailureDialog repeats the
        // same action type.
        mLastCancelActionType = actionType;
        // The reply goes to onCancelSuccess; a transport failure goes to onCancelFailure, which
        // restores the previous state and offers a retry.
        mSignStore.cancelWxAgentBind(mChannel, null, actionType, new RpcService.Callback<SignCancelResult>() {

            @Override
            public void onSuccess(SignCancelResult cancelResult) {
                handleCancelResult(cancelResult);
            }

            public void handleCancelResult(SignCancelResult cancelResult) {
                onCancelSuccess(cancelResult, actionType, fromDialog);
            }


            @Override
            public void onFailure(IOException e) {
                onCancelFailure(actionType);
                onCancelFlagSet(fromDialog);
                onCancelCleanup(actionType, fromDialog);
            }
        });

    }

    protected void onCancelFailure() {
        onCancelFailure(0);
    }

    /**
     * Removes the loading dialog, restores the state the user tried to change and opens the retry
     * dialog, with text that depends on whether an agreement (0 or 1) or a card (2) was being
     * cancelled.
     */
    protected void onCancelFailure(int actionType) {
        DialogHelper.removeLoadingDialog();
        if (actionType == 0 || actionType == ACTION_TYPE_CANCEL_SIGN) {
            setBindStatus(true);
            showFailureDialog(null,
                    getResources().getString(R.string.one_payment_wxagent_release_fail));
        } else {
            setBankStatus(true);
            showFailureDialog(null,
                    getString(R.string.one_payment_pay_cancel_sign_fail));
        }
    }

    /**
     * Routes on cancelResult.errNo: 0 marks the channel unbound and shows the server message;
     * 10601, 1020 and 10403 restore the bound state and show the message in a one-button dialog
     * with no retry; any other code restores the bound state and opens the retry dialog.
     */
    protected void onCancelSuccess(SignCancelResult cancelResult, final int actionType, final boolean fromDialog) {
        DialogHelper.removeLoadingDialog();
        if (cancelResult.errNo == 0) {
            setBindStatus(false);
            // The third argument is false only for ACTION_TYPE_CANCEL_SIGN; action types 0 and 2
            // pass true.
            if (actionType == ACTION_TYPE_CANCEL_SIGN) {
                SignUtil.showOneButtonDialog(BaseSignActivity.this, cancelResult.hingMsg, false);
            } else {
                SignUtil.showOneButtonDialog(BaseSignActivity.this, cancelResult.hingMsg, true);
            }

        } else if (cancelResult.errNo == 10601) {

            setBindStatus(true);
            showErrorDialog(cancelResult.hingMsg);
            onCancelFlagSet(fromDialog);
            onCancelCleanup(actionType, fromDialog);

        } else if (cancelResult.errNo == 1020) {

            setBindStatus(true);
            showErrorDialog(cancelResult.hingMsg);
            onCancelFlagSet(fromDialog);
            onCancelCleanup(actionType, fromDialog);

        } else if (cancelResult.errNo == 10403) {
            setBindStatus(true);
            showErrorDialog(cancelResult.hingMsg);
            onCancelFlagSet(fromDialog);
            onCancelCleanup(actionType, fromDialog);

        } else {
            setBindStatus(true);
            // showFailureDialog splits this message, so a null hingMsg falls back to the failure
            // text that onCancelFailure shows for the same action type.
            showFailureDialog(null, cancelResult.hingMsg != null ? cancelResult.hingMsg
                    : actionType == 0 || actionType == ACTION_TYPE_CANCEL_SIGN
                    ? getResources().getString(R.string.one_payment_wxagent_release_fail)
                    : getString(R.string.one_payment_pay_cancel_sign_fail));
            onCancelFlagSet(fromDialog);
            onCancelCleanup(actionType, fromDialog);
        }
    }

    private void showErrorDialog(String msg) {
        SignUtil.showOneButtonDialog(this, msg, false);
    }

    private void onCancelCleanup(int actionType, boolean fromDialog) {

    }

    private void onCancelFlagSet(boolean fromDialog) {

    }

    /**
     * Mirrors the bind state in the UI. Opened shows the save button and checks the switch; closed
     * makes the button INVISIBLE, which keeps its space, and unchecks the switch. The item
     * layout's accessibility description is set only for channels 133, 134, 144, 150 and 152.
     */
    protected void setBindStatus(boolean opened) {
        if (opened) {
            mBtnSave.setVisibility(View.VISIBLE);
            mSwitchBar.setChecked(true);
            if (mChannel == 134) {
                mItemLayout.setContentDescription(getString(R.string.one_payment_alipay_sign_status_open));
            } else if (mChannel == 133) {
                mItemLayout.setContentDescription(getString(R.string.one_payment_wechat_sign_open));
            } else if (mChannel == 144) {
                mItemLayout.setContentDescription(getString(R.string.one_payment_qq_sign_open));
            } else if (mChannel == 150) {
                mItemLayout.setContentDescription(getString(R.string.one_payment_credit_card_sign_open));
            } else if (mChannel == 152) {
                mItemLayout.setContentDescription(getString(R.string.one_payment_sign_paypal_open));
            }
        } else {
            mBtnSave.setVisibility(View.INVISIBLE);
            mSwitchBar.setChecked(false);
            if (mChannel == 134) {
                mItemLayout.setContentDescription(getString(R.string.one_payment_alipay_sign_status_close));
            } else if (mChannel == 133) {
                mItemLayout.setContentDescription(getString(R.string.one_payment_wechat_sign_close));
            } else if (mChannel == 144) {
                mItemLayout.setContentDescription(getString(R.string.one_payment_qq_sign_close));
            } else if (mChannel == 150) {
                mItemLayout.setContentDescription(getString(R.string.one_payment_credit_card_sign_close));
            } else if (mChannel == 152) {
                mItemLayout.setContentDescription(getString(R.string.one_payment_sign_paypal_close));
            }
        }
    }

    private void showFailureDialog(String title, String message) {
        mDialogHelper = new DialogHelper(this);
        // Each part of the message split on '&' becomes a separate content entry; for example,
        // "A&B" gives {"A", "B"}.
        mDialogHelper.setTitleContent(title, message.split("&"));
        mDialogHelper.setButtonType(CommonDialog.ButtonType.TWO);
        mDialogHelper.setSubmitBtnText(getResources().getString(R.string.one_payment_wxagent_binded_fail_retry));
        mDialogHelper.setCancelBtnText(getResources().getString(R.string.one_payment_pay_close_txt));
        mDialogHelper.setListener(new DialogHelper.DialogHelperListener() {
            // The retry-labelled button dismisses the dialog, shows loading and reissues the last
            // cancel; the close-labelled cancel button only dismisses it.
            public void submit() {
                super.submit();
                if (null != mDialogHelper) {
                    mDialogHelper.dismiss();
                }
                DialogHelper.loadingDialog(BaseSignActivity.this,
                        getResources().getString(R.string.one_payment_driver_info_loading_txt), false,
                        null);
                // Retry resends with the action type of the last cancel request and fromDialog
                // false.
                cancelSign(mLastCancelActionType, false);
            }

            ;

            public void cancel() {
                super.cancel();
                if (null != mDialogHelper) {
                    mDialogHelper.dismiss();
                }
            }
        });
        mDialogHelper.show();
    }


    private void initTitleBar() {
        mTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setTitle("");
        mTitleBar.setRightVisible(View.INVISIBLE);
    }

    /**
     * Fetches the agreement status for all channels; offline it only shows a toast and no loading
     * dialog.
     */
    protected void getSignStatus() {
        if (!NetUtil.isAvailable(this)) {
            ToastHelper.showShortInfo(BaseSignActivity.this, getString(R.string.one_payment_sign_network_error));
            return;
        }
        DialogHelper.loadingDialog(this, getResources().getString(R.string.one_payment_driver_info_loading_txt), false, null);
        mSignStore.getWxAgentStatus(new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus signStatus) {
                handleSignStatus(signStatus);
            }

            public void handleSignStatus(SignStatus signStatus) {
                DialogHelper.removeLoadingDialog();
                if (signStatus.errNo == 0) {
                    // The shared SignAgentController gets the whole status before this screen
                    // applies only its own channel's SignInfo. Channel 136 is handled here,
                    // although setBindStatus has no branch for it.
                    SignAgentController.getInstance().updatePaytypeAgentData(signStatus);
                    switch (mChannel) {
                        case 133:
                            applySignInfo(signStatus.signInfo_weixin);
                            break;
                        case 134:
                            applySignInfo(signStatus.signInfoAlipay);
                            break;
                        case 136:
                            applySignInfo(signStatus.signInfoBank);
                            break;
                        case 144:
                            applySignInfo(signStatus.signInfoQQ);
                            break;
                        case 150:
                            applySignInfo(signStatus.signInfoCreditCard);
                            break;
                        case 152:
                            applySignInfo(signStatus.signInfoPaypal);
                            break;
                        default:
                            break;
                    }

                } else if (signStatus.errNo == 1011 ||
                        signStatus.errNo == 101) {
                    SignUtil.promptLoginDialog(BaseSignActivity.this, signStatus.errMsg);
                }
            }

            ;

            @Override
            public void onFailure(IOException e) {
                // A transport failure leaves the views as they were.
                DialogHelper.removeLoadingDialog();
            }
        });

    }


    private void bindInfoClick() {
        findViewById(R.id.rl_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInfoClick();

            }
        });
    }

    /**
     * Called when the rl_info row is tapped.
     */
    abstract void onInfoClick();

    /**
     * Called at the end of initViews, once the shared views have been found.
     */
    abstract void initContentView();

    /**
     * Null leaves the views unchanged. signStatus 1 checks the switch, shows the save button and
     * uses a non-empty buttonTitle as its text; defaultFlag 1 disables the button, and otherwise a
     * tap calls setDefaultPayChannel. Any other status hides the button with GONE.
     */
    private void applySignInfo(SignInfo signInfo) {
        if (signInfo != null) {
            if (signInfo.signStatus == 1) {
                mSwitchBar.setChecked(true);
                mBtnSave.setVisibility(View.VISIBLE);
                if (!TextUtil.isEmpty(signInfo.buttonTitle)) {
                    mBtnSave.setText(signInfo.buttonTitle);
                }
                if (signInfo.defaultFlag == 1) {
                    mBtnSave.setEnabled(false);
                } else {
                    mBtnSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setDefaultPayChannel();
                        }
                    });
                }
            } else {
                mBtnSave.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the server to make mChannel the default. On errNo 0 the button is disabled and
     * retitled, and the success dialog appears only if dialogMsg is non-empty; a non-zero errNo or
     * a failure only removes the loading dialog.
     */
    private void setDefaultPayChannel() {
        if (!NetUtil.isAvailable(this)) {
            ToastHelper.showShortInfo(BaseSignActivity.this, getString(R.string.one_payment_sign_network_error));
            return;
        }
        DialogHelper.loadingDialog(this, getResources().getString(R.string.one_payment_driver_info_loading_txt), false, null);
        mSignStore.setDefaultPayAgentChannel(mChannel, new RpcService.Callback<SignInfo>() {
            @Override
            public void onSuccess(SignInfo signInfo) {
                handleDefaultPayResult(signInfo);
            }

            public void handleDefaultPayResult(SignInfo signInfo) {
                DialogHelper.removeLoadingDialog();
                if (signInfo.errNo == 0) {
                    if (!TextUtil.isEmpty(signInfo.dialogMsg)) {
                        showSetDefaultPayChannelSuccessDialog(signInfo.dialogMsg);
                    }
                    mBtnSave.setEnabled(false);
                    mBtnSave.setText(signInfo.buttonTitle);

                }
            }

            ;

            @Override
            public void onFailure(IOException e) {
                DialogHelper.removeLoadingDialog();
            }
        });

    }

    /**
     * One-button dialog with a success icon; its submit adds nothing to the base listener.
     */
    protected void showSetDefaultPayChannelSuccessDialog(String msg) {
        mDialogHelper = new DialogHelper(this);
        mDialogHelper.setIconType(CommonDialog.IconType.RIGHT);
        mDialogHelper.setTitleContent(getString(R.string.one_payment_str_save_success), msg);
        mDialogHelper.setButtonType(CommonDialog.ButtonType.ONE);
        mDialogHelper.setSubmitBtnText(getString(R.string.one_payment_me_known));
        mDialogHelper.setListener(new DialogHelper.DialogHelperListener() {
            public void submit() {
                super.submit();
            }

            ;

        });
        mDialogHelper.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is set only for result code 2 on REQUEST_INTRO, and nothing in this class
        // clears it.
        if (requestCode == REQUEST_INTRO && resultCode == 2) {
            mIsReturnFromIntroActivity = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the poll controller, when one has been set, before the activity is torn down.
        if (mPollController != null) {
            mPollController.onDestroy();
        }
        super.onDestroy();
    }
}
