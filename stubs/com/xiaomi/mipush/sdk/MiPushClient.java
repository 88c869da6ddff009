// Stand-in for the Xiaomi push SDK's client (vendor SDK): registering gives this install a registration id
// and reports it to the app's PushMessageReceiver by a broadcast to the app's own package.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result = new MiPushCommandMessage(COMMAND_REGISTER, 70000001L, "app id or key empty", null);
        } else {
            SharedPreferences sp = context.getSharedPreferences("mipush_client", Context.MODE_PRIVATE);
            String regId = sp.getString(appId, null);
            if (regId == null) {
                regId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(appId, regId).apply();
            }
            result = new MiPushCommandMessage(COMMAND_REGISTER, 0L, null, Collections.singletonList(regId));
        }
        Logger.log("register " + result.getResultCode());
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_REGISTER_RESULT, result));
    }
}
