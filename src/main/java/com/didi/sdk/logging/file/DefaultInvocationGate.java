/*
 * Throttles how often a caller runs costly work. It lets only every (mask+1)-th call through as a
 * measured call. The mask adapts to the time between measured calls: it widens when they come
 * sooner than minInterval and narrows when an unmeasured call arrives after maxInterval. isTooSoon
 * returns true for calls the caller should skip.
 */
package com.didi.sdk.logging.file;

public class DefaultInvocationGate implements InvocationGate {

    static final int INITIAL_MASK = 0x0F;
    private static final int MAX_MASK = 0xFFFF;
    static final int SHIFT = 2;
    private static final long DEFAULT_MIN_INTERVAL = 100;
    private static final long DEFAULT_MAX_INTERVAL = 800;

    private volatile long mask = INITIAL_MASK;
    private long invocationCounter = 0L;

    private long minInterval;
    private long maxInterval;
    long minNextTime;
    long maxNextTime;

    public DefaultInvocationGate(long minInterval, long maxInterval, long now) {
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        this.minNextTime = now + minInterval;
        this.maxNextTime = now + maxInterval;
    }

    public DefaultInvocationGate() {
        this(DEFAULT_MIN_INTERVAL, DEFAULT_MAX_INTERVAL, System.currentTimeMillis());
    }

    @Override
    public final boolean isTooSoon(long now) {
        boolean skip = false;
        // With mask 0x0F, counter values 15, 31, 47 and so on are measured: one call in 16.
        boolean shouldMeasure = (invocationCounter++ & mask) == mask;

        if (shouldMeasure) {
            // A measured call earlier than the minimum window means calls are frequent, so
            // sampling becomes sparser.
            if (now < minNextTime) {
                widenMask();
            }
            updateWindow(now);
        } else if (now > maxNextTime) {
            narrowMask();
            updateWindow(now);
            return false;
        }
        skip = !shouldMeasure;

        return skip;
    }

    private void updateWindow(long now) {
        minNextTime = now + minInterval;
        maxNextTime = now + maxInterval;
    }

    long getMask() {
        return mask;
    }

    private void widenMask() {
        if (mask < MAX_MASK) {
            // Adds one bit to the mask, for example 0x0F to 0x1F, which doubles the sampling
            // period. Growth stops once the mask reaches 0xFFFF.
            mask <<= 1;
            mask |= 1;
        }
    }

    private void narrowMask() {
        // Drops two bits, for example 0x1F to 0x07. A mask of 0 measures every call, because
        // counter & 0 always equals 0.
        mask >>>= SHIFT;
    }

    public long getInvocationCounter() {
        return invocationCounter;
    }
}
