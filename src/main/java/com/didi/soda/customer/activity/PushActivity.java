/*
 * Receives a MiPush message in its intent extras and hands the content to the IM manager first. If
 * the IM side does not take it, the content is parsed with Gson into an OutsideMessage for
 * PushManager2. Every path ends in finish(), so the activity shows no screen of its own; a missing
 * intent, bundle or message, or a parse error, finishes without handling.
 */
package com.didi.soda.customer.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.push.OutsideMessage;
import com.didi.soda.customer.push.PushManager2;
import com.didi.soda.customer.support.ImManager;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * 此Activity为推送消息中转站，解析MiPush消息后交给推送管理处理。
 */
public class PushActivity extends AppCompatActivity {
    /**
     * Extra key under which the serialized MiPushMessage must be stored.
     */
    private static final String KEY_MESSAGE = "key_message";

    public PushActivity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable hack) {
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        MiPushMessage message = (MiPushMessage) bundle.getSerializable(KEY_MESSAGE);
        if (message == null) {
            finish();
            return;
        }

        String content = message.getContent();
        // A true result means the IM side consumed the content, so it is never parsed as an
        // outside message.
        boolean handleMsg = ImManager.onPushReceived(content, 103);
        if (handleMsg) {
            finish();
            return;
        }

        OutsideMessage outsideMessage;
        // A Gson parse failure is printed and the message is dropped.
        try {
            Gson gson = new Gson();
            outsideMessage = gson.fromJson(content, OutsideMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        PushManager2.handleOutsideMessage(outsideMessage);
        finish();
    }
}
