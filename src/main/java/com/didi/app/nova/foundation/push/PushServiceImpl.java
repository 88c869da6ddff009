/*
 * Connects the app's service lifecycle to the push library. Every method except startService
 * forwards to the DPushManager singleton obtained at construction. startService builds a push
 * configuration from the Business settings and initialises the manager only on the first call. It
 * then sets the config and starts the connection. Both stopService and destroy end in the
 * manager's destroy.
 */
package com.didi.app.nova.foundation.push;

import android.content.Context;
import android.util.Log;

import com.didi.app.nova.foundation.Business;
import com.didi.app.nova.foundation.service.IService;
import com.didi.hotpatch.Hack;
import com.didi.push.DPushListener;
import com.didi.push.IPushId;
import com.didi.push.IPushManger;
import com.didi.push.IPushStatus;
import com.didi.push.manager.DPushManager;

public class PushServiceImpl implements IService, IPushManger {

    /**
     * Set after the first init and never reset, so later startService calls skip init, even after
     * stopService.
     */
    private boolean               initialized;
    private IPushManger           pushManager;

    /**
     * The constructor is package-private; ServiceLauncher reaches it from another package by
     * reflection with setAccessible.
     */
    PushServiceImpl() {
        pushManager = DPushManager.getInstance();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 回调Push启动服务,初始化Push服务
     *
     * @param context  Application context
     * @param business Application Config {@link Business}
     */
    @Override
    public void startService(Context context, Business business) {
        // Logs only whether a user is present, not the phone number or token.
        Log.d("nate", "startService: " + (business.getUser() == null ? "no user" : "user present"));
        // With no user, phone and token become empty strings rather than null; the version code is
        // always the string "-1".
        Builder builder = new Builder()
                .phone(business.getUser() == null ? "" : business.getUser().getPhone())
                .token(business.getUser() == null ? "" : business.getUser().getToken())
                .pushIp(business.getPushIp())
                .pushPort(business.getPushPort())
                .dnsIp(business.getDnsIp())
                .retryCount(business.getPushRetryCount())
                .role(business.getRole())
                .versionCode(String.valueOf(-1));
        if (!initialized) {
            init(context);
            initialized = true;
        }
        // Config is set before start, and start always passes loggedIn as true with the same
        // builder.
        setConfig(builder);
        start(context, true, builder);
    }

    @Override
    public void stopService() {
        // Makes the same manager call as destroy().
        pushManager.destroy();
    }

    @Override
    public void init(Context context) {
        pushManager.init(context);
    }

    @Override
    public void setConfig(Builder builder) {
        pushManager.setConfig(builder);
    }

    @Override
    public void start(Context context, boolean loggedIn, Builder builder) {
        // Passes loggedIn through unchanged; startService always supplies true.
        pushManager.start(context, loggedIn, builder);
    }

    @Override
    public void registerPush(DPushListener listener) {
        // The manager, not this class, holds registered listeners, so unregisterPush must go
        // through the same manager.
        pushManager.registerPush(listener);
    }

    @Override
    public void unregisterPush(DPushListener listener) {
        pushManager.unregisterPush(listener);
    }

    @Override
    public void sendPushMessage(int msgId, byte[] content) {
        pushManager.sendPushMessage(msgId, content);
    }

    @Override
    public void sendPushMessage(int msgId, byte[] content, byte[] expand) {
        // Overload that also sends an extra expand byte array with the message.
        pushManager.sendPushMessage(msgId, content, expand);
    }

    @Override
    public void stopConnChannel() {
        // Stops only the connection channel; unlike destroy, the manager is not torn down, and
        // startConnChannel resumes the channel.
        pushManager.stopConnChannel();
    }

    @Override
    public void startConnChannel() {
        pushManager.startConnChannel();
    }

    @Override
    public void destroy() {
        pushManager.destroy();
    }

    @Override
    public void getPushId(IPushId pushId) {
        // Takes a callback object instead of returning the id.
        pushManager.getPushId(pushId);
    }

    @Override
    public void saveMid(String mid) {
        pushManager.saveMid(mid);
    }

    @Override
    public void saveGeTuiId(String geTuiId) {
        pushManager.saveGeTuiId(geTuiId);
    }

    @Override
    public void setPushLogger(PushLogger pushLogger) {
        pushManager.setPushLogger(pushLogger);
    }

    @Override
    public boolean isConnected() {
        // Reports the manager's current connection state; nothing is cached here.
        return pushManager.isConnected();
    }

    @Override
    public void registerPushConnection(IPushStatus.ConnectionCodeListener connectionCodeListener) {
        pushManager.registerPushConnection(connectionCodeListener);
    }

    @Override
    public void unregisterPushConnection(IPushStatus.ConnectionCodeListener connectionCodeListener) {
        pushManager.unregisterPushConnection(connectionCodeListener);
    }
}
