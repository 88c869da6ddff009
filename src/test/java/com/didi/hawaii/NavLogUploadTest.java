/*
 * Checks that a log line written through HWLog lands in files under the chosen directory and is
 * uploaded when a connectivity broadcast arrives. The test starts an HTTP server on a free local
 * port, passes its URL through a system property, and waits on a latch that the handler counts
 * down after reading the request body. It then polls until the directory holds fewer than two
 * files.
 */
package com.didi.hawaii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.didi.hawaii.basic.NetWorkStateReceiver;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.LoggerInit;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NavLogUploadTest {
    /**
     * Kept in a field so tearDown can stop it even when an assertion fails.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("hawaii.log.upload.url");
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void logLinesAreWrittenAndSentWhenTheNetworkComesBack() throws Exception {
        final StringBuilder received = new StringBuilder();
        final CountDownLatch uploaded = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads the whole request body in 4096-byte chunks; read returns -1 at the end, which
            // ends the loop.
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            received.append(body.toString("UTF-8"));
            // A length of -1 sends status 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            // The latch is counted down only after the body is in received, so the test reads it
            // complete.
            uploaded.countDown();
        });
        server.start();
        // Set before logging and before the broadcast, so the upload goes to this server.
        System.setProperty("hawaii.log.upload.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/log");

        File dir = Files.createTempDirectory("navlog").toFile();
        LoggerInit.setPhoneNumber("13800000000");
        LoggerInit.setPath(dir.getAbsolutePath());
        HWLog.i(1, "route", "route planned");
        File[] files = dir.listFiles();
        // A single log line is expected to leave two files in the directory.
        assertEquals(2, files.length);

        new NetWorkStateReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("upload", uploaded.await(5, TimeUnit.SECONDS));
        assertTrue(received.toString(), received.toString().contains("I/1/route: route planned"));
        // Polls up to 50 times at 20 ms, about one second, for the directory to drop below two
        // files.
        for (int i = 0; i < 50 && dir.listFiles().length > 1; i++) {
            Thread.sleep(20);
        }
        assertTrue(dir.listFiles().length < 2);
    }
}
