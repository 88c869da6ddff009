/*
 * Supplies the bytes for a cache key; AsyncCacheLoader.load calls read on a fetch thread.
 */
package com.didi.map.core.cache;

public interface DataReader {
    byte[] read(String key);
}
