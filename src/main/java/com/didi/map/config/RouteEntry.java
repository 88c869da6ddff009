/*
 * Immutable pairing of a value with a non-null geometry; equality and hashing use both fields.
 */
package com.didi.map.config;

import java.util.Arrays;

public final class RouteEntry<T, S extends Geometry> implements Positioned {

    private final T value;
    private final S geometry;

    /**
     * A null geometry throws IllegalArgumentException, but the value may be null.
     */
    public RouteEntry(T value, S geometry) {
        if (geometry == null)
            throw new IllegalArgumentException();

        this.value = value;
        this.geometry = geometry;
    }

    public static <T, S extends Geometry> RouteEntry<T, S> of(T value, S geometry) {
        return new RouteEntry<T, S>(value, geometry);
    }

    public T getValue() {
        return value;
    }

    @Override
    public S getGeometry() {
        return geometry;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof RouteEntry) {
            RouteEntry<?, ?> e = (RouteEntry<?, ?>) obj;
            boolean valueEqual = ((this.value == e.value) || (this.value != null && this.value.equals(e.value)));
            boolean geometryEqual = ((this.geometry == e.geometry) || (this.geometry != null && this.geometry.equals(e.geometry)));
            return valueEqual && geometryEqual;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal entries get equal hashes, and
        // a null value is accepted.
        return Arrays.hashCode(new Object[]{value, geometry});
    }

    @Override
    public String toString() {
        return "Entry [value=" + value + ", geometry=" + geometry + "]";
    }
}
