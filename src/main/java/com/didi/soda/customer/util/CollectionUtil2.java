/*
 * Null-safe emptiness check for any Collection: both null and a size of zero count as empty.
 */
package com.didi.soda.customer.util;

import com.didi.hotpatch.Hack;

import java.util.Collection;

public final class CollectionUtil2 {

    public CollectionUtil2() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static <T extends Collection> boolean isEmpty(T collection) {
        return collection == null || collection.size() <= 0;
    }
}
