/*
 * Runnable that executes a ProbeSession, records how long it took since a caller-supplied start
 * time, marks the session inactive, and reports success or failure to its ProbeManager.
 */
package app.talravan;

import android.os.SystemClock;

import com.didi.hotpatch.Hack;

import java.net.HttpURLConnection;

final class ProbeTask implements Runnable {
    private ProbeSession session;
    private long startTime;
    private ProbeManager manager;

    ProbeTask(ProbeManager manager, ProbeSession session, long startTime) {
        this.manager = manager;
        this.session = session;
        // Must be a SystemClock.elapsedRealtime() reading, since run subtracts it from that clock.
        this.startTime = startTime;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public final void run() {
        boolean success = false;
        try {
            final ProbeResponse response = session.execute();
            session.elapsedTime = SystemClock.elapsedRealtime() - startTime;
            session.setActive(false);
            // Success needs both response.code 0 and HTTP 200; for example, code 0 with status 404
            // reports false.
            success = response.code == 0 && response.httpStatus == HttpURLConnection.HTTP_OK;
        } catch (Throwable t) {
            ProbeManager.reportResult(manager, false);
            return;
        }
        ProbeManager.reportResult(manager, success);
    }
}
