/*
 * Receives a probe outcome, stores it on the ProbeState passed as the untyped object, then starts
 * a new ProbeRunner of the core for that state with start(true).
 */
package app.talravan;

import com.didi.hotpatch.Hack;

final class ProbeListener implements ProbeDispatcher.ProbeCallback {
    private ProbeCore core;

    ProbeListener(ProbeCore core) {
        this.core = core;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public final void onResult(boolean result, Object obj) {
        // obj must be a ProbeState; any other type throws ClassCastException here.
        ProbeState ps = (ProbeState) obj;
        ps.success = result;
        core.new ProbeRunner(ps).start(true);
    }
}
