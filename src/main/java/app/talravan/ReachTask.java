package app.talravan;

import java.util.concurrent.CountDownLatch;

/**
 * Checks on a pool thread whether the probe host answers: a ping first, else a TCP connect to its port 80. The
 * answer goes into result[0], then the latch opens.
 */
final class ReachTask implements Runnable {
    private final boolean[] result;
    private final CountDownLatch latch;

    ReachTask(boolean[] result, CountDownLatch latch) {
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void run() {
        boolean reachable = false;
        try {
            reachable = NetChecker.ping();
        } catch (Throwable e) {
            // no ping here; the connect below decides
        }
        if (!reachable) {
            reachable = NetChecker.isHostReachable();
        }
        result[0] = reachable;
        latch.countDown();
    }
}
