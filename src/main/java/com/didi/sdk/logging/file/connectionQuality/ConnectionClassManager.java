/*
 * Keeps one shared, smoothed estimate of upload speed and turns it into the byte length of the
 * next upload section. Callers report each finished transfer to addBandwidth as bytes and
 * milliseconds. The rate, in bytes per millisecond, feeds a geometric moving average.
 * getFitSectionLength scales that average to about 15 seconds of transfer and clamps the result
 * between 10 KiB and 10 MiB. Both methods are synchronized on the singleton, so reports and size
 * queries from different threads do not interleave inside the average.
 */
package com.didi.sdk.logging.file.connectionQuality;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.file.BamaiLog;

public class ConnectionClassManager {
    /**
     * Lowest rate, in bytes per millisecond, that addBandwidth accepts as a sample.
     */
    static final long MIN_BANDWIDTH = 10L;

    private static final long MIN_SECTION_LENGTH = 10 * 1024L;
    private static final long MAX_SECTION_LENGTH = 10 * 1024 * 1024L;

    private static final double DEFAULT_SMOOTHING_FACTOR = 0.05;

    /**
     * New samples get weight 0.05, so one fast or slow transfer moves the estimate only a little.
     */
    private MovingAverage bandwidthAverage = new MovingAverage(DEFAULT_SMOOTHING_FACTOR);

    private int sampleCount;
    private volatile boolean initialized = false;

    private static class InstanceHolder {
        public static final ConnectionClassManager INSTANCE = new ConnectionClassManager();

        private InstanceHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    private ConnectionClassManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * The holder class is initialised on the first call, which creates the single shared instance
     * lazily.
     */
    public static ConnectionClassManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * After reset the average is -1, so getFitSectionLength returns its 256 KiB default until a
     * new sample arrives.
     */
    public void reset() {
        if (bandwidthAverage != null) {
            bandwidthAverage.reset();
        }
    }

    public synchronized void addBandwidth(long bytes, long time) {
        // time == 0 又或者每毫秒传输的字节数小于10，则是无效数据
        if (time == 0 || bytes * 1.0 / time < MIN_BANDWIDTH) {
            return;
        }

        double bandwidth = (bytes * 1.0 / time); // bytes/milis --> 每毫秒传输了多少字节
        BamaiLog.d("addBandwidth bandwidth = " + bandwidth + " kBps ");
        bandwidthAverage.addSample(bandwidth);
    }

    public synchronized long getFitSectionLength(){
        long sectionLongth = MAX_SECTION_LENGTH;
        if(bandwidthAverage == null){
            sectionLongth = 256 * 1024L;
        }else {
            // The average is truncated to an int, so a negative average (none recorded yet)
            // selects the default below.
            int averageBandwidth = (int) bandwidthAverage.getAverage();
            if(averageBandwidth<=0){
                sectionLongth = 256 * 1024L;
            } else {
                int uploadTime = 15 * 1000;
                // Example: an average of 50 bytes/ms gives 50 * 15000 = 750000 bytes, which is
                // inside the limits and returned as is. An average of 1000 gives 15000000, which
                // is clamped to 10485760.
                sectionLongth = averageBandwidth * uploadTime;
                BamaiLog.d("averageBandwidth = " + averageBandwidth + " kBps, uploadTime = " + uploadTime + " sectionLongth = " + sectionLongth);
                if(sectionLongth <= MIN_SECTION_LENGTH){
                    sectionLongth = MIN_SECTION_LENGTH;
                }
                if(sectionLongth > MAX_SECTION_LENGTH){
                    sectionLongth = MAX_SECTION_LENGTH;
                }
            }
        }

        return sectionLongth;
    }

}
