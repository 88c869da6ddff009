/*
 * Drives the payment-method signing screen: it loads the sign list, starts and cancels channel
 * agreements, sets the default channel, and polls for the result of a signing that finishes
 * outside this screen. Each action calls ISignApi asynchronously and routes the callback's errNo
 * to view updates or PayChinaDialog prompts, closing the loading dialog in its callbacks. The
 * response from sign, or one passed to setSignResult, is kept in signResult, and pollSignResult
 * later reads its polling count and frequency to drive a CountDownTimer. release should be called
 * when the view goes away so the timer and the helper stop.
 */
package com.didi.payment.paymethod.feature.china.sign.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.view.PayBaseToast;
import com.didi.payment.base.view.PayChinaDialog;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.api.model.SignCancelResult;
import com.didi.payment.paymethod.api.model.SignInfo;
import com.didi.payment.paymethod.api.model.SignResult;
import com.didi.payment.paymethod.api.model.SignStatus;
import com.didi.payment.paymethod.feature.china.sign.contract.SignContract;
import com.didi.payment.paymethod.feature.china.sign.omega.OmegaUtils;
import com.didi.payment.paymethod.feature.china.sign.utils.PayMethodDialogUtil;
import com.didi.payment.paymethod.open.DidiPayMethodFactory;
import com.didi.payment.paymethod.open.api.ISignApi;
import com.didi.sdk.util.NetUtil;
import com.didi.sdk.util.TextUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class SignPresenter implements SignContract.Presenter {
    private SignContract.View signView;
    private ISignApi signApi;
    /**
     * Holds the current polling timer; startPolling cancels any previous one before replacing it,
     * and release cancels it.
     */
    private CountDownTimer countDownTimer;
    private SignHelper signHelper;
    /**
     * Set from every doSign response that reaches onSuccess, whatever its errNo, or by
     * setSignResult; pollSignResult takes pollingTimes and pollingFrequency from it and reloads
     * the list while it is null.
     */
    private SignResult signResult;

    /**
     * Builds the sign API from the view's context, so the view must already be able to return a
     * context when the presenter is created.
     */
    public SignPresenter(SignContract.View view) {
        this.signView = view;
        signApi = DidiPayMethodFactory.createSignApi(view.getContext());
        signHelper = new SignHelper();
    }

    @Override
    public void requestPayMethodList() {
        signView.showLoadingDialog(signView.getContext().getString(R.string.paymethod_driver_info_loading_txt));
        signApi.getSignList(new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus signStatus) {
                handleSignList(signStatus);
            }

            @Override
            public void onFailure(IOException e) {
                // On failure the loading dialog is closed and the view switches to its empty
                // state.
                signView.dismissLoadingDialog();
                signView.showEmptyView();
            }
        });
    }

    private void handleSignList(SignStatus signList) {
        signView.dismissLoadingDialog();
        // errNo 101 leads to the login prompt; any other value, including other error codes, is
        // handed to the view as content.
        if (signList.errNo == 101) {
            showLoginRequiredDialog(signList.errMsg);
        } else {
            signView.showContentView(signList);
        }
    }

    private void showLoginRequiredDialog(String msg) {
        // On OK the current activity is finished before login is started from that same activity,
        // so the user leaves the sign screen.
        PayChinaDialog.show(signView.getActivity(), msg, new PayChinaDialog.OkCallback() {
            @Override
            public void onOk() {
                signView.getActivity().finish();
                PayBaseParamUtil.startLogin(signView.getActivity());
            }
        });
    }

    @Override
    public void sign(final int signType, final int cardType) {
        // When the network is unavailable a toast is shown and nothing else happens: no loading
        // dialog and no request.
        if (!NetUtil.isAvailable(signView.getContext())) {
            PayBaseToast.showInfo(signView.getContext(), R.string.paymethod_net_work_fail);
        } else {
            signView.showLoadingDialog(signView.getContext().getString(R.string.paymethod_wxSign_jumping));
            signApi.doSign(signType, cardType, new RpcService.Callback<SignResult>() {
                @Override
                public void onSuccess(SignResult signResult) {
                    handleSignResult(signResult);
                }

                @Override
                public void onFailure(IOException e) {
                    signView.dismissLoadingDialog();
                }

                private void handleSignResult(SignResult result) {
                    signView.dismissLoadingDialog();
                    // Stored before the errNo switch, so even an error response replaces the
                    // earlier result that polling would read.
                    SignPresenter.this.signResult = result;
                    switch (result.errNo) {
                        // Only errNo 0 launches a signing flow; signType picks which one in
                        // signByChannel.
                        case 0:
                            signByChannel(signType, result);
                            break;
                        case 101:
                            showLoginRequiredDialog(result.errMsg);
                            break;
                        case 10006:
                            PayChinaDialog.show(signView.getActivity(), result.errMsg);
                            break;
                        case 10608:
                            // For 10608 a dialog appears only when the response has no signUrl;
                            // with a URL this branch does nothing.
                            if (TextUtils.isEmpty(result.signUrl)) {
                                PayChinaDialog.show(signView.getActivity(), signView.getContext().getString(R.string.paymethod_wxagent_binded));
                            }
                            break;
                        default:
                            // Any other errNo offers a retry that calls sign again with the same
                            // signType and cardType, so the network check and loading dialog run
                            // again.
                            PayMethodDialogUtil.showSignFailedDialog(signView.getActivity(), signView.getContext().getString(R.string.paymethod_wxagent_binded_fail), new PayChinaDialog.OkCallback() {
                                @Override
                                public void onOk() {
                                    sign(signType, cardType);
                                }
                            });
                            break;
                    }
                }
            });
        }
    }

    /**
     * The extra type argument is ignored; this overload behaves exactly like sign(signType,
     * cardType).
     */
    @Override
    public void sign(final int signType, final int cardType, final int type) {
        sign(signType, cardType);
    }

    @Override
    public void cancelSign(final int signType, final int cardType) {
        signApi.cancelSign(signType, cardType, new RpcService.Callback<SignCancelResult>() {
            @Override
            public void onSuccess(SignCancelResult response) {
                handleCancelResult(response);
            }

            @Override
            public void onFailure(IOException e) {
                signView.dismissLoadingDialog();
            }

            public void handleCancelResult(SignCancelResult result) {
                signView.dismissLoadingDialog();
                // After a successful cancel the list is reloaded so the view shows the new state,
                // and the server's hingMsg is shown.
                if (result.errNo == 0) {
                    requestPayMethodList();
                    PayChinaDialog.show(signView.getActivity(), result.hingMsg);
                } else if (result.errNo == 10601
                        || result.errNo == 1020
                        || result.errNo == 10403) {
                    // These three codes only show the hint, with no retry offered.
                    PayChinaDialog.show(signView.getActivity(), result.hingMsg);

                } else {
                    // Any other code offers a retry that runs cancelSign again with the same
                    // arguments; an empty hingMsg is replaced by a fallback chosen from cardType
                    // inside showCancelSignFailDialog.
                    PayMethodDialogUtil.showCancelSignFailDialog(signView.getActivity(), result.hingMsg, cardType, new PayChinaDialog.OkCallback() {
                        @Override
                        public void onOk() {
                            cancelSign(signType, cardType);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setDefaultPay(final int cardType) {
        if (!NetUtil.isAvailable(signView.getContext())) {
            PayBaseToast.showInfo(signView.getContext(), R.string.paymethod_net_work_fail);
        } else {
            signView.showLoadingDialog(signView.getContext().getString(R.string.paymethod_driver_info_loading_txt));
            signApi.setDefaultChannel(cardType, new RpcService.Callback<SignInfo>() {
                @Override
                public void onSuccess(SignInfo response) {
                    handleDefaultPayResult(response);
                }

                @Override
                public void onFailure(IOException e) {
                    signView.dismissLoadingDialog();
                }

                private void handleDefaultPayResult(SignInfo result) {
                    signView.dismissLoadingDialog();
                    // Only errNo 0 gives feedback, by reloading the list and showing dialogMsg;
                    // other codes just close the loading dialog.
                    if (result.errNo == 0) {
                        requestPayMethodList();
                        PayChinaDialog.show(signView.getActivity(), result.dialogMsg);
                    }
                }
            });
        }
    }


    @Override
    public void pollSignResult(final int signType, final int type) {
        // Without a stored sign result there are no polling parameters, so the list is reloaded
        // instead.
        if (signResult != null) {
            startPolling(signType, type, signResult.pollingTimes, signResult.pollingFrequency);
        } else {
            requestPayMethodList();
        }
    }

    private void startPolling(final int signType, final int type, final int totalPollingTime, final int pollingFreq) {
        // A count or frequency of zero or less means no polling: no dialog, no new timer, and any
        // running timer is left as it is.
        if (totalPollingTime > 0 && pollingFreq > 0) {
            signView.showLoadingDialog(signView.getContext().getString(R.string.paymethod_requiring_sign_result));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The timer lasts one interval less than pollingTimes intervals, because onFinish
            // sends the last query. Example: pollingTimes 5 and frequency 3 give a 12000 ms timer
            // ticking every 3000 ms; ticks send pollTime 1, 2, 3 and so on, and onFinish sends
            // pollTime 5 even if a tick was skipped. With pollingTimes 1 the duration is 0, so
            // only the onFinish query runs.
            countDownTimer = new CountDownTimer((totalPollingTime -1 ) * pollingFreq  * 1000L, pollingFreq * 1000) {
                // Counted per timer, so each new polling run numbers its queries from 1 again.
                int tickCount = 0;

                @Override
                public void onTick(long value) {
                    tickCount++;
                    queryPollResult(signType, tickCount, type);
                }

                @Override
                public void onFinish() {
                    // The loading dialog closes right after the last query is sent, without
                    // waiting for its answer; that answer is still handled by handlePollStatus.
                    queryPollResult(signType, totalPollingTime, type);
                    signView.dismissLoadingDialog();
                }
            }.start();
        }
    }

    private void queryPollResult(final int signType, int pollTime, final int type) {
        signApi.doPollingQuery(signType, pollTime, "", type, new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus response) {
                handlePollStatus(response);
            }

            // Network failures are ignored, so the timer keeps running and the next tick queries
            // again.
            @Override
            public void onFailure(IOException e) {

            }

            public void handlePollStatus(SignStatus status) {
                // Responses that are null or have a non-zero errNo are skipped without stopping
                // the timer, as are statuses other than 1, 2 and 4, so polling goes on until a
                // decisive status or the end of the timer.
                if (status == null  ||  status.errNo != 0) {
                    return;
                }
                // Statuses 1 and 4 end polling by cancelling the timer, reloading the list and
                // showing hintMsg.
                if (status.status == 1  || status.status == 4) {
                    // success
                    countDownTimer.cancel();
                    requestPayMethodList();
                    signView.dismissLoadingDialog();
                    PayChinaDialog.show(signView.getActivity(), status.hintMsg);
                } else if (status.status == 2) {
                    // failed
                    countDownTimer.cancel();
                    signView.dismissLoadingDialog();
                    // The failure is reported with the sign type and the server's errMsg before
                    // any retry dialog.
                    OmegaUtils.eventSignFailed(signType, status.errMsg);
                    // The retry dialog appears only if the title or the message is non-empty; its
                    // OK polls again with type 1 from the stored signResult, so a new timer starts
                    // again at pollTime 1.
                    if (!TextUtil.isEmpty(status.dialogTitle) || !TextUtil.isEmpty(status.dialogMsg)) {
                        PayMethodDialogUtil.showRetryPollDialog(signView.getActivity(), status.dialogTitle, status.dialogMsg, new PayChinaDialog.OkCallback() {
                            @Override
                            public void onOk() {
                                pollSignResult(signType, 1);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void setSignResult(SignResult signResult) {
        // A null value here makes the next pollSignResult reload the list instead of polling.
        this.signResult = signResult;
    }

    @Override
    public void release() {
        // Cancelling stops further ticks and the onFinish query; queries already sent can still
        // call back.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        signHelper.release();
    }

    private void signByChannel(int channel, SignResult signResult) {
        // signType from sign is used as the channel code: 133, 134, 136, 144, 162 and 169 each go
        // to their own SignHelper method, and any other code does nothing after the loading dialog
        // has closed.
        switch (channel) {
            case 133:
                signHelper.signWechat(signView.getActivity(), signResult);
                break;
            case 134:
                signHelper.signAlipay(signView.getActivity(), signResult);
                break;
            case 136:
                signHelper.signCmbPay(signView.getActivity(), signResult);
                break;
            case 144:
                signHelper.signQQPay(signView.getActivity(), signResult);
                break;
            case 162:
                signHelper.signZftPay(signView.getActivity(), signResult);
                break;
            case 169:
                signHelper.signDidiPay(signView.getActivity(), signResult);
                break;
        }
    }
}
