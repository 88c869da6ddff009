/*
 * Starts a local HttpServer on a free loopback port that answers 200 for /ok and 503 for any other
 * path. It feeds probe URLs to ProbeCore, whose observer puts each "url success" string into a
 * blocking queue. The test waits on that queue with a timeout, so results may arrive on another
 * thread. Three cases are checked in turn: a 200 answer, a 503 answer, and a port where nothing
 * listens.
 */
package app.talravan;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ProbeCoreTest {

    private HttpServer server;
    private String base;
    /**
     * The capacity of 4 is above the three results one test produces. add throws if the queue is
     * ever full.
     */
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
    private final ProbeCore core = new ProbeCore(new ProbeCore.Observer() {
        @Override
        public void onProbeResult(String url, boolean success) {
            results.add(url + " " + success);
        }
    });

    @Before
    public void startLocalServer() throws IOException {
        // Port 0 lets the system choose a free port, read back below for base. A backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A length of -1 sends the status with no response body.
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 503, -1);
                exchange.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopLocalServer() {
        server.stop(0);
    }

    @Test
    public void probeSucceedsOnlyOnHttp200AndFailsWhenNothingAnswers() throws Exception {
        core.probe(base + "/ok");
        // poll returns null if nothing arrives within 10 seconds, which then fails the equality
        // check.
        assertEquals(base + "/ok true", results.poll(10, TimeUnit.SECONDS));

        core.probe(base + "/down");
        assertEquals(base + "/down false", results.poll(10, TimeUnit.SECONDS));

        // A port is taken and then released, so a connection to it is most likely refused and the
        // probe must report false.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        String refused = "http://127.0.0.1:" + closed.getLocalPort() + "/ok";
        closed.close();
        core.probe(refused);
        assertEquals(refused + " false", results.poll(10, TimeUnit.SECONDS));
    }
}
