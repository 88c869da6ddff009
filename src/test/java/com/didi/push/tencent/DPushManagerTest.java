/*
 * Exercises DPushManager under Robolectric, with ShadowPush answering Push's native calls. The
 * first test registers listeners by push type and topic. It then feeds one message down each of
 * three paths: the GeTui intent service, the Xiao Mi broadcast receiver and the Tencent long
 * connection. A single shared list records every delivery, so the final check covers both routing
 * and order. The second test calls PushReceiverHandle directly to check that responses are matched
 * to callbacks by sequence id, not by message type.
 */
package com.didi.push.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.didi.push.DPushBody;
import com.didi.push.DPushListener;
import com.didi.push.DPushType;
import com.didi.push.IPushId;
import com.didi.push.IPushManger;
import com.didi.push.IPushStatus;
import com.didi.push.manager.DPushManager;
import com.didi.push.manager.GeTuiIntentService;
import com.didi.push.manager.MMessageReceiver;
import com.didi.push.protobuffer.MsgType;
import com.didi.push.protobuffer.PushMsg;
import com.didi.push.tencent.handle.PushReceiverHandle;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPush.class)
public class DPushManagerTest {

    /**
     * Static and shared by every listener from listener(), and never cleared; each entry is "type
     * name/topic:payload", so one equality check covers which listeners fired, with what, and in
     * what order.
     */
    private static final List<String> received = new ArrayList<>();

    /**
     * Builds a listener that only records what it gets. A delivery to a listener whose type or
     * topic did not match would add an extra entry; for example, the "other" GEITUI listener would
     * add "geitui/other:..." and fail the check at the end.
     */
    private static DPushListener listener(final DPushType type, final String topic) {
        return new DPushListener() {
            @Override
            public String topic() {
                return topic;
            }

            @Override
            public void pushBody(DPushBody body) {
                received.add(type.getName() + "/" + topic + ":" + new String(body.getData()));
            }

            @Override
            public DPushType pushType() {
                return type;
            }
        };
    }

    /**
     * Robolectric only records startService calls, so each queued start is taken from the shadow
     * and run through GeTuiIntentService by hand. The loop ends when the queue is empty, so
     * services started while draining are run too.
     */
    private static void runStartedServices(Application app) {
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1);
        }
    }

    @Test
    public void vendorsAndLongConnectionDeliverToListenersOfTheirTypeAndTopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        // Set on the package info before init(app), so anything init reads from the application
        // metadata is already there.
        meta.putString("XIAO_MI_APP_ID", "A2882303761517000000");
        meta.putString("XIAO_MI_APP_KEY", "A5921700000000");
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;

        DPushManager push = DPushManager.getInstance();
        push.init(app);
        // Two GEITUI listeners differ only by topic; the expected list names only GE_TUI_TOPIC,
        // which proves topic filtering. The TENCENT listener's topic "7" pairs with business type
        // 7 of the message pushed later.
        push.registerPush(listener(DPushType.GEITUI_PUSH, DPushListener.GE_TUI_TOPIC));
        push.registerPush(listener(DPushType.GEITUI_PUSH, "other"));
        push.registerPush(listener(DPushType.XIAO_MI_PUSH, DPushListener.XIAO_MI_TOPIC));
        push.registerPush(listener(DPushType.TENCENT_PUSH, "7"));
        final List<Integer> codes = new ArrayList<>();
        push.registerPushConnection(new IPushStatus.ConnectionCodeListener() {
            @Override
            public void onPushReConnection(int code) {
                codes.add(code);
            }
        });

        // Getui: client id, then a pass-through message, both through the app's intent service
        runStartedServices(app);
        // The drain at 101 runs the service starts queued by init. transmit queues the
        // pass-through message as another start, which the drain at 103 runs, giving
        // "geitui/getui:order 12 ready".
        assertTrue(PushManager.getInstance().transmit("app", "task", "msg", "order 12 ready".getBytes()));
        runStartedServices(app);

        // Xiaomi: the registration broadcast, then a pass-through message, through the app's receiver
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            // Each broadcast the app has sent so far is handed to a fresh MMessageReceiver by
            // hand, because nothing here delivers them on its own.
            new MMessageReceiver().onReceive(app, intent);
        }
        // The message is wrapped in the receive-message action with the pass-through extra, so the
        // receiver handles it as an incoming pass-through with content "coupon".
        MiPushMessage message = new MiPushMessage();
        message.setContent("coupon");
        new MMessageReceiver().onReceive(app,
                new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra(PushMessageReceiver.EXTRA_PASS_THROUGH, message));

        // Tencent long connection: connect, then a one-way push of business type 7
        IPushManger.Builder builder = new IPushManger.Builder().phone("13800000000").token("tk")
                .pushIp("push.example").pushPort("8080").role(1);
        // The same builder goes to setConfig and then start. Under ShadowPush, startConnChannel
        // records "push.example" as lastIp and reports code 0 through Push.callback, unless refuse
        // is set.
        push.setConfig(builder);
        push.start(app, true, builder);
        // The connection result reaches the ConnectionCodeListener only after the main looper
        // runs, so codes is [0] only after this idle.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("push.example", ShadowPush.lastIp);
        assertEquals(Arrays.asList(0), codes);
        assertTrue(push.isConnected());
        // deliver frames the encoded PushMsg behind a 12-byte header (4-byte type, 8-byte zero)
        // and passes it to Push.callback with kind 2. type(7) is what routes it to the TENCENT
        // listener on topic "7".
        ShadowPush.deliver(MsgType.kMsgTypeAppPushMessageReq.getValue(), new PushMsg.Builder().type(7).product(1)
                .payload(ByteString.encodeUtf8("rider near")).build().toByteArray());

        // The order follows the order of delivery above: the GeTui message, then Xiao Mi, then
        // Tencent.
        assertEquals(Arrays.asList("geitui/getui:order 12 ready", "xiao_mi/xiaomi:coupon", "tencent/7:rider near"), received);

        // both vendor ids were stored and come back together
        final String[] ids = new String[2];
        // The latch lets the test wait up to five seconds for getId on whatever thread it runs;
        // the array carries both ids back.
        final CountDownLatch latch = new CountDownLatch(1);
        push.getPushId(new IPushId() {
            @Override
            public void getId(String geTuiId, String miId) {
                ids[0] = geTuiId;
                ids[1] = miId;
                latch.countDown();
            }
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // The GeTui id must equal the SDK's own client id; the Xiao Mi id is only required to be
        // present.
        assertEquals(PushManager.getInstance().getClientid(app), ids[0]);
        assertNotNull(ids[1]);
    }

    @Test
    public void eachResponseReachesTheCallbackOfItsOwnRequest() throws Exception {
        // The handle is fed directly through onReceive, so no connection is opened.
        PushReceiverHandle handle = new PushReceiverHandle(new Push(null));
        final List<String> responses = new ArrayList<>();
        PushReceiverHandle.IMPushCallBack first = new PushReceiverHandle.IMPushCallBack() {
            @Override
            public void response(int msgType, byte[] data) {
                responses.add("first:" + new String(data));
            }
        };
        PushReceiverHandle.IMPushCallBack second = new PushReceiverHandle.IMPushCallBack() {
            @Override
            public void response(int msgType, byte[] data) {
                responses.add("second:" + new String(data));
            }
        };
        // each request's sequence id is written into its callback's seqId as it is sent
        first.seqId[7] = 1;
        second.seqId[7] = 2;
        handle.addOptionRecord(first);
        handle.addOptionRecord(second);

        int responseType = 3;
        // Both responses share one message type, so only the eight-byte sequence id can tell which
        // callback each belongs to.
        handle.onReceive(responseType, new byte[]{0, 0, 0, 0, 0, 0, 0, 1}, "a".getBytes());
        handle.onReceive(responseType, new byte[]{0, 0, 0, 0, 0, 0, 0, 2}, "b".getBytes());

        // Each payload must reach the callback whose seqId matches: "a" for id 1, "b" for id 2.
        assertEquals(Arrays.asList("first:a", "second:b"), responses);
    }
}
