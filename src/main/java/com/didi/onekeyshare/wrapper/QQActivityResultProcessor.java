/*
 * Turns the activity result of a QQ share into calls on the share callback. The callback and
 * platform are read from QQShareInfoStore when the result arrives, so they must be stored there
 * before the share is launched. Tencent.handleResultData parses the intent and calls one of the
 * listener methods, each of which forwards to the callback with that platform.
 */
package com.didi.onekeyshare.wrapper;

import android.content.Intent;
import android.util.Log;

import com.didi.hotpatch.Hack;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.component.share.IActivityResultProcessor;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

@ServiceProvider(IActivityResultProcessor.class)
public class QQActivityResultProcessor implements IActivityResultProcessor {

    public QQActivityResultProcessor() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Both values are copied into finals, so the anonymous listener keeps them even if the
        // store changes afterwards.
        final ICallback.IPlatformShareCallback callback = QQShareInfoStore.getStore().getCallback();
        final SharePlatform platform = QQShareInfoStore.getStore().getPlatform();
        // requestCode and resultCode are not consulted; only the Intent is passed on.
        Tencent.handleResultData(data, new IUiListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onComplete(Object o) {
                Log.e("Tencent", "onComplete.. o = " + o);
                if (callback != null) {
                    callback.onComplete(platform);
                }
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("Tencent", "onError  uiError = " + uiError.errorMessage);
                if (callback != null) {
                    // An IPlatformShareCallback2 also receives the Tencent error code.
                    callback.onError(platform);
                    if (callback instanceof ICallback.IPlatformShareCallback2) {
                        ((ICallback.IPlatformShareCallback2) callback).onError(platform, uiError.errorCode);
                    }
                }
            }

            @Override
            public void onCancel() {
                Log.e("Tencent", "onCancel..");
                if (callback != null) {
                    callback.onCancel(platform);
                }
            }
        });
    }
}
