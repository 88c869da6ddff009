/*
 * List item for one photo, holding its url, its position and a type that the PhotoType annotation
 * limits to PHOTO_TYPE_1 or PHOTO_TYPE_2. Equality depends on the url alone: two models are equal
 * only when both urls are non-empty and identical, whatever their type or position.
 */
package com.didi.soda.business.model;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

public class PhotoModel implements RecyclerModel{

    public static final int PHOTO_TYPE_1 = 1;
    public static final int PHOTO_TYPE_2 = 2;

    public int photoType;
    public String url;
    public int position;

    public PhotoModel(@PhotoType int photoType, String url, int position) {
        this.photoType = photoType;
        this.url = url;
        this.position = position;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // A model whose url is null or empty is equal to no model, not even one with the same
        // empty url.
        return obj instanceof PhotoModel && !TextUtils.isEmpty(((PhotoModel) obj).url)
                && !TextUtils.isEmpty(url) && url.equals(((PhotoModel) obj).url);
    }

    @Override
    public String toString() {
        return "{mPhotoType:" + photoType + ",url:" + url + ",position:" + position + "}";
    }

    /**
     * A source-level check only: lint flags other ints passed as photoType, but at runtime any int
     * is stored.
     */
    @IntDef({PhotoModel.PHOTO_TYPE_1, PhotoModel.PHOTO_TYPE_2})
    public @interface PhotoType {
    }
}
