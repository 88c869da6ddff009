package com.didi.app.nova.support.view;

import android.view.View;

public abstract class GuardOnClickListener implements View.OnClickListener {

    static boolean enabled = true;

    // Posted to the clicked view so clicks are accepted again once the message queue has run.
    private static final Runnable reenableRunnable = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        // The flag is static, so one accepted click blocks every guarded listener until the posted
        // runnable clears it.
        if (enabled) {
            enabled = false;
            v.post(reenableRunnable);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
