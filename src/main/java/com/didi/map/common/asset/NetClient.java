package com.didi.map.common.asset;

import android.content.Context;

import com.didi.map.config.HttpClient2;
import com.didi.map.config.HttpResponse2;

/**
 * The host app's network path for map requests: the body of a GET or a binary POST, null when the
 * server does not answer 200.
 */
public final class NetClient {
    private static volatile boolean initialized;

    private NetClient() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static byte[] get(String url) throws Exception {
        HttpResponse2 response = HttpClient2.get(url, null);
        return response == null ? null : response.data;
    }

    public static byte[] post(String url, byte[] body) throws Exception {
        HttpResponse2 response = HttpClient2.post(url, null, body);
        return response == null ? null : response.data;
    }
}
