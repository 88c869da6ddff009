package com.didi.map.common;

/** Where a disk cache keeps its files and how many bytes it may hold there. */
public class DiskCacheSpec {
    public final String directory;
    public final long maxBytes;

    public DiskCacheSpec(String directory, long maxBytes) {
        this.directory = directory;
        this.maxBytes = maxBytes;
    }
}
