/*
 * Runs ClearCacheTask two ways. One test queues it on a SerialTaskQueue and polls the main looper
 * until the callback records an outcome. The other calls its two phases directly on the test
 * thread. Both share the results list, which the callback fills in arrival order, so each test
 * reads only its first entry.
 */
package com.didi.soda.customer.component.setting.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.nova.assembly.serial.SerialTaskQueue;
import com.didi.soda.customer.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings' "clear image cache": the task empties the image disk cache off the main thread, then
 * reports on the main thread; clearing on the main thread is refused and reported as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTaskTest {

    /**
     * Outcomes in arrival order. JUnit builds a fresh instance for each test, so every test starts
     * with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    private final ClearCacheTask.ClearCacheCallback callback = new ClearCacheTask.ClearCacheCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFailure() {
            results.add("failure");
        }
    };

    @Test
    public void queuedClearEmptiesTheImageCacheAndReportsSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        // The directory the task should empty, under the app's cache dir. One file is planted in
        // it, so its absence afterwards proves the clear really ran.
        File cacheDir = new File(app.getCacheDir(), "image_manager_disk_cache");
        cacheDir.mkdirs();
        File cached = new File(cacheDir, "cached.0");
        assertTrue(cached.createNewFile());

        SerialTaskQueue queue = new SerialTaskQueue();
        queue.append(new ClearCacheTask(callback), SerialTaskQueue.AppendMode.Normal);
        // Waits up to 100 rounds of 50 ms, about five seconds, for the queue's worker. Each round
        // runs the tasks posted to the main looper, so the main-thread report can arrive.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("success", results.get(0));
        assertFalse(cached.exists());
        queue.release();
    }

    @Test
    public void clearingOnTheMainThreadIsAFailure() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        ClearCacheTask task = new ClearCacheTask(callback);
        // Robolectric runs tests on its main thread, so the work phase here runs on the main
        // thread and the following main-thread phase reports failure.
        task.onWorkThread();
        task.onMainThread();
        assertEquals("failure", results.get(0));
    }
}
