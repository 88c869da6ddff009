/*
 * Leaf of the search tree: it keeps its route entries and the geometry given at construction,
 * storing the list as passed without copying it; childCount counts entries, as Branch's counts
 * children.
 */
package com.didi.map.config;

import java.util.List;

/** Leaf node; its geometry covers those of its entries. */
public final class LeafNode<T, S extends Geometry> implements Node<T, S> {

    private final List<RouteEntry<T, S>> values;
    private final Geometry geometry;

    public LeafNode(List<RouteEntry<T, S>> values, Geometry geometry) {
        this.values = values;
        this.geometry = geometry;
    }

    public List<RouteEntry<T, S>> values() {
        return values;
    }

    @Override
    public Geometry geometry() {
        return geometry;
    }

    @Override
    public int childCount() {
        return values.size();
    }
}
