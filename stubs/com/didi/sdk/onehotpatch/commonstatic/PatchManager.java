// Stand-in for the hot-patch SDK's patch manager (outside code, a hot patch engine): the patch server is this
// machine's (the "hotpatch.host" manifest meta-data, if any) and no new patch is ever waiting.
package com.didi.sdk.onehotpatch.commonstatic;

import android.content.Context;
import com.didichuxing.foundation.util.PackageUtil;

public final class PatchManager {
    private PatchManager() {
    }

    public static String getHost(Context context) {
        String host = PackageUtil.getMetaData(context, "hotpatch.host");
        return host == null ? "" : host;
    }

    public static String getAppKey(Context context) {
        return context.getPackageName();
    }

    public static boolean checkHasNewPatchAndKillProcess(Context context) {
        return false;
    }
}
