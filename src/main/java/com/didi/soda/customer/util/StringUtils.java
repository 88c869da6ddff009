/*
 * Static string helpers: stripping whitespace, joining strings, null-safe comparison, and a length
 * check based on the string's GBK byte count.
 */
package com.didi.soda.customer.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {
    private StringUtils() {
    }

    public static String removeWhitespace(String str) {
        if (str != null) {
            String result;
            // "\\s*" also matches the empty string between characters, which replaceAll replaces
            // with nothing. All whitespace runs are removed. The \t, \r and \n alternatives are
            // already covered by \s.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            result = m.replaceAll("");
            return result;
        } else {
            return "";
        }
    }

    public static String concat(String... strIter) {
        StringBuilder strBuf = new StringBuilder();
        for (String str : strIter) {
            strBuf.append(str);
        }
        return strBuf.toString();
    }


    /**
     * 返回 str,如果str为空或其GBK字节数超过limit则返回空串
     */
    public static String emptyIfTooLong(String str, int limit, String empty) {
        // Measured in GBK bytes, not characters. For example, a two-character Chinese string is 4
        // bytes, so a limit of 3 returns "" while a limit of 4 returns the string.
        if (TextUtils.isEmpty(str)) {
            return "";
        } else if (byteLength(str) > limit) {
            return "";
        }

        return str;
    }

    /**
     * Adds up the GBK bytes of each character and stops at the first one where the total reaches
     * limit, then returns everything up to and including it. For example, "abcd" with limit 2
     * stops at "b" and returns "ab". The last character is never added to the total.
     */
    private String substringByBytes(String str, int limit) {
        int le = str.length();
        int isum = 0;
        String preChar;
        int i = 1;
        for (; i < le; i++) {
            preChar = str.substring(i - 1, i);
            isum += byteLength(preChar);
            if (isum >= limit) {
                break;
            }
        }
        return str.substring(0, i);
    }

    private static int byteLength(String str) {
        int strLength = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Gives 0 for null, empty, or when GBK encoding throws.
                strLength = str.getBytes("GBK").length;
            } catch (Exception e) {

            }
        }

        return strLength;
    }

    public static boolean equalsNullSafe(@Nullable String a, @Nullable String b) {
        // Two nulls count as equal; a null and a non-null value never do.
        return (a == null && b == null) || a != null && b != null && a.equals(b);
    }
}
