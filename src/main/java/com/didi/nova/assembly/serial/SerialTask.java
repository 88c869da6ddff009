package com.didi.nova.assembly.serial;

import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

/**
 * A unit of work for a SerialTaskQueue: doInBackground runs on the queue's worker thread, then
 * onPostExecute on the main thread. A task dropped or replaced before it finishes gets onCancelled
 * instead of onPostExecute.
 */
public abstract class SerialTask {

    volatile boolean cancelled;

    @WorkerThread
    public abstract void doInBackground();

    @MainThread
    public abstract void onPostExecute();

    @MainThread
    public abstract void onCancelled();

    public boolean isCancelled() {
        return cancelled;
    }
}
