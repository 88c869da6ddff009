/*
 * Runs work off the main thread on AsyncTask executors. A Runnable goes to a one-shot task whose
 * background step calls run. A ThreadedAction gets onWorkerThread in the background, then
 * onMainThread on the same object through onPostExecute. Callers either pass an executor or get
 * AsyncTask's thread pool by default; the serial executor runs tasks one at a time in submission
 * order. Each call builds a new task, because an AsyncTask instance can be executed only once.
 */
package com.didi.nova.assembly.executor;

import android.os.AsyncTask;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import com.didi.hotpatch.Hack;

import java.util.concurrent.Executor;

public class TaskRunner {
    public TaskRunner() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static Executor getSerialExecutor() {
        return AsyncTask.SERIAL_EXECUTOR;
    }

    public static Executor getThreadPoolExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    public static void execute(Runnable runnable) {
        execute(getThreadPoolExecutor(), runnable);
    }

    /**
     * AsyncTask requires executeOnExecutor to be called on the main thread.
     */
    public static void execute(Executor exuter, Runnable runnable) {
        RunnableTask task = new RunnableTask();
        task.executeOnExecutor(exuter, runnable);
    }

    public static void execute(ThreadedAction runnable) {
        execute(getThreadPoolExecutor(), runnable);
    }

    public static void execute(Executor exuter, ThreadedAction runnable) {
        ActionTask task = new ActionTask();
        task.executeOnExecutor(exuter, runnable);
    }

    public interface ThreadedAction {
        @WorkerThread
        void onWorkerThread();
        @MainThread
        void onMainThread();
    }

    private static class RunnableTask extends AsyncTask<Runnable, Void, Void> {
        private RunnableTask() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        protected Void doInBackground(Runnable... params) {
            return runInBackground(params);
        }

        protected Void runInBackground(Runnable... params) {
            // Only the first argument is run; the null result means nothing is posted back.
            params[0].run();
            return null;
        }
    }

    private static class ActionTask extends AsyncTask<ThreadedAction, Void, ThreadedAction> {
        private ActionTask() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        protected ThreadedAction doInBackground(ThreadedAction... params) {
            return runOnWorker(params);
        }

        @Override
        protected void onPostExecute(ThreadedAction threadedAction) {
            // onPostExecute runs on the main thread and is skipped if the task was cancelled.
            runOnMain(threadedAction);
        }

        protected ThreadedAction runOnWorker(ThreadedAction... params) {
            params[0].onWorkerThread();
            // Returning the same action lets onPostExecute call its main-thread half; if
            // onWorkerThread throws, onMainThread is never called.
            return params[0];
        }

        protected void runOnMain(ThreadedAction params) {
            params.onMainThread();
        }
    }
}
