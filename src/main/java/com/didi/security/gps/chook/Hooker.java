/*
 * Declares two native methods, one returning an int and one a byte array.
 */
package com.didi.security.gps.chook;

public class Hooker {
    public native int nativeHook();
    public static native byte[] getB();
}
