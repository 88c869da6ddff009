/*
 * Stand-in for the common SDK's store ByteUtils (com.didi.sdk.store.util): a long to and from its 8 big-endian
 * bytes.
 */
package com.didi.sdk.store.util;

import java.nio.ByteBuffer;

public class ByteUtils {

    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static long bytesToLong(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getLong();
    }
}
