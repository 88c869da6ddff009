package com.didi.sdk.component.share;

import android.content.Intent;

/**
 * Gets the activity result a share channel's own screen returns.
 */
public interface IActivityResultProcessor {

    void handleResult(int requestCode, int resultCode, Intent data);
}
