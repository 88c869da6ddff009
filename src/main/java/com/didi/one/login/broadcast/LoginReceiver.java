/*
 * Base receiver for login-state broadcasts. Static helpers register a subclass for either the
 * logout or the success action, guarded by the same per-package permission LoginBroadcastSender
 * uses, and unregister it. onReceive maps the success action to onNotify with the intent's extras
 * and logout to onNotify(null), so subclasses implement only onNotify.
 */
package com.didi.one.login.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

public abstract class LoginReceiver extends BroadcastReceiver {

    public static void registerLoginOutReceiver(Context context, LoginReceiver receiver) {
        Log.d(LoginBroadcastSender.TAG, "LoginReceiver registerLoginOutReceiver");
        if (!isValidArgs(context, receiver)) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LoginBroadcastSender.ACTION_LOGIN_OUT);
        intentFilter.setPriority(1);
        // Passing the permission means only broadcasters holding PERMISSION plus this package name
        // can deliver to the receiver.
        context.registerReceiver(receiver, intentFilter, LoginBroadcastSender.PERMISSION + context.getPackageName(), null);
    }

    public static void registerLoginSuccessReceiver(Context context, LoginReceiver receiver) {
        Log.d(LoginBroadcastSender.TAG, "LoginReceiver registerLoginSuccessReceiver");
        if (!isValidArgs(context, receiver)) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LoginBroadcastSender.ACTION_LOGIN_SUCCESS);
        intentFilter.setPriority(1);
        context.registerReceiver(receiver, intentFilter, LoginBroadcastSender.PERMISSION + context.getPackageName(), null);
    }

    /**
     * A null context or receiver returns without doing anything, like the register helpers.
     */
    public static void unRegister(Context context, LoginReceiver receiver) {
        if (!isValidArgs(context, receiver)) {
            return;
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example on a second unRegister call; it is caught and only logged.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.d("LoginReceiver", "unRegister failed");
        }
    }

    private static boolean isValidArgs(Context context, LoginReceiver receiver) {
        return context != null && receiver != null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LoginBroadcastSender.TAG, "LoginReceiver onReceive");
        String action = intent.getAction();
        // Actions other than these two are ignored.
        if (action.equals(LoginBroadcastSender.ACTION_LOGIN_SUCCESS)) {
            onNotify(intent.getExtras());
        } else if (action.equals(LoginBroadcastSender.ACTION_LOGIN_OUT)) {
            onNotify(null);
        }
    }

    public abstract void onNotify(Bundle extras);
}
