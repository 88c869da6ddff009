/*
 * Receives the broadcast sent when a notification from PushManager2.showNotification is tapped. It
 * reads the OutsideMessage from the extras and passes it to handleOutsideMessage for routing.
 */
package com.didi.soda.customer.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.hotpatch.Hack;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public NotificationBroadcastReceiver() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // A missing key gives null, which handleOutsideMessage ignores.
            OutsideMessage message = (OutsideMessage) intent.getExtras().getSerializable(PushManager2.KEY_OUTSIDE_MESSAGE);
            PushManager2.getInstance().handleOutsideMessage(message);
        }
    }
}
