/*
 * Decodes a picked photo off the main thread and hands the result to the profile edit presenter.
 * onWorkThread reads the image at the given URI and stores both the bitmap and its Base64 text on
 * the presenter. onMainThread then reads those same presenter fields to either show the bitmap or
 * report failure. The Base64 field doubles as the success flag, so onMainThread must run after
 * onWorkThread.
 */
package com.didi.soda.customer.component.profile;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.nova.assembly.web.util.ImageUtils;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.rpc.task.RpcAsyncTask;

class PhotoDecodeTask extends RpcAsyncTask<String> {

    final PhotoPickCallback callback;
    final String uriString;

    PhotoDecodeTask(PhotoPickCallback callback, RpcCallback<String> rpcCallback, String uriString) {
        super(rpcCallback);
        this.callback = callback;
        this.uriString = uriString;
    }

    @Override
    protected RpcFuture<String> doRequest() throws Exception {
        return null;
    }

    @Override
    public void onMainThread() {
        if (TextUtils.isEmpty(callback.presenter.avatarBase64)) {
            callback.onFailure();
        } else {
            callback.presenter.getLogicView().setAvatar(callback.presenter.avatarBitmap);
        }
    }

    @Override
    public void onWorkThread() {

        Bitmap encodeBitmap = ImageUtils.decodeFromUri(
                callback.presenter.getContext().getContentResolver(), Uri.parse(uriString), 300, 300);

        if (encodeBitmap == null) {
            // An empty string marks a failed decode; onMainThread sees it and calls onFailure
            // instead of showing a bitmap.
            callback.presenter.avatarBase64 = "";
        } else {
            callback.presenter.avatarBase64 = ImageUtils.encodeBase64(encodeBitmap, 100);
        }

        callback.presenter.avatarBitmap = encodeBitmap;

    }
}
