/*
 * Hands a task to the main thread's message queue from any thread, using one Handler bound to the
 * main looper when the class loads.
 */
package com.didi.hawiinav.common;

import android.os.Handler;
import android.os.Looper;

import com.didi.hotpatch.Hack;

public class MainThreadPoster {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    static
    {
        if (Boolean.FALSE) {
            try
            {
                System.out.println(Hack.class);
            }
            catch (Throwable localThrowable) {}
        }
    }

    /**
     * Returns without waiting; the task runs later on the main thread, queued after pending
     * messages even when called from the main thread itself.
     */
    public static void postToMain(final Runnable task) {
        mainHandler.post(new Runnable() {

            {
                if (Boolean.FALSE) {
                    try
                    {
                        System.out.println(Hack.class);
                    }
                    catch (Throwable localThrowable) {}
                }
            }
            public void run() {
                task.run();
            }
        });
    }


}
