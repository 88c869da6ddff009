package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * Stand-in for the new login kit's request of this name.
 */
public class WanderParam extends BaseParam<WanderParam> {
    public WanderParam(Context context) {
        super(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
    }
}
