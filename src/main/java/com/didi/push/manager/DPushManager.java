/*
 * Central push entry point: a lazily created singleton that starts the GeTui and Xiaomi SDKs,
 * forwards connection and messaging calls to TPushManger, and hands incoming bodies to listeners
 * grouped by push type name. init must run before getPushId, saveMid or saveGeTuiId, because it
 * creates the PushIdStore those calls use. start stores the Builder that getDnsIp and
 * getDnsRetryCount read. Receivers such as GeTuiIntentService and MMessageReceiver call
 * dispatchPushBody with a topic, and only listeners whose topic matches receive the body.
 */
package com.didi.push.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.push.DPushBody;
import com.didi.push.DPushListener;
import com.didi.push.DPushType;
import com.didi.push.DnsRetry;
import com.didi.push.IPushId;
import com.didi.push.IPushManger;
import com.didi.push.IPushStatus;
import com.didi.push.getui.GeTuiPushService;
import com.didi.push.utils.PushLog;
import com.igexin.sdk.PushManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DPushManager implements IPushManger {

    /**
     * Property keys under which PushIdStore writes the Xiaomi registration id and the GeTui client
     * id; requestPushId reads the same keys back.
     */
    static final String MI_MID_KEY = "mi_mid";
    static final String GE_TUI_CID_KEY = "get_tui_cid";
    private static final String PUSH_ID_FILE_NAME = "pushId.properties";
    private static DPushManager instance;
    /**
     * Listener lists keyed by DPushType name. Copy-on-write lists let a dispatch iterate while
     * other threads register or unregister, without ConcurrentModificationException.
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<DPushListener>> listenersByType = new ConcurrentHashMap<>();
    private TPushManger tPushManager = new TPushManger(this);
    private Builder builder;
    private PushIdStore pushIdStore;
    private DnsRetry dnsRetry;

    private DPushManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Double-checked creation: the outer null check skips the lock once the instance exists. The
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static DPushManager getInstance() {
        if (instance == null) {
            synchronized (DPushManager.class) {
                if (instance == null)
                    instance = new DPushManager();
            }
        }
        return instance;
    }

    public Builder getBuilder() {
        return builder;
    }

    public List<String> getDnsIp() {
        // Returns null until start has stored a Builder.
        return builder == null ? null : builder.dnsIp;
    }

    public int getDnsRetryCount() {
        // Unlike getDnsIp this has no null check, so it requires start to have stored a Builder
        // first.
        return builder.pushRetryCount;
    }

    @Override
    public void init(Context context) {
        // can get push id  when call init
        pushIdStore = new PushIdStore(new File(context.getFilesDir(), PUSH_ID_FILE_NAME));
        // The id store is created before the SDKs register, so a client id or registration id
        // reported right after registration has a store to be saved to.
        registerPushServices(context);
        registerXiaomiPush(context);
        tPushManager.init(context);
    }

    @Override
    public void start(Context context, boolean loggedIn, Builder builder) {
        this.builder = builder;
        tPushManager.start(context, loggedIn, builder);
    }

    @Override
    public void setConfig(Builder builder) {
        tPushManager.setConfig(builder);
        // The DnsRetry connection listener is created and registered only once: on the first
        // config that has at least one DNS IP. Later configs keep the same listener, and destroy
        // unregisters it.
        if (builder.dnsIp != null && builder.dnsIp.size() > 0 && dnsRetry == null) {
            dnsRetry = new DnsRetry(this);
            tPushManager.registerPushConnection(dnsRetry);
        }
    }

    /**
     * Looks up listeners by type name and delivers only to those whose topic matches. A type with
     * no listeners is only logged.
     */
    void dispatchPushBody(String pushType, DPushBody pushBody, String topic) {
        List<DPushListener> listeners = listenersByType.get(pushType);

        if (listeners == null || listeners.size() == 0) {

            PushLog.log("content is null");
            return;
        }

        Iterator iterator = listeners.iterator();

        // only listeners subscribed to this topic receive the body
        while (iterator.hasNext()) {
            DPushListener listener = (DPushListener) iterator.next();
            // Matching is exact string equality. For example, a body dispatched with topic "getui"
            // reaches only listeners whose topic() returns "getui".
            if (listener.topic().equals(topic))
                listener.pushBody(pushBody);
        }

    }

    /**
     * Same lookup as dispatchPushBody, but every listener of the type gets the body, whatever its
     * topic.
     */
    void dispatchPush(String pushType, DPushBody pushBody) {

        List<DPushListener> listeners = listenersByType.get(pushType);

        if (listeners == null || listeners.size() == 0) {

            PushLog.log("content is null");
            return;
        }

        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            DPushListener listener = (DPushListener) iterator.next();
            listener.pushBody(pushBody);
        }

    }

    @Override
    public void unregisterPush(DPushListener listener) {
        // A null listener or null type is silently ignored here, whereas registerPush throws for
        // the same input.
        if (listener == null || listener.pushType() == null) return;

        String pushType = listener.pushType().getName();

        // Tencent push listeners are also removed from TPushManger, matching the extra
        // registration done in registerPush.
        if (pushType.equals(DPushType.TENCENT_PUSH.getName())) {
            tPushManager.unregisterPush(listener);
        }
        List<DPushListener> listeners = listenersByType.get(pushType);

        if (listeners != null && !TextUtils.isEmpty(pushType)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void registerPush(DPushListener listener) {
        if (listener == null || listener.pushType() == null)
            throw new RuntimeException("listener.pushType() == null||listener==null");
        CopyOnWriteArrayList<DPushListener> listeners;

        DPushType pushType = listener.pushType();

        String pushName = pushType.getName();

        if (listenersByType.get(pushName) != null) {
            listeners = listenersByType.get(pushName);

        } else {
            listeners = new CopyOnWriteArrayList<>();
            listenersByType.put(pushName, listeners);
        }
        // Duplicates are not filtered. Registering the same listener twice adds two entries, so it
        // receives each body twice; a single unregisterPush removes only one entry.
        listeners.add(listener);
        if (pushType.getName().equals(DPushType.TENCENT_PUSH.getName()))
            tPushManager.registerPush(listener);
    }

    @Override
    public void registerPushConnection(IPushStatus.ConnectionCodeListener connectionCodeListener) {
        tPushManager.registerPushConnection(connectionCodeListener);
    }

    @Override
    public void unregisterPushConnection(IPushStatus.ConnectionCodeListener connectionCodeListener) {
        tPushManager.unregisterPushConnection(connectionCodeListener);
    }

    @Override
    public boolean isConnected() {
        return tPushManager.isConnected();
    }

    @Override
    public void sendPushMessage(int cmd, byte[] msg) {
        tPushManager.sendPushMessage(cmd, msg);
    }

    @Override
    public void sendPushMessage(int cmd, byte[] head, byte[] msg) {
        tPushManager.sendPushMessage(cmd, head, msg);
    }

    @Override
    public void stopConnChannel() {
        tPushManager.stopConnChannel();
    }

    @Override
    public void startConnChannel() {
        tPushManager.startConnChannel();
    }

    @Override
    public void destroy() {
        // The DNS retry listener is detached before TPushManger is torn down.
        if (dnsRetry != null) tPushManager.unregisterPushConnection(dnsRetry);
        tPushManager.destroy();
    }

    @Override
    public void getPushId(IPushId pushId) {
        // The answer comes back asynchronously on PushIdStore's worker thread, not on the calling
        // thread.
        pushIdStore.requestPushId(pushId);
    }

    @Override
    public void saveMid(String mid) {
        pushIdStore.saveMId(mid);
    }

    @Override
    public void saveGeTuiId(String cid) {
        pushIdStore.saveGeTuiId(cid);
    }

    @Override
    public void setPushLogger(PushLogger pushLogger) {
        PushLog.setPushLogger(pushLogger);
    }

    private void registerPushServices(Context context) {
        // GeTuiPushService is given to GeTui as its host service, and GeTuiIntentService as the
        // receiver of its messages and client id.
        PushManager.getInstance().initialize(context, GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(context, GeTuiIntentService.class);
    }

    private void registerXiaomiPush(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            // the stored values carry one leading character that is stripped before use
            String xmId = metaData.getString("XIAO_MI_APP_ID");
            String xmKey = metaData.getString("XIAO_MI_APP_KEY");
            // For example, a stored value "a123" is used as "123" for both the log line and the
            // registration call.
            PushLog.log("init MPush" + xmId.substring(1));
            MiPushClient.registerPush(context, xmId.substring(1), xmKey.substring(1));
            // Sends Xiaomi SDK log output to PushLog and drops empty messages; setTag is ignored.
            Logger.setLogger(context, new LoggerInterface() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e1) {}
                    }
                }

                @Override
                public void setTag(String tag) {

                }
                @Override
                public void log(String msg, Throwable throwable) {
                    if (!TextUtils.isEmpty(msg)) {
                        // The throwable is concatenated through its toString, so only its class
                        // and message are logged, not its stack trace.
                        PushLog.log(msg + throwable);
                    }
                }
                @Override
                public void log(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        PushLog.log(msg);
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught here. Xiaomi registration and logger setup are then
            // skipped, and the exception's stack trace is printed.
            e.printStackTrace();
        }

    }
}
