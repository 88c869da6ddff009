/*
 * Exercises ShareBuilder and ShareHelper under Robolectric inside a bare FragmentActivity, apart
 * from the QQ test, which needs the main screen from AppOnLocalServer. Every answer the share
 * callback gets is appended to `events` as "PLATFORM:kind" or "PLATFORM:error:code", and the tests
 * assert on that list's order or contents. Answers may be posted to the main looper, so tests idle
 * it before checking. Packages are present only when a test installs them in the shadow package
 * manager; otherwise the platform counts as uninstalled.
 */
package com.didi.onekeyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.share.ErrorCode;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.rpc.entity.ShareInfoEntity;
import com.didi.soda.customer.share.ShareCallback;
import com.didi.soda.customer.share.ShareHelper;
import com.didi.soda.home.page.AppOnLocalServer;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share panel names its rows in the user's words, offers no channel without a platform and hands a pick to the
 * platform the SPI registry names for it; uninstalled apps answer errors.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBuilderTest {

    private final List<String> events = new ArrayList<>();

    /**
     * Two onError overloads exist; the one with a code appends it, so one failure can show up as
     * two entries, as the WeChat test expects.
     */
    private final ICallback.IPlatformShareCallback2 callback = new ICallback.IPlatformShareCallback2() {
        @Override
        public void onError(SharePlatform platform, int errorCode) {
            events.add(platform + ":error:" + errorCode);
        }

        @Override
        public void onComplete(SharePlatform platform) {
            events.add(platform + ":complete");
        }

        @Override
        public void onError(SharePlatform platform) {
            events.add(platform + ":error");
        }

        @Override
        public void onCancel(SharePlatform platform) {
            events.add(platform + ":cancel");
        }
    };

    /**
     * Only the platform differs between infos; title, content and url are fixed.
     */
    private static OneKeyShareInfo info(SharePlatform platform) {
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = platform;
        info.title = "Lunch";
        info.content = "Try this shop";
        info.url = "https://page.example/shop/1";
        return info;
    }

    @Test
    public void pickingWechatInThePanelReachesTheWechatPlatform() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<OneKeyShareInfo> infos = new ArrayList<>();
        infos.add(info(SharePlatform.WXCHAT_PLATFORM));
        infos.add(info(SharePlatform.QQ_PLATFORM));
        // The panel gets one row per info passed in.
        AlertDialog panel = ShareBuilder.buildShare(activity, infos, callback, null);
        assertEquals(2, panel.getListView().getAdapter().getCount());
        // Row 0 is the WeChat info; no test installs a WeChat package, so the pick fails.
        panel.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // The error without a code comes first, then the one carrying ERR_UNINSTALL.
        assertEquals("WXCHAT_PLATFORM:error", events.get(0));
        assertEquals("WXCHAT_PLATFORM:error:" + ErrorCode.ERR_UNINSTALL, events.get(1));
    }

    /**
     * The name is the server's channel key, which the panel maps to a row title.
     */
    private static ShareInfoEntity.ChannelEntity channel(String name) {
        ShareInfoEntity.ChannelEntity channel = new ShareInfoEntity.ChannelEntity();
        channel.channel = name;
        channel.title = "Lunch";
        channel.url = "https://page.example/order/1";
        return channel;
    }

    @Test
    public void theOrderSharePanelNamesItsRowsAndOffersNoUnknownChannel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareInfoEntity share = new ShareInfoEntity();
        // Three channels but only two rows: "weibo" gets none, and the others keep their order.
        share.channels = Arrays.asList(channel("weChatFriend"), channel("weibo"), channel("alipayFriend"));
        ShareHelper.share(activity, share, new ShareCallback() {
            public void onClick(SharePlatform platform) {
            }

            public void onComplete(SharePlatform platform) {
            }

            public void onError(SharePlatform platform) {
            }

            public void onCancel(SharePlatform platform) {
            }
        });
        // ShareHelper shows the panel itself, so it is read as the latest dialog.
        ListAdapter rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(2, rows.getCount());
        // Rows show display names, not the channel keys.
        assertEquals("WeChat", rows.getItem(0).toString());
        assertEquals("Alipay friends", rows.getItem(1).toString());
    }

    @Test
    public void qqAndAlipayWithoutTheirAppsAnswerErrors() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // share returns true even when the app is missing; the failure comes through the callback.
        assertTrue(ShareBuilder.share(activity, info(SharePlatform.QQ_PLATFORM), callback));
        assertTrue(ShareBuilder.share(activity, info(SharePlatform.ALIPAY_FRIEND_PLAFORM), callback));
        // Runs the posted callbacks before the events are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains("QQ_PLATFORM:error"));
        assertTrue(events.contains("ALIPAY_FRIEND_PLAFORM:error"));
        assertFalse(events.toString().contains("complete"));
    }

    @After
    public void tearDown() {
        AppOnLocalServer.stop();
    }

    @Test
    public void qqsAnswerReachesTheShareCallbackThroughTheMainScreen() throws Exception {
        PackageInfo qq = new PackageInfo();
        // Installing a package with QQ's name lets the share start an activity for a result toward
        // it.
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        MainActivity main = AppOnLocalServer.start();
        // The main screen is needed so the result can come back through an activity.
        assertTrue(ShareBuilder.share(main, info(SharePlatform.QQ_PLATFORM), callback));
        ShadowActivity.IntentForResult toQQ = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE, toQQ.intent.getPackage());

        // The result goes to the main screen, which must route it to the share callback; exactly
        // one complete event is expected.
        shadowOf(main).receiveResult(toQQ.intent, Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESULT, "complete"));
        assertEquals("[QQ_PLATFORM:complete]", events.toString());
    }

    @Test
    public void unknownPlatformIsNotShared() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // UNKNOWN is refused at once, and no callback runs.
        assertFalse(ShareBuilder.share(activity, info(SharePlatform.UNKNOWN), callback));
        assertTrue(events.isEmpty());
    }
}
