/*
 * Base class for download callbacks that folds patch results into the download results. A patch
 * failure becomes onFail with a null throwable and the patch code, and a merged file becomes
 * onComplete.
 */
package com.didi.upgrade.sdk;

import com.didi.hotpatch.Hack;
import com.didi.upgrade.sdk.patch.PatchListener;

import java.io.File;

/**
 * 下载回调接口,下载失败和补丁合并失败的回调都从这里回调
 */
public abstract class DownloadCallback implements DownloadFileListener, PatchListener {

    public DownloadCallback() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPatchFail(int code) {
        onFail(null, code);
    }

    @Override
    public void onPatchComplete(File file) {
        onComplete(file);
    }

    @Override
    public void onPatchStart() {

    }

}
