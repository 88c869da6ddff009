package com.didi.map.config;

/**
 * Animation easing: the value at time t of a move from begin by change over duration (quadratic
 * ease-out: fast at first, settling at begin + change).
 */
public final class Easing {
    private Easing() {
    }

    public static double ease(long t, double begin, double change, long duration) {
        if (duration <= 0 || t >= duration) {
            return begin + change;
        }
        double p = (double) t / duration;
        return begin - change * p * (p - 2);
    }
}
