package app.talravan;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** One HTTP GET of the probe URL; a connection failure throws. */
final class ProbeSession {
    private final String url;
    private volatile boolean active;
    long elapsedTime;

    ProbeSession(String url) {
        this.url = url;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    ProbeResponse execute() throws IOException {
        setActive(true);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5 * 1000);
        connection.setReadTimeout(5 * 1000);
        try {
            ProbeResponse response = new ProbeResponse();
            response.httpStatus = connection.getResponseCode();
            response.code = 0;
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
