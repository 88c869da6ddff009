// Stand-in for the IM (chat) SDK: the host hands each IM push to the engine.
package com.didi.beatles.im.access.core;

public interface IMNotifyLister {
    void onPushArrive(String payload, int pushType);
}
