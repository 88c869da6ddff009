// Stand-in for the Getui push SDK's callback service (vendor SDK): the SDK starts it with an event, and it
// calls the matching callback on the main thread.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    static final String ACTION_MESSAGE_DATA = "com.igexin.sdk.action.MESSAGE_DATA";
    static final String EXTRA_PAYLOAD = "payload";

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the client-id and pass-through actions are dispatched, so this stub never calls the
        // other five callbacks.
        if (intent != null) {
            if (ACTION_CLIENT_ID.equals(intent.getAction())) {
                onReceiveClientId(this, intent.getStringExtra(EXTRA_PAYLOAD));
            } else if (ACTION_MESSAGE_DATA.equals(intent.getAction())) {
                onReceiveMessageData(this, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_PAYLOAD));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
