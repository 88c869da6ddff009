// Stand-in for the Xiaomi push SDK's receiver base class (vendor SDK): the SDK broadcasts its events to
// the app's subclass, which gets the matching callback.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_REGISTER_RESULT = "register_result";
    public static final String EXTRA_COMMAND_RESULT = "command_result";
    public static final String EXTRA_PASS_THROUGH = "pass_through";
    public static final String EXTRA_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String EXTRA_NOTIFICATION_CLICKED = "notification_clicked";

    /**
     * The chosen callback runs right here in onReceive on the main thread, whereas the Xiaomi SDK
     * runs these callbacks off the UI thread; a broadcast with none of the extras calls nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(EXTRA_REGISTER_RESULT)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_REGISTER_RESULT));
        } else if (intent.hasExtra(EXTRA_COMMAND_RESULT)) {
            onCommandResult(context, (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND_RESULT));
        } else if (intent.hasExtra(EXTRA_PASS_THROUGH)) {
            onReceivePassThroughMessage(context, (MiPushMessage) intent.getSerializableExtra(EXTRA_PASS_THROUGH));
        } else if (intent.hasExtra(EXTRA_NOTIFICATION_ARRIVED)) {
            onNotificationMessageArrived(context, (MiPushMessage) intent.getSerializableExtra(EXTRA_NOTIFICATION_ARRIVED));
        } else if (intent.hasExtra(EXTRA_NOTIFICATION_CLICKED)) {
            onNotificationMessageClicked(context, (MiPushMessage) intent.getSerializableExtra(EXTRA_NOTIFICATION_CLICKED));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
