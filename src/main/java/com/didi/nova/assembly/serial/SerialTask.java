package com.didi.nova.assembly.serial;

import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

/**
 * A unit of work for a SerialTaskQueue: onWorkThread runs off the main thread, then onMainThread
 * runs on the main thread. A task the queue drops before it finishes gets onCancel instead of
 * onMainThread.
 */
public abstract class SerialTask {

    @WorkerThread
    public abstract void onWorkThread();

    @MainThread
    public abstract void onMainThread();

    public abstract void onCancel();
}
