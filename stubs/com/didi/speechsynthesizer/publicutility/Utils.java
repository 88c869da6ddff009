package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for the speech synthesizer SDK's helper: copies an asset to the app's files folder and
 * returns that path, or null when the asset is missing.
 */
public final class Utils {
    private Utils() {
    }

    public static String AssetsFileToString(Context context, String assetName) {
        File out = new File(context.getFilesDir(), assetName);
        try (InputStream in = context.getAssets().open(assetName); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
