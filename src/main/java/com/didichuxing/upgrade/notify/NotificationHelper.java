/*
 * Shows, updates and removes a single ongoing download-progress notification, using the icon and
 * texts from UpgradeConfig.iGetNotifyParams. The singleton caches the NotificationManager, channel
 * and builder across calls. sendDownloadingNotify sets the icon, title, text and ongoing flag on
 * the shared builder. refreshLoadingNotify changes only the progress on that builder, so its title
 * and icon are the ones an earlier send set. removeLoadingNotify cancels the notification by the
 * same id.
 */
package com.didichuxing.upgrade.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.didi.hotpatch.Hack;
import com.didichuxing.upgrade.sdk.UpgradeConfig;
import com.didichuxing.upgrade.util.UpLogger;

public class NotificationHelper {

    private static final String NOTIFY_TAG = "UpgradeSDK_Notify";
    /**
     * All three methods share this id, so each post replaces the previous notification and cancel
     * removes it.
     */
    private static final int NOTIFICATION_ID = 132;
    private static final String CHANNEL_ID = "Upgrade";

    private static volatile NotificationHelper instance = null;

    private NotificationHelper() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private NotificationManager notificationManager;
    private Notification notification;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationChannel notificationChannel;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public void sendDownloadingNotify(Context context) {

        UpgradeConfig.IGetNotifyParams iNotifyParams = UpgradeConfig.iGetNotifyParams;
        // Without notify parameters there is no icon or text, so nothing is posted.
        if (iNotifyParams == null) {
            UpLogger.e(NOTIFY_TAG, "notify parameters is null.");
            return;
        }

        if (notificationManager == null) {

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // If the system service is unavailable, the method stops here instead of failing on a null
        // manager below.
        if (notificationManager == null) {
            return;
        }

        // On Android O and later, a notification needs a channel. This one has lights, vibration
        // and sound turned off so frequent progress updates stay silent. Send recreates the
        // channel on every call, while refresh creates it only if none is cached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false); //是否启用震动
            notificationChannel.setSound(null, null);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        }

        // The notification starts at 0 of 100 with "0%", and it is ongoing and not auto-cancelled,
        // so it stays until removeLoadingNotify runs. setDefaults(0) adds no default sound,
        // vibration or lights.
        notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(iNotifyParams.getIconId())
                .setOngoing(true)
                .setProgress(100, 0, false)
                .setTicker(iNotifyParams.getNotifyTicker())
                .setContentTitle(iNotifyParams.getNotifyTitle())
                .setContentInfo("0%")
                .setContentText(iNotifyParams.getNotifyText())
                .setAutoCancel(false)
                .setChannelId(CHANNEL_ID)
                .setDefaults(0)
                .build();

        notificationManager.notify(NOTIFICATION_ID, notification);
    }


    public void refreshLoadingNotify(Context context, int progress) {

        if (UpgradeConfig.iGetNotifyParams == null) {
            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationChannel == null) {

            notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false); //是否启用震动
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(context,CHANNEL_ID);
        }

        // Progress below 12 is raised to 12, so a value of 5 shows "12%" and a bar at 12 of 100.
        // Values above 100 are passed through unchanged.
        if (progress < 12){
            progress = 12;
        }

        // Build and notify are wrapped so a failure while refreshing only prints a stack trace and
        // does not propagate to the download code.
        try {
            notification = notificationBuilder.setProgress(100,progress,false)
                    .setContentInfo(progress + "%")
                    .setDefaults(0)
                    .build();

            notificationManager.notify(NOTIFICATION_ID, notification);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void removeLoadingNotify(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);
        }

        // Cancel is skipped if no manager can be obtained, but the message below is logged at
        // error level either way.
        if (notificationManager !=null){
            notificationManager.cancel(NOTIFICATION_ID);
        }

        UpLogger.e(NOTIFY_TAG, "remove notification");
    }
}
