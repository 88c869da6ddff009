/*
 * Opens bundled asset files by name, relative to a folder that init sets; init must run before
 * open, because open reads the stored context.
 */
package com.didi.map.common.asset.loader;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the map's bundled assets, under a folder of the app's assets.
 */
public final class AssetLoader {
    private static Context context;
    private static String root = "";

    private AssetLoader() {
    }

    public static synchronized void init(Context ctx, String folder) {
        // Falls back to the given context only when it has no application context.
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        root = folder == null ? "" : folder;
    }

    public static InputStream open(String name) throws IOException {
        // With an empty root the name is opened as given, otherwise as root/name, e.g. "map" and
        // "a.png" give "map/a.png".
        return context.getAssets().open(root.isEmpty() ? name : root + "/" + name);
    }
}
