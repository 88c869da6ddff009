/*
 * executeSign keeps the successful SignResult and its channel, and checkStartPolling later reads
 * both. Until a sign request has succeeded, polling does nothing. Each poll reply either ends the
 * flow or schedules the next query with a CountDownTimer, passing the attempt count forward as an
 * argument. The closed flag is checked in every callback and again before each scheduled query.
 */
package com.didi.sdk.payment.nopassword.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.presenter.BasePresenter;
import com.didi.sdk.pay.cashier.model.SignChannelModel;
import com.didi.sdk.payment.DIdiNoPasswordData;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.nopassword.entity.SignResult;
import com.didi.sdk.payment.nopassword.entity.SignStatus;
import com.didi.sdk.payment.nopassword.model.NoPasswordModel;
import com.didi.sdk.payment.nopassword.view.INoPasswordView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 免密签约 presenter: loads the channels that can be signed, asks to sign the chosen one (WeChat
 * and Alipay then open their own sign page), and once the user is back polls the sign status
 * until it is signed, failed or the server's poll limit is reached. Nothing answers after close.
 */
@Deprecated
public class NoPasswordPresenter extends BasePresenter implements INoPasswordPresenter {

    /**
     * Values of SignStatus.status. Any other value, such as a pending 0, counts as unfinished and
     * is retried.
     */
    private static final int STATUS_SIGNED = 1;
    private static final int STATUS_FAILED = 2;
    private static final int STATUS_SIGNED_ALREADY = 4;

    private final INoPasswordView view;
    private final NoPasswordModel model;
    /**
     * Written only by a successful executeSign and never cleared, so a later checkStartPolling
     * polls again for the same sign.
     */
    private SignResult signResult;
    private int signChannel = -1;
    /**
     * Set by close and never reset.
     */
    private boolean closed;

    public NoPasswordPresenter(Context context, INoPasswordView view) {
        super(context, view);
        this.view = view;
        this.model = new NoPasswordModel(context);
    }

    @Override
    public void fetchChannels(DIdiNoPasswordData.Param param) {
        view.setContentInitializing();
        model.getSignChannels(param, new ResultCallback<SignChannelModel>() {
            @Override
            public void success(SignChannelModel result) {
                if (closed) {
                    return;
                }
                if (result != null && result.errNo == 0 && result.channels != null) {
                    // Passes the view a copy of the server's list.
                    view.showPayList(new ArrayList<Integer>(result.channels), result.defaultChannel);
                } else {
                    // Shows the server's message when there is one, otherwise the generic error
                    // text.
                    view.showToastError(result == null || TextUtils.isEmpty(result.errMsg)
                            ? view.getString(R.string.one_payment_error_message) : result.errMsg);
                }
            }

            @Override
            public void failure(IOException e) {
                if (!closed) {
                    view.showToastError(view.getString(R.string.one_payment_error_net));
                }
            }
        });
    }

    @Override
    public void executeSign(DIdiNoPasswordData.Param param, final int payType) {
        view.showProgressDialog(view.getString(R.string.one_payment_waiting), false);
        model.getSignData(param, payType, new ResultCallback<SignResult>() {
            @Override
            public void success(SignResult result) {
                if (closed) {
                    return;
                }
                view.dismissProgressDialog();
                // On error signResult is left as it was, so an earlier successful sign can still
                // be polled.
                if (result == null || result.errno != 0) {
                    view.showToastError(result == null || TextUtils.isEmpty(result.errmsg)
                            ? view.getString(R.string.one_payment_error_message) : result.errmsg);
                    return;
                }
                signResult = result;
                signChannel = payType;
                // 134 opens the Alipay page and 133 the WeChat page, both with newSginUrl. Any
                // other channel stores the result but opens nothing.
                if (payType == 134) {
                    view.openAliPaySignPage(result.newSginUrl);
                } else if (payType == 133) {
                    view.openWechatSignPage(result.newSginUrl);
                }
            }

            @Override
            public void failure(IOException e) {
                if (!closed) {
                    view.dismissProgressDialog();
                    view.showToastError(view.getString(R.string.one_payment_error_net));
                }
            }
        });
    }

    @Override
    public void checkStartPolling(DIdiNoPasswordData.Param param) {
        // Without a successful sign this returns without showing a dialog.
        if (signResult != null) {
            view.showProgressDialog(view.getString(R.string.one_payment_is_querying_result), false);
            poll(param, signChannel, signResult.pollingFrequency, signResult.pollingTimes, 1);
        }
    }

    /**
     * times counts attempts from 1; maxTimes is the server's pollingTimes and frequency is in
     * seconds.
     */
    private void poll(final DIdiNoPasswordData.Param param, final int channel, final int frequency,
                      final int maxTimes, final int times) {
        model.querySignStatus(param, channel, times, new ResultCallback<SignStatus>() {
            @Override
            public void success(SignStatus status) {
                if (closed) {
                    return;
                }
                // A null reply, a nonzero errno or an unfinished status all lead to a retry.
                if (status == null || status.errno != 0 || (status.status != STATUS_SIGNED
                        && status.status != STATUS_SIGNED_ALREADY && status.status != STATUS_FAILED)) {
                    retry();
                } else if (status.status == STATUS_FAILED) {
                    view.dismissProgressDialog();
                    view.showToastError(status.hintMsg);
                } else {
                    view.dismissProgressDialog();
                    view.showToastComplete(status.hintMsg);
                    view.exit();
                }
            }

            @Override
            public void failure(IOException e) {
                if (!closed) {
                    retry();
                }
            }

            private void retry() {
                // With pollingTimes 3, queries go out with times 1, 2 and 3. A retry after the
                // third gives 4 > 3 and stops with the fail toast. With 0 or 1 the first query is
                // still sent, but there is no retry.
                if (times + 1 > maxTimes) {
                    view.dismissProgressDialog();
                    view.showToastError(view.getString(R.string.one_payment_open_nopassword_fail));
                    return;
                }
                // One wait of frequency seconds. The interval equals the total, so onTick has
                // nothing to do. Multiplying by 1000L keeps the product in long.
                new CountDownTimer(frequency * 1000L, frequency * 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Checked again because the timer is not cancelled by close and can finish
                        // afterwards.
                        if (!closed) {
                            poll(param, channel, frequency, maxTimes, times + 1);
                        }
                    }
                }.start();
            }
        });
    }

    @Override
    public void close() {
        // Requests and timers are not cancelled; each one ends when it sees the flag.
        closed = true;
    }
}
