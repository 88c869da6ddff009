/*
 * Fetches reverse-geocoding results from the POI service. fetchPoiInfo builds the query URL from
 * the param on the caller's thread. It runs the HTTP GET and the Gson parsing on a shared thread
 * pool, then posts either the result or the failure back to the main thread. The host is read once
 * per instance: from the poibase.url system property, or else from BuildConfig's debug or release
 * URL.
 */
package com.sdk.poibase;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.poi.PoiInfoParam;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the POI service over HTTP. The host is BuildConfig's, or the "poibase.url" system property when set.
 */
class PoiBaseApiImpl implements IPoiBaseApi {

    /**
     * Shared by every instance. A cached pool reuses idle threads and starts new ones as needed,
     * so concurrent requests don't queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final String host;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PoiBaseApiImpl(Context context, boolean isDebug) {
        this.context = context;
        // Read once here, so a property set after construction doesn't change this instance.
        this.host = System.getProperty("poibase.url", isDebug ? BuildConfig.POIINFO_URL_DEBUG : BuildConfig.POIINFO_URL);
    }

    static IPoiBaseApi create(Context context, boolean isDebug) {
        return new PoiBaseApiImpl(context, isDebug);
    }

    @Override
    public void fetchPoiInfo(final PoiInfoParam param, final IHttpListener<ReverseStationsInfo> listener) {
        // Uri.Builder encodes each value. Booleans go out as 1 or 0 (isPassenger true gives
        // passenger=1), and numbers go out as their String.valueOf text.
        final String url = Uri.parse(host + "/poiservice/reversegeo").buildUpon()
                .appendQueryParameter("productid", String.valueOf(param.productid))
                .appendQueryParameter("acckey", param.acckey)
                .appendQueryParameter("passenger", param.isPassenger ? "1" : "0")
                .appendQueryParameter("fence", param.isFence ? "1" : "0")
                .appendQueryParameter("select_lat", String.valueOf(param.reverseLat))
                .appendQueryParameter("select_lng", String.valueOf(param.reverseLng))
                .appendQueryParameter("user_loc_lat", String.valueOf(param.userLat))
                .appendQueryParameter("user_loc_lng", String.valueOf(param.userLng))
                .appendQueryParameter("coordinate_type", param.coordinateType)
                .appendQueryParameter("map_type", param.mapSdkType)
                .appendQueryParameter("requester_type", param.requsterType)
                .build().toString();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure in the request or the parsing lands in the catch below, so the
                    // listener gets one of onSuccess or onFail.
                    final ReverseStationsInfo info = new Gson().fromJson(get(url), ReverseStationsInfo.class);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The null check runs on the main thread, so with a null listener the
                            // request still runs and its result is dropped.
                            if (listener != null) {
                                listener.onSuccess(info);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // IOExceptions pass through as they are; any other exception, such
                                // as a Gson parse error, is wrapped in one.
                                listener.onFail(e instanceof IOException ? (IOException) e : new IOException(e));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the whole body as UTF-8 text, or throws an IOException when the status isn't 200;
     * for example, a 404 gives the message "http 404".
     */
    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs whether the read succeeds or throws, so the connection is released in both
            // cases.
            connection.disconnect();
        }
    }
}
