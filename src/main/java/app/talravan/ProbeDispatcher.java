package app.talravan;

/** Sends a probe of the state's URL; the callback gets the result and that state. */
final class ProbeDispatcher {

    interface ProbeCallback {
        void onResult(boolean result, Object obj);
    }

    private ProbeDispatcher() {
    }

    static void dispatch(ProbeState state, ProbeCallback callback) {
        new ProbeManager(callback, state).start(new ProbeSession(state.url));
    }
}
