// Stand-in for the IM (chat) SDK: the host opens the push channel IM messages arrive on.
package com.didi.beatles.im.access;

import com.didi.beatles.im.access.core.IMNotifyLister;

public interface IMAssister {
    void createPushChannel(IMNotifyLister listener);
}
