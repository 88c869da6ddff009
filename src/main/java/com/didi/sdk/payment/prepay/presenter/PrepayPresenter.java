/*
 * Drives the pay page in three steps against IPrepayModel: load the channels, request pay data for
 * the chosen channel and open the matching sign page, then poll the order result until a final
 * status or the try limit. Each step shows a loading state on IPrepayView before calling the model
 * and clears it in the callback. PrepayData is handed to the view through saveData in executePay,
 * and the caller must pass it back to checkStartPolling. ConnectException and
 * SocketTimeoutException get the network-error text; other failures get the generic one.
 */
package com.didi.sdk.payment.prepay.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.presenter.BasePresenter;
import com.didi.sdk.payment.DidiPrepayData;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.prepay.entity.ChannelData;
import com.didi.sdk.payment.prepay.entity.PrepayData;
import com.didi.sdk.payment.prepay.entity.PrepayStatus;
import com.didi.sdk.payment.prepay.model.IPrepayModel;
import com.didi.sdk.payment.prepay.model.PrepayModel;
import com.didi.sdk.payment.prepay.view.IPrepayView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 支付页面的 presenter 的实现类
 */
@Deprecated
public class PrepayPresenter extends BasePresenter implements IPrepayPresenter {

    /**
     * Used both for string lookups and as the Context passed into every model call.
     */
    private Context context;
    private IPrepayView view;
    private IPrepayModel model;

    public PrepayPresenter(Context context, IPrepayView view) {
        super(context, view);
        this.context = context;
        this.view = view;
        // The model comes from BasePresenter.getModel for PrepayModel. This class calls only
        // fetchPayChannelsNew, getPayDataNew and queryPayResult on it.
        this.model = super.getModel(context, PrepayModel.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void fetchPayChannels(final DidiPrepayData.Param param) {
        // A null param does nothing at all: no initializing state is shown and no request goes
        // out.
        if (param != null) {
            view.setContentInitializing();
            // use new interface
            model.fetchPayChannelsNew(param, context, new ResultCallback<ChannelData>() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void success(ChannelData channelData) {
                    handleChannelData(channelData);
                }
                public void handleChannelData(ChannelData channelData) {
                    // A null body is treated like a server error and shows the generic message.
                    if (channelData == null) {
                        showChannelError(view.getString(R.string.one_payment_error_message));
                        return;
                    }
                    // A nonzero errno shows the server's errmsg; if that is empty,
                    // showChannelError falls back to the network text.
                    if (channelData.errno != 0) {
                        showChannelError(channelData.errmsg);
                        return;
                    }
                    view.showPayPage(channelData);
                }
                @Override
                public void failure(IOException exception) {
                    // Only connection and timeout failures count as network errors; a null
                    // exception or any other IOException gets the generic message.
                    if (exception != null &&
                            (exception instanceof ConnectException
                                    || exception instanceof SocketTimeoutException)) {
                        showChannelError(view.getString(R.string.one_payment_error_net));
                    } else {
                        showChannelError(view.getString(R.string.one_payment_error_message));
                    }
                }

                /**
                 * 异常结果信息源：1.接口返回异常；2.本地网络异常
                 */
                private void showChannelError(String desc) {
                    // Channel-load errors always end on the retry page, since without channels the
                    // pay page cannot be shown.
                    view.showToastInfo(TextUtils.isEmpty(desc)
                            ? view.getString(R.string.one_payment_error_net) : desc);
                    view.showRetryPage();
                }
            });
        }
    }

    @Override
    public void executePay(DidiPrepayData.Param param, final int channelId) {
        if (param != null) {
            // Every callback path below dismisses this dialog first, before any error or sign page
            // is shown.
            view.showProgressDialog(context.getString(R.string.one_payment_loading), false);
            // use new interface
            model.getPayDataNew(param, channelId, context, new ResultCallback<PrepayData>() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void success(PrepayData prepayData) {
                    handlePayData(prepayData);
                }
                public void handlePayData(PrepayData prepayData) {
                    view.dismissProgressDialog();
                    if (prepayData == null) {
                        showPayError(view.getString(R.string.one_payment_error_message));
                        return;
                    }
                    if (prepayData.errno != 0) {
                        showPayError(prepayData.errmsg);
                        return;
                    }

                    // 本地保存相关轮训验证需要的字段值
                    prepayData.channel = channelId;
                    // The reply carries no channel, so the chosen id is stored before saving;
                    // checkStartPolling reads it back for queryPayResult.
                    view.saveData(prepayData);

                    // For an id other than the two known ones, the data is still saved but nothing
                    // further opens.
                    if (channelId == ChannelData.CHANNEL_ALIPAY) {
                        view.openAliPaySignPage(prepayData.params);
                    } else if (channelId == ChannelData.CHANNEL_WECHAT) {
                        view.openWechatSignPage(prepayData.params);
                    }
                }
                @Override
                public void failure(IOException exception) {
                    // The dialog must also be dismissed on failure, or it would stay up over the
                    // channel page.
                    view.dismissProgressDialog();
                    if (exception != null &&
                            (exception instanceof ConnectException
                            || exception instanceof SocketTimeoutException)) {
                        showPayError(view.getString(R.string.one_payment_error_net));
                    } else {
                        showPayError(view.getString(R.string.one_payment_error_message));
                    }
                }

                /**
                 * 异常结果信息源：1.接口返回异常；2.本地网络异常
                 */
                private void showPayError(String desc) {
                    // Unlike channel errors, pay errors show only a toast with no retry page, so
                    // the user can pick again on the same page.
                    view.showToastInfo(TextUtils.isEmpty(desc)
                            ? view.getString(R.string.one_payment_error_net) : desc);
                }
            });
        }
    }

    @Override
    public void checkStartPolling(DidiPrepayData.Param param, final PrepayData prepayData) {
        // Both arguments must be non-null, or no dialog appears and no polling starts.
        if (param != null && prepayData != null) {
            view.showProgressDialog(context.getString(R.string.one_payment_is_verify), false);
            // Polling starts at attempt 1 with the order id, channel and schedule saved on
            // prepayData.
            pollPayResult(param, prepayData.orderId, prepayData.channel, prepayData.pollingFrequency,
                    prepayData.pollingTimes, 1);
        }
    }

    /**
     * Each call sends one query carrying count. A non-final answer schedules a new call with count
     * + 1 after frequency seconds, so all polling state travels in the arguments.
     */
    private void pollPayResult(final DidiPrepayData.Param param, final String orderId, final int channel,
                               final long frequency, final int maxTimes, final int count) {
        model.queryPayResult(param, orderId, channel, count, new ResultCallback<PrepayStatus>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void success(PrepayStatus prepayStatus) {
                handleStatus(prepayStatus);
            }
            public void handleStatus(PrepayStatus prepayStatus) {
                // A null body is not final; it uses up one attempt and retries.
                if (prepayStatus == null) {
                    retryPoll();
                    return;
                }
                if (prepayStatus.errno != 0) {
                    // 只要结果不是确认成功，就全部当做异常，继续轮训
                    retryPoll();
                    return;
                }
                // Only SUCCESS, FAIL and UNKNOWN stop polling and dismiss the verify dialog; every
                // other path goes through retryPoll.
                switch (prepayStatus.status) {
                    case PrepayStatus.RECHARGE_RESULT_SUCCESS: {
                        view.dismissProgressDialog();
                        // The success toast text comes from errmsg, not from title or desc.
                        view.showToastComplete(prepayStatus.errmsg);
                        view.exit(true);
                        break;
                    }
                    case PrepayStatus.RECHARGE_RESULT_DEALING:
                        retryPoll();
                        break;
                    case PrepayStatus.RECHARGE_RESULT_FAIL: {
                        // 二次验证支付失败，重试支付
                        view.dismissProgressDialog();
                        // The dialog shows the server-supplied title and desc so the user can pay
                        // again.
                        view.showRetryPayDialog(prepayStatus.title, prepayStatus.desc);
                        break;
                    }
                    case PrepayStatus.RECHARGE_RESULT_UNKNOWN: {
                        // 二次验证支付状态未知，结束轮训
                        view.dismissProgressDialog();
                        view.showUpdateDialog(prepayStatus.title, prepayStatus.desc);
                        break;
                    }
                    // Unrecognized status codes keep polling the same way as DEALING.
                    default:
                        retryPoll();
                        break;
                }
            }
            @Override
            public void failure(IOException exception) {
                // Network failures also use up one attempt and retry silently; nothing is shown
                // until the limit is reached.
                retryPoll();
            }
            private void retryPoll() {
                // count starts at 1: with maxTimes 10, queries 1 through 10 are sent, and when
                // query 10 is not final, 11 > 10 ends polling with an untitled update dialog. A
                // maxTimes of 0 or less still sends the first query.
                if (count + 1 > maxTimes) {
                    // 超过次数之后直接当做充值结果未知交互处理
                    view.dismissProgressDialog();
                    view.showUpdateDialog("", "");
                } else {
                    // Setting the interval equal to the total length makes the timer a one-shot
                    // delay: onTick does nothing and onFinish runs after frequency × 1000 ms, e.g.
                    // 5000 ms for the default of 5.
                    new CountDownTimer(frequency * 1000, frequency * 1000) {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {}
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // The next attempt reuses the same order, channel and schedule, with
                            // only the count raised.
                            pollPayResult(param, orderId, channel, frequency, maxTimes, count + 1);
                        }
                    }.start();
                }
            }
        });
    }

}
