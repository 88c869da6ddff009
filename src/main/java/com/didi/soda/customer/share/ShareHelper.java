/*
 * Turns a server ShareInfoEntity into one-key share entries and opens the share UI through
 * ShareBuilder. share maps each channel entity to a OneKeyShareInfo, copying title, picture,
 * content and url and resolving the platform from the channel string, then hands the list to
 * ShareBuilder with one ShareCallback serving as both result callback and click listener.
 * toChannelName goes the other way, from a SharePlatform to a channel name. The two directions use
 * different strings: incoming channels are camelCase, outgoing names use underscores.
 */
package com.didi.soda.customer.share;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.didi.onekeyshare.ShareBuilder;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.view.fragment.PlatformClickListener;
import com.didi.soda.customer.rpc.entity.ShareInfoEntity;

import java.util.ArrayList;

public class ShareHelper {

    /**
     * Underscore names are produced only by toChannelName and are never matched against incoming
     * channels.
     */
    private static final String CHANNEL_WEIXIN_FRIENDS = "weixin_friends";

    private static final String CHANNEL_WEIXIN_MOMENTS = "weixin_moments";

    private static final String CHANNEL_ALIPAY_FRIENDS = "alipay_friends";

    private static final String CHANNEL_ALIPAY_CIRCLE = "alipay_circle";

    /**
     * CamelCase names are the values toPlatform matches against the entity's channel field.
     */
    private static final String CHANNEL_WECHAT_FRIEND = "weChatFriend";

    private static final String CHANNEL_WECHAT_MOMENTS = "weChatMoments";

    private static final String CHANNEL_ALIPAY_FRIEND = "alipayFriend";

    private static final String CHANNEL_ALIPAY_LIFE_CIRCLE = "alipayLifeCircle";

    /**
     * Weibo has no platform of its own here; it lands in the -1 case with other and unknown
     * values.
     */
    private static final String CHANNEL_WEIBO = "weibo";

    private static final String CHANNEL_OTHER = "other";

    private ShareHelper() {

    }

    public static void share(Context context, ShareInfoEntity shareInfoEntity, ShareCallback shareCallback) {
        // A missing entity or channel list opens no share UI and calls no callback.
        if (shareInfoEntity == null || shareInfoEntity.channels == null) {
            return;
        }

        final int length = shareInfoEntity.channels.size();
        ArrayList<OneKeyShareInfo> shareInfos = new ArrayList<>();
        // Entries keep the server order; an empty list still reaches ShareBuilder.
        for (int i = 0; i < length; i++) {
            OneKeyShareInfo shareInfo = toShareInfo(shareInfoEntity.channels.get(i));
            shareInfos.add(shareInfo);
        }
        doShare(context, shareInfos, shareCallback);
    }

    private static void doShare(Context context, ArrayList<OneKeyShareInfo> list, ShareCallback shareCallback) {
        // The same object fills both parameters, which works because ShareCallback extends both
        // interfaces.
        buildShare(context, list, shareCallback, shareCallback);
    }

    private static void buildShare(Context context, ArrayList<OneKeyShareInfo> arrayList,
                                   ICallback.IPlatformShareCallback shareCallback,
                                   PlatformClickListener listener) {
        // The context must be a FragmentActivity; any other Context makes the cast throw
        // ClassCastException.
        ShareBuilder.buildShare((FragmentActivity) context, arrayList, shareCallback, listener);
    }

    private static OneKeyShareInfo toShareInfo(ShareInfoEntity.ChannelEntity channelEntity) {
        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        shareInfo.title = channelEntity.title;
        shareInfo.imageUrl = channelEntity.pic;
        shareInfo.content = channelEntity.content;
        shareInfo.url = channelEntity.url;
        shareInfo.platform = toPlatform(channelEntity);
        return shareInfo;
    }

    private static SharePlatform toPlatform(ShareInfoEntity.ChannelEntity channelEntity) {
        int platform;
        // A String switch calls equals, so a null channel throws NullPointerException; matching is
        // exact and case-sensitive, so an underscore name such as weixin_friends falls to default.
        switch (channelEntity.channel) {
            case CHANNEL_WECHAT_FRIEND:
                platform = 1;
                break;
            case CHANNEL_WECHAT_MOMENTS:
                platform = 2;
                break;
            case CHANNEL_ALIPAY_FRIEND:
                platform = 5;
                break;
            case CHANNEL_ALIPAY_LIFE_CIRCLE:
                platform = 6;
                break;
            case CHANNEL_WEIBO:
            case CHANNEL_OTHER:
            default:
                platform = -1;
        }

        // Known channels give 1, 2, 5 or 6 and everything else -1, all resolved through
        // SharePlatform.valueOf.
        return SharePlatform.valueOf(platform);
    }

    public static String toChannelName(SharePlatform platform) {
        String channelName;
        // An enum switch also throws NullPointerException on null; any platform other than the
        // four WeChat and Alipay ones reports as other.
        switch (platform) {
            case WXCHAT_PLATFORM:
                channelName = CHANNEL_WEIXIN_FRIENDS;
                break;
            case WXMOMENTS_PLATFORM:
                channelName = CHANNEL_WEIXIN_MOMENTS;
                break;
            case ALIPAY_FRIEND_PLAFORM:
                channelName = CHANNEL_ALIPAY_FRIENDS;
                break;
            case ALIPAY_CIRCLE_PLAFORM:
                channelName = CHANNEL_ALIPAY_CIRCLE;
                break;
            default:
                channelName = CHANNEL_OTHER;
        }
        return channelName;
    }
}
