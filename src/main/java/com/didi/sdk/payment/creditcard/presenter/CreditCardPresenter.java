/*
 * Binds a credit card through the model and, unless a 3D verification page must be opened, polls
 * the sign status on a timer until the server reports success or failure or the allowed number of
 * queries runs out. sign hands the response to handleSignResult, which keeps it in signResult; the
 * three-argument querySignResult later reuses that response's interval and limit to restart
 * polling. Bind failures, whether network errors or a nonzero errno, are reported to OmegaSDK
 * through trackBindError. Each poll either ends with a toast or schedules the next one through
 * retryTimer, which onDestroy cancels.
 */
package com.didi.sdk.payment.creditcard.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.presenter.BasePresenter;
import com.didi.sdk.pay.sign.util.AreaWordUtil;
import com.didi.sdk.payment.DidiCreditCardData;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.creditcard.model.CreditCardModel;
import com.didi.sdk.payment.creditcard.model.ICreditCardModel;
import com.didi.sdk.payment.creditcard.view.ICreditCardView;
import com.didi.sdk.payment.nopassword.entity.SignResult;
import com.didi.sdk.payment.nopassword.entity.SignStatus;
import com.didi.sdk.util.TextUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class CreditCardPresenter extends BasePresenter implements ICreditCardPresenter {

    private ICreditCardModel model;
    private ICreditCardView  view;
    /**
     * Last accepted sign response; null until a sign call returns errno 0, and while null the
     * three-argument querySignResult does nothing.
     */
    private SignResult       signResult;
    private String           pendingParam;
    /**
     * When non-empty, shown instead of the server's hintMsg on status 2; set only by the
     * three-argument querySignResult.
     */
    private String           errorMessage;
    /**
     * Holds only the latest scheduled timer; each poll schedules at most one successor, so one
     * reference suffices.
     */
    private CountDownTimer   retryTimer;

    public CreditCardPresenter(Context context, ICreditCardView view) {
        super(context, view);
        this.view = view;
        this.model = new CreditCardModel(context);
    }

    @Override
    public void sign(final DidiCreditCardData.Param param, String bankCardId,
                     String cvv,      String cardholder) {
        view.showProgressDialog(view.getString(R.string.one_payment_waiting_pay), true);
        model.sign(param, bankCardId, cvv, cardholder, new RpcService.Callback<SignResult>() {

            @Override
            public void onSuccess(SignResult signResult) {
                handleSignResult(signResult);
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissProgressDialog();
                // The failure text comes from AreaWordUtil, so its wording is chosen there rather
                // than fixed in this class.
                view.showToastError(view.getString(AreaWordUtil.getBindedCreditFailResId()));
                // The exception's toString is what gets reported as errMsg.
                trackBindError(e.toString());
            }

            public void handleSignResult(SignResult result){
                view.dismissProgressDialog();
                // Only errno 0 continues; any other value shows errmsg, reports it, and ends
                // without polling.
                if (result.errno == 0) {
                    signResult = result;
                    // With a non-empty newSginUrl the view opens the verification page and no
                    // polling starts here.
                    if (!TextUtil.isEmpty(result.newSginUrl)) {
                        view.start3dPage(result.newSginUrl,result.signParam,result.backUrl);
                    } else {
                        // This cancelable dialog is replaced almost at once, because
                        // querySignResult shows its own dialog with false as the second argument.
                        view.showProgressDialog(view.getString(R.string.one_payment_is_querying_result), true);
                        // Polling starts at query 1, using the interval in seconds and maximum
                        // query count supplied in the response.
                        querySignResult(param, 150,
                                result.pollingFrequency,result.pollingTimes,1);
                    }
                } else {
                    view.showToastError(result.errmsg);
                    trackBindError(result.errmsg);
                }
            }
        });
    }

    private void trackBindError(String msg) {
        // The event carries a single errMsg entry, which is null when the message itself is null.
        Map<String, Object> params = new HashMap<>();
        params.put("errMsg", msg);
        OmegaSDK.trackEvent("tong_p_x_international_credit_card_bind_error", params);
    }


    @Override
    public void querySignResult(final DidiCreditCardData.Param param, final int count,
                                final long pollInterval, final int pollTimes,
                                final int queryTimes) {
        // Shown again on each poll, including every retry.
        view.showProgressDialog(view.getString(R.string.one_payment_is_querying_result), false);
        model.querySignResult(param, count, queryTimes, new ResultCallback<SignStatus>() {
            @Override
            public void success(SignStatus response) {
                handleSignStatus(response);
            }

            @Override
            public void failure(IOException e) {
                scheduleRetry();
            }

            public void handleSignStatus(SignStatus status){
                // A null body or nonzero errno is handled like a network failure: it spends one
                // allowed query instead of ending the flow.
                if(status == null){
                    scheduleRetry();
                    return ;
                } else if(status.errno != 0){
                    scheduleRetry();
                    return ;
                }

                // Status 1 ends in success and 2 ends in failure; 0 and any other value poll
                // again.
                switch (status.status){
                    case 0:
                        scheduleRetry();
                        break;
                    case 1:
                        view.dismissProgressDialog();
                        view.showToastComplete(status.hintMsg);
                        view.onSuccess();
                        OmegaSDK.trackEvent("tone_p_x_wpay_suc_ck");
                        break;
                    case 2:
                        view.dismissProgressDialog();
                        if (TextUtil.isEmpty(errorMessage)) {
                            view.showToastError(status.hintMsg);
                        } else {
                            view.showToastError(errorMessage);
                        }
                        break;
                    default:
                        scheduleRetry();
                        break;

                }
            }

            // Polls again after pollInterval seconds until pollTimes is exceeded.
            private void scheduleRetry(){
                // Example: with pollTimes 3, queries 1, 2 and 3 run; if the third also needs a
                // retry, newQueryTimes is 4, which exceeds 3, so the dialog closes with the
                // generic failure toast.
                final int newQueryTimes = queryTimes+1;
                if(newQueryTimes > pollTimes){
                    view.dismissProgressDialog();
                    view.showToastError(view.getString(R.string.one_payment_open_nopassword_fail));
                } else {
                    // The interval is in seconds: a pollingFrequency of 5 gives a 5000 ms timer
                    // whose empty onTick is ignored and whose onFinish starts the next query.
                    retryTimer = new CountDownTimer(pollInterval*1000, pollInterval*1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            // Calling back through the public method creates a fresh callback that
                            // captures the incremented queryTimes.
                            querySignResult(param, count,
                                    pollInterval,pollTimes,newQueryTimes);
                        }
                    }.start();
                }
            }
        });
    }


    @Override
    public void querySignResult(DidiCreditCardData.Param param, String pendingParam, String errorMessage) {
        // Restarts polling from query 1 with the stored response's interval and limit, so any
        // earlier attempt count is discarded.
        if(signResult != null) {
            this.pendingParam = pendingParam;
            this.errorMessage = errorMessage;
            querySignResult(param, 150,
                    signResult.pollingFrequency,signResult.pollingTimes,1);
        }
    }

    /** Drops the next poll that is waiting for its turn, so none runs once the page is gone. */
    @Override
    public void onDestroy() {
        if (retryTimer != null) {
            retryTimer.cancel();
        }
    }
}
