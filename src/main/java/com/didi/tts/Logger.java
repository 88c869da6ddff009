/*
 * A logging interface with a shared default instance that sends each message to a delegate set
 * through setLogger, or to Android debug logging when no delegate is set. The TTS classes shown
 * log through DEFAULT_LOGGER, so one setLogger call redirects all of their output.
 */
package com.didi.tts;

import android.util.Log;

import com.didi.hotpatch.Hack;

public interface Logger {

    boolean begin$ = begin$();
    static boolean begin$() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
        return true;
    }

    Logger DEFAULT_LOGGER = new Logger() {
        private Logger delegate;

        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void setLogger(Logger log) {
            delegate = log;
        }

        @Override
        public void log(String tag, String msg) {
            // Passing null to setLogger brings back the Android fallback.
            if (delegate == null) {
                Log.d(tag, msg);
            } else {
                delegate.log(tag, msg);
            }
        }
    };

    void setLogger(Logger log);
    void log(String tag, String msg);
}
