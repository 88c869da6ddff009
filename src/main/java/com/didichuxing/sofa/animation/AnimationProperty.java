package com.didichuxing.sofa.animation;

/**
 * One animated view property (a PropertyNames name) and the values it runs through.
 */
class AnimationProperty {
    final String name;
    final float[] values;

    private AnimationProperty(String name, float[] values) {
        this.name = name;
        this.values = values;
    }

    static AnimationProperty create(String name, float... values) {
        return new AnimationProperty(name, values);
    }
}
