package com.didi.onekeyshare.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * Helpers the share platforms use.
 */
public class ShareUtil {

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? null : label.toString();
    }

    /**
     * Draws the bitmap into a width x height one; CENTER keeps its size and centres it, any other
     * type stretches it to fit.
     */
    public static Bitmap scale(Bitmap src, int width, int height, ImageView.ScaleType scaleType, boolean recycle) {
        if (src == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix matrix = new Matrix();
        if (scaleType == ImageView.ScaleType.CENTER) {
            matrix.setTranslate((width - src.getWidth()) / 2f, (height - src.getHeight()) / 2f);
        } else {
            matrix.setScale(width / (float) src.getWidth(), height / (float) src.getHeight());
        }
        canvas.drawBitmap(src, matrix, null);
        if (recycle && src != out) {
            src.recycle();
        }
        return out;
    }
}
