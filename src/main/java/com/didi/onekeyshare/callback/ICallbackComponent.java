package com.didi.onekeyshare.callback;

/**
 * Holds the callback a share entry activity answers to.
 */
public interface ICallbackComponent {
    void setCallback(ICallback.IPlatformShareCallback callback);

    ICallback.IPlatformShareCallback getCallback();
}
