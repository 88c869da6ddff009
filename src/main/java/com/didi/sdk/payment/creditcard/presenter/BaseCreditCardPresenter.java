/*
 * Binds a credit card through the model and then, unless a 3D verification page must be opened,
 * polls the sign status on a timer until the server reports success or failure or the allowed
 * number of queries runs out. sign shows a progress dialog and passes the response to
 * handleSignResult, which keeps it in signResult so the three-argument querySignResult can later
 * restart polling with the same interval and limit. Each poll's callback either ends the flow with
 * a toast, or schedules the next poll through retryTimer, which onDestroy cancels.
 */
package com.didi.sdk.payment.creditcard.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.presenter.BasePresenter;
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

@Deprecated
public class BaseCreditCardPresenter extends BasePresenter implements ICreditCardPresenter {

    private ICreditCardModel model;
    private ICreditCardView view;
    private Context context;
    /**
     * Last accepted sign response; stays null until a sign call returns errno 0, and until then
     * the three-argument querySignResult does nothing.
     */
    private SignResult signResult;
    private String successHint;
    /**
     * When non-empty, shown instead of the server's hintMsg on status 2; only the three-argument
     * querySignResult sets it.
     */
    private String errorMessage;
    /**
     * Holds only the most recently scheduled timer, which is enough because each poll schedules at
     * most one successor.
     */
    private CountDownTimer retryTimer;

    public BaseCreditCardPresenter(Context context, ICreditCardView view) {
        super(context, view);
        this.context = context;
        this.view = view;
        this.model = new CreditCardModel(context);
    }


    @Override
    public void sign(final DidiCreditCardData.Param param, String bankCardId,
                     String cvv, String cardholder) {
        view.showProgressDialog(view.getString(R.string.one_payment_waiting_pay), true);
        model.sign(param, bankCardId, cvv, cardholder, new RpcService.Callback<SignResult>() {

            @Override
            public void onSuccess(SignResult signResult) {
                handleSignResult(signResult);
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissProgressDialog();
                view.showToastError(view.getString(R.string.one_payment_toast_bind_credit_card_fail));
            }

            public void handleSignResult(SignResult result){
                view.dismissProgressDialog();
                // Only errno 0 continues; any other value ends the flow with the server's errmsg
                // and no polling.
                if (result.errno == 0) {
                    BaseCreditCardPresenter.this.signResult = result;
                    // With a non-empty newSginUrl the view opens the verification page and no
                    // polling starts here.
                    if (!TextUtil.isEmpty(result.newSginUrl)) {
                        view.start3dPage(result.newSginUrl,result.signParam,result.backUrl);
                    } else {
                        // Polling starts at query 1, using the server-supplied interval in seconds
                        // and maximum number of queries from the response.
                        querySignResult(param, 150,
                                result.pollingFrequency,result.pollingTimes,1);
                    }
                } else {
                    view.showToastError(result.errmsg);
                }
            }
        });
    }


    @Override
    public void querySignResult(final DidiCreditCardData.Param param, final int count,
                                final long pollInterval, final int pollTimes,
                                final int queryTimes) {
        // Shown again on every poll, so each retry re-displays the non-cancelable dialog.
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
                // A null body or nonzero errno is handled like a network failure: it uses up one
                // of the allowed queries instead of ending the flow.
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
                // Example: with pollTimes 3, queries 1, 2 and 3 run; when the third also needs a
                // retry, newQueryTimes becomes 4, which exceeds 3, so the dialog closes with the
                // generic failure toast.
                final int newQueryTimes = queryTimes+1;
                if(newQueryTimes > pollTimes){
                    view.dismissProgressDialog();
                    view.showToastError(view.getString(R.string.one_payment_open_nopassword_fail));
                } else {
                    // The interval is in seconds: a pollingFrequency of 2 gives a 2000 ms timer
                    // whose empty onTick does nothing and whose onFinish starts the next query.
                    retryTimer = new CountDownTimer(pollInterval*1000, pollInterval*1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            // Going back through the public method builds a fresh callback whose
                            // captured queryTimes is the incremented count.
                            querySignResult(param, count,
                                    pollInterval,pollTimes,newQueryTimes);
                        }
                    }.start();
                }
            }
        });
    }


    @Override
    public void querySignResult(DidiCreditCardData.Param param, String successHint, String errorMessage) {
        // Restarts polling from query 1 with the stored response's interval and limit, so any
        // earlier attempt count is discarded.
        if (signResult != null) {
            this.successHint = successHint;
            this.errorMessage = errorMessage;
            querySignResult(param, 150,
                    signResult.pollingFrequency, signResult.pollingTimes, 1);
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
