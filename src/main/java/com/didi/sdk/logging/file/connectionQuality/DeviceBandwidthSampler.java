/*
 * A single instance owns its own handler thread. Starting posts a sample message that re-posts
 * itself every second until the last stop removes it. Each sample reads the app's sent-byte count
 * and passes the difference since the previous reading, with the elapsed milliseconds, to
 * ConnectionClassManager. The first sample after a start only records a baseline.
 */
package com.didi.sdk.logging.file.connectionQuality;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * While sampling, reads the bytes this app has sent once a second and hands each interval's count
 * to {@link ConnectionClassManager}. Nested start/stop calls are counted.
 */
public class DeviceBandwidthSampler {

    private static final long SAMPLE_TIME = 1000;
    private static final int MSG_SAMPLE = 1;

    private final AtomicInteger samplingCounter = new AtomicInteger();
    private final Handler handler;
    /**
     * -1 means no baseline yet, so the next sample only records the count.
     */
    private long previousBytes = -1;
    private long lastTimeReading;

    private static class InstanceHolder {
        static final DeviceBandwidthSampler INSTANCE = new DeviceBandwidthSampler();
    }

    public static DeviceBandwidthSampler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DeviceBandwidthSampler() {
        HandlerThread thread = new HandlerThread("ParseThread");
        // Started in the constructor. Every sample, including the closing one, runs on this
        // thread.
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_SAMPLE) {
                    addSample();
                    // Re-posting keeps the once-a-second loop going until stopSampling removes the
                    // pending message.
                    sendEmptyMessageDelayed(MSG_SAMPLE, SAMPLE_TIME);
                }
            }
        };
    }

    public void startSampling() {
        // Only the first of nested starts begins the loop. For example, two starts and one stop
        // leave the counter at 1, and sampling goes on.
        if (samplingCounter.getAndIncrement() == 0) {
            handler.sendEmptyMessage(MSG_SAMPLE);
            lastTimeReading = SystemClock.elapsedRealtime();
        }
    }

    public void stopSampling() {
        if (samplingCounter.decrementAndGet() == 0) {
            handler.removeMessages(MSG_SAMPLE);
            // The closing sample is posted to the handler so it runs on the same thread as the
            // others. Resetting the baseline afterwards makes the next start begin fresh.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    addSample();
                    previousBytes = -1;
                }
            });
        }
    }

    private void addSample() {
        long newBytes = TrafficStats.getUidTxBytes(Process.myUid());
        long byteDiff = newBytes - previousBytes;
        // Reports nothing without a baseline or when traffic stats are unsupported. For example,
        // going from 10,000 to 14,096 bytes reports 4,096 bytes over about 1,000 ms.
        if (previousBytes >= 0 && newBytes != TrafficStats.UNSUPPORTED) {
            long curTimeReading = SystemClock.elapsedRealtime();
            ConnectionClassManager.getInstance().addBandwidth(byteDiff, curTimeReading - lastTimeReading);
            lastTimeReading = curTimeReading;
        }
        // Because TrafficStats.UNSUPPORTED is -1, storing it keeps the no-baseline state for the
        // next sample.
        previousBytes = newBytes;
    }
}
