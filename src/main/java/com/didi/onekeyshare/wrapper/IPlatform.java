package com.didi.onekeyshare.wrapper;

import android.content.Context;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;

/**
 * A share target; found through the SPI registry by the name it matches.
 */
public interface IPlatform {
    void share(Context context, OneKeyShareInfo info, ICallback.IPlatformShareCallback callback);

    boolean matchPlatform(String platform);
}
