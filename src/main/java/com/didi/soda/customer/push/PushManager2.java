/*
 * Singleton that coordinates push. It registers the getui handler and the connection listener,
 * reports the push id, device and location to the server, and joins push for the logged-in user.
 * It also turns outside messages into one system notification. Tapping that notification
 * broadcasts to NotificationBroadcastReceiver, which calls handleOutsideMessage to route the link
 * through the running MainActivity or through SplashActivity. Starting and stopping push both go
 * through PushServiceProxy. unregisterListeners removes the instances that registerListeners
 * stored, so it must come after it.
 */
package com.didi.soda.customer.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.foundation.service.ServiceLauncher;
import com.didi.hotpatch.Hack;
import com.didi.push.IPushId;
import com.didi.push.IPushManger;
import com.didi.push.IPushStatus;
import com.didi.push.manager.DPushManager;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.TextUtil;
import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.activity.SplashActivity;
import com.didi.soda.customer.app.ActivityStackManager;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.router.SchemeRouter;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.api.PushRpc;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.customer.util.ResourceUtil;
import com.didichuxing.foundation.util.PackageUtil;

import java.util.HashMap;

public class PushManager2 {

    /**
     * Bundle key under which showNotification stores the message and NotificationBroadcastReceiver
     * reads it back.
     */
    public static final String KEY_OUTSIDE_MESSAGE = "OutsideMessage";

    /**
     * Extra key that carries the link URL to SplashActivity when MainActivity is not on the stack.
     */
    public static final String KEY_OUTSIDE_SCHEME = "OutsideScheme";

    private static final String TAG = "CustomerPushService";

    /**
     * Because the id is fixed, each new notification replaces the one already shown instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 101;

    /**
     * This and pushReceiver keep the exact instances added by registerListeners so they can be
     * removed later. Both are null until registerListeners runs.
     */
    private IPushStatus.ConnectionCodeListener connectionListener;

    private GetuiPushChannel pushReceiver;

    private PushManager2() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * The instance is created on the first call, when the JVM initializes the holder class once.
     */
    public static PushManager2 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Each call makes a new handler and listener and overwrites the fields. If it is called twice
     * before unregisterListeners, only the newest pair can be removed.
     */
    public void registerListeners() {
        pushReceiver = new GetuiPushChannel();
        connectionListener = new ConnectionStatusListener();
        PushServiceProxy.getInstance().addPushListener(pushReceiver);
        ServiceLauncher.getInstance().getService(IPushManger.class).registerPushConnection(connectionListener);
    }

    /**
     * Asks DPushManager for the client id and brand id asynchronously. When they arrive, it
     * uploads them with user, device, app version and location details. Both the success and the
     * failure replies are ignored.
     */
    public void uploadPushId() {
        DPushManager.getInstance().getPushId(new IPushId() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void getId(String cid, String brandId) {

                HashMap<String, Object> params = new HashMap<>();
                params.put("token", OneSdkUtil.getPhone());
                params.put("phone", OneSdkUtil.getUid());
                params.put("uid", OneSdkUtil.getDeviceId());
                // A null or empty id is sent as an empty string.
                params.put("brand_id", TextUtils.isEmpty(brandId) ? "" : brandId);
                params.put("cid", TextUtil.isEmpty(cid) ? "" : cid);
                params.put("app_type", 1021);
                params.put("imei", SystemUtil.getIMEI());
                params.put("appversion", PackageUtil.getVersionName(AppContextHolder.getAppContext()));
                params.put("platform", 1);
                params.put("brand", Build.MANUFACTURER);
                // Both coordinates are appended to an empty string, so they are sent as text.
                params.put("lng", LocationUtil.getCurrentLongitude() + "");
                params.put("lat", LocationUtil.getCurrentLatitude() + "");
                PushRpc.getInstance().uploadPushInfo(params, new RpcCallback<Object>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {}
                        }
                    }

                    @Override
                    public void onRpcSuccess(Object response, long reqTime) {

                    }

                    @Override
                    public void onRpcFailure(SFRpcException exception) {

                    }
                });
            }
        });
    }

    /**
     * Runs only for a logged-in user. It joins push for the uid and, on success, starts push if it
     * is not already running. ConnectionStatusListener calls it after a -17 status. Failures are
     * silent.
     */
    public void uploadPushToken() {
        if (OneSdkUtil.isLoggedIn()) {
            CustomerRpcFactory.getService().joinPush(OneSdkUtil.getUid(), new RpcCallback<Object>() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onRpcSuccess(Object response, long reqTime) {
                    PushServiceProxy.getInstance().startPush();
                }

                @Override
                public void onRpcFailure(SFRpcException exception) {

                }
            });
        }
    }

    /**
     * Sends the push id again and rejoins push in one step.
     */
    public void refreshPush() {
        uploadPushId();
        uploadPushToken();
    }

    /**
     * Sends the push id again and stops push. Here, push starts again through the success path of
     * uploadPushToken.
     */
    public void reconnectPush() {
        uploadPushId();
        PushServiceProxy.getInstance().stopPush();
    }

    /**
     * Stops push before removing the handler and connection listener. If registerListeners never
     * ran, both fields are passed on as null.
     */
    public void unregisterListeners() {
        PushServiceProxy.getInstance().stopPush();
        PushServiceProxy.getInstance().removePushListener(pushReceiver);
        ServiceLauncher.getInstance().getService(IPushManger.class).unregisterPushConnection(connectionListener);
    }

    public void showNotification(OutsideMessage outsideMessage) {
        // A message with no content shows nothing. A missing title falls back to the app name.
        if (outsideMessage != null && !TextUtils.isEmpty(outsideMessage.content)) {
            Intent intent = new Intent(AppContextHolder.getAppContext(), NotificationBroadcastReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_OUTSIDE_MESSAGE, outsideMessage);
            intent.putExtras(bundle);

            // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent, whose extras are
            // replaced by the newest message. This matches the single notification id.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContextHolder.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            String notificationTitle = TextUtils.isEmpty(outsideMessage.title) ? ResourceUtil.getString(R.string.soda_app_name) : outsideMessage.title;

            NotificationManager nm = (NotificationManager) AppContextHolder.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Auto-cancel removes the notification when it is tapped. The tap sends the broadcast
            // instead of opening an activity.
            Notification notification = new NotificationCompat.Builder(AppContextHolder.getAppContext())
                    .setContentTitle(notificationTitle)
                    .setContentText(outsideMessage.content)
                    .setSmallIcon(R.drawable.soda_app_icon)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
            nm.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * This method is static, though callers reach it through getInstance. If MainActivity is
     * alive, the link is routed in place after clearServices and a click event is tracked.
     * Otherwise SplashActivity is launched with the link in the KEY_OUTSIDE_SCHEME extra. A
     * message without linkContent routes an empty link.
     */
    public static void handleOutsideMessage(OutsideMessage outsideMessage) {
        if (outsideMessage != null) {
            if (ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
                ActivityStackManager.getInstance().clearServices();
                SchemeRouter.route(outsideMessage.getLinkUrl());
                Tracker2.EventBuilder.create("soda_c_x_push_popup_ck").build().track();
            } else {
                Intent intent = new Intent(AppContextHolder.getAppContext(), SplashActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(KEY_OUTSIDE_SCHEME, outsideMessage.getLinkUrl());
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on the
                // application context, not on an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getAppContext().startActivity(intent);
            }
        }
    }

    private static final class InstanceHolder {
        private static final PushManager2 instance = new PushManager2();

        private InstanceHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
