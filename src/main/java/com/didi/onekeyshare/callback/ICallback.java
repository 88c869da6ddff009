/*
 * Declares the callbacks a platform share reports its outcome to: complete, error or cancel, each
 * naming the platform, with one variant adding an error code and one empty subtype for H5 shares.
 */
package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.SharePlatform;

/**
 * Share results as platforms report them.
 */
public interface ICallback {

    interface IPlatformShareCallback {
        void onComplete(SharePlatform platform);

        void onError(SharePlatform platform);

        void onCancel(SharePlatform platform);
    }

    interface IPlatformShareCallback2 extends IPlatformShareCallback {
        void onError(SharePlatform platform, int errorCode);
    }

    interface IH5ShareCallback extends IPlatformShareCallback {
    }
}
