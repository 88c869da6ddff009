/*
 * Map view base that supplies the map engine's data sources. tileContext exposes three providers:
 * storagePaths for directory paths, tileDownloader for HTTP tile downloads and tileLoader for icon
 * bitmaps. init() prepares directories, networking and config assets and schedules deferred logger
 * setup and a config update check. It then passes tileContext and a NetworkTileLoader to
 * setupDataSources. Downloads are gated by loadedTiles before each request and recorded in it
 * after success. destroy() clears the tasks queued on mainHandler.
 */
package com.didi.map.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.LoggerInit;
import com.didi.hawaii.utils.IO;
import com.didi.hotpatch.Hack;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.MapStorage;
import com.didi.map.alpha.maps.internal.TileRequestFilter;
import com.didi.map.common.asset.AssetHelper;
import com.didi.map.common.asset.NetRequestHelper;
import com.didi.map.constant.HostConstant;
import com.didi.map.core.ResourceProvider;
import com.didi.map.core.base.impl.IconCache;
import com.didi.map.core.base.impl.LabelProvider;
import com.didi.map.core.base.impl.MapJniWrapper;
import com.didi.map.core.base.impl.MapViewBase;
import com.didi.map.core.cache.DataReader;
import com.didi.map.core.point.GeoPoint;
import com.didi.util.NavLog;

import java.io.File;
import java.io.InputStream;

public class MapTileProvider extends MapViewBase {
    /**
     * Round-robin counter for buildGoogleUrl; it starts at 0, so the first URL uses 1.
     */
    private int serverIndex = 0;
    /**
     * When true, read() rewrites .jpg tile URLs through rewriteTileUrl.
     */
    private boolean googleEnabled = false;
    /**
     * Replaced in the constructor by the context's class simple name and fed to
     * MapUtil.getUrlMarkInfo for non-.jpg URLs.
     */
    private String clientName = "UNKNOWN";
    /**
     * Consulted before every download and marked after each non-empty response.
     */
    private TileRequestFilter loadedTiles = new TileRequestFilter();
    /**
     * Passed to setupDataSources in init(). getCamera returns storagePaths, getOverlays returns
     * tileDownloader and getLayers returns tileLoader.
     */
    public com.didi.map.core.MapContext tileContext = new com.didi.map.core.MapContext() {
        {
            // hotpatch hook, never runs
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {
                }
            }
        }

        @Override
        public LabelProvider getCamera() {
            return MapTileProvider.this.storagePaths;
        }

        @Override
        public DataReader getOverlays() {
            return MapTileProvider.this.tileDownloader;
        }

        @Override
        public ResourceProvider getLayers() {
            return MapTileProvider.this.tileLoader;
        }
    };
    LabelProvider storagePaths = new LabelProvider() {
        // Resolved while the outer field initializers run, which happens after super(app), so
        // getContext() is called on a constructed base.
        private MapStorage storage = MapStorage.getInstance(MapTileProvider.this.getContext());

        {
            // hotpatch hook, never runs
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {
                }
            }
        }

        @Override
        public String getTag() {
            return null;
        }

        // languageType 1 and 2 each get a sibling directory, for example "a/map/" becomes
        // "a/map_eng/" for 1. mkdir creates only the last level and returns false instead of
        // throwing, and the path is returned either way. Any other value returns the base
        // directory.
        @Override
        public String getName() {
            String path;
            if (languageType == 1) {
                String engMapDir = storage.getMapDir();
                // The trailing slash is dropped before the suffix, so both "dir/" and "dir" become
                // "dir_eng/".
                if (engMapDir.endsWith("/")) {
                    engMapDir = engMapDir.substring(0, engMapDir.length() - 1) + "_eng/";
                } else {
                    engMapDir = engMapDir + "_eng/";
                }

                File engMap = new File(engMapDir);
                if (!engMap.exists()) {
                    engMap.mkdir();
                }
                path = engMapDir;
            } else if (languageType == 2) {
                String gatMapDir = storage.getMapDir();
                if (gatMapDir.endsWith("/")) {
                    gatMapDir = gatMapDir.substring(0, gatMapDir.length() - 1) + "_gat/";
                } else {
                    gatMapDir = gatMapDir + "_gat/";
                }

                File gatMap = new File(gatMapDir);
                if (!gatMap.exists()) {
                    gatMap.mkdir();
                }
                path = gatMapDir;
            } else {
                path = storage.getMapDir();
            }

            return path;
        }

        // Data directory; getKey below returns the icon directory.
        @Override
        public String getDisplayText() {
            return storage.getDataDir();
        }

        @Override
        public String getKey() {
            return storage.getIconDir();
        }
    };
    DataReader tileDownloader = new DataReader() {
        {
            // hotpatch hook, never runs
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {
                }
            }
        }

        // Returns the tile bytes, or null on refusal or any failure.
        @Override
        public byte[] read(String key) {
            NavLog.log("maptile", "1: " + key);
            String reqUrl = HostConstant.getDownMapUrl() + key;

            // The filter is checked against the base URL, before any suffix or rewrite.
            if(!MapTileProvider.this.loadedTiles.canRequest(reqUrl)) {
                return null;
            } else {
                NavLog.d("maptile", "2:" + reqUrl);
                String markinfo = "";
                // Only non-.jpg URLs get the client mark appended; .jpg URLs change only when
                // googleEnabled is set.
                if(!reqUrl.endsWith(".jpg")) {
                    markinfo = MapUtil.getUrlMarkInfo(MapTileProvider.this.clientName);
                    reqUrl = reqUrl + markinfo;
                } else if(MapTileProvider.this.googleEnabled) {
                    reqUrl = MapTileProvider.this.rewriteTileUrl(reqUrl);
                }

                NavLog.d("maptile", "reqUrl:" + reqUrl);

                NetRequestHelper.Response r = null;

                try {
                    // "&" and the host version are appended. Any exception is reported as
                    // NAV_NET_FAILED and gives null.
                    r = NetRequestHelper.get(reqUrl + "&" + HostConstant.getVersion());
                } catch (Exception e) {
                    NetRequestHelper.reportNetEvent("NAV_NET_FAILED", "GLMapViewer MapDownloadExecutor", "exception:" + e.getMessage(), reqUrl, 1);
                    NavLog.d("maptile", "3:" + e.getMessage());
                    return null;
                }

                // A null response and an empty body are both reported as failures, and neither is
                // recorded in loadedTiles.
                if(r == null) {
                    NetRequestHelper.reportNetEvent("NAV_NET_FAILED", "GLMapViewer MapDownloadExecutor", "reponse data is Null", reqUrl, 1);
                    NavLog.d("maptile", "4:");
                    return null;
                } else {
                    if(r.data == null || r.data.length == 0) {
                        NetRequestHelper.reportNetEvent("NAV_NET_FAILED", "GLMapViewer MapDownloadExecutor", "reponse data is Null", reqUrl, 1);
                        NavLog.d("maptile", "5:");
                        return null;
                    }

                    // Records the final request URL, including appended mark info.
                    MapTileProvider.this.loadedTiles.markLoaded(reqUrl);
                    NetRequestHelper.reportNetEvent("NAV_NET_SUCCESS", "GLMapViewer MapDownloadExecutor", "download map tile success", reqUrl, 1);
                    HWLog.i(1, "GLMapViewer MapDownloadExecutor", new String[]{reqUrl});
                    return r.data;
                }
            }
        }
    };
    ResourceProvider tileLoader = new IconResources() {
        {
            // hotpatch hook, never runs
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {
                }
            }
        }

        @Override
        public String getPointName(GeoPoint point) {
            return null;
        }

        // A non-negative drawableIdFor result means a packaged resource; otherwise resolveIconFile
        // supplies a file or asset path.
        @Override
        public Bitmap getBitmap(String key) {
            Bitmap bitmap = null;
            int resId = this.drawableIdFor(key);
            String path = "";
            if (resId < 0) {
                path = this.resolveIconFile(key);
            } else {
                path = Integer.toString(resId);
            }

            // IconCache first, then MapUtil.bimMapCach. A recycled bitmap is evicted from the
            // latter so it is decoded again.
            bitmap = IconCache.getBitmap(key);
            if (bitmap == null) {
                bitmap = MapUtil.bimMapCach.get(key);
                if (bitmap != null && bitmap.isRecycled()) {
                    MapUtil.bimMapCach.remove(key);
                    bitmap = null;
                }
            }

            // An OutOfMemoryError during decoding is caught, and null is returned.
            if (bitmap == null) {
                try {
                    if (resId < 0) {
                        bitmap = MapTileProvider.this.loadBitmap(MapTileProvider.this.getContext(), path, key);
                    } else {
                        bitmap = MapUtil.decodeBitmapFromRes(MapTileProvider.this.getContext(), resId);
                    }
                } catch (OutOfMemoryError e) {
                    ;
                }
            }

            return bitmap;
        }
    };

    /**
     * For an Application subclass named MyApp, clientName becomes "MyApp".
     */
    public MapTileProvider(Context app) {
        super(app);
        HWContextProvider.setContextIfNecessary(app);
        this.clientName = app.getClass().getSimpleName();
        // hotpatch hook, never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * An empty asset path returns null without touching disk. Otherwise the first stream found
     * wins: the file named fileName in the icon directory, then the map asset, then a plain asset.
     * It is decoded and closed, giving null if nothing opens or decoding fails.
     */
    private Bitmap loadBitmap(Context context, String assetsPath, String fileName) {
        Bitmap result = null;
        if (!TextUtils.isEmpty(assetsPath)) {
            InputStream is = null;
            is = IO.getInputStream(MapStorage.getInstance(context).getIconDir() + fileName);
            if (is == null) {
                is = AssetHelper.openMapAsset(context, assetsPath);
            }

            if (is == null) {
                is = AssetHelper.openAsset(context, assetsPath);
            }

            if (is != null) {
                result = BitmapFactory.decodeStream(is);
                IO.safeClose(is);
            }
        }

        return result;
    }

    private String rewriteTileUrl(String url) {
        String mUrl = null;
        if (url != null) {
            url = url.trim();
            if (url.length() != 0) {
                url = url.replace("http://", "");
                String[] infos = url.split("/");
                if (infos != null && infos.length == 6) {
                    String gmapHost = infos[2];
                    String zxy = infos[5].replace(".jpg", "");
                    String[] zxyArray = zxy.split("_");
                    if (zxyArray != null && zxyArray.length != 0) {
                        String z = zxyArray[0];
                        String x = zxyArray[1];
                        mUrl = this.buildGoogleUrl(gmapHost, z, x);
                    }
                }
            }
        }

        return mUrl;
    }

    /**
     * Integer.parseInt throws NumberFormatException on non-numeric parts, and this call is outside
     * read()'s try block.
     */
    private String buildGoogleUrl(String zoom, String x, String y) {
        int zoomLevel = Integer.parseInt(zoom);
        int xIndex = Integer.parseInt(x);
        int yIndex = Integer.parseInt(y);
        // Cycles 1, 2, 3, 0, 1 across calls to pick the mt host number.
        ++this.serverIndex;
        if (this.serverIndex > 3) {
            this.serverIndex = 0;
        }
        // The row is flipped as 2^z - 1 - y; for z 3 and y 2 that gives 8 - 1 - 2 = 5.
        return "http://mt" + (this.serverIndex > 3?3:this.serverIndex) + ".google.com/vt/lyrs=m@159000000&hl=zh-CN&gl=cn" + "&x=" + xIndex + "&y=" + ((int)Math.pow(2.0D, (double)zoomLevel) - 1 - yIndex) + "&z=" + zoomLevel + "&s=Gali";
    }

    /**
     * setupDataSources is called only here, so these providers serve the engine only after init().
     */
    public void init() {
        // All helpers and deferred tasks below get the application context.
        Context context = this.getContext().getApplicationContext();
        MapStorage storage = MapStorage.getInstance(context);
        NetRequestHelper.init(context);
        HWContextProvider.setContextIfNecessary(context);
        IO.ensureDir(storage.getMapDir());
        IO.ensureDir(storage.getDataDir());
        IO.ensureDir(storage.getIconDir());
        // Static field, so the flag applies to every MapJniWrapper user, not just this view.
        MapJniWrapper.useResPackPath = MapApolloHawaii.isMapResPack();
        MapConfigHelper.getInstance().copyConfigAssets(context);

        // Logger setup waits 100 ms on a new main-looper Handler that destroy() does not clear.
        // The config check waits 10 s on mainHandler, so destroying before then cancels it.
        try {
            (new Handler(this.getContext().getMainLooper())).postDelayed(new Runnable() {
                {
                    // hotpatch hook, never runs
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e1) {
                        }
                    }
                }

                @Override
                public void run() {
                    LoggerInit.initAll(context);
                }
            }, 100L);
            this.mainHandler.postDelayed(new Runnable() {
                {
                    // hotpatch hook, never runs
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e1) {
                        }
                    }
                }

                @Override
                public void run() {
                    MapConfigHelper.getInstance().checkConfigUpdate(context, storage);
                }
            }, 10000L);
        } catch (Exception e) {
            // A posting failure is logged and setup continues.
            NavLog.logCrash(e);
        }

        this.setupDataSources(this.tileContext, new MapTileProvider.NetworkTileLoader());
        HWLog.i(1, "DMap", new String[]{"version=1347"});
    }

    /**
     * Removes every pending task and message on mainHandler, including the delayed config check,
     * after the base teardown.
     */
    @Override
    public void destroy() {
        super.destroy();
        this.mainHandler.removeCallbacksAndMessages((Object)null);
    }

    /**
     * Affects only later read() calls on .jpg URLs.
     */
    public void setGoogleEnable(boolean isEnable) {
        this.googleEnabled = isEnable;
    }

    /**
     * Although declared here, it is built with the other field initializers, before the
     * constructor body and init().
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static, so it holds no reference to the view. It is the second reader given to
     * setupDataSources.
     */
    private static class NetworkTileLoader implements DataReader {
        private NetworkTileLoader() {
            // hotpatch hook, never runs
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        /**
         * Fetches through the MapTileNetwork singleton; any Exception is printed and null
         * returned.
         */
        @Override
        public byte[] read(String key) {
            byte[] ret = null;

            try {
                ret = MapTileNetwork.getInstance().fetch(key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ret;
        }
    }
}
