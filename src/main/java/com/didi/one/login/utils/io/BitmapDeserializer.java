/*
 * Turns the captcha server's response stream into a BitmapWapper. A stream that BitmapFactory
 * cannot decode yields TYPE_ERROR with a null bitmap, so callers check the type instead of
 * catching an exception.
 */
package com.didi.one.login.utils.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didichuxing.foundation.io.AbstractDeserializer;

import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Reads the captcha server's answer as an image; an answer that isn't one comes back as
 * TYPE_ERROR with no bitmap.
 */
public class BitmapDeserializer extends AbstractDeserializer<BitmapDeserializer.BitmapWapper> {

    public BitmapDeserializer() {
    }

    public BitmapDeserializer(Type type) {
        // Passes the target type to AbstractDeserializer.
        super(type);
    }

    @Override
    public BitmapWapper deserialize(InputStream in) {
        // decodeStream returns null when the data is not an image it can decode; the stream is not
        // closed here.
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        return new BitmapWapper(bitmap == null ? BitmapWapper.TYPE_ERROR : BitmapWapper.TYPE_NORMAL, bitmap);
    }

    /**
     * Immutable pair of a type flag and a bitmap. TYPE_NORMAL always comes with a non-null bitmap
     * from deserialize, and TYPE_ERROR with null.
     */
    public static class BitmapWapper {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_ERROR = 1;
        private final int mType;
        private final Bitmap mBitmap;

        public BitmapWapper(int type, Bitmap bitmap) {
            this.mType = type;
            this.mBitmap = bitmap;
        }

        public int getmType() {
            return mType;
        }

        public Bitmap getmBitmap() {
            return mBitmap;
        }
    }
}
