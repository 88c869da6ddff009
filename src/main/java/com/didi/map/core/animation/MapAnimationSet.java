/*
 * Starts its children in insertion order, right after starting itself.
 */
package com.didi.map.core.animation;

import java.util.ArrayList;
import java.util.List;

/** Animations played together; with shareInterpolator the set's interpolator goes to each child. */
public class MapAnimationSet extends MapAnimation {

    private final boolean shareInterpolator;
    private final List<MapAnimation> animations = new ArrayList<MapAnimation>();

    public MapAnimationSet(boolean shareInterpolator) {
        this.shareInterpolator = shareInterpolator;
    }

    public void addAnimation(MapAnimation animation) {
        animations.add(animation);
    }

    @Override
    public void startAnimation() {
        // Calling super first stamps the set's own start time and fires its listener before any
        // child starts.
        super.startAnimation();
        for (MapAnimation animation : animations) {
            // The set's interpolator is copied only when sharing is on and one is set. It
            // overwrites whatever interpolator the child had.
            if (shareInterpolator && interpolator != null) {
                animation.setInterpolator(interpolator);
            }
            animation.startAnimation();
        }
    }
}
