/*
 * Reads an input stream to its end into a byte array in 8 KiB chunks. On a ZipInputStream, read
 * returns -1 at the end of the current entry, so it returns just that entry's bytes.
 */
package com.didi.sdk.logging.file.catchlog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class LogUploadHandlerAccess {
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
