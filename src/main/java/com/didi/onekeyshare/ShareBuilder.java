/*
 * Builds and shows the share dialog. buildShare keeps only the infos whose platform has a display
 * name and shows one row per kept info, labelled with its customName or the platform's string. A
 * click tells the optional PlatformClickListener, then share hands the info to the first IPlatform
 * from the service loader whose matchPlatform accepts the platform's name. buildH5Share is the
 * same dialog without a click listener.
 */
package com.didi.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.view.fragment.PlatformClickListener;
import com.didi.onekeyshare.wrapper.IPlatform;
import com.didi.soda.customer.R;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;

/**
 * The share panel: one row per share info whose platform a row can name (the user's word for it);
 * a pick tells the click listener, then the registered {@link IPlatform} that matches the info's
 * platform shares it.
 */
public class ShareBuilder {

    public static AlertDialog buildShare(final FragmentActivity activity, final ArrayList<OneKeyShareInfo> infos,
                                         final ICallback.IPlatformShareCallback callback,
                                         final PlatformClickListener listener) {
        // a channel that maps to no platform gets no row
        final ArrayList<OneKeyShareInfo> shown = new ArrayList<>();
        // Parallel to shown: dialog row i is shown.get(i). For infos [QQ, unnamed, WX], the rows
        // are QQ and WX, and which=1 selects the WX info, not infos.get(1).
        ArrayList<String> names = new ArrayList<>();
        for (OneKeyShareInfo info : infos) {
            int name = nameOf(info.platform);
            if (name != 0) {
                shown.add(info);
                // A custom name takes precedence over the platform's string resource.
                names.add(info.customName != null ? info.customName : activity.getString(name));
            }
        }
        // show() both displays the dialog and returns it, so the caller can dismiss it. When no
        // info has a name, a dialog with no rows is still shown.
        return new AlertDialog.Builder(activity).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OneKeyShareInfo info = shown.get(which);
                if (listener != null) {
                    // The listener is told before the share starts, and the share runs whether or
                    // not a listener was given.
                    listener.onClick(info.platform);
                }
                share(activity, info, callback);
            }
        }).show();
    }

    /** The user's word for the platform, 0 for none. */
    private static int nameOf(SharePlatform platform) {
        // A null platform has no name, so its info gets no row.
        if (platform == null) {
            return 0;
        }
        switch (platform) {
            case WXCHAT_PLATFORM:
                return R.string.share_weixin_txt;
            case WXMOMENTS_PLATFORM:
                return R.string.share_weixin_moments_txt;
            case QQ_PLATFORM:
                return R.string.share_qq_txt;
            case QZONE_PLATFORM:
                return R.string.share_qzone_txt;
            case ALIPAY_FRIEND_PLAFORM:
                return R.string.share_alipay_friends;
            case ALIPAY_CIRCLE_PLAFORM:
                return R.string.share_alipay_circle;
            // Every other platform gets no row.
            default:
                return 0;
        }
    }

    public static AlertDialog buildH5Share(FragmentActivity activity, ArrayList<OneKeyShareInfo> infos,
                                           ICallback.IH5ShareCallback callback) {
        // The H5 callback is passed where a platform share callback is expected, and no click
        // listener is used.
        return buildShare(activity, infos, callback, null);
    }

    /** False when no registered platform matches the info's platform. */
    public static boolean share(Context context, OneKeyShareInfo info, ICallback.IPlatformShareCallback callback) {
        // Returns false without loading any platform when the info has no platform.
        if (info.platform == null) {
            return false;
        }
        // Only the first matching platform in the loader's iteration shares; later ones are not
        // tried.
        for (IPlatform platform : ServiceLoader.load(IPlatform.class)) {
            // Matched by the platform's name string, not by the enum value.
            if (platform.matchPlatform(info.platform.platformName())) {
                platform.share(context, info, callback);
                return true;
            }
        }
        return false;
    }
}
