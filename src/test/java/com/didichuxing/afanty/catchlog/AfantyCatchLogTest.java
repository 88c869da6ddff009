package com.didichuxing.afanty.catchlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.didichuxing.afanty.catchlog.catchlog.CatchLogSdk;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.swarm.ToggleService;
import com.didichuxing.apollo.sdk.swarm.impl.ToggleServiceImpl;
import com.didichuxing.swarm.launcher.SwarmLauncher;
import com.didichuxing.swarm.toolkit.ConfigurationService;
import com.didichuxing.swarm.toolkit.OmegaService;
import com.didichuxing.swarm.toolkit.UserService;

import localserver.AfantyLogHandler;
import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The afanty catch-log plugin started by the swarm launcher, with the app's services played by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AfantyCatchLogTest {
    private static final String PHONE = "13800001111";
    private static AfantyLogHandler server;
    private static File toggles;
    private static File log;

    @Before
    public void setUp() throws Exception {
        if (server != null) {
            return;
        }
        LocalServer.start();
        server = AfantyLogHandler.mount();
        System.setProperty("afanty.catchlog.url", LocalServer.getBaseUrl() + "/afanty");
        toggles = File.createTempFile("toggles", ".json");
        setToggle(1);
        System.setProperty(Apollo.TOGGLES_PROPERTY, toggles.getAbsolutePath());
        Application app = RuntimeEnvironment.getApplication();
        log = new File(app.getFilesDir(), "omega.log");
        Files.write(log.toPath(), "line one\nline two\n".getBytes(StandardCharsets.UTF_8));
        server.addTask(PHONE, "task-1");
        SwarmLauncher.getInstance().launch(app, new BundleActivator() {
            @Override
            public void start(BundleContext context) {
                context.registerService(ConfigurationService.class, new ConfigurationService() {
                    @Override
                    public InputStream getConfiguration(String name) {
                        String json = "com.didichuxing.afanty.catchlog".equals(name)
                                ? "{\"toggles\":{\"catchlog\":\"afanty_catchlog\"}}" : "{}";
                        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
                    }
                }, null);
                context.registerService(ToggleService.class, new ToggleServiceImpl(), null);
                context.registerService(UserService.class, new UserService() {
                    @Override
                    public Bundle getAuthData() {
                        Bundle data = new Bundle();
                        data.putString("phone", PHONE);
                        return data;
                    }
                }, null);
                context.registerService(OmegaService.class, new OmegaService() {
                    @Override
                    public File getLogDirectory() {
                        return log.getParentFile();
                    }

                    @Override
                    public File[] getLogPaths() {
                        return new File[] {log};
                    }
                }, null);
            }

            @Override
            public void stop(BundleContext context) {
            }
        }, new String[] {"com.didichuxing.afanty.catchlog.activator.CatchlogActivator"}, null);
    }

    @AfterClass
    public static void tearDown() {
        System.clearProperty("afanty.catchlog.url");
        System.clearProperty(Apollo.TOGGLES_PROPERTY);
        LocalServer.stop();
    }

    private static void setToggle(int allow) throws Exception {
        Files.write(toggles.toPath(), ("{\"toggles\":[{\"name\":\"afanty_catchlog\",\"allow\":" + allow + "}]}")
                .getBytes(StandardCharsets.UTF_8));
        toggles.setLastModified(System.currentTimeMillis() + allow * 2000L + 1000L);
    }

    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void pluginStartAsksForATaskAndUploadsTheZippedLogs() throws Exception {
        await(() -> server.getUpload("task-1") != null);
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.getUpload("task-1")));
        ZipEntry entry = zip.getNextEntry();
        assertEquals("omega.log", entry.getName());
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        for (int n; (n = zip.read(buffer)) > 0; ) {
            content.write(buffer, 0, n);
        }
        assertEquals("line one\nline two\n", content.toString("UTF-8"));
    }

    @Test
    public void toggleOffAsksNothingAndNoTaskUploadsNothing() throws Exception {
        await(() -> server.getQueryCount() > 0);
        int queries = server.getQueryCount();

        setToggle(0);
        CatchLogSdk.doCatch();
        Thread.sleep(300);
        assertEquals(queries, server.getQueryCount());

        setToggle(1);
        CatchLogSdk.doCatch();
        await(() -> server.getQueryCount() == queries + 1);
        Thread.sleep(300);
        assertNull(server.getUpload("task-2"));
    }
}
