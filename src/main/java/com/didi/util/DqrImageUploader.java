package com.didi.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 条码文件上传，上传方法由各自的应用层实现
 */
public interface DqrImageUploader {
    /**
     * 上传Bitmap
     *
     * @param bitmap 需要上传的图像
     * @param context 上下文信息
     * @param filename 文件名
     */
    void upload(Bitmap bitmap, Context context, String filename);
}
