/*
 * Runs log file tasks one at a time, in the order they were submitted, on a single shared thread
 * that is never shut down.
 */
package com.didi.hawaii.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for log file work.
 */
final class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }

    static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
