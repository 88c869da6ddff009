/*
 * Posts, delays and cancels Runnables on the main thread through one static Handler that is bound
 * to the main Looper when the class initializes.
 */
package rui.util;

import android.os.Handler;
import android.os.Looper;

import com.didi.hotpatch.Hack;

public class UiHandlerUtil {

    private static Handler handler = new Handler(Looper.getMainLooper());

    public UiHandlerUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static boolean post(Runnable runnable) {
        // Returns false if the handler is absent or the queue rejects the post; true means the
        // task was queued, not that it has run.
        return null != handler && handler.post(runnable);
    }

    /**
     * delayMills is in milliseconds; for example, 500 runs the task about half a second later on
     * the main thread.
     */
    public static boolean postDelayed(Runnable runnable, long delayMills) {
        return null != handler && handler.postDelayed(runnable, delayMills);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (null != handler) {
            // Removes only pending posts of this exact Runnable instance; a task that is already
            // running is not stopped.
            handler.removeCallbacks(runnable);
        }
    }
}
