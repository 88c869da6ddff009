/*
 * Stand-in for the native patch library (com.didichuxing.patch, HDiffPatch over JNI): no patch engine is here, so
 * every patch fails with a non-zero result and the upgrade reports its patch failure.
 */
package com.didichuxing.patch;

public class HPatchFactory {

    public interface HPatch {
        /** 0 when newApk was made from oldApk and patch. */
        int patch(String oldApk, String newApk, String patch);
    }

    public static final int ERROR_NO_ENGINE = -1;

    public HPatch create() {
        return new HPatch() {
            @Override
            public int patch(String oldApk, String newApk, String patch) {
                return ERROR_NO_ENGINE;
            }
        };
    }
}
