/*
 * Drives periodic order polling by posting a delayed loop message to a handler on the main looper,
 * which calls every registered listener and then schedules the next message while the timer is
 * running. Listeners are therefore invoked on the main thread. start waits one full interval
 * before the first tick, stop drops all pending messages, and resetTimer restarts the countdown
 * from now.
 */
package com.didi.soda.customer.biz.ordermonitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.soda.customer.provider.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Repeating timer on the main looper that notifies each registered {@link TickListener}
 * once per interval. Supports setting the interval, starting, stopping and resetting the timer.
 */
class OrderPollingTimer {

    public interface TickListener{
        void onTick();
    }

    private static final String TAG = "OrderMonitorLooper";

    // The interval by default (30s)
    private int intervalMs;

    // Whether the timer is running
    private boolean running;

    // Push to each dependents
    private List<TickListener> listeners;

    // Handler task
    private PollHandler handler;


    public OrderPollingTimer() {
        intervalMs = 30000;
        running = false;
        listeners = new ArrayList<>();
        handler = new PollHandler(Looper.getMainLooper(), new Runnable() {
            @Override
            public void run() {
                for (TickListener listener : listeners) {
                    //回调
                    listener.onTick();
                }
            }
        });
    }


    /*--------------------------------------------*/
    /*                     Option                 */
    /*--------------------------------------------*/

    public void setInterval(int intervalMs) {
        // A new interval takes effect when the next loop message is scheduled; a message already
        // pending keeps its old delay.
        this.intervalMs = intervalMs;
    }

    public void addListener(TickListener listener) {
        // Null and duplicate listeners are ignored, so each listener gets at most one call per
        // tick.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TickListener listener) {
        listeners.remove(listener);
    }


    /*--------------------------------------------*/
    /*                      API                   */
    /*--------------------------------------------*/

    /**
     * Start
     */
    public void start() {
        // The running flag keeps repeated start calls from queuing extra loop messages; with the
        // default interval the first tick comes 30000 ms after start.
        if(!running) {
            //start timer
            running = true;
            handler.sendEmptyMessageDelayed(PollHandler.MSG_LOOP, intervalMs);
        }
    }

    /**
     * Stop
     */
    public void stop() {
        if (running) {
            running = false;
            // Clearing the current Handler msg
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reset timer
     */
    public void resetTimer() {
        // Marks the timer running even if it was stopped, so a reset also starts it; the reset
        // itself is handled later on the main looper, not in this call.
        running = true;
        handler.sendEmptyMessage(PollHandler.MSG_RESET_TIMER);
    }

    /**
     * Whether is running
     */
    public boolean isRunning() {
        return running;
    }


    /*--------------------------------------------*/
    /*                     Handler                */
    /*--------------------------------------------*/

    class PollHandler extends Handler {

        // Pushed to listener
        public static final int MSG_LOOP = 2;

        // Stops the loop
        public static final int MSG_SHUT_DOWN = 3;

        // Restarts the interval
        public static final int MSG_RESET_TIMER = 4;

        // The task that notifies the listeners
        private Runnable task;

        public PollHandler(Looper mLooper, Runnable task) {
            super(mLooper);
            this.task = task;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOOP:
                    //每个间隔推送给监听者
                    Logger2.log(TAG, "loop type: DO_LOOP");
                    // Listeners run before the next message is scheduled, so a slow listener
                    // pushes the following tick back by its own runtime.
                    task.run();
                    //清除连续重复加入handler消息
                    removeMessages(MSG_LOOP);
                    //每次都需要重新计时拉取
                    if (running) {
                        // If stop ran during the listener calls, running is false and the loop
                        // ends here.
                        sendEmptyMessageDelayed(MSG_LOOP, intervalMs);
                    }
                    break;
                case MSG_SHUT_DOWN:
                    Logger2.log(TAG, "loop type: SHUT_DOWN");
                    //移除回调和所有消息
                    removeCallbacksAndMessages(null);
                    break;
                // Example: with a 30000 ms interval, a reset 10 s after the last tick moves the
                // next tick from 30 s to 40 s after that tick.
                case MSG_RESET_TIMER:
                    //重置计时
                    Logger2.log(TAG, "loop type: RESET_TIMER");
                    //清除立马重置加入handler消息
                    removeMessages(MSG_RESET_TIMER);
                    //清除delay重置加入handler消息
                    removeMessages(MSG_LOOP);
                    //重新开始计时
                    sendEmptyMessageDelayed(MSG_LOOP, intervalMs);
                    break;
                default:
                    break;
            }
        }
    }
}
