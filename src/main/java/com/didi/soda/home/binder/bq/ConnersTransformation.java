/*
 * Glide transformation that draws the source bitmap through a clamped shader into a same-sized
 * ARGB_8888 bitmap. Only a rounded rectangle inset by margin on every side is filled, then a plain
 * rectangle covers the corners meant to stay square. The result keeps the source's width and
 * height, not outWidth and outHeight.
 */
package com.didi.soda.home.binder.bq;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of a picture on the given side (or all corners), inset by margin.
 */
public class ConnersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP, BOTTOM
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public ConnersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Takes a pooled bitmap of the source size when Glide has one, else allocates a new one.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // square off the corners that stay sharp
        if (cornerType == CornerType.TOP) {
            // Example: 100x80 source, margin 4, radius 10, TOP: the round rect is (4,4)-(96,76),
            // then this fills (4,66)-(96,76) and squares the two bottom corners; BOTTOM fills
            // (4,4)-(96,14) instead; ALL adds nothing.
            canvas.drawRect(new RectF(margin, bottom - radius, right, bottom), paint);
        } else if (cornerType == CornerType.BOTTOM) {
            canvas.drawRect(new RectF(margin, margin, right, margin + radius), paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id as the transformation's cache key, so it names all three parameters
        // and different settings get separate cache entries.
        return "ConnersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }
}
