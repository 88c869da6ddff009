/*
 * Sends login-success and logout broadcasts restricted to receivers holding a permission formed as
 * PERMISSION plus the sender's package name. This is the same string LoginReceiver requires when
 * registering. A null context makes either method return without sending.
 */
package com.didi.one.login.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class LoginBroadcastSender {

    public static String TAG = "tt";

    public static String ACTION_LOGIN_SUCCESS = "action_login_suscess";
    public static String ACTION_LOGIN_OUT = "action_login_out";
    /**
     * Used only as a prefix: the package name is appended, so each app gets its own permission
     * string.
     */
    public static String PERMISSION = "com.didi.passenger.sdk.login.permission.broadcast.";

    public static void sendLoginSuccessBroadcast(Context context, Bundle extraBundle) {
        Log.d(TAG, "LoginBroadcastSender sendLoginSuccessBroadcast");
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_LOGIN_SUCCESS);
        // These extras reach subclasses through LoginReceiver.onNotify.
        intent.putExtras(extraBundle);
        context.sendBroadcast(intent, PERMISSION + context.getPackageName());
        Log.d(TAG, "LoginBroadcastSender sendLoginSuccessBroadcast done.");
    }

    public static void sendLoginOutBroadcast(Context context) {
        Log.d(TAG, "LoginBroadcastSender sendLoginOutBroadcast");
        if (context == null) {
            return;
        }
        String permission = PERMISSION + context.getPackageName();
        Intent intent = new Intent(ACTION_LOGIN_OUT);
        context.sendBroadcast(intent, permission);
    }
}
