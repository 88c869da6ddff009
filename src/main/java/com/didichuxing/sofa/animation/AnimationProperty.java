package com.didichuxing.sofa.animation;

/**
 * One animated view property and the values it passes through, e.g. ("alpha", 1, 0).
 */
class AnimationProperty {
    private final String name;
    private final float[] values;

    private AnimationProperty(final String name, final float[] values) {
        this.name = name;
        this.values = values;
    }

    static AnimationProperty create(final String name, final float... values) {
        return new AnimationProperty(name, values);
    }

    String getName() {
        return name;
    }

    float[] getValues() {
        return values;
    }
}
