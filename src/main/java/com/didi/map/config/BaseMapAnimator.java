package com.didi.map.config;

/**
 * An animation the map steps once a frame: {@link #update()} advances it and answers whether it
 * has ended; {@code values} hold what a frame computed.
 */
public abstract class BaseMapAnimator {
    protected final int type;
    protected double[] values;
    private boolean stopped;

    public BaseMapAnimator(int type, double[] values) {
        this.type = type;
        this.values = values;
    }

    /** Steps one frame; true when the animation has ended. */
    public boolean update() {
        return stopped || advance();
    }

    protected boolean advance() {
        return true;
    }

    public void stop() {
        if (!stopped) {
            stopped = true;
            onStop();
        }
    }

    public void onStop() {
    }

    public boolean isStopped() {
        return stopped;
    }

    public int getType() {
        return type;
    }

    public double[] getValues() {
        return values;
    }
}
