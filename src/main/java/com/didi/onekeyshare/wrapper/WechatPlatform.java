/*
 * Sends share content to WeChat as a chat message or a Moments post, and hands the whole request
 * to a mini-program sharer when the share type is "miniApp". share builds a WXMediaMessage and
 * picks a webpage, text or image object depending on which of url, content, imageUrl, imagePath
 * and imageData are set. Local files and bitmaps are attached straight away and sent through
 * shareWebpage. A remote imageUrl is first saved to a cache file by a background thread, whose
 * result goes to a Handler that finishes the message and sends it. The wxApi, context, platform,
 * scene and imageHandler fields are set by share and read by these later steps, so share must run
 * before either helper.
 */
package com.didi.onekeyshare.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.AppKeyManager;
import cn.sharesdk.onekeyshare.R;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.callback.ShareCallbackBridge;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.util.ShareUtil;
import com.didi.onekeyshare.util.WeChatUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.wechatbase.WXEntryDispatcher;
import com.didi.sdk.wxapi.WXEntryHandler;
import com.didi.share.ErrorCode;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 *
 * 微信分享平台
 *
 */
@ServiceProvider(IPlatform.class)
public class WechatPlatform implements IPlatform {

    // 微信Key
    public static String APP_KEY = "YOUR_WECHAT_APP_ID";

    /**
     * Created on the first non-mini-program share and reused after that; registerApp is still
     * called on every share.
     */
    private IWXAPI wxApi;
    /**
     * Kept from the latest share call so the download thread can find a cache directory.
     */
    private Context context;
    /**
     * Passed to callbacks on every error, including errors reported later by the image handler.
     */
    private SharePlatform platform;
    /**
     * Assigned only when the platform is chat or Moments; any other platform keeps the previous
     * value, or 0 before any assignment.
     */
    private int scene;
    /**
     * Replaced on each remote-image share; a download task posts to whichever handler is stored
     * here when it finishes.
     */
    private WechatShareImageHandler imageHandler;

    /**
     * share maps WXCHAT_PLATFORM to 0 and WXMOMENTS_PLATFORM to 1, and shareWebpage copies the
     * chosen value into the request.
     */
    private static final int SCENE_SESSION = 0;
    private static final int SCENE_TIMELINE = 1;

    @Override
    public void share(Context context, OneKeyShareInfo oneKeyShareInfo, final ICallback.IPlatformShareCallback callback) {
        // A fresh WXEntryHandler becomes the dispatcher's event handler before each share, on both
        // branches.
        WXEntryDispatcher.setEventHandler(new WXEntryHandler());
        if (!TextUtils.isEmpty(oneKeyShareInfo.type) && "miniApp".equals(oneKeyShareInfo.type)) {
            // The mini-program path leaves all of this object's fields untouched.
            new WXMiniProgramPlatform().share(context, oneKeyShareInfo, callback);
        } else {
            platform = oneKeyShareInfo.platform;
            this.context = context;
            // The key from AppKeyManager wins; the static APP_KEY is used only when that lookup is
            // null or empty.
            String appKey = AppKeyManager.getManager().getKey(context, SharePlatform.WXCHAT_PLATFORM);
            if (TextUtils.isEmpty(appKey)) {
                appKey = APP_KEY;
            }
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(
                        this.context, appKey, false);
            }
            wxApi.registerApp(appKey);
            // Each failure path shows a toast and calls onError with the platform. Callbacks that
            // also implement IPlatformShareCallback2 get a second onError that carries an error
            // code.
            if (!this.isAppInstalled()) {
                ToastHelper.showLongError(context, context.getString(R.string.tip_weixin_not_install));
                callback.onError(this.platform);
                if (callback instanceof ICallback.IPlatformShareCallback2) {
                    ((ICallback.IPlatformShareCallback2) callback).onError(platform, ErrorCode.ERR_UNINSTALL);
                }
            } else if (!this.isWXAppSupportAPI()) {
                ToastHelper.showLongError(context, context.getString(R.string.tip_weixin_low_version));
                callback.onError(this.platform);
                if (callback instanceof ICallback.IPlatformShareCallback2) {
                    ((ICallback.IPlatformShareCallback2) callback).onError(platform, ErrorCode.ERR_UNSUPPORT);
                }
            } else {
                // The scene must be set before any send, because shareWebpage reads the field.
                if (oneKeyShareInfo.platform == SharePlatform.WXCHAT_PLATFORM) {
                    scene = SCENE_SESSION;
                } else if (oneKeyShareInfo.platform == SharePlatform.WXMOMENTS_PLATFORM) {
                    scene = SCENE_TIMELINE;
                }
                // The platform is recorded on WXEntryHandler before any request goes out.
                WXEntryHandler.setPlatform(platform);
                WXMediaMessage msg = new WXMediaMessage();

                // With a url the message always carries a WXWebpageObject. Its thumbnail comes
                // from imageUrl after a download, then from imagePath, then from imageData, and
                // falls back to the bundled launcher icon when none is set.
                if (!TextUtils.isEmpty(oneKeyShareInfo.url)) {
                    WXWebpageObject localWXWebpageObject = new WXWebpageObject();
                    localWXWebpageObject.webpageUrl = oneKeyShareInfo.url;
                    msg.title = oneKeyShareInfo.title;
                    msg.description = oneKeyShareInfo.content;
                    msg.mediaObject = localWXWebpageObject;
                    if (!TextUtils.isEmpty(oneKeyShareInfo.imageUrl)) {
                        shareWebpageWithImageUrl(msg, oneKeyShareInfo.imageUrl, callback);
                    } else {
                        if (TextUtils.isEmpty(oneKeyShareInfo.imagePath) && oneKeyShareInfo.imageData == null) {
                            Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.tone_share_ic_product_launcher);
                            // Every thumbnail is scaled to 250x250 with CENTER; decoded bitmaps
                            // pass true as the last argument, while the caller's imageData passes
                            // false.
                            Bitmap bmp = ShareUtil.scale(thumbBmp, 250, 250, ImageView.ScaleType.CENTER, true);
                            msg.setThumbImage(bmp);
                            msg.mediaObject = localWXWebpageObject;
                            shareWebpage(msg, callback);
                        } else {
                            if (!TextUtils.isEmpty(oneKeyShareInfo.imagePath)) {
                                Bitmap image = BitmapFactory.decodeFile(oneKeyShareInfo.imagePath);
                                Bitmap thumbBmp = ShareUtil.scale(image, 250, 250, ImageView.ScaleType.CENTER, true);
                                msg.setThumbImage(thumbBmp);
                            } else if (oneKeyShareInfo.imageData != null) {
                                Bitmap thumbBmp = ShareUtil.scale(oneKeyShareInfo.imageData, 250, 250, ImageView.ScaleType.CENTER, false);
                                msg.setThumbImage(thumbBmp);
                            }
                            msg.mediaObject = localWXWebpageObject;
                            shareWebpage(msg, callback);
                        }
                    }
                } else {
                    // Without a url, text is sent only when no image source is set. Otherwise an
                    // image object is used, with its source chosen in the order imageUrl,
                    // imagePath, imageData.
                    if (TextUtils.isEmpty(oneKeyShareInfo.imageUrl) && TextUtils.isEmpty(oneKeyShareInfo.imagePath) && oneKeyShareInfo.imageData == null) {
                        // With no url, no image and no content, nothing is sent, and only a
                        // non-null callback gets onError.
                        if (!TextUtils.isEmpty(oneKeyShareInfo.content)) {
                            WXTextObject localWXTextObject = new WXTextObject();
                            localWXTextObject.text = oneKeyShareInfo.content;
                            msg.description = oneKeyShareInfo.content;
                            msg.mediaObject = localWXTextObject;
                            // Text messages also go through shareWebpage, so their transaction id
                            // still starts with "webpage".
                            shareWebpage(msg, callback);
                        } else if (callback != null) {
                            callback.onError(this.platform);
                        }
                    } else {
                        // When imageUrl is set, this image object stays empty here; the handler
                        // fills in imagePath after the download.
                        WXImageObject localWXImageObject = new WXImageObject();
                        msg.mediaObject = localWXImageObject;
                        if (!TextUtils.isEmpty(oneKeyShareInfo.imageUrl)) {
                            msg.title = oneKeyShareInfo.title;
                            msg.description = oneKeyShareInfo.content;
                            shareWebpageWithImageUrl(msg, oneKeyShareInfo.imageUrl, callback);
                        } else if (!TextUtils.isEmpty(oneKeyShareInfo.imagePath) || oneKeyShareInfo.imageData != null) {
                            if (!TextUtils.isEmpty(oneKeyShareInfo.imagePath)) {
                                localWXImageObject.imagePath = oneKeyShareInfo.imagePath;
                            } else if (oneKeyShareInfo.imageData != null) {
                                // A bitmap is converted to bytes and used in place of a path when
                                // no imagePath is given.
                                localWXImageObject.imageData = WeChatUtil.bmpToByteArray(oneKeyShareInfo.imageData, true);
                            }
                            msg.title = oneKeyShareInfo.title;
                            msg.description = oneKeyShareInfo.content;
                            shareWebpage(msg, callback);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean matchPlatform(String platform) {
        // Both the chat and the Moments names match, so one instance serves both targets.
        return SharePlatform.WXCHAT_PLATFORM.platformName().equals(platform)
                || SharePlatform.WXMOMENTS_PLATFORM.platformName().equals(platform);
    }

    /**
     * Returns at once, and the message is sent later. The Handler is built with its no-argument
     * constructor, so it binds to the calling thread's Looper, and that thread must have one.
     */
    private void shareWebpageWithImageUrl(WXMediaMessage msg, String imageUrl, ICallback.IPlatformShareCallback callback) {
        imageHandler = new WechatShareImageHandler(msg, callback);
        Thread imageDownloadThread = new Thread(new WechatImageDownloadTask(imageUrl));
        imageDownloadThread.start();
    }

    /**
     * Sends one request with a timestamped transaction id and the current scene, then registers
     * the callback with ShareCallbackBridge as the platform listener.
     */
    private void shareWebpage(WXMediaMessage msg, ICallback.IPlatformShareCallback callback) {
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("webpage");
        localReq.message = msg;
        localReq.scene = scene;
        wxApi.sendReq(localReq);

        // 监听分享回调
        ShareCallbackBridge.getInstance().setPlatformListener(callback);
    }

    /**
     * Runs on the Looper thread that created it: what 0 carries the cached file path in obj, and
     * what 1 marks a failed download.
     */
    private class WechatShareImageHandler extends Handler {

        private WechatShareImageHandler(WXMediaMessage shareMessage, ICallback.IPlatformShareCallback callback) {
            this.shareMessage = shareMessage;
            this.callback = callback;
        }

        private WXMediaMessage shareMessage;
        private ICallback.IPlatformShareCallback callback;

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                if (msg.what == 0) {
                    String path = (String) msg.obj;
                    WXMediaMessage.IMediaObject mediaObject = shareMessage.mediaObject;
                    // For image messages the downloaded file is shared by its path; for webpage
                    // messages the file only supplies a 250x250 thumbnail.
                    if (mediaObject instanceof WXImageObject) {
                        //微信分享本地图片
                        ((WXImageObject) mediaObject).imagePath = path;
                    } else if (mediaObject instanceof WXWebpageObject) {
                        Bitmap image = BitmapFactory.decodeFile(path);
                        Bitmap bitmap = ShareUtil.scale(image, 250, 250, ImageView.ScaleType.CENTER, true);
                        shareMessage.setThumbImage(bitmap);
                    }
                    shareWebpage(shareMessage, callback);
                } else if (msg.what == 1) {
                    if (callback != null) {
                        callback.onError(platform);
                    }
                }
            }
        }
    }

    /**
     * Downloads imageUrl into a new cache file on its own thread and posts one message to
     * imageHandler. When imageUrl is empty, no message is posted.
     */
    private class WechatImageDownloadTask implements Runnable {

        private String imageUrl;

        public WechatImageDownloadTask(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(imageUrl)) {
                Message message = Message.obtain();
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL netUrl = new URL(imageUrl);
                    is = netUrl.openStream();
                    String imagePath = null;
                    File cacheDir = null;
                    if (imagePath == null) {
                        // 如果有SD,优先使用SD下的缓存
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                                || !Environment.isExternalStorageRemovable()) {
                            // External cache is tried when storage is mounted or not removable.
                            // getExternalCacheDir can still return null, and the check below then
                            // falls back to the internal cache.
                            cacheDir = context.getExternalCacheDir();
                        }
                    }
                    // SD未插入, 使用内置缓存目录
                    if (cacheDir == null) {
                        cacheDir = context.getCacheDir();
                    }
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // The file is named from the current milliseconds plus ".jpg" whatever format
                    // was downloaded, for example "<millis>.jpg".
                    File file = new File(cacheDir, System.currentTimeMillis() + ".jpg");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    int readLen = -1;
                    // Copies in 200 KB chunks (204800 bytes) and writes only readLen bytes of each
                    // read, so a short final read adds no padding.
                    byte[] buffer = new byte[200 * 1024];
                    while ((readLen = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, readLen);
                    }
                    message.obj = file.getAbsolutePath();
                    message.what = 0;
                } catch (Exception e) {
                    // Any exception, from the URL, the network or the file, becomes what 1 with no
                    // obj.
                    message.what = 1;
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Posting from finally gives the handler exactly one result for every
                    // non-empty URL, whether the download succeeded or failed.
                    imageHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Appends the current milliseconds to the prefix, so "webpage" with 1234 ms gives
     * "webpage1234"; a null prefix returns the milliseconds alone.
     */
    protected static String buildTransaction(String paramString) {
        if (paramString == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return paramString + System.currentTimeMillis();
    }

    public boolean isAppInstalled() {
        // Needs wxApi, which only the non-mini-program path of share creates.
        return wxApi.isWXAppInstalled();
    }

    protected boolean isWXAppSupportAPI() {
        // True only when the installed app reports a support level at or above this fixed
        // threshold; share checks it after the install check.
        return wxApi.getWXAppSupportAPI() >= 570425345;
    }
}
