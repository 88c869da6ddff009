/*
 * Holds one property name with one float value; the private constructor means instances come only
 * from create, and no method changes them afterwards.
 */
package com.didichuxing.sofa.animation;

import com.didi.hotpatch.Hack;

/**
 * 属性关键帧
 */
class Keyframe {
    private String name;
    private float value;

    private Keyframe(final String name, final float value) {
        this.name = name;
        this.value = value;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    static Keyframe create(final String name, final float value) {
        return new Keyframe(name, value);
    }

    String getName() {
        return name;
    }

    float getValue() {
        return this.value;
    }
}
