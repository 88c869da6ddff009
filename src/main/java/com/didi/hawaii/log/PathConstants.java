package com.didi.hawaii.log;

/**
 * Log folders, below external storage or the app's files folder.
 */
public final class PathConstants {
    public static final String MAIN_LOG_DIR = "/exampleco/nv/log/";
    public static final String HAWAII_LOG_DIR = "/exampleco/nv/hawaii/";

    private PathConstants() {
    }
}
