package com.didi.one.login.store;

import android.app.Activity;

/**
 * Told when the account has been cancelled, with the cancellation activity.
 */
public interface CancellationAccountFinishListener {
    void onCancelAccountFinish(Activity activity);
}
