/*
 * Keeps decoded bitmaps in an in-memory LRU keyed by URL, and their encoded bytes in one file per
 * URL named by the decoder. get checks memory first, then reads and decodes the file; put writes
 * the file, trims the directory and decodes the bytes. Both store any non-null bitmap in memory.
 * Every public method synchronizes on the cache, so memory and files change under one lock.
 */
package com.didi.hawiinav.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.didi.map.common.DiskCacheSpec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Bitmaps by URL: the last {@link Decoder#capacity()} in memory, the bytes in files under the
 * contract's directory, oldest files removed while the directory holds more than its byte limit.
 */
public class BitmapDiskCache {

    public interface Decoder {
        Bitmap decode(byte[] data);

        DiskCacheSpec getContract();

        String toFileName(String url);

        int capacity();
    }

    private final Decoder decoder;
    private final LruCache<String, Bitmap> memory;

    public BitmapDiskCache(Decoder decoder) {
        this.decoder = decoder;
        // LruCache counts one unit per bitmap here and rejects a size of 0, so a capacity of 0 or
        // less becomes 1.
        this.memory = new LruCache<String, Bitmap>(Math.max(1, decoder.capacity()));
    }

    public synchronized Bitmap get(String url) {
        Bitmap bitmap = memory.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        File file = file(url);
        if (!file.isFile()) {
            // Returns null both when the file is absent and when it cannot be read; bytes that
            // fail to decode also give null, and the file is kept.
            return null;
        }
        try {
            bitmap = decode(url, readAll(file));
        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }

    public synchronized Bitmap put(String url, byte[] data) {
        File file = file(url);
        // A write error deletes the partial file but the given bytes are still decoded, so the
        // caller gets a bitmap even when nothing was stored on disk.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
        }
        trim(file.getParentFile());
        return decode(url, data);
    }

    public synchronized void clear() {
        // Only memory is emptied; the files stay, and later get calls decode them again.
        memory.evictAll();
    }

    private Bitmap decode(String url, byte[] data) {
        Bitmap bitmap = decoder.decode(data);
        if (bitmap != null) {
            memory.put(url, bitmap);
        }
        return bitmap;
    }

    private File file(String url) {
        return new File(decoder.getContract().directory, decoder.toFileName(url));
    }

    private void trim(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Deletes the oldest-modified files first until the total fits. With a limit of 100 and
        // files of 40, 50 and 30 bytes from oldest to newest, the total of 120 drops to 80 after
        // the first delete and the loop stops. Even the newest file is deleted if the others
        // cannot bring the total under the limit.
        for (int i = 0; i < files.length && total > decoder.getContract().maxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
