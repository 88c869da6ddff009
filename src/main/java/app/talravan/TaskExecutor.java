/*
 * A holder-pattern singleton that owns one cached thread pool, with threads named by
 * NamedThreadFactory; callers such as NetChecker submit work directly to the public pool field.
 */
package app.talravan;

import com.didi.hotpatch.Hack;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskExecutor {

    /**
     * 单例 Holder 类
     */
    public static final class Holder {
        /**
         * Built when the JVM initializes Holder, which happens once and thread-safely on first
         * access, normally the first getInstance call.
         */
        private static final TaskExecutor instance = new TaskExecutor();

        static {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public static TaskExecutor getInstance() {
            return instance;
        }
    }

    /**
     * 业务任务线程池
     */
    public ThreadPoolExecutor pool;

    /**
     * 私有构造函数
     */
    private TaskExecutor() {
        // A cached pool has no upper bound on threads. Each task reuses an idle thread or starts a
        // new one, and idle threads are reclaimed after a timeout.
        pool = (ThreadPoolExecutor) Executors.newCachedThreadPool(
                new NamedThreadFactory("HalleyBusiTaskPoolHolder"));
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
