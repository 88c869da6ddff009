/*
 * Weighted geometric moving average: each sample is combined with the previous average by adding
 * their logarithms with weights and taking exp. During the first samples the weight on the old
 * average grows with the count. After windowSize samples the weights stay fixed at 1 - factor and
 * factor. Samples must be positive for the logarithm to be defined.
 */
package com.didi.sdk.logging.file.connectionQuality;

import com.didi.hotpatch.Hack;

class MovingAverage
{
    private double average = -1.0;
    private int sampleCount;
    private final double smoothingFactor;
    private final int windowSize;

    public MovingAverage(double smoothingFactor)
    {
        this.smoothingFactor = smoothingFactor;
        // With factor 0.05 this is ceil(20) = 20, so fixed weights start from the 22nd sample.
        this.windowSize = smoothingFactor == 0.0D ? Integer.MAX_VALUE : (int)Math.ceil(1.0D / smoothingFactor);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void addSample(double sample)
    {
        double keepWeight = 1.0D - this.smoothingFactor;
        if (this.sampleCount > this.windowSize) {
            this.average = Math.exp(keepWeight * Math.log(this.average) + this.smoothingFactor * Math.log(sample));
        } else if (this.sampleCount > 0)
        {
            // Example: second sample (count 1) gives 0.95 * 1 / 2 = 0.475; averaging 100 with 400
            // yields 100^0.475 * 400^0.525, about 207.
            double averageWeight = keepWeight * this.sampleCount / (1.0D + this.sampleCount);
            this.average = Math.exp(averageWeight * Math.log(this.average) + (1.0D - averageWeight) * Math.log(sample));
        }
        else
        {
            // The first sample after construction or reset replaces the -1 marker outright.
            this.average = sample;
        }
        this.sampleCount += 1;
    }

    public double getAverage()
    {
        return this.average;
    }

    public void reset()
    {
        this.average = -1.0D;
        this.sampleCount = 0;
    }
}
