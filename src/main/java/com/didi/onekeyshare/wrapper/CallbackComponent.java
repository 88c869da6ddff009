/*
 * Exposes the ShareAlipay singleton's listener as the share callback component: setCallback stores
 * the callback there and getCallback reads it back. It is the same slot that AlipayPlatform.share
 * writes, so the most recent writer wins.
 */
package com.didi.onekeyshare.wrapper;

import cn.sharesdk.onekeyshare.ShareAlipay;

import com.didi.hotpatch.Hack;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.callback.ICallbackComponent;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * 分享回调组件
 */

@ServiceProvider(ICallbackComponent.class)
public class CallbackComponent implements ICallbackComponent {
    public CallbackComponent() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void setCallback(ICallback.IPlatformShareCallback callback) {
        ShareAlipay.getInstance().setListener(callback);
    }

    @Override
    public ICallback.IPlatformShareCallback getCallback() {
        return ShareAlipay.getInstance().getListener();
    }
}
