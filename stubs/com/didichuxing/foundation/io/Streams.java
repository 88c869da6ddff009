// Stand-in for the maker's foundation I/O library: stream helpers.
package com.didichuxing.foundation.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

public final class Streams {

    private Streams() {
    }

    /** Reads to the end; the stream stays open. */
    public static byte[] readFullyNoClose(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /** Reads to the end; the reader stays open. */
    public static String readFullyNoClose(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        for (int n; (n = reader.read(buffer)) != -1; ) {
            builder.append(buffer, 0, n);
        }
        return builder.toString();
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
