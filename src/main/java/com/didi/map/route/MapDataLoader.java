/*
 * Fetches raw response bytes through NetRequestHelper, by GET or by POST with a body; both return
 * null when the helper returns no response.
 */
package com.didi.map.route;

import com.didi.hotpatch.Hack;
import com.didi.map.common.asset.NetRequestHelper;

public class MapDataLoader {
    public MapDataLoader() {
        // hot-patch class reference, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static byte[] loadBytes(String url) throws Exception {
        // Nothing is caught here, so the helper's exceptions reach the caller.
        NetRequestHelper.Response response = NetRequestHelper.get(url);
        return response == null ? null : response.data;
    }

    public static byte[] loadBytesOr(String url, byte[] body) throws Exception {
        NetRequestHelper.Response response = NetRequestHelper.post(url, body);
        return response == null ? null : response.data;
    }
}
