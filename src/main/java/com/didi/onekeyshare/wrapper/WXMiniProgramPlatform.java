/*
 * Shares a WeChat mini-program card through the WeChat open SDK. share installs a WXEntryHandler
 * on WXEntryDispatcher and registers the app id, or APP_KEY, with an IWXAPI created once per
 * instance. It reports an error when WeChat is missing or its API level is too low. Otherwise the
 * thumbnail at imageUrl is downloaded and compressed on a pool thread, the card is sent from the
 * UI thread, and then the callback is handed to ShareCallbackBridge. matchPlatform returns false
 * for every key.
 */
package com.didi.onekeyshare.wrapper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.onekeyshare.AppKeyManager;
import cn.sharesdk.onekeyshare.R;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.callback.ShareCallbackBridge;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.wechatbase.WXEntryDispatcher;
import com.didi.sdk.wxapi.WXEntryHandler;
import com.didi.share.ErrorCode;
import com.didi.util.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class WXMiniProgramPlatform implements IPlatform {

    public static String APP_KEY = "YOUR_WECHAT_APP_ID";
    /**
     * Created on the first share and reused; later calls only re-register their app id and do not
     * rebuild it.
     */
    private IWXAPI api;
    private ProgressDialog progressDialog;
    private Context context;
    private SharePlatform platform;

    @Override
    public void share(Context context, OneKeyShareInfo info,
                      ICallback.IPlatformShareCallback callback) {
        // Each share call installs a new handler, replacing whatever the dispatcher held.
        WXEntryDispatcher.setEventHandler(new WXEntryHandler());
        this.platform = info.platform;
        this.context = context;
        String appId = AppKeyManager.getManager().getKey(context, SharePlatform.WXCHAT_PLATFORM);
        if(TextUtils.isEmpty(appId)) {
            appId = APP_KEY;
        }
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appId, false);
        }
        // registerApp runs on every call, even when api already exists.
        api.registerApp(appId);
        if(!isAppInstalled()) {
            ToastHelper.showLongError(context,context.getString(R.string.tip_weixin_not_install));
            // callback must be non-null here; an IPlatformShareCallback2 gets both overloads,
            // first the plain onError and then the one with ERR_UNINSTALL.
            callback.onError(platform);
            if(callback instanceof ICallback.IPlatformShareCallback2) {
                ((ICallback.IPlatformShareCallback2)callback).onError(platform, ErrorCode.ERR_UNINSTALL);
            }
        } else if(!isWXAppSupportAPI()) {
            ToastHelper.showLongError(context,context.getString(R.string.tip_weixin_low_version));
            // Same pairing, with ERR_UNSUPPORT, when the installed WeChat reports an API level
            // below the minimum.
            callback.onError(platform);
            if(callback instanceof ICallback.IPlatformShareCallback2) {
                ((ICallback.IPlatformShareCallback2)callback).onError(platform, ErrorCode.ERR_UNSUPPORT);
            }
        } else {
            downloadThumbAndShare(info,callback);
        }
    }

    @Override
    public boolean matchPlatform(String platformKey) {
        return false;
    }

    public boolean isAppInstalled() {
        // api must already exist, so this works only after share has created it; called earlier,
        // it throws NullPointerException.
        return api.isWXAppInstalled();
    }

    protected boolean isWXAppSupportAPI() {
        int wxSdkVersion = api.getWXAppSupportAPI();
        // The reported level must be at least this fixed minimum for the share to go ahead.
        int MIN_SUPPORTED_SDK_INT = 0x25000001;
        return wxSdkVersion >= MIN_SUPPORTED_SDK_INT;
    }

    private void downloadThumbAndShare(final OneKeyShareInfo info,final ICallback.IPlatformShareCallback callback) {
        // Runs on AsyncTask's shared thread pool; both outcomes come back through UiThreadHandler.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                byte[] thumbData = null;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                try {
                    // A malformed imageUrl ends in the MalformedURLException branch and leaves
                    // thumbData null.
                    URL url = new URL(info.imageUrl);
                    InputStream inputStream = url.openStream();
                    DataInputStream dataInStream = new DataInputStream(inputStream);
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = dataInStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    // The whole image is held in memory before BitmapUtil.compressionByte shrinks
                    // it; a null result from it also skips the send.
                    byte[] bytes = outputStream.toByteArray();
                    thumbData = BitmapUtil.compressionByte(bytes);
                } catch (MalformedURLException e) {
                    Log.e("SYNC getUpdate", "malformed url error", e);
                } catch (IOException e) {
                    Log.e("SYNC getUpdate", "io error", e);
                } catch (SecurityException e) {
                    Log.e("SYNC getUpdate", "security error", e);
                }
                // If the download or compression yields null, no card is sent and the callback is
                // notified with onError on the UI thread.
                if (thumbData != null) {
                    // Copied into a final local so the anonymous Runnable can capture it.
                    final byte[] thumbCopy = thumbData;
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendMiniProgram(info, thumbCopy,callback);
                        }
                    });
                } else {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the plain onError is called here, so IPlatformShareCallback2
                            // callers get no error code on this path.
                            callback.onError(info.platform);
                        }
                    });
                }
            }
        });
    }

    private void sendMiniProgram(OneKeyShareInfo info, byte[] thumbCopy, ICallback.IPlatformShareCallback callback) {

        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = info.url;
        // Without extra, userName and path stay unset and only webpageUrl is filled.
        if(info.extra != null) {
            miniProgram.userName = info.extra.get(MiniProgreamConstant.MINI_PRO_APP_ID);
            miniProgram.path = info.extra.get(MiniProgreamConstant.MINI_PRO_PATH);
        }
        WXMediaMessage miniMsg = new WXMediaMessage(miniProgram);
        miniMsg.title = info.title;
        miniMsg.description = info.content;
        miniMsg.thumbData = thumbCopy;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The request carries an empty transaction string.
        req.transaction = "";
        // Every card goes to the chat session scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = miniMsg;
        api.sendReq(req);
        // The callback is registered with the bridge only after sendReq returns, on the same UI
        // thread.
        ShareCallbackBridge.getInstance().setPlatformListener(callback);
    }

    /**
     * Replaces any earlier dialog reference without dismissing it; the new dialog can be cancelled
     * and shows a spinner with the share loading drawable.
     */
    public void showDialogLoading(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminateDrawable(context.getResources()
                .getDrawable(R.drawable.guarana_share_common_loading_progress_bar));
        progressDialog.show();
    }

    private void dismissLoading() {
        // Does nothing when no dialog was created or it is already hidden.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * MINI_PRO_APP_ID and MINI_PRO_PATH are the keys sendMiniProgram looks up in info.extra.
     */
    public interface MiniProgreamConstant {
        String MINI_PRO_TYPE = "miniApp";
        String MINI_PRO_APP_ID = "appId";
        String MINI_PRO_PATH = "path";
    }
}
