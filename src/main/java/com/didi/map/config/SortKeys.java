/*
 * Builds key functions that read a float from a value for sorting.
 */
package com.didi.map.config;

import rx.functions.Func1;

/** Key functions the comparators in SortComparators sort by. */
public final class SortKeys {

    public static final Func1<Weighted<?>, Float> DEFAULT_KEY = new Func1<Weighted<?>, Float>() {
        @Override
        public Float call(Weighted<?> weighted) {
            return weighted.getWeight();
        }
    };

    private SortKeys() {
    }

    public static Func1<Positioned, Float> extractor(final SortKeySpec spec) {
        return new Func1<Positioned, Float>() {
            @Override
            public Float call(Positioned positioned) {
                // The key is looked up in the geometry's own sortKeys map by spec on every call,
                // so nothing is cached between calls.
                return positioned.getGeometry().sortKeys().get(spec).value();
            }
        };
    }
}
