/*
 * Declares a countdown's lifecycle: configure its length, step and listener, start it, then stop
 * it with or without reporting finish.
 */
package com.didi.soda.customer.map.infowindow;

import com.didi.soda.customer.map.timer.TimerListener;

public interface CountDownController {
    void start();

    void configure(int countDownSeconds, int remainingSeconds, int step, TimerListener callback);

    void stop(boolean notifyFinish);

}
