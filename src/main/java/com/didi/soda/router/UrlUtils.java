/*
 * Splits route URLs: it finds the query part, copies query pairs into a Bundle as strings, cuts a
 * path prefix by slash-separated segment, and trims edge slashes.
 */
package com.didi.soda.router;

import android.os.Bundle;
import android.text.TextUtils;

class UrlUtils {

    final static String INTEGER_PATTERN = "^-?[1-9]\\d*$";
    final static String DECIMAL_PATTERN = "^[-]?[1-9]\\d*\\.\\d*|-0\\.\\d*[1-9]\\d*$";

    /**
     * Prefers "?&" and falls back to "?". For example, "a?&x=1" and "a?x=1" both give "x=1". A
     * match at index 0 gives null, since the start position must be above 0.
     */
    static String extractQuery(String url) {
        int startPosition = url.indexOf("?&");
        if (startPosition > 0) {
            startPosition += 2;
        }
        if (startPosition == -1) {
            startPosition = url.indexOf("?");
            if (startPosition > 0) {
                startPosition += 1;
            }
        }
        return startPosition > 0? url.substring(startPosition) : null;
    }

    static void parseQueryInto(String query, Bundle parent) {
        // Values are stored as raw strings without decoding. For example, "a=1&b=&c" keeps only
        // a="1", and "k=v=w" keeps k="v".
        for (String param : query.trim().split("&")) {
            String[] result = param.split("=");
            putIfNotEmpty(parent, result != null && result.length > 0 ? result[0] : null,
                    result != null && result.length > 1 ? result[1] : null);
        }
    }

    /**
     * Searching starts at scheme.length()+1 and stops after the (index+1)-th slash, returning the
     * prefix through that slash. For example, scheme "ab", path "ab:x/y/z" and index 0 give
     * "ab:x/". The result is null when too few slashes follow.
     */
    static String getPathSegment(String scheme, String path, int index) {
        int searchPosition = scheme.length() + 1;

        for (int i = 0; i <= index; i++) {
            searchPosition = path.indexOf("/",  searchPosition);
            if (searchPosition == -1) {
                return null;
            }
            searchPosition += 1;
        }

        return path.substring(0, searchPosition);
    }

    private static void putIfNotEmpty(Bundle parent, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            parent.putString(key, value);
        }
    }

    /**
     * Removes at most one slash from each end, so "/a/b/" becomes "a/b" and "//a" becomes "/a".
     */
    static String trimSlashes(String path) {
        return path.substring(
                path.startsWith("/") ? 1 : 0,
                path.endsWith("/") ? path.length() - 1 : path.length()
        );
    }

}
