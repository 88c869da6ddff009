/*
 * Walks a tree of branch and leaf nodes depth-first without recursion. It keeps an explicit stack
 * of cursors, each a node plus a child index, in a persistent Sequence whose first element is the
 * top. A branch child is entered only when the intersector accepts its geometry, and each leaf
 * entry the intersector accepts is sent to the subscriber. The public collect caps how many
 * entries are emitted and returns the remaining stack, so a caller can resume the walk by passing
 * that stack back with a new limit.
 */
package com.didi.map.config;

import rx.Subscriber;
import rx.functions.Func1;

final class PathWalker {

    /**
     * Pops the exhausted top cursor. If a parent remains, its cursor is replaced by its next() so
     * the child just finished is not entered again. An empty rest means the walk is complete.
     */
    private static <S extends Geometry, T> Sequence<Cursor2<T, S>> advance(Sequence<Cursor2<T, S>> sequence) {
        final Sequence<Cursor2<T, S>> rest = sequence.rest();
        if (!rest.isEmpty()) {
            return rest.rest().prepend(rest.first().next());
        } else {
            return rest;
        }
    }

    /**
     * Looks at the child at the cursor's index. If the intersector accepts its geometry, a cursor
     * at index 0 for that child is pushed above the unchanged parent cursor. Otherwise the parent
     * cursor is replaced by its next(), which skips the whole subtree.
     */
    private static <S extends Geometry, T> Sequence<Cursor2<T, S>> expandBranch(Func1<? super Geometry, Boolean> intersector,
                                                                         Sequence<Cursor2<T, S>> sequence,
                                                                         Cursor2<T, S> cursor) {
        final Node child = ((Branch<T, S>) cursor.node()).children().get(cursor.index());
        if (intersector.call(child.geometry())) {
            return sequence.prepend(new Cursor2<T, S>(child, 0));
        } else {
            return sequence.rest().prepend(cursor.next());
        }
    }

    /**
     * limit is the most entries to emit in this call. With limit 2 and three matching entries, the
     * walk stops after the second and returns a stack whose top cursor already points past it.
     */
    static <T, S extends Geometry> Sequence<Cursor2<T, S>> collect(Func1<? super Geometry, Boolean> intersector,
                                                             Subscriber<? super RouteEntry<T, S>> subscriber,
                                                             Sequence<Cursor2<T, S>> sequence, long limit) {
        return collect(intersector, subscriber, LimitedSequence.of(sequence, limit));
    }

    private static <S extends Geometry, T> Sequence<Cursor2<T, S>> collect(Func1<? super Geometry, Boolean> intersector,
                                                                    Subscriber<? super RouteEntry<T, S>> subscriber,
                                                                    LimitedSequence<Cursor2<T, S>> from) {
        while (true) {
            if (from.sequence.isEmpty()) {
                return from.sequence;
            }
            final Cursor2<T, S> elem = from.sequence.first();
            // Unsubscribing returns an empty stack, which ends the walk for good rather than
            // leaving a point to resume from.
            if (subscriber.isUnsubscribed()) {
                return Sequence.empty();
            }
            // This is checked before the top is visited, so once the count is used up the stack is
            // returned as it is and nothing after the last emitted entry is consumed.
            if (from.remaining <= 0) {
                return from.sequence;
            }
            // An index equal to childCount means every child of this node has been handled.
            if (elem.index() == elem.node().childCount()) {
                from = LimitedSequence.of(advance(from.sequence), from.remaining);
            } else if (elem.node() instanceof Branch) {
                from = LimitedSequence.of(expandBranch(intersector, from.sequence, elem), from.remaining);
            } else {
                from = visitLeaf(intersector, subscriber, from, elem);
            }
        }
    }

    /**
     * The cursor moves past the entry whether or not it matched; only a match lowers the remaining
     * count.
     */
    private static <T, S extends Geometry> LimitedSequence<Cursor2<T, S>> visitLeaf(Func1<? super Geometry, Boolean> intersector,
                                                                             Subscriber<? super RouteEntry<T, S>> subscriber,
                                                                             LimitedSequence<Cursor2<T, S>> from,
                                                                             Cursor2<T, S> elem) {
        long newRemaining = from.remaining;
        final RouteEntry<T, S> value = ((LeafNode<T, S>) elem.node()).values().get(elem.index());
        if (intersector.call(value.getGeometry())) {
            subscriber.onNext(value);
            newRemaining--;
        }
        final Sequence<Cursor2<T, S>> seq = from.sequence.rest().prepend(elem.next());
        return LimitedSequence.of(seq, newRemaining);
    }

    /**
     * Pairs the cursor stack with the number of entries still allowed, so each loop step replaces
     * both together as one immutable value.
     */
    private static class LimitedSequence<T> {

        private final Sequence<T> sequence;
        private final long remaining;

        LimitedSequence(Sequence<T> sequence, long remaining) {
            this.sequence = sequence;
            this.remaining = remaining;
        }

        static <T> LimitedSequence<T> of(Sequence<T> sequence, long remaining) {
            return new LimitedSequence<T>(sequence, remaining);
        }

    }
}
