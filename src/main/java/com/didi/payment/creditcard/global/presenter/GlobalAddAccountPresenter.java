/*
 * Drives adding a card from the global page. requestPublicKey stores the server key, and
 * checkPublicKey must pass before commit because the card info is encrypted with that key. commit
 * sends the card and hands the reply to handleSignResult, which keeps it in signResult and either
 * opens the sign page or starts a CountDownTimer. That timer queries the sign outcome every
 * pollingFrequency seconds over pollingTimes seconds, and poll replies stop it once the card is
 * signed or has failed. The loading dialog is shown while sending and polling and dismissed on
 * each way out.
 */
package com.didi.payment.creditcard.global.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.utils.PaymentTextUtil;
import com.didi.payment.creditcard.china.model.AddCardQueryParam;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didi.payment.creditcard.global.contract.CreditCardAddContract;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.open.DidiCreditCardFactory;
import com.didi.payment.creditcard.open.api.ICreditCardApi;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Adds a card on the global add-card page through the wallet's card API: the card goes encrypted with the
 * server's public key; the sign page is opened when the server gives one, else (or after it) the sign outcome
 * is polled until it is signed (the page returns the card index) or failed.
 */
public class GlobalAddAccountPresenter implements CreditCardAddContract.IPresenter {
    private static final String SERVER = "https://pay.example";

    private CreditCardAddContract.IView view;
    private ICreditCardApi api;
    private String publicKey;
    private SignResult signResult;
    private CountDownTimer countDownTimer;

    public GlobalAddAccountPresenter(CreditCardAddContract.IView view) {
        this.view = view;
        // The factory replaces this server root with the payment.server.url system property when
        // that property is set.
        api = DidiCreditCardFactory.createCreditCardApi(view.getContext(), SERVER);
    }

    @Override
    public void requestPublicKey() {
        api.getPublicKey(new RpcService.Callback<PublicKeyInfo>() {
            @Override
            public void onSuccess(PublicKeyInfo info) {
                // Only a reply with errNo 0 sets the key; any other reply or a failure leaves
                // publicKey as it was, so checkPublicKey keeps failing until a later request
                // succeeds.
                if (info != null && info.errNo == 0) {
                    publicKey = info.publicKey;
                }
            }

            @Override
            public void onFailure(IOException e) {
            }
        });
    }

    /**
     * Without the key no card can be sent: it is asked for again and the user told to retry.
     */
    @Override
    public boolean checkPublicKey() {
        if (TextUtils.isEmpty(publicKey)) {
            requestPublicKey();
            view.showToast(view.getContext().getString(R.string.one_payment_creditcard_global_key_missing));
            return false;
        }
        return true;
    }

    @Override
    public void commit(String cardNo, String expiryDate, String cvv, int cardType, int cardOrg, boolean isScanned,
                       String scannedCardNo, SignCardParam param) {
        AddCardQueryParam query = new AddCardQueryParam();
        query.cardNo = PaymentTextUtil.replaceAllSpace(cardNo);
        query.cardDate = expiryDate;
        query.cardCvv = cvv;
        query.cardType = cardType;
        query.cardOrg = cardOrg;
        query.isOcrUsed = isScanned;
        query.ocrCardNo = scannedCardNo;
        // Without param the query keeps its own defaults for the bind fields, and query.bindType
        // is also the first argument of addCreditCard.
        if (param != null) {
            query.bindType = param.bindType;
            query.isSignAfterOrder = param.isSignAfterOrder;
            query.productLine = param.productLine;
            query.orderId = param.orderId;
        }
        view.showLoadingDialog(view.getContext().getString(R.string.one_payment_creditcard_loading));
        api.addCreditCard(query.bindType, query.getEncryptedCardInfoString(publicKey),
                query.getEncryptedRiskInfoString(view.getContext()), query.getEncryptedAesKey(),
                cardOrg, cardType, new RpcService.Callback<SignResult>() {
                    @Override
                    public void onSuccess(SignResult result) {
                        handleSignResult(result);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        view.dismissLoadingDialog();
                        view.showToast(view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed));
                    }
                });
    }

    /**
     * The scanned card is sent the same way; the server checks it against what was scanned.
     */
    @Override
    public void ocrVerify(String cardNo, String expiryDate, String cvv, int cardType, boolean isScanned,
                          String scannedCardNo, SignCardParam param) {
        // This sends the same request as commit, with cardOrg fixed at 0.
        commit(cardNo, expiryDate, cvv, cardType, 0, isScanned, scannedCardNo, param);
    }

    private void handleSignResult(SignResult result) {
        // The loading dialog is dismissed first, so a null reply ends with no dialog and no
        // message.
        view.dismissLoadingDialog();
        if (result == null) {
            return;
        }
        signResult = result;
        // With errNo 0, a non-empty newSginUrl opens the sign page with signParam as its post data
        // and with backUrl; without one, polling starts at once, as it also does for errNo 10608.
        if (result.errNo == 0) {
            if (!TextUtils.isEmpty(result.newSginUrl)) {
                view.openCreditCardSignPage(result.newSginUrl, result.signParam, result.backUrl);
            } else {
                pollSignResult();
            }
        } else if (result.errNo == 10608) {
            pollSignResult();
        } else {
            view.showToast(result.errMsg);
        }
    }

    @Override
    public void pollSignResult() {
        // Polling needs a stored reply with both counts above zero; otherwise it only dismisses
        // the dialog, for example when the view calls pollSignResult before any commit.
        if (signResult == null || signResult.pollingTimes <= 0 || signResult.pollingFrequency <= 0) {
            view.dismissLoadingDialog();
            return;
        }
        final int times = signResult.pollingTimes;
        view.showLoadingDialog(view.getContext().getString(R.string.one_payment_creditcard_global_net_querying));
        // A previous timer is cancelled so that two timers never poll at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // pollingTimes is the total in seconds: with 10 and a frequency of 2, the timer runs 10 s,
        // ticks about every 2 s and passes each query the whole seconds still left, then onFinish
        // queries once more with 10. The long multiply keeps large values from overflowing int.
        countDownTimer = new CountDownTimer(times * 1000L, signResult.pollingFrequency * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                query((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                query(times);
                view.dismissLoadingDialog();
            }
        }.start();
    }

    private void query(int times) {
        api.doPollingQuery(times, new RpcService.Callback<PollResult>() {
            @Override
            public void onSuccess(PollResult result) {
                handlePollResult(result);
            }

            @Override
            public void onFailure(IOException e) {
            }
        });
    }

    /**
     * sign_status 1 signed, 2 failed (with the sign page's own message when it gave one), else still pending.
     */
    private void handlePollResult(PollResult result) {
        // Once stopPolling has nulled the timer, late replies are dropped; errors and statuses
        // other than 1 or 2 change nothing, and the timer keeps running.
        if (result == null || result.errNo != 0 || countDownTimer == null) {
            return;
        }
        if (result.status == 1) {
            stopPolling();
            view.onSignSuccess(result.cardIndex);
        } else if (result.status == 2) {
            stopPolling();
            String msg = view.getSignH5ErrMsg();
            view.showToast(TextUtils.isEmpty(msg) ? result.hintMsg : msg);
        }
    }

    private void stopPolling() {
        // This is reached only with countDownTimer non-null, because handlePollResult checks it
        // first.
        countDownTimer.cancel();
        countDownTimer = null;
        view.dismissLoadingDialog();
    }
}
