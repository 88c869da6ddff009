/*
 * Sends share requests to QQ or Qzone through the Tencent SDK, with the target chosen by the
 * platform field of the OneKeyShareInfo. share first records the callback and platform in the
 * QQShareInfoStore singleton, then builds a Bundle for the chosen target and hands it to a Tencent
 * instance created from the configured app id or APP_KEY. Each send stores a fresh BaseUiListener
 * in sUiListener, which getQQListener returns; that listener forwards cancel, complete and error
 * to the caller's callback, tagged with the platform it was built for. When QQ gets only a remote
 * image address, the image is first saved to a cache file on a background thread, and the share is
 * then posted to the UI thread.
 */
package com.didi.onekeyshare.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.onekeyshare.AppKeyManager;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.util.ShareUtil;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

@ServiceProvider(value = IPlatform.class)
public class QQPlatform implements IPlatform {

    /**
     * Fallback app id, used whenever AppKeyManager returns an empty key for QQ; it is public and
     * non-final, so other code can replace it before a share.
     */
    public static String APP_KEY = "YOUR_QQ_APP_ID";

    /**
     * Listener of the most recent request; shareToQQ, the download path and shareToQzone each
     * overwrite it, so getQQListener can only reach the latest request's listener.
     */
    public IUiListener sUiListener;

    @Override
    public void share(final Context context, OneKeyShareInfo info,
                      ICallback.IPlatformShareCallback callback) {
        // The store is written before dispatch, so it keeps this callback and platform even when
        // the platform is neither QQ nor Qzone and nothing is sent.
        QQShareInfoStore.getStore().setCallback(callback);
        QQShareInfoStore.getStore().setPlatform(info.platform);
        // Any other platform value skips both branches, and the method returns without calling the
        // callback.
        if (info.platform == SharePlatform.QQ_PLATFORM) {
            shareToQQ(context, SharePlatform.QQ_PLATFORM, info, callback);
        } else if (info.platform == SharePlatform.QZONE_PLATFORM) {
            shareToQzone(context, SharePlatform.QZONE_PLATFORM, info, callback);
        }
    }

    @Override
    public boolean matchPlatform(String platformKey) {
        // Accepts either platform name, so one instance answers for both QQ and Qzone keys; a null
        // key gives false because equals is called on the known name.
        return SharePlatform.QQ_PLATFORM.platformName().equals(platformKey)
                || SharePlatform.QZONE_PLATFORM.platformName().equals(platformKey);
    }

    private void shareToQQ(final Context context, final SharePlatform platform, final OneKeyShareInfo info,
                           final ICallback.IPlatformShareCallback callback) {
        Bundle params = new Bundle();
        String appId = AppKeyManager.getManager().getKey(context, SharePlatform.QQ_PLATFORM);
        // A null or empty key from AppKeyManager falls back to APP_KEY.
        Tencent mTencent = Tencent.createInstance(TextUtils.isEmpty(appId) ? APP_KEY : appId, context);
        // Branch order decides the request: with both imageUrl and url set, it is type 1 with the
        // remote image; otherwise a local imagePath gives type 5; otherwise imageUrl alone goes to
        // the download path. With none of these set, no req_type or image key is put, and only the
        // text fields below are sent.
        if (!TextUtils.isEmpty(info.imageUrl)
                && !TextUtils.isEmpty(info.url)) {
            params.putInt("req_type", 1);
            params.putString("imageUrl", info.imageUrl);
        }else if(!TextUtils.isEmpty(info.imagePath)) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", info.imagePath);
        } else if(!TextUtils.isEmpty(info.imageUrl)) {
            // the image is downloaded first and shared asynchronously
            shareDownloadedImageToQQ(context,platform,info,callback);
            // Returning here keeps this call from also sending a request; the download path sends
            // its own once the file is written.
            return;
        }
        params.putString("title", info.title);
        params.putString("summary", info.content);
        params.putString("targetUrl", info.url);
        // appName is put only when the application name is non-empty.
        if (!TextUtils.isEmpty(ShareUtil.getApplicationName(context))) {
            params.putString("appName", ShareUtil.getApplicationName(context));
        }
        sUiListener = new BaseUiListener(platform,callback);
        // context must be an Activity here, otherwise the cast throws ClassCastException.
        mTencent.shareToQQ((Activity) context, params, sUiListener);
    }

    private void shareDownloadedImageToQQ(final Context context, final SharePlatform platform, final OneKeyShareInfo info,
                                          final ICallback.IPlatformShareCallback callback) {
        // A plain thread does the network read, so the caller's thread is not blocked; the share
        // itself is sent later on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every download writes to the same temp.jpeg in the external cache directory, so
                // a later download replaces the earlier file.
                final String pathName = context.getExternalCacheDir()+ "/temp.jpeg";
                try {
                    URL url = new URL(info.imageUrl);
                    InputStream inputStream = url.openStream();
                    DataInputStream dataInStream = new DataInputStream(inputStream);
                    byte[] buffer = new byte[1024];
                    int length;
                    FileOutputStream out = new FileOutputStream(new File(pathName));
                    // Copies in 1 KB chunks until read returns zero or less.
                    while ((length = dataInStream.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                } catch (MalformedURLException e) {
                    Log.e("SYNC getUpdate", "malformed url error", e);
                } catch (IOException e) {
                    Log.e("SYNC getUpdate", "io error", e);
                } catch (SecurityException e) {
                    Log.e("SYNC getUpdate", "security error", e);
                }
                // The request is posted whether or not the download succeeded, so the share is
                // sent with pathName either way.
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle params = new Bundle();
                        String appId = AppKeyManager.getManager().getKey(context, SharePlatform.QQ_PLATFORM);
                        Tencent mTencent = Tencent.createInstance(TextUtils.isEmpty(appId) ? APP_KEY : appId, context);
                        // Type 5 with imageLocalUrl matches the local-image branch of shareToQQ,
                        // but here no title is put.
                        params.putInt("req_type", 5);
                        params.putString("imageLocalUrl", pathName);
                        params.putString("summary", info.content);
                        params.putString("targetUrl", info.url);
                        if (!TextUtils.isEmpty(ShareUtil.getApplicationName(context))) {
                            params.putString("appName", ShareUtil.getApplicationName(context));
                        }
                        sUiListener = new BaseUiListener(platform, callback);
                        mTencent.shareToQQ((Activity) context, params, sUiListener);
                    }
                });
            }
        }).start();
    }

    private void shareToQzone(final Context context, final SharePlatform platform, final OneKeyShareInfo info,
                              final ICallback.IPlatformShareCallback callback) {
        Bundle params = new Bundle();
        // Qzone also uses the QQ app key.
        String appId = AppKeyManager.getManager().getKey(context, SharePlatform.QQ_PLATFORM);
        Tencent mTencent = Tencent.createInstance(TextUtils.isEmpty(appId) ? APP_KEY : appId, context);
        params.putInt("req_type", 1);
        params.putString("title", info.title);
        params.putString("summary", info.content);
        params.putString("targetUrl", info.url);
        // Qzone's imageUrl is a list with one address: the given imageUrl, or a fixed default
        // image when that is empty.
        if (TextUtils.isEmpty(info.imageUrl)) {
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add("http://img.example/static/img/share_default.png");
            params.putStringArrayList("imageUrl", imageUrls);
        } else {
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(info.imageUrl);
            params.putStringArrayList("imageUrl", imageUrls);
        }
        if (!TextUtils.isEmpty(ShareUtil.getApplicationName(context))) {
            params.putString("appName", ShareUtil.getApplicationName(context));
        }
        sUiListener = new BaseUiListener(platform, callback);
        // As with QQ, context must be an Activity, otherwise the cast throws.
        mTencent.shareToQzone((Activity) context, params, sUiListener);
    }

    /**
     * Returns null until the first request builds a listener.
     */
    public IUiListener getQQListener() {
        return sUiListener;
    }

    /**
     * Adapts Tencent's IUiListener to the share callback and tags each event with the platform
     * given at construction; with a null callback every event does nothing.
     */
    protected static class BaseUiListener implements IUiListener {
        private SharePlatform platform;
        private ICallback.IPlatformShareCallback callback;

        public BaseUiListener(SharePlatform platform, ICallback.IPlatformShareCallback callback) {
            this.platform = platform;
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            if(callback != null) {
                callback.onCancel(platform);
            }
        }

        @Override
        public void onComplete(Object o) {
            if(callback != null) {
                callback.onComplete(platform);
            }
        }

        @Override
        public void onError(UiError error) {
            if(callback != null) {
                callback.onError(platform);
            }
        }
    }

}
