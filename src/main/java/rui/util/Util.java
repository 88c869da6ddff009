package rui.util;

/**
 * Small helpers of the RUI views.
 */
public final class Util {

    private Util() {
    }

    /**
     * Turns "\\uXXXX" escapes (an icon font's code points, as the constants hold them) into their
     * characters; other text is kept.
     */
    public static String unicodeToString(String str) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            if (str.startsWith("\\u", i) && i + 6 <= str.length()) {
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(str.charAt(i++));
            }
        }
        return sb.toString();
    }

    public static boolean isObjectEquals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Hands a value back as the caller's type; the other arguments name it for the reader only.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getGeneric(String owner, Object value, String typeName) {
        return (T) value;
    }
}
