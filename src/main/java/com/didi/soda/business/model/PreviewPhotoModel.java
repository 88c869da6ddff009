/*
 * The constructor stores url and position as given, without any checks. toString renders both as a
 * compact brace string for logs.
 */
package com.didi.soda.business.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

/**
 * 记录预览图片的 url 和当前查看的图片 position
 */
public class PreviewPhotoModel implements RecyclerModel {
    public String url;

    public int position;

    public PreviewPhotoModel(String url, int position) {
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
    public String toString() {
        return "{url:" + url + ",position:" + position + "}";
    }
}
