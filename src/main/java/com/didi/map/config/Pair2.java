/*
 * Holds two values of the same type T in final fields set by the constructor and read through
 * getFirst and getSecond. Either value may be null.
 */
package com.didi.map.config;

import com.didi.hotpatch.Hack;

public final class Pair2<T> {
    private final T first;
    private final T second;

    public Pair2(T first, T second) {
        this.first = first;
        this.second = second;
        // hotpatch hook, never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public T getFirst() {
        return this.first;
    }

    public T getSecond() {
        return this.second;
    }
}
