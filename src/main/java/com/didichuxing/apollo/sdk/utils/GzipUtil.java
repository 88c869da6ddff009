/*
 * Gzip helpers: decompress reads a whole gzip stream into a String, and compress packs a byte
 * array into an in-memory gzip buffer. Both close the gzip stream in a finally block and only log
 * a close failure, so any earlier exception is the one that propagates.
 */
package com.didichuxing.apollo.sdk.utils;

import com.didi.hotpatch.Hack;
import com.didichuxing.apollo.sdk.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class GzipUtil {
    public GzipUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static String decompress(InputStream input) throws Exception {
        GZIPInputStream gis = null;

        try {
            gis = new GZIPInputStream(input);

            // Reads to end of stream and decodes with the platform default charset, since no
            // charset is passed. Closing gis below also closes the caller's stream.
            return IOUtils.toString(gis);
        } finally {
            if (null != gis)
                try {
                    gis.close();
                } catch (IOException ex) {
                    LogUtils.d(ex.getMessage());
                }
        }
    }

    public static byte[] compress(byte[] data) throws Exception {
        GZIPOutputStream gos = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(baos);
            gos.write(data);
            // Writes the gzip trailer into baos before its bytes are copied; without it the copy
            // is incomplete.
            gos.finish();

            return baos.toByteArray();
        } finally {
            if (null != gos)
                try {
                    gos.close();
                } catch (IOException ex) {
                    LogUtils.d(ex.getMessage());
                }
        }
    }
}
