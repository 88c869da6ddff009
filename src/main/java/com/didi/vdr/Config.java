/*
 * Compile-time switches: DEBUG gates the provider's log-file and listener logging, and URL holds a
 * fixed collection endpoint string.
 */
package com.didi.vdr;

import com.didi.hotpatch.Hack;

public class Config {
    public static final boolean DEBUG = true;
    public static final String URL = "http://locstorage.map.example/map/loc/wificell/collection ";

    public Config() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
