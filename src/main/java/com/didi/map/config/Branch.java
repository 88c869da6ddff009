/*
 * Inner node of the search tree: it keeps the child list and the geometry given at construction,
 * storing the list as passed without copying it; childCount is the number of children.
 */
package com.didi.map.config;

import java.util.List;

/** Inner node; its geometry covers those of its children. */
public final class Branch<T, S extends Geometry> implements Node<T, S> {

    private final List<? extends Node<T, S>> children;
    private final Geometry geometry;

    public Branch(List<? extends Node<T, S>> children, Geometry geometry) {
        this.children = children;
        this.geometry = geometry;
    }

    public List<? extends Node<T, S>> children() {
        return children;
    }

    @Override
    public Geometry geometry() {
        return geometry;
    }

    @Override
    public int childCount() {
        return children.size();
    }
}
