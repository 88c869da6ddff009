/*
 * Drives log catching and uploading through local broadcasts to UploadLogReceiver. A LocalServer
 * with a mounted LogUploadHandler records what the client sends. setUp starts the server, sets up
 * FileLoggerInit in upload mode with an applog directory and a file-name pattern, reports an
 * active Wi-Fi network, and stores a signed-in session with a phone number; tearDown signs out and
 * stops the server. push broadcasts one JSON task and runs the main looper so the receiver gets
 * it. The tests then poll the handler or the file system, because the work finishes on other
 * threads.
 */
package com.didi.sdk.logging.file.catchlog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.didi.sdk.logging.FileLoggerInit;
import com.didi.sdk.logging.LoggerConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import localserver.LocalServer;
import localserver.LogUploadHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class CatchLogManagerTest {

    private LogUploadHandler handler;
    private File logDir;

    @Before
    public void setUp() throws Exception {
        // The server must be running before getBaseUrl is read for the upload host.
        LocalServer.start();
        handler = LogUploadHandler.mount();
        FileLoggerInit.setServerHost(LocalServer.getBaseUrl() + "/log/");
        logDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "applog");
        logDir.mkdirs();
        FileLoggerInit.init(LoggerConfig.LogMode.MODE_UPLOAD, logDir);
        // In the upload test, this pattern is expected to pick out only files named with the
        // signed-in phone and today's yyyyMMdd date.
        FileLoggerInit.setUploadLogReg("\\w*phoneNum_\\w*yyyyMMdd\\S*.txt$");
        // Reports a connected Wi-Fi network; mTypeName is set by reflection so the type name reads
        // WIFI.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // the app's start launched this plugin; its user service gives the signed-in phone
        BaseLoginSuccessResponse session = new BaseLoginSuccessResponse();
        session.ticket = "ticket-1";
        session.uid = 7;
        // The cell saved here is the phone number that log file names are matched against.
        OneLoginFacade.getStore().saveLoginInfo(session, new FragmentMessenger().setCell("13800000000"));
    }

    @After
    public void tearDown() {
        // Signs out so the next test starts without a stored session.
        OneLoginFacade.getStore().loginOutClean();
        LocalServer.stop();
    }

    private void push(String action, String json) {
        Intent intent = new Intent(action);
        intent.putExtra(UploadLogReceiver.EXTRA, json);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        // Idling the main looper delivers the local broadcast before push returns.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushedTaskUploadsTodaysLogsZippedInSlices() throws Exception {
        // Today's date in the same yyyyMMdd form the file names use.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        byte[] content = new byte[600 * 1024];
        // A fixed seed gives the same bytes on every run.
        new Random(7).nextBytes(content);
        File log = new File(logDir, "13800000000_" + today + "_1.txt");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(content);
        }
        // An empty file for another phone number on the same day, which must be left out of the
        // upload.
        new File(logDir, "13900000000_" + today + "_1.txt").createNewFile();

        // Task t1 with operate 0 starts an upload; the handler's received zip is looked up by this
        // taskId.
        push(UploadLogReceiver.ACTION_UPLOAD_LOG, "{\"taskId\":\"t1\",\"logType\":1,\"operate\":0,\"catchRange\":1}");
        byte[] zip = null;
        // Polls up to 200 × 50 ms = 10 s, stopping as soon as getUpload returns something for t1.
        for (int i = 0; i < 200 && zip == null; i++) {
            Thread.sleep(50);
            zip = handler.getUpload("t1");
        }
        assertNotNull(zip);
        // 600 KiB of noise zip to more than one 256 KiB slice; only the user's file is in it
        assertTrue(zip.length > 256 * 1024);
        java.util.Set<String> names = new java.util.HashSet<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                names.add(entry.getName());
                if (entry.getName().equals(log.getName())) {
                    // The uploaded entry must match the written bytes exactly.
                    assertArrayEquals(content, LogUploadHandlerAccess.readAll(in));
                }
            }
        }
        // the other user's file is not taken
        assertTrue(names.contains(log.getName()));
        assertTrue(!names.contains("13900000000_" + today + "_1.txt"));
    }

    @Test
    public void deleteTaskRemovesTargetsAndTreeListsTheDirectory() throws Exception {
        File target = new File(logDir, "old.txt");
        target.createNewFile();
        // A task with operate 1 and a files list of absolute paths asks for those files to be
        // deleted.
        push(UploadLogReceiver.ACTION_UPLOAD_LOG,
                "{\"taskId\":\"t2\",\"operate\":1,\"files\":[\"" + target.getAbsolutePath() + "\"]}");
        // Polls up to 100 × 20 ms = 2 s for the file to go away.
        for (int i = 0; i < 100 && target.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(!target.exists());

        // a tree order older than 20 s is dropped, a fresh one answered
        push(UploadLogReceiver.ACTION_GET_TREE, "{\"taskId\":\"old\",\"pushTimestamp\":1}");
        // Both orders are sent before waiting. pushTimestamp 1 is far in the past, and the second
        // one is stamped now.
        push(UploadLogReceiver.ACTION_GET_TREE,
                "{\"taskId\":\"t3\",\"pushTimestamp\":" + System.currentTimeMillis() + "}");
        String tree = null;
        for (int i = 0; i < 100 && tree == null; i++) {
            Thread.sleep(50);
            tree = handler.getTree("t3");
        }
        assertNotNull(tree);
        // Checked only after t3 has been answered, so the old order has had at least as long to be
        // handled.
        assertNull(handler.getTree("old"));
    }
}
