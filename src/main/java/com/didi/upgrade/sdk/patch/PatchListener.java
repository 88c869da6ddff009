/*
 * Patch merge callbacks: start, failure reason code, and resulting file.
 */
package com.didi.upgrade.sdk.patch;

import java.io.File;

public interface PatchListener {
    void onPatchFail(int reasons);
    void onPatchComplete(File file);
    void onPatchStart();
}
