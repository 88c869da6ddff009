/*
 * Plain data holder for a single share: the target platform, text and link, an image given as URL,
 * file path or bitmap, SMS text, and extra string pairs.
 */
package com.didi.onekeyshare.entity;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * What one share carries to a platform.
 */
public class OneKeyShareInfo {
    public SharePlatform platform;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String imagePath;
    public Bitmap imageData;
    public String customName;
    public String smsMessage;
    public String phone;
    public String type;
    public HashMap<String, String> extra;
}
