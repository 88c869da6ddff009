package com.didi.onekeyshare.callback;

/**
 * Keeps the callback of the last WeChat share until the WeChat entry answers it.
 */
public class ShareCallbackBridge {

    private static final ShareCallbackBridge instance = new ShareCallbackBridge();

    private ICallback.IPlatformShareCallback platformListener;

    public static ShareCallbackBridge getInstance() {
        return instance;
    }

    public void setPlatformListener(ICallback.IPlatformShareCallback listener) {
        platformListener = listener;
    }

    public ICallback.IPlatformShareCallback getPlatformListener() {
        return platformListener;
    }
}
