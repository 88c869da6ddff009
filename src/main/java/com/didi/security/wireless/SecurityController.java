/*
 * Runs a dedicated Looper thread and queues typed messages, SecurityMessage reports and Runnables
 * on its Handler. Each send, report or post first calls waitForHandler, which starts the thread if
 * needed and waits up to 500 ms; if the handler is still not ready, the work is dropped. On the
 * handler thread, REPORT messages go to deliverReport, which needs a dispatcher set through
 * setDispatcher. START_LOC_CHECK calls SecurityManager.startLocationCheck, and other types are
 * ignored.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SecurityController {
    private static SecurityController instance = null;
    private Context context = null;
    private ISecurityDispatcher dispatcher = null;

    private Handler handler = null;
    private Object lock = new Object();
    private volatile boolean ready = false;

    public static final int MSG_TYPE_UNKNOWN = 0;
    public static final int MSG_TYPE_REPORT = 1;
    public static final int MSG_TYPE_START_LOC_CHECK = 2;

    private static final int MAX_RETRY_COUNT = 10;
    private static final long MAX_DELAY_MS = 1000 * 60 * 60;

    /**
     * The instance is created lazily, and the context from that first call is kept for every later
     * caller.
     */
    public static SecurityController getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityController(context);
        }
        return instance;
    }

    protected void setDispatcher(ISecurityDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    private SecurityController(Context context) {
        this.context = context;
        ready = false;
        start();
    }

    public void send(int msgType) {
        sendDelayed(msgType, 0);
    }

    public void sendDelayed(int msgType, long delay) {
        if (waitForHandler()) {
            Message msg = obtainHandlerMessage(msgType, 0, 0, null);
            handler.sendMessageDelayed(msg, delay);
        }
    }

    public void report(final SecurityMessage msg) {
        reportDelayed(msg, 0);
    }

    public void reportDelayed(final SecurityMessage msg, long delay) {
        if (waitForHandler()) {
            Message reportMsg = obtainHandlerMessage(MSG_TYPE_REPORT, 0, 0, msg);
            handler.sendMessageDelayed(reportMsg, delay);
        }
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void postDelayed(Runnable runnable, long delay) {
        if (waitForHandler()) {
            handler.postDelayed(runnable, delay);
        }
    }

    public void start() {
        if (!ready) {
            new Thread() {
                @Override
                public void run() {
                    // Under the lock, a thread that finds ready already set exits, so concurrent
                    // start calls leave one looper running.
                    synchronized (lock) {
                        if (ready) {
                            return;
                        }
                        // Looper.prepare must come before the no-argument Handler, which binds to
                        // the current thread's looper.
                        Looper.prepare();
                        handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                SecurityController.this.dispatchMessage(msg);
                            }
                        };
                        ready = true;
                        // Wakes any waitForHandler callers blocked in lock.wait.
                        lock.notifyAll();
                    }
                    Looper.loop();
                    // Looper.loop returns only when the looper quits. Clearing ready lets a later
                    // call start a new thread.
                    synchronized (lock) {
                        ready = false;
                    }
                }
            }.start();
        }
    }

    /**
     * Waits once, for at most 500 ms, and an interrupt just ends the wait early. The returned flag
     * tells the caller whether to queue anything.
     */
    private boolean waitForHandler() {
        if (!ready) {
            start();
            synchronized (lock) {
                if (!ready) {
                    try {
                        lock.wait(500);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
        return ready;
    }

    private Message obtainHandlerMessage(int type, int arg1, int arg2, Object obj) {
        return handler.obtainMessage(type, arg1, arg2, obj);
    }

    /**
     * arg1 carries the attempt count: the copy keeps the type, arg2 and payload and adds one to
     * arg1.
     */
    private Message createRetryMessage(Message refMsg) {
        return obtainHandlerMessage(refMsg.what, refMsg.arg1 + 1, refMsg.arg2, refMsg.obj);
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_TYPE_REPORT:
                deliverReport(msg);
                break;
            case MSG_TYPE_START_LOC_CHECK:
                SecurityManager.startLocationCheck();
                break;
        }
    }

    private void deliverReport(Message msg) {
        // Reports with no dispatcher or no SecurityMessage payload are dropped without a retry.
        if (dispatcher == null || msg == null || msg.obj == null || !(msg.obj instanceof SecurityMessage)) {
            return;
        }

        SecurityMessage report = (SecurityMessage) msg.obj;
        // finalData is built once and stored on the message, so every retry resends the same
        // bytes. If makeData returns null, nothing is sent or retried.
        if (report.finalData == null) {
            report.finalData = SecurityLib.makeData(context, dispatcher, report);
        }

        // 上报失败时根据发送时间间隔按指数递增重试
        if (report.finalData != null && !dispatcher.sendMsg(18, report.finalData)) {
            // The delay is 10^(arg1+1) ms: 10 ms after the first failure, then 100, 1,000 and so
            // on up to 1,000,000 ms. At arg1 6 the delay would be 10,000,000 ms, past the one-hour
            // cap of 3,600,000 ms, so retrying stops after six retries, before MAX_RETRY_COUNT.
            int retryIndex = msg.arg1 + 1;
            if (msg.arg1 < MAX_RETRY_COUNT) {
                long delay = (long) Math.pow(10, retryIndex);
                if (delay < MAX_DELAY_MS) {
                    Message retryMsg = createRetryMessage(msg);
                    handler.sendMessageDelayed(retryMsg, delay);
                }
            }
        }
    }
}
