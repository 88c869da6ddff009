package cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * The older form of what one share carries.
 */
public class OneKeyShareModel {
    public String title;
    public String content;
    public String url;
    public String imgUrl;
    public String imgPath;
    public Bitmap bitmap;
    public String smsMessage;
    public String type;
    public HashMap<String, String> extra;
}
