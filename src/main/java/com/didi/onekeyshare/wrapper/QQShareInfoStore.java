/*
 * Holds the callback and platform of the latest QQ or Qzone share in one process-wide instance;
 * each setter overwrites the previous value, and the getters return null until a setter has been
 * called.
 */
package com.didi.onekeyshare.wrapper;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.SharePlatform;

public class QQShareInfoStore {

    /**
     * Created when the class loads, so getStore never returns null.
     */
    private static QQShareInfoStore instance = new QQShareInfoStore();

    public static QQShareInfoStore getStore() {
        return instance;
    }

    private SharePlatform platform;

    private ICallback.IPlatformShareCallback callback;

    private QQShareInfoStore() {}

    public void setPlatform(SharePlatform platform) {
        this.platform = platform;
    }

    public void setCallback(ICallback.IPlatformShareCallback callback) {
        this.callback = callback;
    }

    public ICallback.IPlatformShareCallback getCallback() {
        return callback;
    }

    public SharePlatform getPlatform() {
        return platform;
    }
}
