/*
 * Runs the upgrade SDK against a local server that answers its toggle and upgrade requests and
 * serves the package to download. setUp starts the server, points the SDK host at it and builds an
 * activity. It then resets the singleton's downloading flag, initialises SystemUtil and the
 * download storage, and registers free space for external storage. Tests start
 * AsyncInitImmediately or startDownloadFile, and then wait on the dialog, started activities or
 * callbacks while idling the main looper. Callbacks are RecordingCallback subclasses that override
 * only the hooks a test checks. tearDown calls onDestroy before stopping the server.
 */
package com.didichuxing.upgrade.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didichuxing.download.engine.load.FileProvider;
import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.util.FileUtils;
import com.didichuxing.upgrade.util.SystemUtil;
import com.didichuxing.upgrade.view.PermissionActivity;
import com.didichuxing.upgrade.view.UpgradeDialog;
import com.didichuxing.upgrade_common.common.UpgradeSpManager;

import localserver.LocalServer;
import localserver.UpgradeHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Random;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UpgradeSDKTest {

    private UpgradeHandler server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        server = UpgradeHandler.mount();
        // The SDK's requests for this test go to the freshly started local server.
        UpgradeSDK.getInstance().setHost(LocalServer.getBaseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the SDK sets these up once a process; Robolectric gives each test a new application, and a late
        // progress message of an earlier test's download may have left the singleton marked downloading
        ReflectionHelpers.setField(UpgradeDownloadManager.getInstance(), "downloading", false);
        // SystemUtil is initialised before getVersionCode is used, because each release in the
        // tests is set relative to it.
        SystemUtil.init(activity);
        FileProvider.getInstance().intDownloadFileStorage(activity);
        // free space on the device's storage
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        UpgradeSDK.getInstance().onDestroy();
        LocalServer.stop();
    }

    /** Runs the main looper until the condition holds (the SDK's requests and download run on threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Idles the main looper on each 20 ms round so that work posted from the SDK's threads,
        // such as showing the dialog, actually runs.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Only a showing UpgradeDialog counts; a dismissed dialog or a dialog of another type gives
     * null.
     */
    private static Dialog upgradeDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof UpgradeDialog && d.isShowing() ? d : null;
    }

    @Test
    public void offeredReleaseIsShownDownloadedCheckedAndHandedToInstall() throws Exception {
        // 300 KiB of random bytes from a fixed seed, so every run serves the same package.
        byte[] apk = new byte[300 * 1024];
        new Random(7).nextBytes(apk);
        // One version code above the installed app, so the release is offered; the pipe-separated
        // messages become the two rows read below.
        server.release(SystemUtil.getVersionCode() + 1, "9.9.9", apk, false, "New version", "Faster|Smaller");

        UpgradeSDK.getInstance().AsyncInitImmediately(activity, false);
        await(() -> upgradeDialog() != null);
        Dialog dialog = upgradeDialog();
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.tv_upgrade_title)).getText().toString());
        ViewGroup messages = (ViewGroup) dialog.findViewById(R.id.ll_msg_root);
        assertEquals("Faster", ((TextView) messages.getChildAt(0)).getText().toString());
        assertEquals("Smaller", ((TextView) messages.getChildAt(1)).getText().toString());
        assertFalse("no progress before a download", dialog.findViewById(R.id.tv_progress).isShown());

        // The one-button upgrade starts the download, and the SDK then starts PermissionActivity
        // with the downloaded file's path.
        dialog.findViewById(R.id.btn_upgrade_one_btn).performClick();
        await(() -> {
            Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
            return next != null && PermissionActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // getNextStartedActivity removes the intent that was peeked in the wait above.
        String path = Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra(PermissionActivity.EXTRA_FILE_PATH);
        File file = new File(path);
        // The file has the served length and matches the MD5 of the served bytes.
        assertEquals(apk.length, file.length());
        assertTrue(FileUtils.checkMD5(md5(apk), file));
        assertEquals(1, UpgradeSpManager.getInstance(activity).getInt("key_task_id", 0));
    }

    @Test
    public void sameVersionOnServerShowsNoDialog() throws Exception {
        // The same version code as the installed app, so the answer reports needUpdate false.
        server.release(SystemUtil.getVersionCode(), "1.0", new byte[16], false, "t", "d");
        final boolean[] answered = new boolean[1];
        UpgradeSDK.getInstance().setUpgradeCallback(new RecordingCallback() {
            @Override
            public void onRequestSuccess(com.didichuxing.upgrade.bean.UpdateResponse response) {
                answered[0] = true;
                assertTrue(!response.needUpdate);
            }
        });
        // The callback is set on the singleton, so it is reset in finally to keep it from reaching
        // later tests.
        try {
            UpgradeSDK.getInstance().AsyncInitImmediately(activity, false);
            await(() -> answered[0]);
            assertNull(upgradeDialog());
        } finally {
            UpgradeSDK.getInstance().setUpgradeCallback(null);
        }
    }

    @Test
    public void toggleOffStopsBeforeTheUpgradeRequest() throws Exception {
        // With the toggle off, no upgrade request should be made, even though a newer release is
        // configured.
        server.setToggle(false, 0);
        server.release(SystemUtil.getVersionCode() + 1, "9.9.9", new byte[16], false, "t", "d");
        final int[] requests = new int[1];
        UpgradeSDK.getInstance().setUpgradeCallback(new RecordingCallback() {
            @Override
            public void onRequestSuccess(com.didichuxing.upgrade.bean.UpdateResponse response) {
                requests[0]++;
            }
        });
        try {
            UpgradeSDK.getInstance().AsyncInitImmediately(activity, true);
            // the manual check's requesting dialog closes when the toggle answer comes back
            await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            // onRequestSuccess never ran, so the flow stopped before the upgrade request.
            assertEquals(0, requests[0]);
        } finally {
            UpgradeSDK.getInstance().setUpgradeCallback(null);
        }
    }

    @Test
    public void downloadedFileWithWrongMd5FailsTheCheck() throws Exception {
        byte[] apk = new byte[4096];
        server.release(SystemUtil.getVersionCode() + 1, "9.9.9", apk, false, "t", "d");
        final int[] failure = {0};
        com.didichuxing.upgrade.bean.UpdateResponse response = new com.didichuxing.upgrade.bean.UpdateResponse();
        response.apkUrl = LocalServer.getBaseUrl() + "/upgrade/package.apk";
        // An MD5 that the 4096 zero bytes served do not have, so the check after the download has
        // to fail.
        response.apkMD5 = "0123456789abcdef0123456789abcdef";
        response.apkSize = apk.length;
        // Starts the download directly from a hand-built response, skipping the toggle and upgrade
        // requests.
        UpgradeSDK.getInstance().startDownloadFile(activity, response, new RecordingCallback() {
            @Override
            public void onPatchFailed(int errorCode) {
                failure[0] = errorCode;
            }
        });
        await(() -> failure[0] != 0);
        // The check fails through onPatchFailed with error code 7.
        assertEquals(7, failure[0]);
    }

    /**
     * Lowercase hex of the MD5 digest, two digits per byte; the & 0xff turns signed bytes into
     * 0–255, so byte -1 becomes "ff".
     */
    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * No-op versions of every callback, so each test overrides only the hook it records.
     */
    private static class RecordingCallback implements IUpgradeCallback {
        @Override public void onRequestSuccess(com.didichuxing.upgrade.bean.UpdateResponse response) { }
        @Override public void onRequestFailed(int errorCode) { }
        @Override public void onDownloadStart() { }
        @Override public void onDownloadProgress(int percent) { }
        @Override public void onDownloadSuccess() { }
        @Override public void onDownloadFailed(int errorCode, String errorReason) { }
        @Override public void onPatchStart() { }
        @Override public void onPatchFailed(int errorCode) { }
        @Override public void onPatchSuccess(File file) { }
    }
}
