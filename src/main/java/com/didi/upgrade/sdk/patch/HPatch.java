/*
 * Patch implementation that builds a fresh HPatchFactory engine on each call and returns its
 * result.
 */
package com.didi.upgrade.sdk.patch;

import com.didichuxing.patch.HPatchFactory;

public class HPatch implements Patch {
    @Override
    public int patch(String oldfile, String newfile, String patchfile) {
        return new HPatchFactory().create().patch(oldfile, newfile, patchfile);
    }
}
