/*
 * Decodes images into Bitmaps, optionally downsampled, encodes a Bitmap as Base64 JPEG text, and
 * reads and applies EXIF rotation. The sampled decoders work in two passes: a bounds-only decode
 * fills in the image size, calculateInSampleSize picks a power-of-two factor, and a second decode
 * produces the real pixels at that factor. Streams and Uris are first read fully into a byte array
 * by readAllBytes, because the data has to be decoded twice. Most failures are logged and turn
 * into a null result or the unchanged input.
 */
package com.didi.nova.assembly.web.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Throwing here also stops creation through reflection, so the class stays a holder of static
     * methods.
     */
    private ImageUtils() {
        throw new UnsupportedOperationException("can not instantiate");
    }

    public static Bitmap decodeFromUri(ContentResolver resolver, Uri uri, int reqWidth, int reqHeight) {
        Bitmap result = null;
        if (uri != null) {
            try {
                // The stream is closed inside readAllBytes, so it is not closed here.
                InputStream is = resolver.openInputStream(uri);
                byte[] bytes = readAllBytes(is);
                // If reading failed, readAllBytes returns null, and decodeBytes then returns null
                // as well.
                result = decodeBytes(bytes, 0, reqWidth, reqHeight);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap decodeBytes(byte[] bytes, int offset, int reqWidth, int reqHeight) {
        Bitmap result = null;
        if (bytes != null && bytes.length != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and has no alpha, which halves memory compared with
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this pass allocates no pixels and only fills outWidth
            // and outHeight; the length is reduced by offset so the region ends at the array's
            // end.
            BitmapFactory.decodeByteArray(bytes, offset, bytes.length - offset, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            result = BitmapFactory.decodeByteArray(bytes, offset, bytes.length - offset, options);
        }
        return result;
    }

    public static Bitmap decodeFile(String filename) {
        return TextUtils.isEmpty(filename) ? null : BitmapFactory.decodeFile(filename);
    }

    public static Bitmap decodeSampledFile(String filename, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    public static Bitmap decodeStream(InputStream is) {
        return is == null ? null : BitmapFactory.decodeStream(is);
    }

    public static Bitmap decodeSampledStream(InputStream is, int reqWidth, int reqHeight) {
        if (is == null) {
            return null;
        }
        // A stream cannot be rewound for the second decode pass, so it is buffered whole; it is
        // closed afterwards.
        byte[] bytes = readAllBytes(is);
        return decodeBytes(bytes, 0, reqWidth, reqHeight);
    }

    /**
     * 计算采样率
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        while (true) {
            // Halves both sides and doubles the factor only while both halves stay at or above the
            // request. For example, 4000x3000 with a request of 1000x700 gives 2000x1500 (factor
            // 2), then 1000x750 (factor 4), and stops at 500, so the result is 4 and the image
            // decodes to 1000x750.
            if ((width >>= 1) >= reqWidth && ((height >>= 1) >= reqHeight)) {
                inSampleSize <<= 1;
            } else {
                break;
            }
        }
        return inSampleSize;
    }

    public static String encodeBase64(Bitmap bitmap) {
        // Quality 100 is the highest JPEG quality, so this gives the largest output.
        return encodeBase64(bitmap, 100);
    }

    public static String encodeBase64(Bitmap bitmap, int quality) {
        String base64 = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Any exception, including one from a null bitmap, is swallowed and leaves the result
            // null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] data = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
            // Base64.DEFAULT inserts line breaks into long output; the encoded bytes are ASCII, so
            // the platform charset does not change them.
            base64 = new String(data);
        } catch (Exception e) {
        }
        return base64;
    }

    private static byte[] readAllBytes(InputStream is) {
        byte[] result = null;
        if (is != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] temp = new byte[1024];
                int count;
                // Reads up to 1024 bytes per call until read reports end of stream with -1.
                while ((count = is.read(temp, 0, 1024)) != -1) {
                    baos.write(temp, 0, count);
                }
                result = baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed on success and on failure, so callers cannot reuse it after
                // this call.
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static int readExifRotation(String filename){
        int rotation = 0;
        try {
            // If the file cannot be read, the constructor throws IOException and the rotation
            // stays 0.
            ExifInterface exif = new ExifInterface(filename);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped; normal, flipped and transposed
            // orientations all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation){
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        Bitmap rotatedBitmap = null;
        try {
            // Passing true as the filter smooths the resampled pixels; if memory runs out, the
            // original bitmap is kept instead.
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }
        // The source is recycled only when a new bitmap was actually made, so after this call a
        // caller must use only the returned bitmap.
        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
        }

        return rotatedBitmap;
    }

}
