/*
 * Counts down and forwards each tick and the finish to a listener held only through a weak
 * reference, so a running timer does not keep the listener alive.
 */
package com.didi.one.login.utils;

import android.os.CountDownTimer;

import com.didi.hotpatch.Hack;

import java.lang.ref.WeakReference;

public class TimerCount extends CountDownTimer {

    WeakReference<TimerListener> listenerRef;

    public TimerCount(long millisInFuture, long countDownInterval, TimerListener listener) {
        super(millisInFuture, countDownInterval);
        listenerRef = new WeakReference<TimerListener>(listener);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onTick(long l) {
        // Once the listener has been collected, ticks and the finish are dropped silently; l is
        // the number of milliseconds remaining.
        TimerListener listener = listenerRef.get();
        if (listener != null) {
            listener.onTick(l);
        }
    }

    @Override
    public void onFinish() {
        TimerListener listener = listenerRef.get();
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface TimerListener {
        void onTick(long l);
        void onFinish();
    }

}
