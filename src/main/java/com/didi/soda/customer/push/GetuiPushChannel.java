/*
 * Handles messages from the push channel named "getui". It turns each byte payload into a string
 * and offers it to ImManager first. If ImManager does not consume it, the string is parsed as
 * OutsideMessage JSON and PushManager2 shows it as a system notification.
 */
package com.didi.soda.customer.push;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.support.ImManager;
import com.didi.soda.onesdk.layer.serviceinterface.push.PushHandler;
import com.didi.soda.onesdk.layer.serviceinterface.push.WMPushType;
import com.google.gson.Gson;

public class GetuiPushChannel extends PushHandler {
    public GetuiPushChannel() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public String getName() {
        return "getui";
    }

    @Override
    public WMPushType getPushType() {
        return WMPushType.GEITUI_PUSH;
    }

    @Override
    public void onMessage(String pushType, byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        // new String(byte[]) decodes with the platform default charset.
        String msg = new String(data);
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // A true return means ImManager consumed the message, so no notification is built.
        if (ImManager.onPushReceived(msg, 102)) {
            return;
        }

        Gson gson = new Gson();
        OutsideMessage outsideMessage;
        try {
            outsideMessage = gson.fromJson(msg, OutsideMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        PushManager2.getInstance().showNotification(outsideMessage);
    }
}
