/*
 * Receives countdown ticks with the remaining milliseconds, then one finish call.
 */
package com.didi.soda.customer.map.timer;

public interface TimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
