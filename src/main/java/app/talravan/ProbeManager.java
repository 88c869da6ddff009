package app.talravan;

import android.os.SystemClock;

/** Runs one session on the task pool and hands its result, with the state it was given, to the callback. */
final class ProbeManager {
    private final ProbeDispatcher.ProbeCallback callback;
    private final Object state;

    ProbeManager(ProbeDispatcher.ProbeCallback callback, Object state) {
        this.callback = callback;
        this.state = state;
    }

    void start(ProbeSession session) {
        TaskExecutor.Holder.getInstance().pool.execute(new ProbeTask(this, session, SystemClock.elapsedRealtime()));
    }

    static void reportResult(ProbeManager manager, boolean success) {
        manager.callback.onResult(success, manager.state);
    }
}
