package com.didi.map.config;

/** Immutable position in a node: the index of the next child to visit. */
final class Cursor2<T, S extends Geometry> {

    private final Node<T, S> node;
    private final int index;

    Cursor2(Node<T, S> node, int index) {
        this.node = node;
        this.index = index;
    }

    Node<T, S> node() {
        return node;
    }

    int index() {
        return index;
    }

    Cursor2<T, S> next() {
        return new Cursor2<T, S>(node, index + 1);
    }
}
