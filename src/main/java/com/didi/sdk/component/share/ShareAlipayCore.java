/*
 * Wraps the Alipay share SDK in one lazily created instance that the adapters reach through static
 * helpers. A caller runs init with a context and app id first. The first capability check or send
 * then builds the IAPApi from those values and keeps it for all later calls. shareToAlipay turns a
 * ShareModel into a web-page or image message, adds a time-based transaction id and a scene, and
 * sends it. Both listener fields are only stored for other code to read; nothing in this class
 * calls them.
 */
package com.didi.sdk.component.share;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;

/**
 * 支付宝分享工具类
 */
public class ShareAlipayCore {

    private String alipayAppId;
    private IAPApi api;
    private Context context;
    private ShareView.ShareListener listener;
    private ShareAlipayListener     alipayListener;
    public static final  String ALIPAY_SHARE_APP_ID = "YOUR_ALIPAY_APP_ID";
    /**
     * Created on the first getInstance call and never reset in this class.
     */
    private static ShareAlipayCore instance;

    /**
     * A private constructor keeps every caller on the one shared instance.
     */
    private ShareAlipayCore() {

    }

    public static ShareAlipayCore getInstance() {
        if (instance == null) {
            instance = new ShareAlipayCore();
        }
        return instance;
    }

    /**
     * Only stores the values. Once the api exists, calling init again with another context or app
     * id does not change the api in use.
     */
    public void init(Context context, String alipayAppId) {
        this.context = context;
        this.alipayAppId = alipayAppId;
    }

    private void sendMessage(ShareView.ShareModel shareModel, boolean timeLine) {
        APMediaMessage message = new APMediaMessage();
        // type 0: web page, otherwise image
        if (shareModel.type == 0) {
            APWebPageObject object = new APWebPageObject();
            object.webpageUrl = shareModel.url;
            message.mediaObject = object;
            message.title = shareModel.title;
            message.description = shareModel.content;
            message.thumbUrl = shareModel.iconUrl;
        } else {
            APImageObject object = new APImageObject();
            // If imagePath is null or empty, the request goes out with no media object attached.
            if(!TextUtils.isEmpty(shareModel.imagePath)){
                object.setImagePath(shareModel.imagePath);
                message.mediaObject = object;
            }
        }

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = message;
        // The prefix is always "webpage", even for image messages.
        req.transaction = createTransaction("webpage");
        // scene 1: timeline, 0: session
        if (timeLine) {
            req.scene = 1;
        } else {
            req.scene = 0;
        }
        // The api is built on first use from whatever init last stored, then reused.
        if (api == null) {
            api = APAPIFactory.createZFBApi(context, alipayAppId, false);
        }
        api.sendReq(req);
    }

    public String getAppID() {
        return alipayAppId;
    }

    public void setAlipayAppID(String appID) {
        alipayAppId = appID;
    }

    public void setListener(ShareView.ShareListener listener) {
        this.listener = listener;
    }

    public ShareView.ShareListener getListener() {
        return listener;
    }

    /**
     * The timeLine flag picks scene 1 (circle) when true and scene 0 (session) when false.
     */
    public static void shareToAlipay(final ShareView.ShareModel shareModel,final boolean timeLine) {
                getInstance().sendMessage(shareModel,timeLine);
    }

    /**
     * Both adapters call this on the same singleton, so the listener set last replaces any earlier
     * one.
     */
    public static void setShareListener(ShareView.ShareListener listener) {
        getInstance().setListener(listener);
    }

    public static String getAlipayAppID() {
        return getInstance().getAppID();
    }

    public static boolean isSupportTimeLine() {
        return getInstance().isSupportCircle();
    }

    public static boolean isSupportSession() {
        return getInstance().isSupportFriend();
    }

    public static boolean isAlipayInstalled() {
        return getInstance().isAppInstalled();
    }

    public boolean isAppInstalled() {
        if (api == null) {
            api = APAPIFactory.createZFBApi(context, alipayAppId, false);
        }
        return api.isZFBAppInstalled();
    }

    public boolean isSupportFriend() {
        if (api == null) {
            api = APAPIFactory.createZFBApi(context, alipayAppId, false);
        }
        // Checks both API support and installation, so a session share needs both to be true.
        return api.isZFBSupportAPI() && api.isZFBAppInstalled();
    }

    public boolean isSupportCircle() {
        if (api == null) {
            api = APAPIFactory.createZFBApi(context, alipayAppId, false);
        }
        // Circle sharing needs an installed app whose version code is at least 84; anything lower
        // makes the adapters show the low-version tip.
        return api.isZFBAppInstalled() && api.getZFBVersionCode() >= 84;
    }

    /**
     * A null type gives only the millisecond time as text. Otherwise the type goes in front, so
     * "webpage" at time 1234 gives "webpage1234".
     */
    private String createTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public ShareAlipayListener getShareAlipayListener() {
        return alipayListener;
    }

    public void setShareAlipayListener(ShareAlipayListener alipayListener) {
        this.alipayListener = alipayListener;
    }

    public interface ShareAlipayListener {
        void onResp(BaseResp baseResp);

        void onSuccess();

        void onFail();

        void onCancel();
    }
}
