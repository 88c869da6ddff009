package com.didi.soda.customer.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs actions once per key: a task is known by the values it was made with, and a queue or
 * dispatcher runs a task whose key it has not run since its last flush. Registered tasks are kept
 * by their action name until unregistered.
 */
public final class ActionBus {
    private static final HashMap<List<Object>, List<ActionTask>> registered = new HashMap<>();

    private ActionBus() {
    }

    public static void register(ActionTask task) {
        synchronized (registered) {
            List<ActionTask> tasks = registered.get(task.key);
            if (tasks == null) {
                tasks = new ArrayList<>();
                registered.put(task.key, tasks);
            }
            tasks.add(task);
        }
    }

    public static void unregister(ActionTask task) {
        synchronized (registered) {
            List<ActionTask> tasks = registered.get(task.key);
            if (tasks != null) {
                tasks.remove(task);
            }
        }
    }

    public abstract static class ActionTask implements Runnable {
        final List<Object> key;

        public ActionTask(Object... keys) {
            key = Arrays.asList(keys);
        }
    }

    /** Runs each added task at once unless a task with the same key ran since the last flush. */
    public static class ActionQueue {
        private final Set<List<Object>> done = new HashSet<>();

        public void add(ActionTask task) {
            synchronized (done) {
                if (!done.add(task.key)) {
                    return;
                }
            }
            task.run();
        }

        public void flush() {
            synchronized (done) {
                done.clear();
            }
        }
    }

    /** Like the queue, but runs each new task later on the main thread; flush runs the pending ones now. */
    public static class Dispatcher {
        private final Set<List<Object>> done = new HashSet<>();
        private final List<ActionTask> pending = new ArrayList<>();
        private final Runnable runPending = new Runnable() {
            @Override
            public void run() {
                List<ActionTask> tasks;
                synchronized (done) {
                    tasks = new ArrayList<>(pending);
                    pending.clear();
                }
                for (ActionTask task : tasks) {
                    task.run();
                }
            }
        };

        public void dispatch(ActionTask task) {
            synchronized (done) {
                if (!done.add(task.key)) {
                    return;
                }
                pending.add(task);
            }
            MainHandler.post(runPending);
        }

        public void flush() {
            MainHandler.removeCallbacks(runPending);
            runPending.run();
            synchronized (done) {
                done.clear();
            }
        }
    }
}
