// Stand-in for the Getui push SDK's entry point (vendor SDK): hands out a client id for this install and
// delivers it, and later the SDK's events, to the registered GTIntentService by starting that service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<? extends GTIntentService> intentService;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends Service> pushService) {
        this.context = context.getApplicationContext();
        SharedPreferences sp = this.context.getSharedPreferences("getui_client", Context.MODE_PRIVATE);
        clientId = sp.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", clientId).apply();
        }
        deliverClientId();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        deliverClientId();
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }

    /** True once initialised; the feedback is taken by the SDK. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return clientId != null && taskId != null && messageId != null;
    }

    /** What the SDK does when the Getui server sends a pass-through message to this client. */
    public synchronized boolean transmit(String appId, String taskId, String messageId, byte[] payload) {
        if (clientId == null) {
            return false;
        }
        GTTransmitMessage message = new GTTransmitMessage(appId, taskId, messageId, payload,
                context.getPackageName(), clientId);
        return deliver(GTIntentService.ACTION_MESSAGE_DATA, message);
    }

    private void deliverClientId() {
        if (clientId != null) {
            deliver(GTIntentService.ACTION_CLIENT_ID, clientId);
        }
    }

    private boolean deliver(String action, Serializable payload) {
        if (context == null || intentService == null) {
            return false;
        }
        Intent intent = new Intent(context, intentService).setAction(action)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        return context.startService(intent) != null;
    }
}
