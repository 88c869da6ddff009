/*
 * Runs the catch-log plugin against a local HTTP server that hands out catch tasks by phone number
 * and records the zips uploaded for them. The plugin is pointed at that server through a system
 * property. It reads its on/off toggle from a temporary JSON file whose path goes in the Apollo
 * toggles property. setUp starts the server and writes the toggle once per class, then saves a
 * signed-in user before each test, and signOut clears that user afterwards. Each test calls
 * CatchLogSdk.doCatch and then watches the server's recorded queries and uploads, since the catch
 * and its upload finish off the test thread.
 */
package com.didichuxing.afanty.catchlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didichuxing.afanty.catchlog.catchlog.CatchLogSdk;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.swarm.launcher.util.SwarmServices;
import com.didichuxing.swarm.toolkit.OmegaService;
import com.didichuxing.swarm.toolkit.UserService;

import localserver.AfantyLogHandler;
import localserver.LocalServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The afanty catch-log plugin as the app's start launched it, with the app's swarm services. */
@RunWith(RobolectricTestRunner.class)
public class AfantyCatchLogTest {
    /**
     * Shared by every test in the class: it stays null until the first setUp starts the server,
     * and tearDown stops the server after the last test.
     */
    private static AfantyLogHandler server;
    private static File toggles;

    @Before
    public void setUp() throws Exception {
        // Only the first test starts the server, mounts the handler and creates the toggle file,
        // so query counts and tasks carry over from one test to the next.
        if (server == null) {
            LocalServer.start();
            server = AfantyLogHandler.mount();
            // The plugin's requests go to the /afanty path of the local server.
            System.setProperty("afanty.catchlog.url", LocalServer.getBaseUrl() + "/afanty");
            toggles = File.createTempFile("toggles", ".json");
            setToggle(1);
            System.setProperty(Apollo.TOGGLES_PROPERTY, toggles.getAbsolutePath());
        }
        // The session saved here, with its cell number, is what UserService's auth data hands back
        // as "phone" in the upload test.
        BaseLoginSuccessResponse session = new BaseLoginSuccessResponse();
        session.ticket = "ticket-1";
        session.uid = 7;
        OneLoginFacade.getStore().saveLoginInfo(session, new FragmentMessenger().setCell("13800001111"));
    }

    @After
    public void signOut() {
        OneLoginFacade.getStore().loginOutClean();
    }

    @AfterClass
    public static void tearDown() {
        System.clearProperty("afanty.catchlog.url");
        System.clearProperty(Apollo.TOGGLES_PROPERTY);
        LocalServer.stop();
    }

    /**
     * Rewrites the whole toggle file with one entry for afanty_catchlog whose allow value is 1
     * (on) or 0 (off).
     */
    private static void setToggle(int allow) throws Exception {
        Files.write(toggles.toPath(), ("{\"toggles\":[{\"name\":\"afanty_catchlog\",\"allow\":" + allow + "}]}")
                .getBytes(StandardCharsets.UTF_8));
        // Moves the file's modification time ahead of the clock by an amount that depends on
        // allow: allow 1 gives now + 3000 ms and allow 0 gives now + 1000 ms.
        toggles.setLastModified(System.currentTimeMillis() + allow * 2000L + 1000L);
    }

    /**
     * Checks the condition before the deadline on each round and sleeps 20 ms between checks, so a
     * condition that already holds returns at once and one that never holds fails with "timed out"
     * after about 10 s.
     */
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void pluginAsksForTheUsersTaskAndUploadsTheZippedLogs() throws Exception {
        // the app's start launched the plugin with the app's services; its catch asks for the signed-in user's task
        Bundle user = SwarmServices.lookup(UserService.class).getAuthData();
        // The task is keyed by the phone the plugin will ask with, so the plugin's query finds
        // task-1.
        server.addTask(user.getString("phone"), "task-1");
        File log = new File(SwarmServices.lookup(OmegaService.class).getLogDirectory(), "omega.log");
        // The log directory may not exist yet in a fresh Robolectric environment.
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "line one\nline two\n".getBytes(StandardCharsets.UTF_8));
        CatchLogSdk.doCatch();
        await(() -> server.getUpload("task-1") != null);
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.getUpload("task-1")));
        ZipEntry entry = zip.getNextEntry();
        // The zip can carry other entries, so entries are skipped until the one named omega.log.
        while (!"omega.log".equals(entry.getName())) {
            entry = zip.getNextEntry();
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        // read returns -1 at the end of the current entry, which ends the copy.
        for (int n; (n = zip.read(buffer)) > 0; ) {
            content.write(buffer, 0, n);
        }
        assertEquals("line one\nline two\n", content.toString("UTF-8"));
    }

    @Test
    public void toggleOffAsksNothingAndNoTaskUploadsNothing() throws Exception {
        // The server is shared across tests, so the count is taken as a baseline and not assumed
        // to be zero.
        int queries = server.getQueryCount();

        setToggle(0);
        CatchLogSdk.doCatch();
        // The absence of a query cannot be awaited, so the test gives the catch time to run and
        // then checks that the count has not moved.
        Thread.sleep(300);
        assertEquals(queries, server.getQueryCount());

        setToggle(1);
        CatchLogSdk.doCatch();
        // With the toggle back on, exactly one more query arrives; no task was added in this test,
        // so nothing should be uploaded for task-2.
        await(() -> server.getQueryCount() == queries + 1);
        Thread.sleep(300);
        assertNull(server.getUpload("task-2"));
    }
}
