/*
 * Shares a web page link to Alipay friends or to the Alipay circle through the Alipay share SDK,
 * using a lazily created singleton that the static helpers forward to. init should run before any
 * method that builds the IAPApi, because the context and app id are captured when it is first
 * created. share first checks that the app is installed and reports ERR_UNINSTALL through the
 * listener if it is not. Otherwise it builds a webpage message and sends it with scene 1 for the
 * circle or 0 for friends.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.didi.hotpatch.Hack;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.share.ErrorCode;

public class ShareAlipay {

    public static final String PLATFORM_ALIPAY_FRIENDS = "ALIPAY_FRIENDS";
    public static final String PLATFORM_ALIPAY_TIMELINE = "ALIPAY_TIMELINE";

    private String appId; // 获取第三方应用号
    private IAPApi api;
    private Context mContext;
    /**
     * Set by the first getInstance call and shared by every static helper afterwards.
     */
    private static ShareAlipay mInstance;
    /**
     * Optional; when it is null, a missing app is reported to no one and share simply returns.
     */
    private ICallback.IPlatformShareCallback mPlatformShareCallback;

    private ShareAlipay() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static ShareAlipay getInstance() {
        if (mInstance == null) {
            mInstance = new ShareAlipay();
        }
        return mInstance;
    }

    /**
     * Only stores values; the api object is built later from them, so calling this after the api
     * exists leaves the api with its earlier context and app id.
     */
    public void init(Context context, String platformShareAppid) {
        mContext = context;
        appId = platformShareAppid;
    }

    private void share(OneKeyShareModel item, boolean isMoment) {
        // This check also creates the api if needed. When the app is missing, onError gets the
        // circle or friend platform according to isMoment. A listener that also implements
        // IPlatformShareCallback2 gets ERR_UNINSTALL as well, and nothing is sent.
        if (!isAppInstalled()) {
            if (mPlatformShareCallback != null && isMoment) {
                mPlatformShareCallback.onError(SharePlatform.ALIPAY_CIRCLE_PLAFORM);
                if (mPlatformShareCallback instanceof ICallback.IPlatformShareCallback2) {
                    ((ICallback.IPlatformShareCallback2) mPlatformShareCallback).onError(
                            SharePlatform.ALIPAY_CIRCLE_PLAFORM, ErrorCode.ERR_UNINSTALL);
                }
            } else if (mPlatformShareCallback != null && !isMoment) {
                mPlatformShareCallback.onError(SharePlatform.ALIPAY_FRIEND_PLAFORM);
                if (mPlatformShareCallback instanceof ICallback.IPlatformShareCallback2) {
                    ((ICallback.IPlatformShareCallback2) mPlatformShareCallback).onError(
                            SharePlatform.ALIPAY_FRIEND_PLAFORM, ErrorCode.ERR_UNINSTALL);
                }
            }
            return;
        }
        // The shared link is item.url, while title and content become the card's title and
        // description. imgUrl is passed as a thumbnail URL, not as image bytes.
        APWebPageObject webPage = new APWebPageObject();
        webPage.webpageUrl = item.url;
        APMediaMessage msg = new APMediaMessage();
        msg.title = item.title;
        msg.description = item.content;
        msg.mediaObject = webPage;
        msg.thumbUrl = item.imgUrl;
        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = msg;
        // For example, a millisecond time of 12345 gives the transaction "webpage12345".
        req.transaction = buildTransaction("webpage");
        //alipay circle
        if (isMoment) {
            req.scene = 1;
        } else { //alipay friends
            req.scene = 0;
        }
        if (api == null) {
            api = APAPIFactory.createZFBApi(mContext, appId, false);
        }
        api.sendReq(req);

    }

    public String getAppID() {
        return appId;
    }

    /**
     * Changes only the stored id; an api that has already been built keeps the id it was created
     * with.
     */
    public void setAlipayAppID(String id) {
        this.appId = id;
    }

    public ICallback.IPlatformShareCallback getListener() {
        return mPlatformShareCallback;
    }

    public void setListener(ICallback.IPlatformShareCallback l) {
        mPlatformShareCallback = l;
    }

    /**
     * Call setShareListener beforehand if the caller needs to hear that the app is missing.
     */
    public static void shareToAlipay(OneKeyShareModel item, boolean isMoment) {
        getInstance().share(item, isMoment);
    }

    public static void setShareListener(ICallback.IPlatformShareCallback listener) {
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
            api = APAPIFactory.createZFBApi(mContext, appId, false);
        }
        return api.isZFBAppInstalled();
    }

    //是否支持Alipay Friend
    public boolean isSupportFriend() {
        if (api == null) {
            api = APAPIFactory.createZFBApi(mContext, appId, false);
        }
        // Friend sharing needs both SDK API support and an installed app.
        return api.isZFBSupportAPI() && api.isZFBAppInstalled();
    }

    //是否支持Alipay Circle
    public boolean isSupportCircle() {
        if (api == null) {
            api = APAPIFactory.createZFBApi(mContext, appId, false);
        }
        // Circle sharing also needs the installed app's version code to be at least 84; for
        // example, version 83 returns false even when installed.
        return api.isZFBAppInstalled() && api.getZFBVersionCode() >= 84;
    }

    private String buildTransaction(String type) {
        // The only call here passes "webpage", so the null branch, which would return the bare
        // millisecond time, is not reached.
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
}
