/*
 * Null-safe check that a resource exists and carries non-null data.
 */
package com.didi.soda.customer.repo;

public class ResourceUtils {

    public static boolean hasData(Resource2 resource) {
        return resource != null && resource.data != null;
    }
}
