/*
 * Builds Comparators that order Weighted and Positioned items by an extracted sort key, by weight
 * or by one spec's stored value. chain combines several of them so that the first non-zero result
 * decides.
 */
package com.didi.map.config;

import java.util.Comparator;

import rx.functions.Func1;

public final class SortComparators {

    /**
     * Orders items by the key that SortKeys.DEFAULT_KEY extracts.
     */
    public static final Comparator<Weighted<?>> keyComparator = comparing(SortKeys.DEFAULT_KEY);

    public static final Comparator<Weighted<?>> weightComparator = new Comparator<Weighted<?>>() {

        // Compares the weights with Float.compareTo, so a null weight throws NullPointerException
        // and NaN sorts after every other value.
        private int compareWeights(Weighted<?> entry1, Weighted<?> entry2) {
            Float weight1 = entry1.getWeight();
            Float weight2 = entry2.getWeight();
            return weight1.compareTo(weight2);
        }

        @Override
        public int compare(Weighted<?> entry1, Weighted<?> entry2) {
            return compareWeights(entry1, entry2);
        }
    };

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T extends Positioned> Comparator<Positioned> forSpec(final SortKeySpec spec) {
        return (Comparator) comparing(SortKeys.extractor(spec));
    }

    /**
     * Calls keyFunc once for each side of every comparison and compares the keys by their natural
     * order. A null key on the left side throws.
     */
    public static <R, T extends Comparable<T>> Comparator<R> comparing(final Func1<R, T> keyFunc) {
        return new Comparator<R>() {
            @Override
            public int compare(R lhs, R rhs) {
                return keyFunc.call(lhs).compareTo(keyFunc.call(rhs));
            }
        };
    }

    /**
     * Tries the delegates in order and returns the first non-zero result, so a tie in the first
     * comparator falls through to the next one. With no delegates, every pair compares as equal.
     */
    public static <T> Comparator<T> chain(final Comparator<T>... delegates) {
        return new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                for (Comparator<T> c : delegates) {
                    int n = c.compare(lhs, rhs);
                    if (n != 0) {
                        return n;
                    }
                }
                return 0;
            }
        };
    }

    /**
     * Compares the Float values stored under spec in each geometry's sortKeys. spec must be
     * present on both sides.
     */
    public static Comparator<Positioned> comparingByValue(final SortKeySpec spec) {
        return new Comparator<Positioned>() {

            private int compareByValue(Positioned o1, Positioned o2) {
                Float value1 = o1.getGeometry().sortKeys().get(spec).value();
                Float value2 = o2.getGeometry().sortKeys().get(spec).value();
                return value1.compareTo(value2);
            }

            @Override
            public int compare(Positioned lhs, Positioned rhs) {
                return compareByValue(lhs, rhs);
            }
        };
    }
}
