package com.didi.map.config;

/** A node of the search tree: a branch of nodes or a leaf of entries. */
public interface Node<T, S extends Geometry> {

    Geometry geometry();

    int childCount();
}
