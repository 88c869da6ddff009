/*
 * Runs the dialog that opens withholding signing. fetchData loads the sign channels from
 * VerifyStore and passes them, with the layer texts, to the dialog view. openWeChat or openAlipay
 * then builds a SignBankController through SignFacade and keeps it in a field. poll later reads
 * that controller's polling parameters to start PollController, so one of the two open calls has
 * to run before poll. Each success path runs the registered CompleteCallback, closes the dialog
 * and sends the same tracking event.
 */
package com.didi.sdk.pay.cashier.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.pay.cashier.model.SignChannelModel;
import com.didi.sdk.pay.cashier.store.VerifyStore;
import com.didi.sdk.pay.cashier.util.ProjectName;
import com.didi.sdk.pay.cashier.view.IPayDialogView;
import com.didi.sdk.pay.cashier.view.PayDialogFragment;
import com.didi.sdk.pay.sign.SignFacade;
import com.didi.sdk.pay.sign.controller.PollController;
import com.didi.sdk.pay.sign.controller.SignBankController;
import com.didi.sdk.pay.sign.model.SignResult;
import com.didi.sdk.pay.sign.model.SignStatus;
import com.didi.sdk.payment.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.io.IOException;
import java.util.List;

/**
 * 代扣开通的逻辑处理实现
 */
public class SignDialogPresenter implements IPayDialogPresenter {
    /**
     * Fixed channel ids that the matching getters return. Credit card shares 150 with the verify
     * presenter, while WeChat and Alipay use their own ids.
     */
    public static final int CHANNEL_WEIXIN = 133;
    public static final int CHANNEL_ALIPAY = 134;
    public static final int CHANNEL_CREDIT_CARD = 150;
    private IPayDialogView dialogView;
    /**
     * Set only through registerCompleteCallback and may stay null, so every call on it is guarded.
     */
    private PayDialogFragment.CompleteCallback completeCallback;
    /**
     * Replaced on each openWeChat or openAlipay call, so poll always reads the controller from the
     * latest open call.
     */
    private SignBankController signBankController;

    public SignDialogPresenter(IPayDialogView view) {
        dialogView = view;
    }


    @Override
    public void fetchData(final FragmentActivity activity, int productid) {
        // A null activity returns before the loading dialog is shown, so nothing is left to
        // dismiss.
        if (activity == null) {
            return;
        }
        dialogView.showLoadingDialog(activity.getString(R.string.one_payment_loading));
        // The activity is handed to VerifyStore as its context before the singleton sends the
        // request.
        VerifyStore.setContext(activity);
        VerifyStore.getInstance().fetchSignChannels(productid,
                new RpcService.Callback<SignChannelModel>() {
                    @Override
                    public void onSuccess(SignChannelModel signChannelModel) {
                        handleChannelResult(signChannelModel);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // On a network failure the loading dialog goes away and a toast shows, but
                        // the dialog itself stays open.
                        dialogView.dismissLoadingDialog();
                        ToastHelper.showShortError(activity, R.string.one_payment_net_work_fail);
                    }

                    // errNo 101 closes the dialog and starts login. errNo 0 with a non-empty
                    // channel list fills the view. A null model, any other errNo, or an empty or
                    // null list shows the network-failure toast.
                    public void handleChannelResult(SignChannelModel signChannelModel) {
                        dialogView.dismissLoadingDialog();
                        if (signChannelModel != null && signChannelModel.errNo == 101) {
                            dialogView.closeDialogFragment();
                            PayCommonParamsUtil.getInstance().startLogin(activity);
                        } else if (signChannelModel != null && signChannelModel.errNo == 0) {
                            List<Integer> channels = signChannelModel.channels;
                            if (channels == null || channels.size() == 0) {
                                ToastHelper.showShortError(activity, R.string.one_payment_net_work_fail);
                            } else {
                                dialogView.showData(channels, signChannelModel.defaultChannel);
                                dialogView.refreshText(signChannelModel.layerTitle,
                                        signChannelModel.layerMsg,
                                        signChannelModel.btnMsg);
                            }
                        } else {
                            ToastHelper.showShortError(activity, R.string.one_payment_net_work_fail);
                        }
                    }
                });
    }

    @Override
    public void openWeChat(final FragmentActivity activity,int productid) {
        // The signing callback only flips the view's polling tag. The result callback completes
        // the flow.
        signBankController = SignFacade.bindWechatSignController(activity, productid, new SignBankController.SigningCallback() {
            @Override
            public void onSign() {
                dialogView.setPollingTag(true);
            }
        }, new SignBankController.SignCallback() {

            @Override
            public void onResult(int code, String msg) {
                // The result code is not read here. Any result shows msg, runs the success
                // callback, closes the dialog and logs the event.
                ToastHelper.showLongInfo(activity, msg);
                if (completeCallback != null) {
                    completeCallback.onSuccess();
                }
                dialogView.closeDialogFragment();
                OmegaSDK.trackEvent("tone_p_x_mmopenpay_suc_ck");
            }
        });
    }

    @Override
    public void openAlipay(final FragmentActivity activity,int productid) {
        // Same two callbacks as openWeChat, but the controller comes from SignFacade's Alipay
        // binding.
        signBankController = SignFacade.bindAlipaySignController(activity, productid, new SignBankController.SigningCallback() {
            @Override
            public void onSign() {
                dialogView.setPollingTag(true);
            }
        }, new SignBankController.SignCallback() {

            @Override
            public void onResult(int code, String msg) {
                ToastHelper.showLongInfo(activity, msg);
                if (completeCallback != null) {
                    completeCallback.onSuccess();
                }
                dialogView.closeDialogFragment();
                OmegaSDK.trackEvent("tone_p_x_mmopenpay_suc_ck");
            }
        });
    }

    /**
     * Left empty, so choosing the credit card channel in this dialog starts nothing.
     */
    @Override
    public void openCreditCard(Fragment fragment, int productid) {
    }

    @Override
    public void poll(final FragmentActivity activity,int productid) {
        if (activity == null) {
            return;
        }
        // Polling count and frequency come from the controller built by the last open call. A null
        // SignResult returns without polling.
        SignResult singResult = signBankController.getPollingParam();
        if (singResult == null) {
            return;
        }
        PollController.startPolling(activity, productid, singResult.pollingTimes, singResult.pollingFrequency, 1, new PollController.PollCallback() {
            @Override
            public void onSuccess(SignStatus signStatus) {
                if (completeCallback != null) {
                    completeCallback.onSuccess();
                }
                dialogView.closeDialogFragment();
                OmegaSDK.trackEvent("tone_p_x_mmopenpay_suc_ck");
            }

            @Override
            public void onFail(SignStatus signStatus) {
                // Re-enables the open button so the user can try again. The toast shows hintMsg
                // unless it is empty, in which case it shows errMsg; an empty hintMsg with errMsg
                // "x" shows "x".
                dialogView.enableOpenButton();
                ToastHelper.showLongCompleteMessage(activity, TextUtil.isEmpty(signStatus.hintMsg) ? signStatus.errMsg : signStatus.hintMsg);
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent, ProjectName projectName, int productid, int subproductid) {
        //代扣开通采用onReceive为空的方式
    }

    @Override
    public int getWeChatChannel() {
        return CHANNEL_WEIXIN;
    }

    @Override
    public int getAlipayChannel() {
        return CHANNEL_ALIPAY;
    }

    @Override
    public int getCreditCardChannel() {
        return CHANNEL_CREDIT_CARD;
    }

    /**
     * No cash channel id exists here, so 0 is returned.
     */
    @Override
    public int getCashChannel() {
        return 0;
    }

    @Override
    public void registerCompleteCallback(PayDialogFragment.CompleteCallback callback) {
        // Keeps only the latest callback, overwriting any earlier one.
        completeCallback = callback;
    }

    @Override
    public void pay(Activity activity, int channel, int productid, int subproductid) {
       //代扣开通不支持支付,不需要做处理
    }

}
