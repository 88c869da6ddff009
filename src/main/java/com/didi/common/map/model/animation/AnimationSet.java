/*
 * Groups animations under type SET, kept in the order they were added.
 */
package com.didi.common.map.model.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends Animation {
    private final List<Animation> animations = new ArrayList<>();

    public AnimationSet() {
        super(AnimationType.SET);
    }

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }

    /**
     * Returns the live list, so changes to it change the set.
     */
    public List<Animation> getAllAnimations() {
        return animations;
    }
}
