/*
 * Small file helpers that fail quietly: directory creation does not report failure, a file that
 * cannot be opened gives null, and errors on close are dropped.
 */
package com.didi.hawaii.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IO {
    private IO() {
    }

    public static void ensureDir(String path) {
        if (path != null) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /** The file's stream, or null when it can't be opened. */
    public static InputStream getInputStream(String path) {
        // The caller owns the returned stream and must close it.
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies in 8 KiB chunks until the end of the stream and then flushes out, but closes neither
     * stream; the caller owns both.
     */
    public static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    public static void safeClose(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
