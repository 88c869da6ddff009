// Stand-in for the native map engine's route label record (com.didi.map.base): the labels the engine places along a
// route line, reported as fixed-size records. The engine stand-in places none, so a record carries only its index.
package com.didi.map.base;

public class TextLableOnRoute {
    private static final int BYTE_LENGTH = 64;

    public int index;

    public static int byteLength() {
        return BYTE_LENGTH;
    }

    public static TextLableOnRoute fromBytes(byte[] bytes) {
        return new TextLableOnRoute();
    }
}
