package com.didi.nova.assembly.serial;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs SerialTasks one after another on one worker thread and delivers each result on the main
 * thread. The append mode decides what happens to earlier tasks of the same class.
 */
public class SerialTaskQueue {

    public enum AppendMode {
        /** Queued after everything already there. */
        Normal,
        /** Waiting tasks of the same class are dropped; a running one still delivers. */
        DiscardStrict,
        /** Waiting tasks of the same class are dropped and a running one no longer delivers. */
        ReplaceStrict
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<SerialTask> waiting = new LinkedList<>();
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private SerialTask running;

    public synchronized void append(SerialTask task, AppendMode mode) {
        if (executor == null) {
            return;
        }
        if (mode != AppendMode.Normal) {
            List<SerialTask> dropped = new ArrayList<>();
            for (Iterator<SerialTask> it = waiting.iterator(); it.hasNext(); ) {
                SerialTask t = it.next();
                if (t.getClass() == task.getClass()) {
                    it.remove();
                    dropped.add(t);
                }
            }
            if (mode == AppendMode.ReplaceStrict && running != null && running.getClass() == task.getClass()) {
                dropped.add(running);
            }
            for (SerialTask t : dropped) {
                cancel(t);
            }
        }
        waiting.add(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runNext();
            }
        });
    }

    private void runNext() {
        final SerialTask task;
        synchronized (this) {
            task = waiting.poll();
            running = task;
        }
        if (task == null) {
            return;
        }
        task.doInBackground();
        synchronized (this) {
            running = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!task.cancelled) {
                    task.onPostExecute();
                }
            }
        });
    }

    private void cancel(final SerialTask task) {
        task.cancelled = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.onCancelled();
            }
        });
    }

    /** Drops the waiting tasks; the queue stays usable. */
    public synchronized void clear() {
        while (!waiting.isEmpty()) {
            cancel(waiting.poll());
        }
        if (running != null) {
            cancel(running);
        }
    }

    /** Drops the waiting tasks and stops the worker; later appends are ignored. */
    public synchronized void release() {
        clear();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
