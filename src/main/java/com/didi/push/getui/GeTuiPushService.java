/*
 * Hosts the GeTui SDK's background service inside the app. Each Android lifecycle callback is
 * logged through PushLog and forwarded to the GTServiceManager singleton. onStartCommand returns
 * the restart mode chosen by the manager, not the superclass value. onBind returns the manager's
 * binder.
 */
package com.didi.push.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.didi.hotpatch.Hack;
import com.didi.push.utils.PushLog;
import com.igexin.sdk.GTServiceManager;

public class GeTuiPushService extends Service {

    public GeTuiPushService() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only makes the class refer
        // to Hack.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PushLog.log("getui GeTuiPushService call -> onCreate -------");
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushLog.log("getui GeTuiPushService call -> onStartCommand -------");
        super.onStartCommand(intent, flags, startId);
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        PushLog.log("getui GeTuiPushService onBind -------");
        return GTServiceManager.getInstance().onBind(intent);
    }

    @Override
    public void onDestroy() {
        PushLog.log("getui  GeTuiPushService onDestroy -------");
        super.onDestroy();
        GTServiceManager.getInstance().onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GTServiceManager.getInstance().onLowMemory();
    }
}
