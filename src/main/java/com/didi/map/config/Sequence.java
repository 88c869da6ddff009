/*
 * An immutable singly linked stack. Each prepend makes one new cell that points at the old stack,
 * so several stacks can share one tail. The shared EMPTY cell ends every chain.
 */
package com.didi.map.config;

/** Immutable stack; prepend shares the rest, so older stacks stay valid. */
final class Sequence<T> {

    /**
     * EMPTY is the single end marker for every element type; its null fields are never read
     * because first and rest throw on it.
     */
    private static final Sequence<?> EMPTY = new Sequence<Object>(null, null);

    private final T first;
    private final Sequence<T> rest;

    private Sequence(T first, Sequence<T> rest) {
        this.first = first;
        this.rest = rest;
    }

    @SuppressWarnings("unchecked")
    static <T> Sequence<T> empty() {
        return (Sequence<T>) EMPTY;
    }

    boolean isEmpty() {
        // The check compares identity, so only the shared EMPTY instance counts as empty, even if
        // a cell holds null.
        return this == EMPTY;
    }

    T first() {
        if (isEmpty())
            throw new IllegalStateException();
        return first;
    }

    Sequence<T> rest() {
        if (isEmpty())
            throw new IllegalStateException();
        return rest;
    }

    Sequence<T> prepend(T value) {
        return new Sequence<T>(value, this);
    }
}
