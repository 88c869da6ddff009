package com.didi.sdk.component.share;

import android.content.Intent;

/**
 * Hands an activity result on to a share platform that answers through it.
 */
public interface IActivityResultProcessor {
    void handleResult(int requestCode, int resultCode, Intent data);
}
