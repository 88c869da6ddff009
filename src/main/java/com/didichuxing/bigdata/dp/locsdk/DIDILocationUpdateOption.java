/*
 * The option object passed to requestLocationUpdates. Its IntervalMode supplies the interval in
 * milliseconds that the manager hands to the system location requests.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * Who asks for updates (the module key) and how often.
 */
public class DIDILocationUpdateOption {
    private String moduleKey;
    private IntervalMode interval = IntervalMode.NORMAL;

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    IntervalMode getInterval() {
        return interval;
    }

    public void setInterval(IntervalMode interval) {
        this.interval = interval;
    }

    public enum IntervalMode {
        /**
         * 3000 ms: the minimum time between system updates requested on each provider.
         */
        NORMAL(3000);

        private final long millis;

        IntervalMode(long millis) {
            this.millis = millis;
        }

        long getValue() {
            return millis;
        }
    }
}
