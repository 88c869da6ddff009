package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Stand-in for the new login kit's request of this name.
 */
public class SimpleParam extends BaseParam<SimpleParam> {
    public SimpleParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }
}
