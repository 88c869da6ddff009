package com.didi.upgrade.sdk.patch;

import com.didichuxing.hpatch.HPatchUtils;

public class HPatch implements Patch {
    @Override
    public int patch(String oldfile, String newfile, String patchfile) {
        return HPatchUtils.patch(oldfile, newfile, patchfile);
    }
}
