/*
 * A Glide transformation that paints the whole image, at the same size, into a rounded rectangle.
 * The corner radius is converted from dp to pixels once, when the transformation is built.
 */
package com.didi.sdk.payment.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds an image's corners by a radius given in dp, for banners.
 */
public class RoundTransform extends BitmapTransformation {

    private final float radius;

    public RoundTransform(Context context, int radiusDp) {
        super(context);
        // Converts dp to pixels: 8dp at density 3 gives a 24px radius.
        radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle covers the full bitmap, so only the corners are cut; outWidth and
        // outHeight play no part.
        new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the cache key, so images rounded at different radii are cached
        // apart.
        return getClass().getName() + radius;
    }
}
