/*
 * Carries one update's settings and is built only through Builder, which sets fields on a single
 * instance and returns that same object from create, so setters called after create still change
 * it. Defaults are no drivers, zero sliding time (known cars jump instead of sliding), SLIDE,
 * fades and angle sensitivity off, and no filters.
 */
package com.didi.sdk.map.mapbusiness.carsliding.model;

import com.didi.sdk.map.mapbusiness.carsliding.filter.VectorCoordinateFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * One update for the car sliding render: the cars, how long they slide, how, and which filters
 * their new positions go through first.
 */
public class RenderParams {
    private DriverCollection driverCollection;
    private long slidingTimeMillis;
    private RenderStrategy renderStrategy = RenderStrategy.SLIDE;
    private boolean fadeInEnable;
    private boolean fadeOutEnable;
    private boolean angleSensitive;
    /**
     * Final and never null, so the renderer iterates it without a check; filters stay in the order
     * they were added.
     */
    private final List<VectorCoordinateFilter> filters = new ArrayList<>();

    private RenderParams() {
    }

    public DriverCollection getDriverCollection() {
        return driverCollection;
    }

    public long getSlidingTimeMillis() {
        return slidingTimeMillis;
    }

    public RenderStrategy getRenderStrategy() {
        return renderStrategy;
    }

    public boolean isFadeInEnable() {
        return fadeInEnable;
    }

    public boolean isFadeOutEnable() {
        return fadeOutEnable;
    }

    public boolean isAngleSensitive() {
        return angleSensitive;
    }

    public List<VectorCoordinateFilter> getVectorCoordinateFilters() {
        return filters;
    }

    public static class Builder {
        private final RenderParams params = new RenderParams();

        public Builder setDriverCollection(DriverCollection collection) {
            params.driverCollection = collection;
            return this;
        }

        public Builder setSlidingTimeMillis(long millis) {
            params.slidingTimeMillis = millis;
            return this;
        }

        public Builder setRenderStrategy(RenderStrategy strategy) {
            params.renderStrategy = strategy;
            return this;
        }

        /**
         * Fade-in applies to cars that appear and fade-out to cars taken off, both with the
         * renderer's fixed fade length.
         */
        public Builder setFadeAnimEnable(boolean fadeIn, boolean fadeOut) {
            params.fadeInEnable = fadeIn;
            params.fadeOutEnable = fadeOut;
            return this;
        }

        public Builder setAngleSensitive(boolean angleSensitive) {
            params.angleSensitive = angleSensitive;
            return this;
        }

        /**
         * Order matters: each filter receives the previous filter's output.
         */
        public Builder addVectorCoordinateFilter(VectorCoordinateFilter filter) {
            params.filters.add(filter);
            return this;
        }

        public RenderParams create() {
            return params;
        }
    }
}
