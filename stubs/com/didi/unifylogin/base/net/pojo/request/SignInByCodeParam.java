package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Stand-in for the new login kit's request of this name.
 */
public class SignInByCodeParam extends BaseParam<SignInByCodeParam> {
    public SignInByCodeParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }
}
