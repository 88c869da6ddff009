/*
 * Runs background work on one shared ThreadPoolExecutor. A lazily loaded holder creates a single
 * instance, and its constructor assigns the static pool. The pool is set to core size 1, maximum
 * 4, a 30-second keep-alive and an unbounded LinkedBlockingDeque. Because an unbounded queue
 * accepts every task, the pool never grows past its core thread, so tasks run one at a time in
 * submission order.
 */
package com.didi.soda.customer.util;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务线程管理类.
 */
public final class BackgroundExecutor {
    private static ThreadPoolExecutor executor;

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return Holder.instance;
    }

    static class Holder {
        /**
         * Created when getInstance first loads Holder; class loading makes this creation happen
         * once even across threads.
         */
        static private BackgroundExecutor instance = new BackgroundExecutor(1, 4, 30L);
    }

    private BackgroundExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime) {
        LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>();
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        ThreadPoolExecutor.AbortPolicy handler = new ThreadPoolExecutor.AbortPolicy();
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue, threadFactory, handler);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Only removes a task still waiting in the queue. Tasks given to submit are wrapped in a
     * Future, so passing the original Runnable here does not match them.
     */
    public void remove(Runnable runnable) {
        executor.remove(runnable);
    }

    public Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }
}
