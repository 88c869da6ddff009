package com.didi.hawaii.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Appends lines to a log file in its folder. The file name is a pattern: {phonenumber} is the
 * phone number set, {hawaii} is dropped, {date:FORMAT} is today's date in that format. Nothing is
 * written until a folder is set.
 */
class HWLogger {
    private static final Pattern DATE = Pattern.compile("\\{date:([^}]*)\\}");

    interface LogFileListener {
        /** Called before each write with the file about to grow. */
        void cleanOversized(File file);

        /** Called when a new file is started; true when it wrote a header. */
        boolean writeHeader(OutputStream outputStream, String targetErrPath);
    }

    private final String namePattern;
    private final LogFileListener listener;
    private String path;
    private String phoneNumber = "";

    HWLogger(String namePattern) {
        this(namePattern, null);
    }

    HWLogger(String namePattern, LogFileListener listener) {
        this.namePattern = namePattern;
        this.listener = listener;
    }

    synchronized void setPath(String path) {
        this.path = path;
    }

    synchronized void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    String fileName(Date now) {
        String name = namePattern.replace("{phonenumber}", phoneNumber).replace("{hawaii}", "");
        Matcher m = DATE.matcher(name);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, new SimpleDateFormat(m.group(1), Locale.US).format(now));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    synchronized void log(String msg) {
        if (path == null) {
            return;
        }
        Date now = new Date();
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, fileName(now));
        if (listener != null) {
            listener.cleanOversized(file);
        }
        boolean fresh = !file.exists();
        try (OutputStream os = new FileOutputStream(file, true)) {
            if (fresh && listener != null) {
                listener.writeHeader(os, file.getAbsolutePath());
            }
            String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + " " + msg + "\n";
            os.write(line.getBytes(Charset.forName("UTF-8")));
        } catch (IOException ignored) {
        }
    }
}
