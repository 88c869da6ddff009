/*
 * Adapts the PushService interface onto the IPushManger service fetched from ServiceLauncher on
 * every call. Each registered PushHandler is wrapped in a PushListenerImpl, which carries a mapped
 * DPushType and uses the handler's name as its topic. The handler and its wrapper are kept
 * together in a PushBinding, so that unregister and stop can hand the same wrapper object back to
 * IPushManger. Incoming push bodies are re-posted to the main thread and delivered to the
 * handler's onMessage. init and destroy open and close the connection channel, while start, stop,
 * register and unregister manage only the binding list.
 */
package com.didi.soda.customer.layer;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.didi.app.nova.foundation.service.ServiceLauncher;
import com.didi.push.DPushBody;
import com.didi.push.DPushListener;
import com.didi.push.DPushType;
import com.didi.push.IPushManger;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.onesdk.layer.serviceinterface.push.PushHandler;
import com.didi.soda.onesdk.layer.serviceinterface.push.PushService;
import com.didi.soda.onesdk.layer.serviceinterface.push.WMPushType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BasePushManager implements PushService {
    private static final String TAG = "BasePushManager";

    /**
     * Holds one binding per register call, in registration order; registering the same handler
     * twice yields two entries.
     */
    private List<PushBinding> listeners = new LinkedList<>();

    public BasePushManager() {
    }

    @Override
    public void start() {
        // Replaces the list without unregistering anything, so stop should come first if bindings
        // already exist, or their wrappers stay registered with IPushManger.
        listeners = new LinkedList<>();
    }

    @Override
    public void stop() {
        // Unregisters every wrapper with IPushManger before emptying the list, so no listener
        // registered through this manager is left behind.
        for (PushBinding binding : listeners) {
            ServiceLauncher.getInstance().getService(IPushManger.class).unregisterPush(binding.dpushListener);
        }
        listeners.clear();
    }

    @Override
    public boolean isRunning() {
        // Reports the push channel's connection state, which depends on init and destroy rather
        // than on start and stop.
        return ServiceLauncher.getInstance().getService(IPushManger.class).isConnected();
    }

    @Override
    public void init() {
        ServiceLauncher.getInstance().getService(IPushManger.class).startConnChannel();
    }

    @Override
    public void destroy() {
        ServiceLauncher.getInstance().getService(IPushManger.class).stopConnChannel();
    }

    @Override
    public synchronized void register(PushHandler listener) {
        Logger2.log(TAG, " app----registerPushListener");
        // The wrapper is the object IPushManger sees; the same instance must be stored in the
        // binding, because unregister looks it up there.
        DPushListener dpushListener = new PushListenerImpl(toDPushType(listener.
                getPushType()), listener.getName(), listener);
        listeners.add(new PushBinding(listener, dpushListener));
        ServiceLauncher.getInstance().getService(IPushManger.class).registerPush(dpushListener);
    }

    @Override
    public synchronized void unregister(PushHandler listener) {
        Logger2.log(TAG, "app----unregisterPushListener");
        Iterator<PushBinding> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            PushBinding binding = iterator.next();
            // Matches by reference, not equals, and stops at the first hit; a handler registered
            // twice needs two unregister calls.
            if (binding.listener == listener) {
                ServiceLauncher.getInstance().getService(IPushManger.class).unregisterPush(binding.dpushListener);
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Maps the SDK-facing enum onto the push library's enum, for example XIAOMI_PUSH to
     * XIAO_MI_PUSH; any unlisted value falls back to TENCENT_PUSH, and a null type throws
     * NullPointerException at the switch.
     */
    private DPushType toDPushType(WMPushType pushType) {
        DPushType type;
        switch (pushType) {
            case GEITUI_PUSH: {
                type = DPushType.GEITUI_PUSH;
                break;
            }
            case XIAOMI_PUSH: {
                type = DPushType.XIAO_MI_PUSH;
                break;
            }
            case TENCENT_PUSH: {
                type = DPushType.TENCENT_PUSH;
                break;
            }
            default: {
                type = DPushType.TENCENT_PUSH;
            }
        }
        return type;
    }

    private static class PushBinding {
        PushHandler listener;
        DPushListener dpushListener;

        public PushBinding(PushHandler listener, DPushListener dpushListener) {
            this.listener = listener;
            this.dpushListener = dpushListener;
        }
    }

    @Override
    public boolean handleMessage(int pushType, byte[] data) {
        // Forwards the raw bytes to IPushManger and reports true whatever that call does.
        ServiceLauncher.getInstance().getService(IPushManger.class).sendPushMessage(pushType, data);
        return true;
    }

    private static class PushListenerImpl implements DPushListener {
        private static final String TAG = "DPushListenerImp";
        private DPushType pushType;
        private String topic;
        private PushHandler listener;
        /**
         * Bound to the main looper, so onMessage always runs on the UI thread, whichever thread
         * delivers the push.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public PushListenerImpl(DPushType pushType, String topic, PushHandler listener) {
            this.pushType = pushType;
            this.topic = topic;
            this.listener = listener;
        }


        @Override
        public DPushType pushType() {
            return pushType;
        }


        @Override
        public void pushBody(final DPushBody body) {
            buildLogEvent("pushBody", "c-data|", body);
            // A null handler still gets the body logged, but nothing is posted.
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessage(body.getTopic(), body.getData());
                    }
                });
            }
        }

        @Override
        public String topic() {
            return topic;
        }

        /**
         * Records the topic and the data decoded with the platform default charset; a null body
         * gives empty strings for both.
         */
        private BusinessLog.LogBuilder buildLogEvent(String method, @Nullable String role, DPushBody model) {
            return BusinessLog.LogBuilder.create()
                    .tag(TAG)
                    .event(method)
                    .category(role)
                    .param("topic", model == null ? "" : model.getTopic())
                    .param("data", model == null ? "" : new String(model.getData()));
        }
    }


}
