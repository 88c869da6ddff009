package app.talravan;

/**
 * The probe engine's entry: probe(url) asks the URL on a pool thread; the observer learns whether it answered
 * HTTP 200.
 */
public final class ProbeCore {

    public interface Observer {
        void onProbeResult(String url, boolean success);
    }

    private final Observer observer;

    public ProbeCore(Observer observer) {
        this.observer = observer;
    }

    public void probe(String url) {
        new ProbeRunner(new ProbeState(url)).start(false);
    }

    final class ProbeRunner {
        private final ProbeState state;

        ProbeRunner(ProbeState state) {
            this.state = state;
        }

        /** answered: the state carries its result, which goes to the observer; else the probe is sent. */
        void start(boolean answered) {
            if (answered) {
                observer.onProbeResult(state.url, state.success);
            } else {
                ProbeDispatcher.dispatch(state, new ProbeListener(ProbeCore.this));
            }
        }
    }
}
