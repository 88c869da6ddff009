package com.didi.soda.customer.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tagged one-shot actions. A queue (or dispatcher) runs a task at once unless a task with the same
 * tag already ran since its last flush, so an exposure is reported, or a subscription made, once;
 * flush forgets the tags. register keeps a task under its tag in the app-wide registry.
 */
public final class ActionBus {

    private static final Map<String, List<ActionTask>> REGISTERED = new HashMap<>();

    private ActionBus() {
    }

    public static synchronized void register(ActionTask task) {
        List<ActionTask> tasks = REGISTERED.get(task.tag);
        if (tasks == null) {
            tasks = new ArrayList<>();
            REGISTERED.put(task.tag, tasks);
        }
        tasks.add(task);
    }

    public abstract static class ActionTask implements Runnable {
        final String tag;

        /** The tag is made of the keys, so tasks built from the same values share it. */
        public ActionTask(Object... keys) {
            StringBuilder builder = new StringBuilder();
            for (Object key : keys) {
                builder.append(key).append('|');
            }
            this.tag = builder.toString();
        }
    }

    public static class ActionQueue {
        private final Set<String> done = new HashSet<>();

        public void add(ActionTask task) {
            synchronized (done) {
                if (!done.add(task.tag)) {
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

    public static class Dispatcher extends ActionQueue {
        public void dispatch(ActionTask task) {
            add(task);
        }
    }
}
