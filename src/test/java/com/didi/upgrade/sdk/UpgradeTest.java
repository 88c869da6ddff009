/*
 * Checks the upgrade SDK's fetch and download against a local server where UpgradeHandler
 * publishes a release. setUp starts the server and passes its base URL through the upgrade.url
 * system property. It also gives the emulated device an ANDROID_ID and free storage, then builds
 * one Upgrade that tearDown releases. fetch and download turn the SDK's callbacks into a Result
 * and poll it while draining the main looper. The tests compare downloaded bytes with the
 * published ones, expect an MD5 failure code after the checksum is changed, and check that a
 * length probe lets go of its connection.
 */
package com.didi.upgrade.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import localserver.LocalServer;
import localserver.UpgradeHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private UpgradeHandler server;
    private Application app;
    private Upgrade upgrade;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        server = UpgradeHandler.mount();
        System.setProperty("upgrade.url", LocalServer.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        // a device always has one; Robolectric's has none
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // free space on the device's storage
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Built last, after the URL property, the device id and the storage stats are in place.
        upgrade = new Upgrade.Builder().setContext(app).setPhone("13800000000").setCityId("1").build();
    }

    @After
    public void tearDown() {
        // Released before the server stops.
        upgrade.release();
        System.clearProperty("upgrade.url");
        LocalServer.stop();
    }

    /**
     * Checks the condition every 20 ms and drains the main looper between checks; it fails with
     * "timed out" after 10 s.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * value is set on success and code on failure; both are volatile because the callbacks may run
     * on a thread other than the polling test.
     */
    private static class Result<T> {
        volatile T value;
        volatile Integer code;
    }

    private Result<DownloadEntity> fetch() throws Exception {
        final Result<DownloadEntity> result = new Result<DownloadEntity>();
        upgrade.fetchUpgradeInfo(new Upgrade.CallBack<DownloadEntity>() {
            @Override
            public void success(DownloadEntity response) {
                result.value = response;
            }

            @Override
            public void fail(int errCode) {
                result.code = errCode;
            }
        });
        // Advances the main looper by 200 ms first, so delayed work the fetch posts can run before
        // polling starts.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        await(() -> result.value != null || result.code != null);
        return result;
    }

    private Result<File> download(DownloadEntity entity) throws Exception {
        final Result<File> result = new Result<File>();
        upgrade.enqueue(entity, new DownloadCallback() {
            @Override
            public void onComplete(File file) {
                result.value = file;
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.code = code;
            }

            @Override
            public void onProgress(long progress, long max) {
            }
        });
        await(() -> result.value != null || result.code != null);
        return result;
    }

    @Test
    public void offeredReleaseIsFetchedDownloadedAndChecked() throws Exception {
        // 200 KiB of bytes from a seeded Random, so the content compare is repeatable.
        byte[] apk = new byte[200 * 1024];
        new Random(3).nextBytes(apk);
        // The true here reads back below as isForce.
        server.release(Integer.MAX_VALUE, "9.9.9", apk, true, "New version", "Faster");

        Result<DownloadEntity> info = fetch();
        assertNotNull(info.value);
        assertEquals("9.9.9", info.value.mAppVersion);
        assertTrue(info.value.isForce);

        Result<File> file = download(info.value);
        assertNotNull("download failed with " + file.code, file.value);
        // The saved file must match the published bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(file.value.toPath()));
    }

    @Test
    public void twoDownloadsAskedTogetherEachComplete() throws Exception {
        byte[] apk = new byte[64 * 1024];
        new Random(5).nextBytes(apk);
        server.release(Integer.MAX_VALUE, "9.9.9", apk, false, "t", "d");
        DownloadEntity first = fetch().value;
        DownloadEntity second = fetch().value;
        second.mUrl += "?copy=2";
        final Result<File> a = new Result<File>();
        final Result<File> b = new Result<File>();
        for (final Result<File> r : java.util.Arrays.asList(a, b)) {
            // Both are enqueued before either ends. The await needs each to succeed or fail, and
            // the byte compares then need both to have succeeded.
            upgrade.enqueue(r == a ? first : second, new DownloadCallback() {
                @Override public void onComplete(File file) { r.value = file; }
                @Override public void onFail(Throwable e, int code) { r.code = code; }
                @Override public void onProgress(long progress, long max) { }
            });
        }
        await(() -> (a.value != null || a.code != null) && (b.value != null || b.code != null));
        assertArrayEquals(apk, Files.readAllBytes(a.value.toPath()));
        assertArrayEquals(apk, Files.readAllBytes(b.value.toPath()));
    }

    @Test
    public void wrongMd5FailsTheDownload() throws Exception {
        server.release(Integer.MAX_VALUE, "9.9.9", new byte[4096], false, "t", "d");
        DownloadEntity entity = fetch().value;
        entity.mMd5 = "00000000000000000000000000000000";
        Result<File> file = download(entity);
        assertEquals(Integer.valueOf(DownloadFileListener.MD5_CHECK_FAIL), file.code);
    }

    @Test
    public void lengthProbeOfANewDownloadLetsGoOfItsConnection() throws Exception {
        server.release(Integer.MAX_VALUE, "9.9.9", new byte[4096], false, "t", "d");
        DownloadEntity entity = fetch().value;
        // a file larger than the loopback buffers: its body goes out only as fast as the app takes it
        // or until the app closes the connection; the segments' ranged requests are refused
        final CountDownLatch probeEnded = new CountDownLatch(1);
        // Ranged requests get a 404, so only the plain request is served. It declares 64 MiB (64L
        // << 20) and writes 1024 chunks of 64 KiB, blocking until the client reads or closes.
        LocalServer.addRawHandler("/upgrade/large.apk", exchange -> {
            if (exchange.getRequestHeaders().getFirst("Range") != null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, 64L << 20);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] chunk = new byte[64 * 1024];
                for (int i = 0; i < 1024; i++) {
                    out.write(chunk);
                }
            } catch (IOException closedByApp) {
            } finally {
                // Counts down whether the writes finished or failed on a closed connection, so the
                // latch marks the end of the probe either way.
                probeEnded.countDown();
            }
        });
        entity.mUrl = LocalServer.getBaseUrl() + "/upgrade/large.apk";

        // The callbacks are ignored; only the server side of the connection is observed.
        upgrade.enqueue(entity, new DownloadCallback() {
            @Override public void onComplete(File file) { }
            @Override public void onFail(Throwable e, int code) { }
            @Override public void onProgress(long progress, long max) { }
        });

        // Passes only if the server's write loop ends within 10 s, which, short of reading all 64
        // MiB, requires the client to close the probe connection.
        assertTrue("the length probe's connection is still open", probeEnded.await(10, TimeUnit.SECONDS));
    }
}
