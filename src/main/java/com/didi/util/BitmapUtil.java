/*
 * Shrinks encoded image bytes toward 300x240 in two ways: compressionByte decodes the full image,
 * scales it to exactly that size and re-encodes it as PNG, while compressionByte1 decodes with a
 * power-of-two sample size and returns the raw pixel buffer instead of an encoded image. Both
 * return null for null or empty input.
 */
package com.didi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class BitmapUtil {

    public static byte[] compressionByte(byte[] image)  {

        if (image == null || image.length == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,300,240,true);
        // Scaling ignores aspect ratio; the original is recycled only when a new bitmap was made,
        // since createScaledBitmap may hand back the same object.
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }
        return bitmapToPngBytes(scaledBitmap, true);
    }

    private static byte[] bitmapToPngBytes(Bitmap bitmap,boolean isRecycle) {
        ByteArrayOutputStream comPressStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value does not change the size; the bitmap is recycled
        // afterwards, so callers must not reuse it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, comPressStream);
        if (isRecycle) {
            bitmap.recycle();
        }
        byte[] output = comPressStream.toByteArray();
        try {
            comPressStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    public static byte[] compressionByte1(byte[] image)  {

        if (image == null || image.length == 0) {
            return null;
        }

        Bitmap bitmap = decodeSampledBitmapFromBuffer(image,300,240);

        return converBitmapToByteArrayEfficiently(bitmap);
    }

    public static byte[] converBitmapToByteArrayEfficiently(Bitmap bitmap){
        // The buffer is rowBytes times height, so the result holds uncompressed pixels in the
        // bitmap's config, including any row padding.
        ByteBuffer byteBuffer=ByteBuffer.allocate(bitmap.getRowBytes()*bitmap.getHeight());
        bitmap.copyPixelsToBuffer(byteBuffer);
        return byteBuffer.array();
    }


    public static Bitmap decodeSampledBitmapFromBuffer(byte[] byteBuffer, int reqWidth, int reqHeight){
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        final int size=byteBuffer.length;
        BitmapFactory.decodeByteArray(byteBuffer,0,size, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
       return BitmapFactory.decodeByteArray(byteBuffer,0,size,options);
    }

  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // 源图片的高度和宽度
      final int height=options.outHeight;
      final int width=options.outWidth;
      int inSampleSize=1;
      if(height>reqHeight||width>reqWidth){
          final int halfHeight=height/2;
          final int halfWidth=width/2;
          // Example: a 1200x960 source with a 300x240 target gives halves of 600x480; the sample
          // size doubles to 2, then to 4, and stops because 480/4=120 is below 240.
          while ((halfHeight/inSampleSize>=reqHeight)&&(halfWidth/inSampleSize)>=reqWidth){
              inSampleSize*=2;
          }
      }
        return  inSampleSize;
  }



}
