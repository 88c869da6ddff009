package com.didi.one.login.store;

import android.app.Activity;

/**
 * Told when the full-page login finishes, with its activity.
 */
public interface LoginFinishListener {
    void onFinish(Activity activity);
}
