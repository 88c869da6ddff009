package com.didi.map.config;

/** A value with a weight to order it by. */
public interface Weighted<T> {

    float getWeight();
}
