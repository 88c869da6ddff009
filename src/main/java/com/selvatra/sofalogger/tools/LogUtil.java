/*
 * Builds single-line log records from a level, tag, content and timestamp, with the time text
 * coming from TimeUtil.getDateMS.
 */
package com.selvatra.sofalogger.tools;

public class LogUtil {
    public static final String FORMAT = "#@#";

    public LogUtil() {
    }

    public static String formatDiDiLogRule(String level, String tag, String content, long time) {
        String module;
        try {
            // tag arrives as "module#@#tag"
            String[] createSofa = tag.split(FORMAT);
            module = createSofa[0];
            tag = createSofa[1];
        } catch (Exception e) {
            module = "other";
        }
        String timeFormat = TimeUtil.getDateMS(time);
        // E.g. level I, tag 'MAP#@#route' and content 'ok' give '[I][time][sofa]
        // _undef||_msg=SofaAnd_d|l-I|t-time|c-data|m-MAP|tag-route|d-ok|v-k:v'.
        StringBuilder info = new StringBuilder();
        info.append("[").append(level).append("]");
        info.append("[").append(timeFormat).append("]");
        info.append("[").append("sofa").append("]");
        info.append(" ").append("_undef||_msg=").append("SofaAnd_d|l-").append(level);
        info.append("|t-").append(timeFormat);
        info.append("|c-").append("data");
        info.append("|m-").append(module);
        info.append("|tag-").append(tag);
        info.append("|d-").append(content);
        info.append("|v-").append("k:v");
        return info.toString();
    }

    @Deprecated
    public static String formatDiDiLog(String type, String info) {
        try {
            // Keeps only the part after the separator, and without one the type is used unchanged;
            // the time is the current time, not a passed timestamp.
            type = type.split(FORMAT)[1];
        } catch (Exception e) {
        }
        String timeFormat = TimeUtil.getDateMS();
        StringBuilder sc = new StringBuilder();
        sc.append("[").append(timeFormat).append("]");
        sc.append("|tag-").append(type);
        sc.append("|d-").append(info);
        return sc.toString();
    }

    public static String formatDiDiLog(String type, String detail, String info, long time) {
        String timeFormat = TimeUtil.getDateMS(time);
        StringBuilder sc = new StringBuilder();
        // Produces '[time]|detail|info'.
        sc.append("[").append(timeFormat).append("]").append("|");
        sc.append(detail).append("|").append(info);
        return sc.toString();
    }
}
