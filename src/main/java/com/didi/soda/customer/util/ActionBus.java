package com.didi.soda.customer.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Deferred actions. A task is keyed by the values it is made with; a queue holds one task a key (a later task with
 * the same key takes the earlier one's place) and runs them, in the order first added, when it is flushed.
 */
public final class ActionBus {

    private ActionBus() {
    }

    public abstract static class ActionTask implements Runnable {
        private final List<Object> key;

        public ActionTask(Object... keys) {
            this.key = Arrays.asList(keys);
        }
    }

    public static class ActionQueue {
        private final Map<List<Object>, ActionTask> tasks = new LinkedHashMap<>();

        public synchronized void add(ActionTask task) {
            tasks.put(task.key, task);
        }

        public void flush() {
            List<ActionTask> pending;
            synchronized (this) {
                pending = new ArrayList<>(tasks.values());
                tasks.clear();
            }
            for (ActionTask task : pending) {
                task.run();
            }
        }
    }

    public static class Dispatcher extends ActionQueue {
        public void dispatch(ActionTask task) {
            add(task);
        }
    }
}
