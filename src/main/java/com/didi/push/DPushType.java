package com.didi.push;

/**
 * Push providers, each with a lowercase name from getName. GEITUI_PUSH yields "geitui", which
 * differs from DPushListener's "getui" topic.
 */
public enum DPushType {
    GEITUI_PUSH("geitui"),
    TENCENT_PUSH("tencent"),
    XIAO_MI_PUSH("xiao_mi");

    private String mName;
    DPushType(String name){
        mName = name;
    }
    public String getName(){
        return mName;
    }
}
