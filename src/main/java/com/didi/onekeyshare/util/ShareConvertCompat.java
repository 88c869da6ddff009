/*
 * Maps a OneKeyShareInfo onto the OneKeyShareModel of the older share code, so callers holding the
 * newer type can still use that code.
 */
package com.didi.onekeyshare.util;

import cn.sharesdk.onekeyshare.OneKeyShareModel;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

/**
 * Converts a share info into the model the older share code takes.
 */
public class ShareConvertCompat {

    /**
     * Copies field by field; platform, customName and phone have no counterpart and are dropped. A
     * null info throws NullPointerException.
     */
    public static OneKeyShareModel convert(OneKeyShareInfo info) {
        OneKeyShareModel model = new OneKeyShareModel();
        model.title = info.title;
        model.content = info.content;
        model.url = info.url;
        model.imgUrl = info.imageUrl;
        model.imgPath = info.imagePath;
        model.bitmap = info.imageData;
        model.smsMessage = info.smsMessage;
        model.type = info.type;
        model.extra = info.extra;
        return model;
    }
}
