package app.talravan;

/** One probe: the URL asked and, once answered, whether it succeeded. */
final class ProbeState {
    final String url;
    boolean success;

    ProbeState(String url) {
        this.url = url;
    }
}
