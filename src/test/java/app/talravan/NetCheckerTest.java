/*
 * Points the checker at the loopback address through a system property, then checks that it
 * reports reachable while a socket listens on port 80 and unreachable after that socket is closed.
 */
package app.talravan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

public class NetCheckerTest {

    @BeforeClass
    public static void pointTheProbeAtThisMachine() {
        System.setProperty("talravan.host", "127.0.0.1");
    }

    @Test
    public void hostAnsweringOnPort80IsReachableAndNotOnceItStops() throws Exception {
        ServerSocket server = new ServerSocket();
        try {
            server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80));
        } catch (IOException e) {
            // Binding port 80 often needs privileges; assumeNoException skips the test instead of
            // failing it.
            Assume.assumeNoException("port 80 can't be bound here", e);
        }
        try {
            assertTrue(NetChecker.checkReachable());
        } finally {
            // Closing in finally frees the port even if the first assertion fails. The second
            // check then runs with nothing listening.
            server.close();
        }
        assertFalse(NetChecker.checkReachable());
    }
}
