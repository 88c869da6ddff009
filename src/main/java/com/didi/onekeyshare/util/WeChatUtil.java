package com.didi.onekeyshare.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into the bytes a WeChat image message carries.
 */
public class WeChatUtil {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
