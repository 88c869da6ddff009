package com.didi.unifylogin.base.net;

/**
 * Stand-in for the new login kit's request scenes; the number goes with every request.
 */
public enum LoginScene {
    SCENE_UNDEFINED(0), SCENE_CODE_LOGIN(1), SCENE_PWD_LOGIN(2), SCENE_FORGETPWD(3), SCENE_SET_PWD(4),
    SCENE_RETRIEVE(5), SCENE_LOGINOUT(6);

    private final int sceneNum;

    LoginScene(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public int getSceneNum() {
        return sceneNum;
    }
}
