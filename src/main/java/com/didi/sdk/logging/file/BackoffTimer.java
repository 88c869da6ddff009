package com.didi.sdk.logging.file;

/**
 * A simple object that can keep track for repeated operations that fail and should be backed off
 * when a certain threshold is reached.
 */
class BackoffTimer {

    public static final long INITIAL_INTERVAL = 20L;
    static long MAX_INTERVAL = 1024 * 320;
    private static long UNSET_TIME = -1;
    private long overrideTime = UNSET_TIME;
    private long interval = INITIAL_INTERVAL;
    long nextTime = System.currentTimeMillis() + advanceInterval();

    /**
     * Checks whether an operation is currently "backing off" or is available. If this
     * method returns false, then the operation is available.
     */
    public boolean isBackingOff() {
        long time = currentTime();

        if (time > nextTime) {
            // Allow operation to proceed
            nextTime = time + advanceInterval();
            return false;
        } else {
            return true;
        }
    }

    void setOverrideTime(long nanos) {
        this.overrideTime = nanos;
    }

    private long currentTime() {
        return (overrideTime != UNSET_TIME) ? overrideTime : System.currentTimeMillis();
    }

    private long advanceInterval() {
        long thisInterval = interval;
        if (interval < MAX_INTERVAL) {
            interval = interval * 4;
        }
        return thisInterval;
    }
}
