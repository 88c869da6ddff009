package com.didi.common.map.model.animation;

/**
 * A marker animation: its kind and duration; the vendor delegate plays it.
 */
public abstract class Animation {
    public enum AnimationType {
        ALPHA,
        SCALE,
        TRANSLATE,
        ROTATE,
        EMERGE,
        SET
    }

    private final AnimationType type;
    private long duration;

    protected Animation(AnimationType type) {
        this.type = type;
    }

    public AnimationType getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
