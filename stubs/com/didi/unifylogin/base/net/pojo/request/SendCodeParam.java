package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Stand-in for the new login kit's request of this name.
 */
public class SendCodeParam extends BaseParam<SendCodeParam> {
    public SendCodeParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }
}
