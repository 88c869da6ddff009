/*
 * Checks whether a configured host can be reached, in three independent ways. checkReachable hands
 * a ReachTask to the shared TaskExecutor pool and waits on a latch for its answer. isHostReachable
 * opens a TCP connection to port 80. ping runs a system ping process.
 */
package app.talravan;

import com.didi.hotpatch.Hack;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class NetChecker {

    // the setting "talravan.host" points the probe elsewhere
    static String host = System.getProperty("talravan.host", "info.3g.qq.com");

    static {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Blocks the caller for at most five seconds. It returns whatever result[0] holds when the
     * wait ends, which is false unless ReachTask has set it by then.
     */
    public static boolean checkReachable() {
        final CountDownLatch latch = new CountDownLatch(1);
        final boolean[] result = new boolean[] {false};
        TaskExecutor.Holder.getInstance().pool
                .execute(new ReachTask(result, latch));
        try {
            // The boolean from await is ignored, so a timeout is treated the same as completion;
            // only result[0] decides the answer.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result[0];
    }

    // Sends a single ICMP ping to the host; true when the ping process exits with 0
    static boolean ping() throws Throwable {
        return Runtime.getRuntime().exec("ping -c 1 -w 5 " + host).waitFor() == 0;
    }

    /**
     * Any throwable, such as a connect timeout after 5000 ms or an unresolvable host, is caught
     * and yields false. The finally block closes the socket whether or not the connect succeeded.
     */
    private static boolean canConnect(String host) {
        boolean connected = false;
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, 80), 5 * 1000);
            connected = socket.isConnected();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return connected;
    }

    public static boolean isHostReachable() {
        return canConnect(host);
    }
}
