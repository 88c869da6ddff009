/*
 * Null-tolerant string helpers for the router package, in which null and "" both count as empty.
 */
package com.didi.soda.router;

class StringUtils {

    public static boolean isNullOrEmpty(String string) {
        return (string == null || string.length() == 0);
    }

    public static int lengthOf(String string) {
        return string == null ? -1 : string.length();
    }

    /**
     * Treats null and "" as equal. Otherwise lengthOf gives -1 for null, so isEqual(null, "a")
     * compares -1 with 1 and returns false before src.equals can see a null.
     */
    public static boolean isEqual(String src, String target) {
        if (isNullOrEmpty(src) && isNullOrEmpty(target)) {
            return true;
        }

        if (lengthOf(src) != lengthOf(target)) {
            return false;
        }

        return src.equals(target);
    }

}
