/*
 * Keeps a clock aligned to the server, in seconds. Offset samples go into a 100-slot ring.
 * updateServiceTime stores the server time plus half the averaged offset, converted to seconds.
 * currentTimeAtSeconds advances that stored value by the local time elapsed since the last update,
 * and returns plain local time until the first update. All of this state is static and shared by
 * every caller.
 */
package com.didi.soda.customer.rpc;

import com.didi.app.nova.foundation.logger.LoggerService;
import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.Logger;

import java.util.concurrent.TimeUnit;

/**
 * 本地时间和服务器时间校准
 */
public class ServerClock {
    private static Logger logger = LoggerService.getLogger("Clock");

    /**
     * Ring buffer: once 100 samples are in, new values overwrite from slot 0.
     */
    private static final long offsetSamples[] = new long[100];
    /**
     * Keeps counting past 100, and the modulo picks the slot. Example: the 101st sample
     * (sampleIndex 100) goes to slot 0.
     */
    static int sampleIndex = 0;
    static long serviceTimeSeconds = 0;

    /**
     * Set at class load, but it only matters once updateServiceTime has set serviceTimeSeconds.
     */
    static long lastSyncMillis = System.currentTimeMillis();

    public ServerClock() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    static void recordOffset(long offset) {
        offsetSamples[sampleIndex++ % offsetSamples.length] = offset;
    }

    static long averageOffset() {
        // Averages the first min(sampleIndex, 100) written slots; count is at least 1, so with no
        // samples the single zero slot gives 0. Example: samples 400 and 200
        // with sampleIndex 2 give (600 / 2) >> 1 = 150.
        int count = Math.max(1, Math.min(sampleIndex, offsetSamples.length));
        long totalOffset = 0;
        for (int i = 0; i < count; i++) {
            totalOffset += offsetSamples[i];
        }
        return (totalOffset / count) >> 1;
    }

    public static void updateServiceTime(long serviceTimeSeconds) {
        logger.debug("updateServiceTime: " + serviceTimeSeconds);
        // The offset is averaged in milliseconds and truncated to whole seconds. Example: an
        // average of 1999 ms adds 1 s, and -999 ms adds 0.
        ServerClock.serviceTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(averageOffset()) + serviceTimeSeconds;
        ServerClock.lastSyncMillis = System.currentTimeMillis();
    }

    public static long currentTimeAtSeconds() {
        long time;
        // Zero means no update has happened yet, so local time is used.
        if (serviceTimeSeconds == 0) {
            time = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        } else {
            time = serviceTimeSeconds + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastSyncMillis);
        }
        logger.debug("currentTimeAtSeconds: " + time);
        return time;
    }
}
