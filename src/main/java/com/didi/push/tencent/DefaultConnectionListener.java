/*
 * Reconnects the push long connection after it drops. Disconnect codes passed to
 * onPushReConnection schedule a delayed message on a main-looper Handler. That Handler restarts
 * the channel only if TPushConnImp is still disconnected. Code 0 resets the retry count, and
 * retryConnectionNow posts the same message at once. Every scheduling call clears pending messages
 * first, so at most one reconnect waits.
 */
package com.didi.push.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.push.IPushStatus;
import com.didi.push.manager.TPushConnImp;
import com.didi.push.utils.PushLog;
import com.didi.push.utils.SystemUtil;

/**
 * 网络断开后的重连策略
 * 1.前5次每隔10秒重连一次
 * 2.之后每隔3秒重连一次，直到连接成功
 */
public class DefaultConnectionListener implements IPushStatus.ConnectionCodeListener {

    /**
     * Retries scheduled since the last code 0; scheduleReconnect uses it to pick the delay.
     */
    private int retryCount = 0;

    private static final int RETRY_DELAY_SHORT = 3 * 1000;//重连时间间隔
    private static final int RETRY_DELAY_LONG = 10 * 1000;//重连时间间隔
    private static final int SHORT_RETRY_THRESHOLD = 5;// 达到该次数后改用短间隔
    private Handler handler;
    private static final int MSG_RECONNECT = 200;

    private Context context;

    public DefaultConnectionListener(Context context) {
        this.context = context;
        // Because the Handler uses the main looper, the connection check and restart run on the
        // main thread whatever thread reports the status.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_RECONNECT:
                        if (!TPushConnImp.getInstance().isConnected()) {
                            TPushConnImp.getInstance().startConnChannel();
                        }
                        break;
                }
            }
        };
    }

    /**
     * 进入重连流程
     */
    private void scheduleReconnect() {
        PushLog.log("腾讯push 尝试" + retryCount++ + "次连接");
        handler.removeCallbacksAndMessages(null);
        // The log line above has already raised the count, so the first four calls wait 10 s and
        // later ones 3 s: the fifth call raises it from 4 to 5, and 5 >= 5 picks the short delay.
        int delay = retryCount >= SHORT_RETRY_THRESHOLD ? RETRY_DELAY_SHORT : RETRY_DELAY_LONG;
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, delay);
    }

    /**
     * 手动重连
     */
    public void retryConnectionNow() {
        PushLog.log("腾讯push 尝试" + retryCount + "次连接");
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MSG_RECONNECT);
    }

    @Override
    public void onPushReConnection(int connectionCode) {
        // With no usable network nothing is scheduled and the retry count is kept.
        if (!SystemUtil.isNetworkEnable(context)) {//网络不可用时不重连
            PushLog.log("connectionCode is " + connectionCode + " 网络不可用 上链接停止重新连接");
            return;
        }
        PushLog.log("收到长连接状态码 is " + connectionCode);
        // Codes not listed here do nothing.
        switch (connectionCode) {
            //断开原因
            case -20:
            case -21:
            case -18:
            case -19:
            case -10:
            case -11:
            case -9:
                scheduleReconnect();
                break;
            case 0: // 连接成功
                retryCount = 0;
                PushLog.log("腾讯push 连接成功");
                break;
        }
    }
}
