package com.didi.nova.assembly.serial;

import com.didi.nova.assembly.executor.TaskRunner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs its tasks one at a time in the order they were appended. The next task starts after the
 * main-thread part of the current one.
 */
public class SerialTaskQueue {

    public enum AppendMode {
        /** Queued behind the tasks already waiting. */
        Normal,
        /** Tasks still waiting are cancelled and the new one takes their place. */
        ReplaceStrict,
        /** Tasks still waiting are dropped without a callback and the new one takes their place. */
        DiscardStrict
    }

    private final LinkedList<SerialTask> pending = new LinkedList<>();
    private SerialTask running;
    private boolean released;

    public void append(SerialTask task, AppendMode mode) {
        synchronized (this) {
            if (released) {
                return;
            }
            if (mode == AppendMode.DiscardStrict) {
                pending.clear();
            }
        }
        if (mode == AppendMode.ReplaceStrict) {
            clear();
        }
        synchronized (this) {
            pending.add(task);
        }
        next();
    }

    /** Cancels the tasks still waiting; the running one finishes. */
    public void clear() {
        List<SerialTask> dropped;
        synchronized (this) {
            dropped = new ArrayList<>(pending);
            pending.clear();
        }
        for (SerialTask task : dropped) {
            task.onCancel();
        }
    }

    /** Cancels every task, the running one included, and takes no more. */
    public void release() {
        SerialTask current;
        synchronized (this) {
            released = true;
            current = running;
            running = null;
        }
        clear();
        if (current != null) {
            current.onCancel();
        }
    }

    private void next() {
        final SerialTask task;
        synchronized (this) {
            if (running != null || pending.isEmpty()) {
                return;
            }
            task = pending.poll();
            running = task;
        }
        TaskRunner.execute(TaskRunner.getThreadPoolExecutor(), new TaskRunner.ThreadedAction() {
            @Override
            public void onWorkerThread() {
                task.onWorkThread();
            }

            @Override
            public void onMainThread() {
                synchronized (SerialTaskQueue.this) {
                    if (running != task) {
                        return;
                    }
                    running = null;
                }
                task.onMainThread();
                next();
            }
        });
    }
}
