package com.didi.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.view.fragment.PlatformClickListener;
import com.didi.onekeyshare.wrapper.IPlatform;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;

/**
 * The share panel: one row per share info; a pick tells the click listener, then the registered
 * {@link IPlatform} that matches the info's platform shares it.
 */
public class ShareBuilder {

    public static AlertDialog buildShare(final FragmentActivity activity, final ArrayList<OneKeyShareInfo> infos,
                                         final ICallback.IPlatformShareCallback callback,
                                         final PlatformClickListener listener) {
        String[] names = new String[infos.size()];
        for (int i = 0; i < names.length; i++) {
            OneKeyShareInfo info = infos.get(i);
            names[i] = info.customName != null ? info.customName
                    : info.platform == null ? "" : info.platform.platformName();
        }
        return new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OneKeyShareInfo info = infos.get(which);
                if (listener != null) {
                    listener.onClick(info.platform);
                }
                share(activity, info, callback);
            }
        }).show();
    }

    public static AlertDialog buildH5Share(FragmentActivity activity, ArrayList<OneKeyShareInfo> infos,
                                           ICallback.IH5ShareCallback callback) {
        return buildShare(activity, infos, callback, null);
    }

    /** False when no registered platform matches the info's platform. */
    public static boolean share(Context context, OneKeyShareInfo info, ICallback.IPlatformShareCallback callback) {
        if (info.platform == null) {
            return false;
        }
        for (IPlatform platform : ServiceLoader.load(IPlatform.class)) {
            if (platform.matchPlatform(info.platform.platformName())) {
                platform.share(context, info, callback);
                return true;
            }
        }
        return false;
    }
}
