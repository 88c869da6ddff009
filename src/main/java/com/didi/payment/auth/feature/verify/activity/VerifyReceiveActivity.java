/*
 * Relays an incoming intent that carries a data URI to the verify dialog. It wraps the whole
 * intent as EXTRA_INTENT in a local broadcast with RECEIVER_ACTION_NAME, which
 * VerifyDialogFragment's receiver parses. It then finishes without showing any UI.
 */
package com.didi.payment.auth.feature.verify.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.annotation.Nullable;

import com.didi.hotpatch.Hack;
import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;

public class VerifyReceiveActivity extends Activity {

    public VerifyReceiveActivity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a data URI the receiver has nothing to parse, so nothing is broadcast.
        if (intent.getData() == null) {
            finish();
            return;
        }
        Intent broadcast = new Intent(VerifyDialogFragment.RECEIVER_ACTION_NAME);
        broadcast.putExtra(VerifyDialogFragment.EXTRA_INTENT, intent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        finish();
    }

}
