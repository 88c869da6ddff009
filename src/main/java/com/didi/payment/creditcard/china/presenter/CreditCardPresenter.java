/*
 * Runs the China credit-card bind flow against ICreditCardApi: it fetches a public key, encrypts
 * the card and risk data through AddCardQueryParam, submits the bind, then either asks the view to
 * open a sign page or polls the sign status on a CountDownTimer. The key must be in hand before
 * addCreditCard submits anything. The latest sign response and the current timer are kept as
 * fields, so polling can read the interval and total and the result handlers can stop it. Outcomes
 * reach the user through view dialogs and toasts and are logged to Omega.
 */
package com.didi.payment.creditcard.china.presenter;

import android.os.CountDownTimer;

import com.didi.payment.base.view.PayBaseToast;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.contract.CreditCardContract;
import com.didi.payment.creditcard.china.model.AddCardQueryParam;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didi.payment.creditcard.china.omega.OmegaConstant;
import com.didi.payment.creditcard.china.omega.OmegaUtils;
import com.didi.payment.creditcard.open.DidiCreditCardFactory;
import com.didi.payment.creditcard.open.api.ICreditCardApi;
import com.didi.sdk.util.TextUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CreditCardPresenter implements CreditCardContract.Presenter {

    private CreditCardContract.View view;
    private ICreditCardApi api;

    /**
     * Set only by a key response with errNo 0; while it is empty, addCreditCard fetches a key
     * instead of submitting.
     */
    private String publicKey;
    /**
     * Latest non-null bind response; its polling fields drive pollSignResult.
     */
    private SignResult signResult;
    /**
     * Created by pollSignResult; the poll handlers cancel it on a final status or error, so they
     * rely on a poll having been started.
     */
    private CountDownTimer countDownTimer;


    public CreditCardPresenter(CreditCardContract.View view) {
        this.view = view;

        api = DidiCreditCardFactory.createCreditCardApi(view.getContext(), "https://pay.example");
    }

    /**
     * 按签约结果中的轮询参数倒计时轮询签约结果
     */
    @Override
    public void pollSignResult() {
        // Nothing happens, not even a loading dialog, when there is no bind response or either
        // polling value is zero or negative.
        if (signResult != null && signResult.pollingTimes > 0 && signResult.pollingFrequency > 0){
            final int pollingTime = signResult.pollingTimes;
            final int pollingFre = signResult.pollingFrequency;

            view.showLoadingDialog(view.getContext().getString(R.string.one_payment_creditcard_querying_result));
            // Stops any earlier countdown so that two timers do not poll at the same time.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Both values are seconds converted to milliseconds: pollingTimes 20 and
            // pollingFrequency 5 give a 20000 ms countdown that ticks about every 5000 ms.
            countDownTimer = new CountDownTimer(pollingTime * 1000, pollingFre * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Passes the whole seconds left, truncated, so 14980 ms becomes 14.
                    queryPollResult((int)(millisUntilFinished/1000));
                }

                @Override
                public void onFinish() {
                    // The final query sends the full pollingTime, not 0. A still-pending result
                    // ends polling with the generic failure dialog.
                    api.doPollingQuery(pollingTime, new RpcService.Callback<PollResult>() {
                        @Override
                        public void onSuccess(PollResult pollResult) {
                            if (pollResult != null && pollResult.errNo == 0 && pollResult.status == 0) {
                                view.dismissLoadingDialog();
                                view.showErrorDialog(view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed));
                            } else {
                                // Success, explicit failure, a null result or a non-zero errNo all
                                // go through the shared handler.
                                handlePollResult(pollResult);
                            }
                        }

                        @Override
                        public void onFailure(IOException e) {
                            view.dismissLoadingDialog();
                            view.showErrorDialog(view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed));
                        }
                    });
                }
            }.start();


        }
    }

    /**
     * Sends one poll request; a pending status leaves the timer running, while a network failure
     * stops the countdown and shows the generic bind failure.
     */
    private void queryPollResult(int timeNeed) {
        api.doPollingQuery(timeNeed, new RpcService.Callback<PollResult>() {
            @Override
            public void onSuccess(PollResult pollResult) {
                handlePollResult(pollResult);
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissLoadingDialog();
                countDownTimer.cancel();
                view.showErrorDialog(view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed));
            }
        });
    }

    /**
     * sign_status:1-成功，2-失败
     */
    private void handlePollResult(final PollResult pollResult){
        // A null result or a non-zero errNo ends polling at once with the generic failure, even in
        // the middle of the countdown.
        if (pollResult != null && pollResult.errNo ==0){
            switch (pollResult.status){
                // Pending: the loading dialog stays open and the next tick or onFinish queries
                // again; unknown statuses in default behave the same way.
                case 0://不做处理
                    break;
                case 1://绑卡成功
                    view.dismissLoadingDialog();
                    // Cancelling also prevents onFinish, so no final query runs after a success.
                    countDownTimer.cancel();
                    PayBaseToast.showSucc(view.getContext(), pollResult.hintMsg);
                    view.onSignSuccess();
                    OmegaUtils.event(OmegaConstant.EventId.TONE_P_X_WPAY_SUC_CK);
                    break;
                case 2://绑卡失败，提示用户错误信息
                    view.dismissLoadingDialog();
                    countDownTimer.cancel();
                    //内嵌h5给出了提示语时优先显示，否则显示pollResult.hintMsg
                    String errMsg = TextUtil.isEmpty(view.getSignH5ErrMsg()) ? pollResult.hintMsg : view.getSignH5ErrMsg();
                    view.showErrorDialog(errMsg);
                    break;
                default:
                    break;

            }
        }else {
            view.dismissLoadingDialog();
            countDownTimer.cancel();
            view.showErrorDialog(view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed));
        }
    }

    @Override
    public void requestPublicKey() {
        // Fetch failures are ignored; publicKey stays as it was, and the next addCreditCard tries
        // again while it is empty.
        api.getPublicKey(new RpcService.Callback<PublicKeyInfo>() {
            @Override
            public void onSuccess(PublicKeyInfo publicKeyInfo) {
                handlePublicKeyInfo(publicKeyInfo);
            }
            @Override
            public void onFailure(IOException e) {
            }
        });
    }

    private void handlePublicKeyInfo(final PublicKeyInfo publicKeyInfo){
        // Any other errNo leaves the previous key in place.
        if (publicKeyInfo.errNo == 0){
            publicKey = publicKeyInfo.publicKey;

        }
    }


    @Override
    public void addCreditCard(AddCardQueryParam param) {
        // With no key, this call only requests one: the card is not sent and no dialog is shown,
        // so the caller must call addCreditCard again once the key has arrived.
        if (TextUtil.isEmpty(publicKey)) {
            requestPublicKey();
        } else if (param != null) {

            String encryptedRiskInfoString = param.getEncryptedRiskInfoString(view.getContext());
            String encryptedAesKey = param.getEncryptedAesKey();
            String encryptedCardInfoString = param.getEncryptedCardInfoString(publicKey);
            // Dismissed by handleSignResult when a response arrives, or by onFailure below.
            view.showLoadingDialog(view.getContext().getString(R.string.one_payment_creditcard_loading));

            api.addCreditCard(
                    param.bindType,
                    encryptedCardInfoString,
                    encryptedRiskInfoString,
                    encryptedAesKey,
                    param.cardOrg,
                    param.cardType,
                    new RpcService.Callback<SignResult>() {
                        @Override
                        public void onSuccess(SignResult signResult) {
                            handleSignResult(signResult);
                        }

                        @Override
                        public void onFailure(IOException e) {
                            view.dismissLoadingDialog();
                            view.showErrorDialog(view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed));
                            // Logs the exception text under errMsg with the bind-error event.
                            Map<String, Object> map = new HashMap<>();
                            map.put("errMsg", e.toString());
                            OmegaUtils.event(OmegaConstant.EventId.TONG_P_X_INTERNATIONAL_CREDIT_CARD_BIND_ERROR, map);
                        }
                    });
        }
    }

    private void handleSignResult(final SignResult signResult1){
        // The dialog closes first for every response, including null, which then does nothing
        // more.
        view.dismissLoadingDialog();
        if (signResult1 != null){
            // Stored before errNo is checked, so a polling response with a non-zero code still
            // supplies the interval and total.
            this.signResult = signResult1;
            // errNo 0 opens the sign page when a sign URL is present and otherwise polls at once;
            // errNo 10608 also polls; any other code shows the server's errMsg and logs it.
            if (signResult1.errNo == 0){

                if (!TextUtil.isEmpty(signResult.newSginUrl)){
                    //有签约url，打开签约页
                    view.openCreditCardSignPage(signResult.newSginUrl, signResult.signParam, signResult.backUrl);
                }else {
                    //没有签约url，直接轮询
                    pollSignResult();
                }
            }else if (signResult1.errNo == 10608){
                //走轮询
                pollSignResult();
            }else {
                view.showErrorDialog(signResult1.errMsg);
                Map<String, Object> map = new HashMap<>();
                map.put("errMsg", signResult1.errMsg );
                OmegaUtils.event(OmegaConstant.EventId.TONG_P_X_INTERNATIONAL_CREDIT_CARD_BIND_ERROR, map);
            }
        }
    }



}
