/*
 * Polls the sign server for one channel's sign outcome. startPollingController posts every query
 * up front on a main looper handler, and each query numbers itself from the shared queried counter
 * and sends that number as polling_times. The first result that ends the poll copies the callback,
 * calls onDestroy, which removes the queries not yet run and clears the callback, and only then
 * reports. Answers arriving after that find a null callback and are dropped.
 */
package com.didi.sdk.pay.sign.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.payment.auth.api.verify.VerifyApiImpl;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.pay.sign.model.SignStatus;
import com.didi.sdk.pay.sign.store.SignService;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;

/**
 * Asks the server for a sign's outcome up to pollingTimes times, pollingFrequency seconds apart, the first at once.
 * Status 1 or 4 ends it with onSuccess, status 2 with onFail; when the last answer is still pending (or an error)
 * it ends with onFail too. Answers with an error or a failed request are otherwise skipped.
 */
public class PollController {

    public interface PollCallback {
        void onSuccess(SignStatus signStatus);

        void onFail(SignStatus signStatus);
    }

    /**
     * Bound to the main looper, so every posted query runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SignService service;
    private final Context context;
    private final int channelId;
    private final int pollingTimes;
    private final int actionType;
    private PollCallback callback;
    /**
     * Queries sent so far; the next query sends this plus one as its polling_times.
     */
    private int queried;

    private PollController(Context context, int channelId, int pollingTimes, int actionType, PollCallback callback) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        this.pollingTimes = pollingTimes;
        this.actionType = actionType;
        this.callback = callback;
        // Uses the server url system property when set, otherwise SignService.BASE_HOST, with
        // SignService.BASE_PATH appended.
        service = new RpcServiceFactory(this.context).newRpcService(SignService.class,
                System.getProperty(VerifyApiImpl.SERVER_URL_PROPERTY, SignService.BASE_HOST) + SignService.BASE_PATH);
    }

    public static void startPolling(Context context, int channelId, int pollingTimes, int pollingFrequency,
                                    int actionType, PollCallback callback) {
        startPollingController(context, channelId, pollingTimes, pollingFrequency, actionType, callback);
    }

    public static PollController startPollingController(Context context, int channelId, int pollingTimes,
                                                        int pollingFrequency, int actionType, PollCallback callback) {
        PollController controller = new PollController(context, channelId, pollingTimes, actionType, callback);
        // With pollingTimes 3 and pollingFrequency 5, queries run at 0, 5000 and 10000 ms. With
        // pollingTimes 0 nothing is posted and the callback is never called. The 1000L keeps the
        // delay math in long.
        for (int i = 0; i < pollingTimes; i++) {
            controller.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    controller.query();
                }
            }, i * pollingFrequency * 1000L);
        }
        return controller;
    }

    private void query() {
        // Captured per query, because queried moves on before answers come back. The last query is
        // picked by send order, not by the order in which answers arrive.
        final int time = ++queried;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", PayCommonParamsUtil.getInstance().getToken(context));
        params.put("channel_id", String.valueOf(channelId));
        params.put("polling_times", String.valueOf(time));
        // action_type is sent only when it is non-zero.
        if (actionType != 0) {
            params.put("action_type", String.valueOf(actionType));
        }
        service.withholdPollingQuery(params, new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                // A null callback means an earlier result already ended polling or onDestroy was
                // called.
                if (callback == null) {
                    return;
                }
                boolean answered = status != null && status.errNo == 0;
                if (answered && (status.status == SignStatus.STATUS_SIGNED || status.status == SignStatus.STATUS_SIGNED_ALREADY)) {
                    // Copied first, because onDestroy nulls the field before the callback is
                    // called.
                    PollCallback done = callback;
                    onDestroy();
                    done.onSuccess(status);
                } else if ((answered && status.status == SignStatus.STATUS_FAILED) || time == pollingTimes) {
                    PollCallback done = callback;
                    onDestroy();
                    // A null answer is reported as a new, empty SignStatus so that onFail never
                    // gets null.
                    done.onFail(status != null ? status : new SignStatus());
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Failed requests before the last query are ignored; a failure on the last one
                // reports onFail with an empty status.
                if (callback != null && time == pollingTimes) {
                    PollCallback done = callback;
                    onDestroy();
                    done.onFail(new SignStatus());
                }
            }
        });
    }

    /**
     * Sends no more queries; an answer already on its way is still reported.
     */
    public void clearTimes() {
        // A null token removes every pending query posted on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * After this, answers still in flight find a null callback and report nothing.
     */
    public void onDestroy() {
        clearTimes();
        callback = null;
    }
}
